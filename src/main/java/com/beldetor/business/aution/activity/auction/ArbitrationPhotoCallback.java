/*
 * Reacts to a photo change from the base photo activity. It removes the upload view's item at the
 * activity's selectedFileIndex.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.aution.view.uploadfileview.UploadFileManageView;

final class ArbitrationPhotoCallback implements CWBasePhotoActivity.PhotoCallback {
    final CWArbitrationActivity activity;
    final UploadFileManageView uploadView;

    ArbitrationPhotoCallback(CWArbitrationActivity activity, UploadFileManageView uploadView) {
        this.activity = activity;
        this.uploadView = uploadView;
    }

    @Override
    public final void onPhotoChanged() {
        // The index is read when the callback fires, not when it was built. selectedFileIndex must
        // therefore be set before the photo change is reported.
        uploadView.removeItem(activity.selectedFileIndex);
    }
}
