/*
 * Adds tap reporting and zoom resetting to a ViewPager. Every touch goes first to a gesture
 * detector that reports confirmed single taps, and then through the normal dispatch.
 * BasePagerAdapter calls onPageShown when the current page changes. The pager remembers that page
 * so it can reset the zoom of the one left behind. An IllegalArgumentException from ViewPager's
 * touch handling is caught, and the event is treated as unhandled.
 */
package com.beldetor.business.aution.view.photobrowser.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.beldetor.business.aution.view.photobrowser.view.UrlTouchImageView;

/**
 * ViewPager of the photo browser. A single tap anywhere is reported to the
 * {@link OnTapListener} (the browser shows or hides its title bar); a zoomed picture is moved
 * instead of turning the page until its edge is reached; a picture left zoomed is fitted again
 * when the user turns away from it.
 */
public class GalleryViewPager extends ViewPager {

    /** Told of a single tap (not the first tap of a double tap). */
    public interface OnTapListener {
        void onViewTap();
    }

    private OnTapListener onTapListener;
    private GestureDetector tapDetector;
    /**
     * The page shown last, if it is a UrlTouchImageView; its zoom is reset when another page takes
     * its place.
     */
    private UrlTouchImageView currentPage;

    public GalleryViewPager(Context context) {
        super(context);
        init(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap,
        // so a double tap does not also reach the listener.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onViewTap();
                }
                // dispatchTouchEvent ignores this return value and passes every event on anyway.
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        this.onTapListener = listener;
    }

    /** Called by {@link BasePagerAdapter} when the page shown changes. */
    void onPageShown(Object page) {
        // The reset is skipped when the same page is reported again or the previous page has no
        // image view.
        if (currentPage != null && currentPage != page && currentPage.getImageView() != null) {
            currentPage.getImageView().resetZoom();
        }
        // A page that is not a UrlTouchImageView leaves nothing to reset at the next change.
        currentPage = page instanceof UrlTouchImageView ? (UrlTouchImageView) page : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only watches for taps; the event goes on to the pages and the pager as usual.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A second finger lifting during a pinch can leave the pager without a valid pointer.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This is the same pointer failure as in onInterceptTouchEvent, and the event is dropped
        // instead of being thrown further.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
