/*
 * Calls the refresh view's d method, then sets its load-complete flag to true or false to match
 * noMoreData, so a flag left over from an earlier load is always overwritten.
 */
package com.beldetor.business.aution.activity.auction;

/**
 * 关注车辆刷新运行
 */
final class FocusCarRefreshRunnable implements Runnable {
    final CWFocusCarActivity activity;

    FocusCarRefreshRunnable(CWFocusCarActivity cwFocusCarActivity) {
        this.activity = cwFocusCarActivity;
    }

    @Override
    public final void run() {
        this.activity.refreshView.d();
        if (this.activity.noMoreData) {
            this.activity.refreshView.setLoadComplete(true);
        } else {
            this.activity.refreshView.setLoadComplete(false);
        }
    }
}
