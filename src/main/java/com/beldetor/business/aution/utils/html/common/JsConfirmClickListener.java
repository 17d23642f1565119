/*
 * Handles the confirm dialog's OK button, where confirming the JavaScript result makes the page's
 * confirm() call return true.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmClickListener implements DialogInterface.OnClickListener{
    final JsResult result;
    final WebViewChromeClient chromeClient;
    JsConfirmClickListener(WebViewChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
