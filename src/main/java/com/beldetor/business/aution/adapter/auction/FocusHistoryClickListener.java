/*
 * Relays a click on a focus-history row to the item click callback of the adapter reached through
 * the view holder.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class FocusHistoryClickListener implements View.OnClickListener {
    final CWFocusHistoryCarAdapter.TViewHolder holder;
    final int position;

    FocusHistoryClickListener(CWFocusHistoryCarAdapter.TViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Needs the holder's adapter and its listener to be non-null.
        holder.adapter.itemClickListener.onItemClick(position);
    }
}
