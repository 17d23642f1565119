/*
 * On the keyboard's confirm key, validates the typed robot amount, resets the fragment's base
 * price, and submits the bid with the parsed amount.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class RobotAmountKeyboardConfirmListener implements KeyboardController.KeyboardConfirmListener {
    final CWAVDetailRobotAmountFragment fragment;

    RobotAmountKeyboardConfirmListener(CWAVDetailRobotAmountFragment cwavDetailRobotAmountFragment) {
        fragment = cwavDetailRobotAmountFragment;
    }

    @Override
    public final void onConfirm() {
        // Validation comes first; if it fails, nothing is reset or submitted.
        if (!CWAVDetailRobotAmountFragment.validateWithMessage(fragment)) {
            return;
        }

        CWAVDetailRobotAmountFragment.resetBasePrice(fragment);
        float totalBidPrice = Float.parseFloat(fragment.priceInput.getText().toString());
        CWAVDetailRobotAmountFragment.submitRobotBid(fragment, totalBidPrice);
    }
}
