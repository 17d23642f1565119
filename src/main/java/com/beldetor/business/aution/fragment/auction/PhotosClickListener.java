/*
 * On a click, switches the photos fragment's state view to loading before asking it to refresh its
 * photos, so the loading state shows while they reload.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.View;

final class PhotosClickListener implements View.OnClickListener {

    private final CWAVDetailPhotosFragment fragment; // Reference to parent fragment

    PhotosClickListener(CWAVDetailPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.stateController.showLoading();
        fragment.refreshPhotos();
    }
}
