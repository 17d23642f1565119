package com.beldetor.business.aution.activity.auction;

/**
 * Ends the pull-to-refresh of the followed-cars list; load-more stays off when the first page was
 * already short.
 */
final class RefreshCompleteRunnable implements Runnable {
    final CWFocusCarActivity activity;

    RefreshCompleteRunnable(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshView.stopRefresh();
        activity.refreshView.setLoadComplete(activity.noMoreData);
    }
}
