/*
 * OK-button handler for confirm dialogs. It dismisses the dialog first, then calls the
 * DialogListener's onConfirm, skipping that call when no listener was given.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final CommonUtils.DialogListener callback;

    PositiveClickListener(CommonUtils.DialogListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.callback != null) {
            this.callback.onConfirm();
        }

    }
}
