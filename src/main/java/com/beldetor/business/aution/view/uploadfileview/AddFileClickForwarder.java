/*
 * Passes add-tile clicks from the adapter on to the listener registered on the owning
 * UploadFileManageView. The field is read at click time, so it may be set later or left null.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.view.View;

final class AddFileClickForwarder implements View.OnClickListener {
    public AddFileClickForwarder(UploadFileManageView manageView) {
        this.manageView = manageView;
    }

    UploadFileManageView manageView;

    @Override
    public final void onClick(View view) {
        if (this.manageView.addFileClickListener != null) {
            this.manageView.addFileClickListener.onClick(view);
        }
    }
}
