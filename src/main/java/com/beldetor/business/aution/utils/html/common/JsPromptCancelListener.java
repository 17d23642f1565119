/*
 * Handles the prompt dialog's Cancel button by cancelling the prompt result, so the page's
 * prompt() call returns null instead of any typed text.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptCancelListener implements DialogInterface.OnClickListener {
    final JsPromptResult promptResult;
    final WebViewChromeClient chromeClient;
    JsPromptCancelListener(WebViewChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.promptResult = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        promptResult.cancel();
    }
}
