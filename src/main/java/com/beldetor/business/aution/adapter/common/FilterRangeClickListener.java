/*
 * Click handler for a SelectViewHolder row in the common filter adapter. A tap forwards the stored
 * position with the fixed code 5 to the shared filter listener.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class FilterRangeClickListener implements View.OnClickListener {
    final CWCommonFilterAdapter adapter;
    final CWCommonFilterAdapter.SelectViewHolder holder;
    final int position;

    FilterRangeClickListener(CWCommonFilterAdapter adapter, CWCommonFilterAdapter.SelectViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's filterClickListener must be set before a tap, since it is read here on
        // each click.
        adapter.filterClickListener.onFilterClick(position, 5);
    }
}
