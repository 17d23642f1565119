/*
 * Passes a tap on a tag row of CWCarCategoryBrandAdapter to the adapter's itemClickListener as
 * onItemClick, using the position captured at construction. The call has no null check, so
 * itemClickListener must be set on the adapter before the row is tapped.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class BrandItemClickListener implements View.OnClickListener {
	final CWCarCategoryBrandAdapter adapter;
	final CWCarCategoryBrandAdapter.TagViewHolder holder;
    final int position;

    BrandItemClickListener(CWCarCategoryBrandAdapter cwCarCategoryBrandAdapter, CWCarCategoryBrandAdapter.TagViewHolder tagViewHolder, int position) {
    	adapter = cwCarCategoryBrandAdapter;
    	holder = tagViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
    	adapter.itemClickListener.onItemClick(position);
    }
}
