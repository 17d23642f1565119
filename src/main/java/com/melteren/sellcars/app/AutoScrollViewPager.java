/*
 * A main-looper handler drives the automatic paging. startAutoScroll queues a delayed message, and
 * each handled message moves one page and queues the next, so at most one message is pending while
 * isAutoScroll holds. Touch dispatch sets isStopByTouch when a press stops a running scroll, and
 * only that flag restarts scrolling on release. The slowdown works by replacing ViewPager's
 * private scroller, through reflection, with a DurationScroller; the handler raises its factor
 * only around its own page change. The border modes act on the touch stream at the first and last
 * pages.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * ViewPager for the home banner that moves to the next page by itself every
 * {@link #setInterval(long) interval} ms. Auto scrolling pauses while the user touches the pager
 * and resumes when the finger is lifted. The automatic page change is slowed down by
 * {@link #setAutoScrollDurationFactor(double)}; a swipe by hand keeps the normal speed.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Slide border mode: nothing special at the first and last page.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /**
     * Slide border mode: swiping past the last page goes to the first one, and past the first
     * page to the last one.
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /**
     * Slide border mode: at the first or last page the swipe is left to the parent view.
     */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * The one message kind the handler acts on; every queue and removal call uses it.
     */
    private static final int SCROLL_WHAT = 0;
    private static final long DEFAULT_INTERVAL = 1500;

    /**
     * Read anew each time a message is queued, so a changed interval applies from the next page
     * change.
     */
    private long interval = DEFAULT_INTERVAL;
    /**
     * Auto scrolling at the last page wraps to the first one when true, and stops there when
     * false.
     */
    private boolean isCycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private double autoScrollFactor = 1.0;

    /**
     * True between startAutoScroll and stopAutoScroll; the handler drops any message that arrives
     * while it is false.
     */
    private boolean isAutoScroll = false;
    /**
     * Set only when a press stopped a running scroll, so lifting a finger never starts scrolling
     * that was not on.
     */
    private boolean isStopByTouch = false;
    /**
     * X of the last ACTION_DOWN; each later event's X is compared with it to tell the swipe
     * direction at the borders.
     */
    private float downX = 0f;

    private final MyHandler handler;
    /**
     * Null when the reflection in setViewPagerScroller failed; the handler checks for that before
     * changing the factor.
     */
    private DurationScroller scroller = null;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MyHandler(this);
        setViewPagerScroller();
    }

    /**
     * Starts auto scrolling; the first page change comes after one interval.
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    /**
     * Stops auto scrolling. A page change already under way finishes normally.
     */
    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    /**
     * @param interval ms between two automatic page changes
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * @param scrollFactor how many times longer than normal an automatic page change takes; 1
     *                     keeps the normal speed
     */
    public void setAutoScrollDurationFactor(double scrollFactor) {
        this.autoScrollFactor = scrollFactor;
    }

    /**
     * @param slideBorderMode one of SLIDE_BORDER_MODE_NONE, SLIDE_BORDER_MODE_CYCLE and
     *                        SLIDE_BORDER_MODE_TO_PARENT
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * @param isCycle whether auto scrolling wraps from the last page to the first one
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing the pending message first keeps at most one page change queued, so calling
        // startAutoScroll twice does not double the speed.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * Replaces ViewPager's private scroller with one whose duration can be stretched. If the
     * field cannot be reached the pager still works, only at the normal speed.
     */
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // ViewPager's own interpolator is reused, so the curve of the motion stays the same
            // and only its length changes.
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * Moves one page forward; at the last page it wraps to the first one when cycling, otherwise
     * stays.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;
        // Fewer than two pages leaves nothing to scroll. The assignment inside the condition runs
        // only when the adapter is present.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }
        int nextItem = currentItem + 1;
        if (nextItem >= totalCount) {
            if (isCycle) {
                // The wrap jumps without animation; with 3 pages, item 2 goes straight to 0
                // instead of sliding back across item 1.
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        if (stopScrollWhenTouch) {
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }

        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            float touchX = ev.getX();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            // Without an adapter pageCount is 0, so the last-page test compares against -1 and
            // never matches.
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // Only a swipe that would leave the first page backwards or the last page forwards is
            // handled here; everything else is a normal ViewPager swipe.
            if ((currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1 && downX >= touchX)) {
                // Example with 4 pages: a swipe past item 0 maps to 4-0-1 = 3, and a swipe past
                // item 3 maps to 0. In cycle mode this happens only on the ACTION_UP of a drag
                // that actually moved.
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    if (getParent() != null) {
                        // Lets the parent intercept again, so the parent can take a swipe that
                        // this pager cannot continue.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (pageCount > 1 && action == MotionEvent.ACTION_UP && downX != touchX) {
                    // Cycle: a swipe past the first page shows the last one and the other way
                    // round.
                    setCurrentItem(pageCount - currentItem - 1, false);
                }
            }
        }
        // Vertical drags are left to the parent; ViewPager claims a horizontal drag itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending message would otherwise keep scrolling a pager that is no longer shown.
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }

    /**
     * Posts the page changes; holds the pager weakly so a queued message does not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AutoScrollViewPager> pagerRef;

        MyHandler(AutoScrollViewPager pager) {
            // Bound to the main looper, so page changes run on the UI thread whichever thread
            // builds the view.
            super(Looper.getMainLooper());
            this.pagerRef = new WeakReference<AutoScrollViewPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != SCROLL_WHAT) {
                return;
            }
            AutoScrollViewPager pager = pagerRef.get();
            if (pager == null || !pager.isAutoScroll) {
                return;
            }
            // Only this automatic change is slowed down; a swipe by hand keeps the normal speed.
            if (pager.scroller != null) {
                // setCurrentItem starts the scroller during the call, so raising the factor just
                // before it and resetting it to 1 right after affects only this one scroll.
                pager.scroller.setScrollDurationFactor(pager.autoScrollFactor);
            }
            pager.scrollOnce();
            if (pager.scroller != null) {
                pager.scroller.setScrollDurationFactor(1.0);
            }
            // The next change is queued even when scrollOnce did nothing, for example at the last
            // page with isCycle false, so paging carries on if pages are added later.
            pager.sendScrollMessage(pager.interval);
        }
    }

    /**
     * Scroller whose scroll duration is multiplied by a factor.
     */
    private static class DurationScroller extends Scroller {
        private double scrollFactor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollDurationFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a 600 ms scroll with a factor of 3 runs for 1800 ms; the product is
            // truncated to an int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
