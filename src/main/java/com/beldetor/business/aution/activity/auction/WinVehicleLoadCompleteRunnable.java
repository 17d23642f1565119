/*
 * After a won-vehicles load, this calls d() on the refresh view. It then sets the view's
 * load-complete flag to match the activity's noMoreData.
 */
package com.beldetor.business.aution.activity.auction;

final class WinVehicleLoadCompleteRunnable implements Runnable {
    final CWWinVehicleActivity activity;

    WinVehicleLoadCompleteRunnable(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshView.d();
        // Both branches pass the current value of noMoreData to setLoadComplete.
        if (this.activity.noMoreData) {
            this.activity.refreshView.setLoadComplete(true);
        } else {
            this.activity.refreshView.setLoadComplete(false);
        }
    }
}
