/*
 * Click handler for a TagViewHolder row in the common filter adapter. A tap forwards the stored
 * position with the fixed code 1 to the shared filter listener.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class FilterHeaderClickListener implements View.OnClickListener {
    final CWCommonFilterAdapter adapter;
    final CWCommonFilterAdapter.TagViewHolder holder;
    final int position;

    FilterHeaderClickListener(CWCommonFilterAdapter adapter, CWCommonFilterAdapter.TagViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // All filter listeners call the same onFilterClick, so the code alone identifies the row
        // kind.
        adapter.filterClickListener.onFilterClick(position, 1);
    }
}
