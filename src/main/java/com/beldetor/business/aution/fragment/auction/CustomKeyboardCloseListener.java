/*
 * When the custom keyboard reports that it was closed, the custom-price fragment is dismissed as
 * well.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class CustomKeyboardCloseListener implements KeyboardController.KeyboardCloseListener {
    final CWAVCustomFragment fragment;

    CustomKeyboardCloseListener(CWAVCustomFragment cwavCustomFragment) {
        fragment = cwavCustomFragment;
    }

    @Override
    public final void onClose() {
        fragment.dismiss();
    }
}
