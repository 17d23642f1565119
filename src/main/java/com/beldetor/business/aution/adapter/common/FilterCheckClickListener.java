/*
 * Click handler for a TitleViewHolder row in the common filter adapter. A tap forwards the stored
 * position with the fixed code 3 to the adapter's shared filter listener.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class FilterCheckClickListener implements View.OnClickListener {
    final CWCommonFilterAdapter adapter;
    final CWCommonFilterAdapter.TitleViewHolder holder;
    final int position;

    FilterCheckClickListener(CWCommonFilterAdapter adapter, CWCommonFilterAdapter.TitleViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The code 3 tells this row kind apart from the sibling listeners, which pass 1, 5, 8, 9
        // and 10.
        adapter.filterClickListener.onFilterClick(position, 3);
    }
}
