/*
 * Opens the photo browser for a tapped photo. It looks up the entry at the clicked position in the
 * photos fragment's adapter and passes that entry's getItem2 value to the fragment's static
 * openPhotoBrowser.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.adapter.auction.CWAVDetailPhotosAdapter;
import com.beldetor.business.aution.entity.auction.CWASDetailCarKeyValue;

final class PhotosItemClickListener implements CWAVDetailPhotosAdapter.OnItemClickListener {

    private final CWAVDetailPhotosFragment fragment; // Reference to parent fragment

    PhotosItemClickListener(CWAVDetailPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        CWASDetailCarKeyValue photo = fragment.photosAdapter.getItems().get(position);
        CWAVDetailPhotosFragment.openPhotoBrowser(fragment, photo.getItem2());
    }
}
