/*
 * Passes a dialog cancel on to DismissListener.onAction, so cancelling counts the same as pressing
 * OK; it does nothing when no listener was given.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final CommonUtils.DismissListener callback;

    CancelListener(CommonUtils.DismissListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onAction();
        }

    }
}
