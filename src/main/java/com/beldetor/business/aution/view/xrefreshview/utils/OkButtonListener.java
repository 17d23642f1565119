/*
 * OK-button handler for the cancelable alert. It forwards the press to DismissListener.onAction,
 * skips a null listener, and leaves dismissal to the dialog's own button handling.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

import android.content.DialogInterface;

final class OkButtonListener implements DialogInterface.OnClickListener {
    final CommonUtils.DismissListener callback;

    OkButtonListener(CommonUtils.DismissListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.onAction();
        }

    }
}
