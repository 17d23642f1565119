/*
 * Click handler for one row of the car series adapter. It keeps the row position given when it was
 * built and passes that position to the adapter's item click listener.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class CategorySeriesClickListener implements View.OnClickListener {
    final CWCarCategorySeriesAdapter adapter;
    final CWCarCategorySeriesAdapter.SeriesViewHolder holder;
    final int position;

    CategorySeriesClickListener(CWCarCategorySeriesAdapter adapter, CWCarCategorySeriesAdapter.SeriesViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter at tap time, so it must be set before any tap
        // reaches this line.
        adapter.itemClickListener.onItemClick(position);
    }
}
