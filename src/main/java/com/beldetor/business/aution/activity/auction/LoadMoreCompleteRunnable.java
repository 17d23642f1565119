package com.beldetor.business.aution.activity.auction;

/**
 * Ends a load-more of the followed-cars list, or marks it complete when no more data is left.
 */
final class LoadMoreCompleteRunnable implements Runnable {
    final CWFocusCarActivity activity;

    LoadMoreCompleteRunnable(CWFocusCarActivity activity) {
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
