/*
 * After a focus-history page load, this marks the refresh view's loading as complete when the
 * activity has no more data. Otherwise it calls e() on the view.
 */
package com.beldetor.business.aution.activity.auction;

final class FocusHistoryLoadFinishRunnable implements Runnable {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryLoadFinishRunnable(CWFocusHistoryCarActivity activity) {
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
