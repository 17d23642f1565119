/*
 * Redraws the won-vehicles list by telling its adapter the data set changed, wrapped as a Runnable
 * so it can be scheduled.
 */
package com.beldetor.business.aution.activity.auction;

final class WinVehicleNotifyRunnable implements Runnable {
    final CWWinVehicleActivity activity;

    WinVehicleNotifyRunnable(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
