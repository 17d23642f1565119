/*
 * Touch hook for XScrollView. DOWN records the start Y and falls through to mark a touch, as MOVE
 * does; UP and CANCEL clear the touch and save the scroll position that ScrollCheckRunnable later
 * compares against.
 */
package com.beldetor.business.aution.view.xrefreshview;

import android.view.MotionEvent;

final class ScrollTouchListener implements XRefreshView.TouchEventListener {
    final XScrollView scrollView;

    ScrollTouchListener(XScrollView view) {
        this.scrollView = view;
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                return;
            case MotionEvent.ACTION_DOWN:
                this.scrollView.downRawY = event.getRawY();
            case MotionEvent.ACTION_MOVE:
                this.scrollView.isTouching = true;
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
        }
        this.scrollView.isTouching = false;
        this.scrollView.lastScrollY = this.scrollView.getScrollY();
        float y = event.getRawY();
        // Only a finger that ends at least touchSlop above where it went down schedules the check,
        // e.g. down at 500, up at 480, slop 16. Removing the pending check first keeps at most one
        // queued.
        if (this.scrollView.downRawY - y >= this.scrollView.touchSlop) {
            this.scrollView.removeCallbacks(this.scrollView.scrollCheckRunnable);
            this.scrollView.postDelayed(this.scrollView.scrollCheckRunnable, 20L);
            return;
        }

    }
}
