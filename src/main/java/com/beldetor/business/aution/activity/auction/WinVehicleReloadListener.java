package com.beldetor.business.aution.activity.auction;

import android.view.View;

import com.beldetor.business.aution.config.RefreshConfig;

/**
 * Tapping the empty view shows the loading state and loads the list again from page 1.
 */
final class WinVehicleReloadListener implements View.OnClickListener {
    final CWWinVehicleActivity activity;

    WinVehicleReloadListener(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshHelper.showLoading();
        activity.loadData(RefreshConfig.LoadType.INIT);
    }
}
