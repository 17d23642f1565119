/*
 * On attach, finds its nearest XRefreshView ancestor and installs a ScrollTouchListener on it, so
 * that view passes every touch event here. The default scrollListener turns an idle report at the
 * bottom into startLoadMore. userScrollListener holds a caller's own listener, and
 * scrollCheckRunnable is cancelled on detach.
 */
package com.beldetor.business.aution.view.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * ScrollView for use inside an XRefreshView: it follows the finger through the refresh view's
 * touch events and, when a fling upward comes to rest at the bottom, reports it (state 0, at
 * bottom) so the refresh view can load more.
 */
public class XScrollView extends ScrollView {

    /** Scroll state reports; state 0 means idle. */
    public interface OnScrollListener {
        void onScrollStateChanged(int scrollState, boolean isBottom);
    }

    float downRawY;
    boolean isTouching;
    int lastScrollY;
    final int touchSlop;
    final Runnable scrollCheckRunnable = new ScrollCheckRunnable(this);
    /**
     * Acts only on state 0 with isBottom true, and only under an XRefreshView; startLoadMore still
     * drops the call unless load-more is enabled and idle.
     */
    OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(int scrollState, boolean isBottom) {
            if (scrollState == 0 && isBottom && refreshView != null) {
                refreshView.startLoadMore();
            }
        }
    };
    OnScrollListener userScrollListener;
    private XRefreshView refreshView;

    public XScrollView(Context context) {
        this(context, null);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Walks up through any wrapping layouts; with no XRefreshView above, no listener is
        // installed.
        while (parent != null && !(parent instanceof XRefreshView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            refreshView = (XRefreshView) parent;
            // Replaces any touch listener already set on the refresh view, so the last XScrollView
            // attached under it wins.
            refreshView.setTouchEventListener(new ScrollTouchListener(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollCheckRunnable);
        super.onDetachedFromWindow();
    }

    /** true when the content's bottom edge is visible. */
    public boolean isBottom() {
        // An empty scroll view counts as at its bottom.
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        // A 1000px child with no padding in a 600px view reaches the bottom at scrollY 400, since
        // 400 + 600 >= 1000.
        return getScrollY() + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom();
    }
}
