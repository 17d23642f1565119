/*
 * Cancels the confirm dialog's JavaScript result when the dialog is canceled rather than closed by
 * a button, so confirm() yields false and the page is not left waiting.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelListener implements DialogInterface.OnCancelListener{
    final JsResult result;
    final WebViewChromeClient chromeClient;
    JsCancelListener(WebViewChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }
    @Override
    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
