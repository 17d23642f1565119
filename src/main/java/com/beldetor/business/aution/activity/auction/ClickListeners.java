package com.beldetor.business.aution.activity.auction;

import android.content.Intent;
import android.view.View;

/**
 * The "历史关注" title button of the followed-cars list opens the viewed-cars history (request
 * code 214: coming back reloads the list).
 */
final class ClickListeners implements View.OnClickListener {
    final CWFocusCarActivity activity;

    ClickListeners(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, CWFocusHistoryCarActivity.class), 214);
    }
}
