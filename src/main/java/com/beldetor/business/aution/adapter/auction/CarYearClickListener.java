/*
 * Relays a click on a car-year title row to the adapter's item click callback, passing the row
 * position fixed when this listener was built.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class CarYearClickListener implements View.OnClickListener {
    final CWCarYearAdapter.TitleViewHolder holder;
    final CWCarYearAdapter adapter;
    final int position;

    CarYearClickListener(CWCarYearAdapter adapter, CWCarYearAdapter.TitleViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        View itemView = holder.itemView;
        // The adapter's listener must be set before any click arrives, or this throws
        // NullPointerException.
        adapter.onItemClickListener.onItemClick(position);
    }
}
