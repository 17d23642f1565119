/*
 * Consumes every key the alert dialog receives, so Back cannot dismiss it.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener{
    final WebViewChromeClient chromeClient;
    BackKeyListener(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        new StringBuilder("keyCode==").append(keyCode).append("event=").append(event);
        // Returning true marks each key as handled, which skips the dialog's own Back handling.
        return true;
    }
}
