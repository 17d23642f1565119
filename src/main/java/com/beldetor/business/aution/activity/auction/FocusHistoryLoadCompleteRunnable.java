/*
 * After a focus-history load, this calls d() on the refresh view. It then sets the view's
 * load-complete flag to match the activity's noMoreData.
 */
package com.beldetor.business.aution.activity.auction;

final class FocusHistoryLoadCompleteRunnable implements Runnable {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryLoadCompleteRunnable(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshView.d();
        // Either branch passes the current value of noMoreData to setLoadComplete.
        if (this.activity.noMoreData) {
            this.activity.refreshView.setLoadComplete(true);
        } else {
            this.activity.refreshView.setLoadComplete(false);
        }
    }
}
