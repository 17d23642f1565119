/*
 * Handles the prompt dialog's OK button by returning the text field's current content to the page
 * as the prompt() value.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptConfirmListener implements DialogInterface.OnClickListener{
    final JsPromptResult promptResult;
    final EditText input;
    final WebViewChromeClient chromeClient;
    JsPromptConfirmListener(WebViewChromeClient chromeClient, JsPromptResult result, EditText input) {
        this.chromeClient = chromeClient;
        this.promptResult = result;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is read at click time, so whatever the user typed, or the untouched default, is
        // returned.
        promptResult.confirm(input.getText().toString());
    }
}
