/*
 * Updates the OK button of CWAVDetailRobotAmountFragment after each change to the watched text;
 * the before and during hooks do nothing.
 */
package com.beldetor.business.aution.fragment.auction;

import android.text.Editable;
import android.text.TextWatcher;

final class RobotAmountTextWatcher implements TextWatcher {
    final CWAVDetailRobotAmountFragment fragment;

    RobotAmountTextWatcher(CWAVDetailRobotAmountFragment cwavDetailRobotAmountFragment) {
        fragment = cwavDetailRobotAmountFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs once per edit, including when the text is cleared, so an emptied field also
        // updates the button.
        fragment.updateOkButton();
    }
}
