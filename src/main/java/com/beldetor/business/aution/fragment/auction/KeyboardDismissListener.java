/*
 * Dismisses the owning fragment when the custom keyboard reports that it has closed, so closing
 * the keyboard also closes the fragment.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.view.keyboard.KeyboardController;

final class KeyboardDismissListener implements KeyboardController.KeyboardCloseListener {

	private final CWAVDetailCustomFragment fragment; // Reference to parent fragment

	KeyboardDismissListener(CWAVDetailCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClose() {
		fragment.dismiss();
	}
}
