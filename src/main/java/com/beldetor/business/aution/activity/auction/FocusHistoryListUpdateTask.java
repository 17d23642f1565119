package com.beldetor.business.aution.activity.auction;

/**
 * Redraws the viewed-cars history after a page was merged into the adapter.
 */
final class FocusHistoryListUpdateTask implements Runnable {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryListUpdateTask(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
