package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the alert dialog built in onJsAlert. It returns true for every key, so the
 * dialog consumes all key presses, back included.
 */
final class ClientKeyListener implements DialogInterface.OnKeyListener {
    final CustomWebChromeClient client;

    ClientKeyListener(CustomWebChromeClient client) {
        this.client = client;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        new StringBuilder("keyCode==").append(keyCode).append("event=").append(event);
        return true;
    }
}
