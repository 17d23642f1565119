/*
 * Dismisses the owning fragment on any touch and returns true, so the event is consumed and the
 * touched view does no further handling of it.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {

	private final CWAVDetailCustomFragment fragment; // Reference to parent fragment

	DismissOnTouchListener(CWAVDetailCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		fragment.dismiss();
		return true;
	}
}
