package com.beldetor.business.aution.activity.auction;

/**
 * Redraws the won-vehicle list after a page was merged into the adapter.
 */
final class WinVehicleListUpdateTask implements Runnable {
    final CWWinVehicleActivity activity;

    WinVehicleListUpdateTask(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
