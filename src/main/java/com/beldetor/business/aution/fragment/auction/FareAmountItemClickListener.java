/*
 * Handles a tap on a quick fare amount. It marks every adapter entry whose increase amount equals
 * the tapped one as selected and clears the rest, then redraws the list and has the fragment
 * refresh its OK button.
 */
package com.beldetor.business.aution.fragment.auction;

import android.view.View;
import android.widget.AdapterView;

final class FareAmountItemClickListener implements AdapterView.OnItemClickListener {

	private final CWAVDetailCustomFragment fragment; // Reference to parent fragment

	FareAmountItemClickListener(CWAVDetailCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Mark every entry with the clicked amount as selected
		float selectedAmount = fragment.quickAmountAdapter.getItems().get(position).getFareIncreaseAmount();
		for(int i=0; i<fragment.quickAmountAdapter.getItems().size(); i++){
			// The match uses exact float equality, so entries that share the tapped value, for
			// example two entries of 500.0, all end up selected: selection follows the amount, not
			// the position.
			if(fragment.quickAmountAdapter.getItems().get(i).getFareIncreaseAmount() == selectedAmount)
				fragment.quickAmountAdapter.getItems().get(i).setSelected(true);
			else
				fragment.quickAmountAdapter.getItems().get(i).setSelected(false);
		}
		
		fragment.quickAmountAdapter.notifyDataSetChanged();

		float lastSelectAmount;
		for (int i = 0; i < fragment.quickAmountAdapter.getItems().size(); i++) {
			if (fragment.quickAmountAdapter.getItems().get(i).isSelected()) {
				lastSelectAmount = fragment.quickAmountAdapter.getItems().get(i).getFareIncreaseAmount();// first selected amount
				break;
			}
		}

		fragment.updateOkButton();
		CWAVDetailCustomFragment.noOp();
	}
}
