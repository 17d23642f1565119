package com.beldetor.business.aution.activity.auction;

import android.view.View;

import com.beldetor.business.aution.constant.load.LoadType;

/**
 * Tapping the empty view of the followed-cars list hides it and loads the list again.
 */
final class ClickListener implements View.OnClickListener {
    final CWFocusCarActivity activity;

    ClickListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.emptyViewHelper.hide();
        activity.loadPage(LoadType.REFRESH);
    }
}
