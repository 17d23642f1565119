/*
 * Answers a confirmation dialog for the photo screen. Confirming finishes CustomerPhotoActivity;
 * cancelling does nothing and leaves the screen open.
 */
package com.beldetor.business.aution.activity.common.photo;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class CustomerPhotoCloseListener implements CommonUtils.DialogListener {
    final CustomerPhotoActivity activity;

    CustomerPhotoCloseListener(CustomerPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
