/*
 * Calls e() on the price-records activity's refresh view, reaching the activity through the
 * PriceRecordsLoadCallback it holds.
 */
package com.beldetor.business.aution.activity.auction;

final class LoadMoreStopRunnable implements Runnable {
    final PriceRecordsLoadCallback callback;

    LoadMoreStopRunnable(PriceRecordsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.refreshView.e();
    }
}
