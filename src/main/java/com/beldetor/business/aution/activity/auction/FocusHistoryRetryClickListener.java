/*
 * Retries the focus-history load on click. It first switches the refresh helper to its loading
 * state, then starts a FIRST_LOAD through the activity.
 */
package com.beldetor.business.aution.activity.auction;

import android.view.View;

import com.beldetor.business.aution.common.constant.LoadType;

final class FocusHistoryRetryClickListener implements View.OnClickListener {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryRetryClickListener(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The loading state is shown before the request starts, so it is visible while the request
        // runs.
        this.activity.refreshHelper.showLoading();
        this.activity.loadData(LoadType.FIRST_LOAD);
    }
}
