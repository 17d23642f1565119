/*
 * Click handler for a RightImgTagViewHolder row in the common filter adapter. A tap forwards the
 * stored position with the fixed code 10 to the shared filter listener.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class FilterTagClickListener implements View.OnClickListener {
    final CWCommonFilterAdapter adapter;
    final CWCommonFilterAdapter.RightImgTagViewHolder holder;
    final int position;

    FilterTagClickListener(CWCommonFilterAdapter adapter, CWCommonFilterAdapter.RightImgTagViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Code 10 is this listener's own value among the filter codes 1, 3, 5, 8, 9 and 10.
        adapter.filterClickListener.onFilterClick(position, 10);
    }
}
