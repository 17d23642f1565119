/*
 * Relays a tap on a group row of CWCarCategoryBrandAdapter to the adapter's itemClickListener via
 * onItemClick, with the position captured when the listener was made. The call has no null check,
 * so itemClickListener has to be set on the adapter first.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class BrandModelClickListener implements View.OnClickListener {
	final CWCarCategoryBrandAdapter adapter;
	final CWCarCategoryBrandAdapter.GroupViewHolder holder;
    final int position;

    BrandModelClickListener(CWCarCategoryBrandAdapter cwCarCategoryBrandAdapter, CWCarCategoryBrandAdapter.GroupViewHolder groupViewHolder, int position) {
    	adapter = cwCarCategoryBrandAdapter;
    	holder = groupViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
    	adapter.itemClickListener.onItemClick(position);
    }
}
