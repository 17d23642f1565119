package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * OK button of the prompt dialog. It reads the EditText created in onJsPrompt and confirms the
 * JsPromptResult with that text, which becomes window.prompt()'s return value. An empty field
 * gives an empty string, not null.
 */
final class JsPromptOkClickListener implements DialogInterface.OnClickListener {
    final CustomWebChromeClient client;
    final JsPromptResult result;
    final EditText input;

    JsPromptOkClickListener(CustomWebChromeClient client, JsPromptResult result, EditText input) {
        this.client = client;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        result.confirm(value);
    }
}
