/*
 * On every touch of a view, attaches the custom keyboard to the fragment's price input. It returns
 * false, so the touch is not consumed and the view still handles it as usual.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.MotionEvent;
import android.view.View;

import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class KeyboardTouchListener implements View.OnTouchListener{
    private final KeyboardController keyboard;
    private final CWAVDetailCustomFragment fragment;

    KeyboardTouchListener(CWAVDetailCustomFragment fragment, KeyboardController keyboard){
        this.fragment = fragment;
        this.keyboard = keyboard;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event){
        keyboard.attach(fragment.priceInput);
        return false;
    }
}
