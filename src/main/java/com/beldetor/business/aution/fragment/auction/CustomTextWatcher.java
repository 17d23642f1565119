/*
 * Updates the OK button of CWAVCustomFragment after every change to the watched text; the before
 * and during hooks are left empty.
 */
package com.beldetor.business.aution.fragment.auction;

import android.text.Editable;
import android.text.TextWatcher;

final class CustomTextWatcher implements TextWatcher {
    final CWAVCustomFragment fragment;

    CustomTextWatcher(CWAVCustomFragment cwavCustomFragment) {
        fragment = cwavCustomFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // afterTextChanged sees the finished text, including a cleared field.
        fragment.updateOkButton();
    }
}
