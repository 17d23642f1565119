package com.beldetor.business.aution.activity.auction;

/**
 * Ends a load-more of the won-vehicle list, or marks the list complete when no more data is left.
 */
final class WinVehicleLoadMoreDoneTask implements Runnable {
    final CWWinVehicleActivity activity;

    WinVehicleLoadMoreDoneTask(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.noMoreData) {
            activity.refreshView.setLoadComplete(true);
        } else {
            activity.refreshView.stopLoadMore();
        }
    }
}
