/*
 * Reacts to the keyboard's confirm key in CWAVCustomFragment by checking the typed price and then
 * reading it as a float.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class CustomKeyboardConfirmListener implements KeyboardController.KeyboardConfirmListener {
    final CWAVCustomFragment fragment;

    CustomKeyboardConfirmListener(CWAVCustomFragment cwavCustomFragment) {
        fragment = cwavCustomFragment;
    }

    @Override
    public final void onConfirm() {
        // An invalid price stops here, before the text is parsed.
        if (!CWAVCustomFragment.isPriceValid(fragment)) {
            return;
        }

        // parseFloat throws NumberFormatException on text that is not a number, such as an empty
        // field.
        float totalPrice = Float.parseFloat(fragment.etPrice.getText().toString());
        if (fragment.listener != null) {
            com.beldetor.business.aution.fragment.auction.CWAVCustomFragment.OnCustomPriceListener onCustomPriceListener = fragment.listener;
            int delayOrBid = fragment.type;
            CWASCarGetPageListComplete car = fragment.car;
        }
    }
}
