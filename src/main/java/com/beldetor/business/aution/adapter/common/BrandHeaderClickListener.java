/*
 * Forwards a tap on a tag-title row of CWCarCategoryBrandAdapter to the adapter's
 * itemClickListener by calling onItemClick with the position fixed when the listener was built. It
 * calls itemClickListener without a null check, so the adapter must have one set before a tap
 * arrives.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class BrandHeaderClickListener implements View.OnClickListener {
	final CWCarCategoryBrandAdapter adapter;
	final CWCarCategoryBrandAdapter.TagTitleViewHolder holder;
    final int position;

    BrandHeaderClickListener(CWCarCategoryBrandAdapter cwCarCategoryBrandAdapter, CWCarCategoryBrandAdapter.TagTitleViewHolder tagTitleViewHolder, int position) {
    	adapter = cwCarCategoryBrandAdapter;
    	holder = tagTitleViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
    	adapter.itemClickListener.onItemClick(position);
    }
}
