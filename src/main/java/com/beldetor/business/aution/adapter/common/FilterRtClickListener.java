/*
 * Click handler for an RTViewHolder row in the common filter adapter. A tap forwards the stored
 * position with the fixed code 8 to the shared filter listener.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class FilterRtClickListener implements View.OnClickListener {
    final CWCommonFilterAdapter adapter;
    final CWCommonFilterAdapter.RTViewHolder holder;
    final int position;

    FilterRtClickListener(CWCommonFilterAdapter adapter, CWCommonFilterAdapter.RTViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is fixed when the listener is built and is not looked up again when the tap
        // happens.
        adapter.filterClickListener.onFilterClick(position, 8);
    }
}
