/*
 * Redraws the focus-history list by telling its adapter the data set changed, wrapped as a
 * Runnable so it can be scheduled.
 */
package com.beldetor.business.aution.activity.auction;

final class FocusHistoryNotifyRunnable implements Runnable {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryNotifyRunnable(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.adapter.notifyDataSetChanged();
    }
}
