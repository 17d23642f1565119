/*
 * Updates the refresh view after loading finishes. When the activity has set noMoreData, it marks
 * loading complete on the view; otherwise it calls the view's e method.
 */
package com.beldetor.business.aution.activity.auction;

/**
 * 关注车辆加载完成运行
 */
final class FocusCarLoadCompleteRunnable implements Runnable {
    final CWFocusCarActivity activity;

    FocusCarLoadCompleteRunnable(CWFocusCarActivity activity) {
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
