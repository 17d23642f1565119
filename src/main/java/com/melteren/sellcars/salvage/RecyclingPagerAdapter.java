/*
 * The adapter turns PagerAdapter's create and destroy calls into a ListView-style getView
 * contract. instantiateItem takes a scrap view of the position's type from RecycleBin, lets the
 * subclass bind it, and adds it to the pager. destroyItem removes the view and returns it to the
 * bin. Each page's view is its own key object, so isViewFromObject is a plain identity check. The
 * bin is the only shared state, and it is reset when the number of view types changes.
 */
package com.melteren.sellcars.salvage;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that works like a ListView adapter: pages are built by
 * {@link #getView(int, View, ViewGroup)}, and a page that leaves the pager is kept and handed back
 * as convertView for a later position of the same view type instead of being thrown away. This
 * keeps an "infinite" banner (getCount of Integer.MAX_VALUE) down to a handful of views.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Returned by {@link #getItemViewType(int)} for pages that must never be recycled.
     */
    public static final int IGNORE_ITEM_VIEW_TYPE = -1;

    /**
     * Scrap views shared by instantiateItem and destroyItem; created once per adapter.
     */
    private final RecycleBin recycleBin = new RecycleBin();

    public RecyclingPagerAdapter() {
        // This runs before subclass field initializers, so an overriding getViewTypeCount must not
        // depend on subclass fields. A result below 1 throws IllegalArgumentException.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Kept views may now show stale data; they stay usable because getView rebinds every
        // convertView it is given.
        recycleBin.setViewTypeCount(getViewTypeCount());
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Pages of IGNORE_ITEM_VIEW_TYPE always get a null convertView and are never stored.
        int viewType = getItemViewType(position);
        View convertView = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            convertView = recycleBin.getScrapView(viewType);
        }
        // getView must not return null, since the view is dereferenced right after.
        View view = getView(position, convertView, container);
        // A recycled view is already detached; a view still attached elsewhere (getView returned
        // something unexpected) is detached first so addView does not throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The view itself is returned as the page key, which is what isViewFromObject compares
        // against.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view is removed from the pager before it is stored, so a later getScrapView never
        // hands back an attached view.
        container.removeView(view);
        // The type is looked up again from the position, so getItemViewType must give the same
        // answer for a position as when the page was created.
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself.
        return view == object;
    }

    /**
     * Number of different page layouts. Override together with {@link #getItemViewType(int)} when
     * pages of different layouts are mixed.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Layout type of the page at position, from 0 to getViewTypeCount() - 1, or
     * {@link #IGNORE_ITEM_VIEW_TYPE}. Only views of the same type are passed back as convertView.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Builds or rebinds the page at position.
     *
     * @param position    adapter position of the page
     * @param convertView a page of the same view type that left the pager earlier, or null; when
     *                    not null it should be rebound and returned
     * @param container   the pager; do not add the view to it, the adapter does that
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * Scrap views grouped by view type. A pager keeps only a few pages alive, so a small stack per
     * type is enough.
     */
    private static final class RecycleBin {
        /**
         * Views kept per type beyond this are dropped, so a burst of destroyed pages cannot pile
         * up.
         */
        private static final int MAX_SCRAP_PER_TYPE = 3;

        private final SparseArray<List<View>> scrapViews = new SparseArray<List<View>>();
        /**
         * Starts at 1, matching the default getViewTypeCount, before the constructor sets it.
         */
        private int viewTypeCount = 1;

        void setViewTypeCount(int count) {
            if (count < 1) {
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
            }
            if (count != viewTypeCount) {
                // Old type numbers may now mean different layouts, so all scrap is dropped rather
                // than risk reusing a view of the wrong layout.
                scrapViews.clear();
            }
            viewTypeCount = count;
        }

        View getScrapView(int viewType) {
            List<View> scrap = scrapViews.get(viewType);
            if (scrap == null || scrap.isEmpty()) {
                return null;
            }
            // Takes the most recently stored view, last in first out; removing from the end of an
            // ArrayList avoids shifting.
            return scrap.remove(scrap.size() - 1);
        }

        void addScrapView(View view, int viewType) {
            // Types outside 0..viewTypeCount-1 are not stored, so a view of an unexpected type is
            // simply dropped.
            if (viewType < 0 || viewType >= viewTypeCount) {
                return;
            }
            List<View> scrap = scrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<View>();
                scrapViews.put(viewType, scrap);
            }
            // At most three views are kept per type. With three already stored, a fourth destroyed
            // page is not kept and is left for the garbage collector.
            if (scrap.size() < MAX_SCRAP_PER_TYPE) {
                scrap.add(view);
            }
        }
    }
}
