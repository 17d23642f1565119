/*
 * Click handler for a Tag2ViewHolder row in the common filter adapter. A tap forwards the stored
 * position with the fixed code 9 to the shared filter listener.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class FilterOptionClickListener implements View.OnClickListener {
    final CWCommonFilterAdapter adapter;
    final CWCommonFilterAdapter.Tag2ViewHolder holder;
    final int position;

    FilterOptionClickListener(CWCommonFilterAdapter adapter, CWCommonFilterAdapter.Tag2ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position is the one captured at bind time, so a rebind must create a fresh listener.
        adapter.filterClickListener.onFilterClick(position, 9);
    }
}
