package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the confirm dialog built in onJsConfirm. It returns true for every key, so the
 * dialog consumes all key presses, back included.
 */
final class AlertKeyListener implements DialogInterface.OnKeyListener {
    final CustomWebChromeClient client;

    AlertKeyListener(CustomWebChromeClient client) {
        this.client = client;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        new StringBuilder().append("keyCode==").append(keyCode).append("event=").append(event);
        return true;
    }
}
