/*
 * When the file chooser dialog is cancelled, gives null to the pending upload callback for the
 * current mode and clears it. The page learns that no file was picked, and the next chooser starts
 * fresh.
 */
package com.beldetor.business.aution.activity.web;

import android.content.DialogInterface;

final class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final CustomWebChromeClient client;

    FileChooserCancelListener(CustomWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // usesFileChooser picks the callback: the array callback for onShowFileChooser, and the
        // single-Uri callback otherwise.
        if (client.usesFileChooser){
            if (client.uploadCallbackArray != null){
                client.uploadCallbackArray.onReceiveValue(null);
                client.uploadCallbackArray = null;
            }
        } else if (client.uploadCallback != null){
            client.uploadCallback.onReceiveValue(null);
            client.uploadCallback = null;
        }
    }
}
