/*
 * Shows the custom keyboard for the price field when that field is touched; returning false leaves
 * the touch unconsumed for the field's own handling.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.MotionEvent;
import android.view.View;

final class CustomKeyboardTouchListener implements View.OnTouchListener {
    final CWAVCustomFragment fragment;

    CustomKeyboardTouchListener(CWAVCustomFragment cwavCustomFragment) {
        fragment = cwavCustomFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.keyBoard.show(fragment.etPrice);
        return false;
    }
}
