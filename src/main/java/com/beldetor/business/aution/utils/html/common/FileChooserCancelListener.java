/*
 * When the camera/gallery choice dialog is canceled, finishes a pending file-chooser request with
 * no file, using the callback fields shared with the chrome client.
 */
package com.beldetor.business.aution.utils.html.common;

import android.content.DialogInterface;

final class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final WebViewChromeClient chromeClient;
    FileChooserCancelListener(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }
    @Override
    public final void onCancel(DialogInterface dialog) {
        // The flag picks which of the two callbacks is pending, and nulling it afterwards stops a
        // second answer to the same request.
        if (chromeClient.useArrayCallback) {
            if (chromeClient.uriArrayCallback != null) {
                chromeClient.uriArrayCallback.onReceiveValue(null);
                chromeClient.uriArrayCallback = null;
            }
        } else if (chromeClient.uriCallback != null) {
            chromeClient.uriCallback.onReceiveValue(null);
            chromeClient.uriCallback = null;
        }
    }
}
