/*
 * Sends a tap on a title row of CWCarCategoryBrandAdapter to the adapter's itemClickListener
 * through onItemClick, using the position stored when the listener was created. The call has no
 * null check, so itemClickListener must already be set when the tap occurs.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class BrandLetterClickListener implements View.OnClickListener {
	final CWCarCategoryBrandAdapter adapter;
	final CWCarCategoryBrandAdapter.TitleViewHolder holder;
    final int position;

    BrandLetterClickListener(CWCarCategoryBrandAdapter cwCarCategoryBrandAdapter, CWCarCategoryBrandAdapter.TitleViewHolder titleViewHolder, int position) {
    	adapter = cwCarCategoryBrandAdapter;
    	holder = titleViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
    	adapter.itemClickListener.onItemClick(position);
    }
}
