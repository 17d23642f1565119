/*
 * Shows the keyboard passed in at construction for the fragment's price input whenever that input
 * is touched.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.MotionEvent;
import android.view.View;

import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class RobotAmountKeyboardTouchListener implements View.OnTouchListener {
    final CWAVDetailRobotAmountFragment fragment;
    final KeyboardController keyboard;

    RobotAmountKeyboardTouchListener(CWAVDetailRobotAmountFragment cwavDetailRobotAmountFragment,
                                     KeyboardController keyboardController) {
        fragment = cwavDetailRobotAmountFragment;
        keyboard = keyboardController;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        keyboard.show(fragment.priceInput);
        // Returning false leaves the touch unconsumed, so the input's own touch handling still
        // runs after the keyboard opens.
        return false;
    }
}
