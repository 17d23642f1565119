/*
 * Closing the custom keyboard also dismisses CWAVDetailRobotAmountFragment, so hiding the keyboard
 * ends the robot amount entry.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class RobotAmountKeyboardCloseListener implements KeyboardController.KeyboardCloseListener {
    final CWAVDetailRobotAmountFragment fragment;

    RobotAmountKeyboardCloseListener(CWAVDetailRobotAmountFragment cwavDetailRobotAmountFragment) {
        fragment = cwavDetailRobotAmountFragment;
    }

    @Override
    public final void onClose() {
        fragment.dismiss();

    }
}
