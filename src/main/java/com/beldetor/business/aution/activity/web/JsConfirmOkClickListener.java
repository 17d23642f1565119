package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK button of the confirm dialog. Confirming the JsResult makes the page's window.confirm()
 * return true.
 */
final class JsConfirmOkClickListener implements DialogInterface.OnClickListener {
    final CustomWebChromeClient client;
    final JsResult result;

    JsConfirmOkClickListener(CustomWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
