package com.beldetor.business.aution.activity.auction;

/**
 * Ends a load-more of the viewed-cars history, or marks the list complete when no more data is left.
 */
final class FocusHistoryLoadMoreDoneTask implements Runnable {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryLoadMoreDoneTask(CWFocusHistoryCarActivity activity) {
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
