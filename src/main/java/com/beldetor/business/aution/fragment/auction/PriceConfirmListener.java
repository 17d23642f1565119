/*
 * Reacts to the keyboard's confirm key only while the fragment's keyboardOkState flag is set. The
 * typed price is then parsed with Float.parseFloat, which throws NumberFormatException for empty
 * or non-numeric text.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class PriceConfirmListener implements KeyboardController.KeyboardConfirmListener {

	private final CWAVDetailCustomFragment fragment; // Reference to parent fragment

	PriceConfirmListener(CWAVDetailCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		if (fragment.keyboardOkState) {
			float amount = Float.parseFloat(fragment.priceInput.getText().toString());

			CWAVDetailCustomFragment.noOp();
		}
	}
}
