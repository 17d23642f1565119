/*
 * Consumes every key the confirm dialog receives, so Back does not cancel it and the cancel
 * listener set beside it runs only for other kinds of cancel.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyLogListener implements DialogInterface.OnKeyListener{
    final WebViewChromeClient chromeClient;
    KeyLogListener(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        new StringBuilder("keyCode==").append(keyCode).append("event=").append(event);
        return true;
    }
}
