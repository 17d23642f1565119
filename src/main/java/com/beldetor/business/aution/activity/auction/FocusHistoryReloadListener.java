package com.beldetor.business.aution.activity.auction;

import android.view.View;

import com.beldetor.business.aution.config.RefreshConfig;

/**
 * Tapping the empty view shows the loading state and loads the list again from page 1.
 */
final class FocusHistoryReloadListener implements View.OnClickListener {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryReloadListener(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshHelper.showLoading();
        activity.loadData(RefreshConfig.LoadType.INIT);
    }
}
