/*
 * Supplies a ViewPager with one page per string in resources and leaves page creation to
 * subclasses. Each page object is treated as the page view itself. ViewPager's repeated
 * setPrimaryItem calls become one page-selected event per change. The new page is also passed to a
 * GalleryViewPager container, so that pager can reset the previous picture.
 */
package com.beldetor.business.aution.view.photobrowser.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the photo browser: one page per picture address. It tells its
 * {@link OnPageSelectedListener} whenever another page becomes the current one, including the
 * first page shown.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /** Told the position of the page that has just become the current one. */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    protected final List<String> resources;
    protected final Context context;
    /**
     * Starts at -1 so that the first setPrimaryItem call, for position 0, counts as a change.
     */
    protected int currentPosition = -1;
    protected OnPageSelectedListener onPageSelectedListener;

    public BasePagerAdapter(Context context, List<String> resources) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0.
        this.resources = resources != null ? resources : new ArrayList<String>();
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This is an identity check, so subclasses must return the page view itself from
        // instantiateItem; destroyItem relies on the same thing when it casts the object to a
        // View.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this on every layout pass, so repeat calls for the same position are
        // dropped.
        if (position == currentPosition) {
            return;
        }
        currentPosition = position;
        if (container instanceof GalleryViewPager) {
            ((GalleryViewPager) container).onPageShown(object);
        }
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(position);
        }
    }
}
