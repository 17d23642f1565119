package com.beldetor.business.aution.activity.auction;

/**
 * Ends the pull-to-refresh of the viewed-cars history; load-more stays off when the first page was
 * already short.
 */
final class FocusHistoryRefreshDoneTask implements Runnable {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryRefreshDoneTask(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshView.stopRefresh();
        activity.refreshView.setLoadComplete(activity.noMoreData);
    }
}
