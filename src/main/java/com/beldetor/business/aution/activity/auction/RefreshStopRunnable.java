/*
 * Calls d() on the price-records activity's refresh view, reaching the activity through the
 * PriceRecordsLoadCallback it holds.
 */
package com.beldetor.business.aution.activity.auction;

final class RefreshStopRunnable implements Runnable {
    final PriceRecordsLoadCallback callback;

    RefreshStopRunnable(PriceRecordsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.refreshView.d();
    }
}
