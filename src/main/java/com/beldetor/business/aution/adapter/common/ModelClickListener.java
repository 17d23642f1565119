/*
 * Keeps the model adapter, the row holder and the position for a row of CWCarCategoryModelAdapter,
 * and acts as that row's click listener without doing anything on a tap.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class ModelClickListener implements View.OnClickListener {
	final CWCarCategoryModelAdapter adapter;
	final CWCarCategoryModelAdapter.ModelViewHolder holder;
    final int position;

    ModelClickListener(CWCarCategoryModelAdapter cwCarCategoryModelAdapter, CWCarCategoryModelAdapter.ModelViewHolder modelViewHolder, int position) {
    	adapter = cwCarCategoryModelAdapter;
    	holder = modelViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
    	// clicks on a model item do nothing
    }
}
