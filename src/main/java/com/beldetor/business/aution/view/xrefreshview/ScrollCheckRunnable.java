/*
 * Runs shortly after a swipe ends. If the scroll position still equals the snapshot taken on
 * touch-up and no new touch has begun, it sends state 0 and the bottom flag to the internal
 * listener, and to the user listener when one is set.
 */
package com.beldetor.business.aution.view.xrefreshview;

final class ScrollCheckRunnable implements Runnable {
    final XScrollView scrollView;

    ScrollCheckRunnable(XScrollView view) {
        this.scrollView = view;
    }

    @Override
    public final void run() {
        if ((scrollView.lastScrollY == scrollView.getScrollY()) && (!scrollView.isTouching)) {
            scrollView.scrollListener.onScrollStateChanged(0, scrollView.isBottom());
            if (scrollView.userScrollListener != null) {
                scrollView.userScrollListener.onScrollStateChanged(0, scrollView.isBottom());
            }
        }
    }

}
