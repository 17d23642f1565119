package com.beldetor.business.aution.activity.auction;

/**
 * Ends the pull-to-refresh of the won-vehicle list; load-more stays off when the first page was
 * already short.
 */
final class WinVehicleRefreshDoneTask implements Runnable {
    final CWWinVehicleActivity activity;

    WinVehicleRefreshDoneTask(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshView.stopRefresh();
        activity.refreshView.setLoadComplete(activity.noMoreData);
    }
}
