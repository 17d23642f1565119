/*
 * After a won-vehicles page load, this marks the refresh view's loading as complete when the
 * activity has no more data. Otherwise it calls e() on the view.
 */
package com.beldetor.business.aution.activity.auction;

final class WinVehicleLoadFinishRunnable implements Runnable {
    final CWWinVehicleActivity activity;

    WinVehicleLoadFinishRunnable(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.noMoreData) {
            this.activity.refreshView.setLoadComplete(true);
        } else {
            this.activity.refreshView.e();
        }
    }
}
