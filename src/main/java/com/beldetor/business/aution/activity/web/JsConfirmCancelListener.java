package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel listener for the confirm dialog. If the dialog is cancelled rather than closed with a
 * button, window.confirm() still gets false and the page is not left blocked.
 */
final class JsConfirmCancelListener implements DialogInterface.OnCancelListener {
    final CustomWebChromeClient client;
    final JsResult result;

    JsConfirmCancelListener(CustomWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
