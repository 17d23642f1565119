/*
 * Cancel button of the confirm dialog. Cancelling the JsResult makes the page's window.confirm()
 * return false.
 */
package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelClickListener implements DialogInterface.OnClickListener {
    final CustomWebChromeClient client;
    final JsResult result;

    JsConfirmCancelClickListener(CustomWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
