/*
 * Consumes every key the prompt dialog receives, so with the dialog non-cancelable only its two
 * buttons can close it.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyBlockListener implements DialogInterface.OnKeyListener{
    final WebViewChromeClient chromeClient;
    DialogKeyBlockListener(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        new StringBuilder("keyCode==").append(keyCode).append("event=").append(event);
        // True means handled, for every key code.
        return true;
    }
}
