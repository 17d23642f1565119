/*
 * Passes grid item clicks from the adapter on to the manage view's own item listener. It first
 * stores the manage view's tag on the clicked view, so the receiver can read it back with getTag.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickForwarder implements AdapterView.OnItemClickListener {

    ItemClickForwarder(UploadFileManageView manageView) {
        this.manageView = manageView;
    }

    UploadFileManageView manageView;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setTag(this.manageView.tag);
        if (this.manageView.itemClickListener != null) {
            this.manageView.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
