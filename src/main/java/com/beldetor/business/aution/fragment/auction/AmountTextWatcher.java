/*
 * Watches an amount field and, after each edit has been applied, asks the owning fragment to
 * refresh its OK button. The two earlier text callbacks do nothing.
 */
package com.beldetor.business.aution.fragment.auction;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {

	private final CWAVDetailCustomFragment fragment; // Reference to parent fragment

	AmountTextWatcher(CWAVDetailCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void afterTextChanged(Editable s) {
		fragment.updateOkButton();
	}
}
