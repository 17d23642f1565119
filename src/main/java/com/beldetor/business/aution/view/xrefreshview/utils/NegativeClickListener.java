/*
 * Cancel-button handler for confirm dialogs. It dismisses the dialog first, then calls the
 * DialogListener's onCancel, skipping that call when no listener was given.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final CommonUtils.DialogListener callback;

    NegativeClickListener(CommonUtils.DialogListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onCancel();
        }

    }
}
