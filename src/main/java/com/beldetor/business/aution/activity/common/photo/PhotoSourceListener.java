/*
 * Handles the four-item photo action dialog for an upload list in CWBasePhotoActivity. Item 0
 * opens the photo browser at the chosen item's URL, item 1 opens the custom camera screen, and
 * item 2 creates a new photo file and starts a gallery pick targeting it. Item 3 notifies the
 * optional PhotoCallback.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.content.DialogInterface;
import android.net.Uri;

import com.beldetor.business.aution.activity.common.PictureActivity;
import com.beldetor.business.aution.view.uploadfileview.UploadFileItem;

import java.util.List;

final class PhotoSourceListener implements DialogInterface.OnClickListener {
    final CWBasePhotoActivity activity;
    final List items;
    final int position;
    final CWBasePhotoActivity.PhotoCallback callback;

    PhotoSourceListener(CWBasePhotoActivity activity, List items, int position, CWBasePhotoActivity.PhotoCallback callback) {
        this.activity = activity;
        this.items = items;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // items is an untyped list, so the entry at position is cast to UploadFileItem to
                // read its URL.
                CWBasePhotoActivity.showPhotoBrowser(this.activity, this.items, ((UploadFileItem) this.items.get(this.position)).getUrl());
                break;
            case 1:
                this.activity.openCustomerPhoto();
                break;
            case 2:
                // The new file is kept on the activity, and its file URI is passed to
                // pickFromGallery.
                this.activity.photoFile = PictureActivity.createPhotoFile();
                CWBasePhotoActivity.pickFromGallery(this.activity, Uri.fromFile(this.activity.photoFile));
                break;
            case 3:
                // With no callback, item 3 does nothing.
                if (this.callback != null)
                    this.callback.onPhotoChanged();
                break;
            default:
                break;
        }
    }
}
