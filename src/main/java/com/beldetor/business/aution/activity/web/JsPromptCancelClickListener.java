package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * Cancel button of the prompt dialog. Cancelling the JsPromptResult makes window.prompt() return
 * null, whatever text was typed.
 */
final class JsPromptCancelClickListener implements DialogInterface.OnClickListener {
    final CustomWebChromeClient client;
    final JsPromptResult result;

    JsPromptCancelClickListener(CustomWebChromeClient client, JsPromptResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
