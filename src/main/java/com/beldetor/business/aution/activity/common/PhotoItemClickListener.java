/*
 * Forwards every tap on the gallery pager to PhotoBrowserActivity.toggle, so tap handling stays in
 * the activity rather than here.
 */
package com.beldetor.business.aution.activity.common;

import com.beldetor.business.aution.view.photobrowser.adapter.GalleryViewPager;

final class PhotoItemClickListener implements GalleryViewPager.OnTapListener {
    final PhotoBrowserActivity activity;

    PhotoItemClickListener(PhotoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap() {
        activity.toggle();
    }
}
