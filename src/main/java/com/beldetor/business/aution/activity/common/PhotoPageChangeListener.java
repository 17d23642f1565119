/*
 * Keeps the photo browser's title in step with the pager by rewriting it on every page change.
 */
package com.beldetor.business.aution.activity.common;

import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.view.photobrowser.adapter.BasePagerAdapter;
import com.beldetor.business.aution.view.photobrowser.adapter.UrlPagerAdapter;

final class PhotoPageChangeListener implements BasePagerAdapter.OnPageSelectedListener {
    final PhotoBrowserActivity activity;
    final UrlPagerAdapter adapter;

    PhotoPageChangeListener(PhotoBrowserActivity activity, UrlPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int pos) {
        TitleBar titleBar = new TitleBar(activity);
        // Converts the zero-based position to one-based, so position 2 of 5 pages shows the title,
        // a tab, then "3/5".
        titleBar.setTitle(activity.title + "\t" + (pos + 1) + "/" + adapter.getCount());
    }
}
