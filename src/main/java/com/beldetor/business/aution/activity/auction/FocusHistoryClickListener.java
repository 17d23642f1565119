/*
 * On a click, opens CWFocusHistoryCarActivity from CWFocusCarActivity, started for a result under
 * request code 10003.
 */
package com.beldetor.business.aution.activity.auction;

import android.content.Intent;
import android.view.View;

final class FocusHistoryClickListener implements View.OnClickListener {

    final CWFocusCarActivity activity;

    FocusHistoryClickListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View v) {
        Intent intent = new Intent(activity, CWFocusHistoryCarActivity.class);
        activity.startActivityForResult(intent, 10003);
    }
}
