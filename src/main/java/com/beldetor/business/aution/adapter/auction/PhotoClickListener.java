/*
 * Relays a click on a photo row of the detail photo adapter to that adapter's listener, passing
 * the position captured at construction.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final CWAVDetailPhotosAdapter.PhotoViewHolder holder;
    final CWAVDetailPhotosAdapter adapter;
    final int position;

    PhotoClickListener(CWAVDetailPhotosAdapter adapter, CWAVDetailPhotosAdapter.PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        View itemView = holder.itemView;
        // Throws NullPointerException if the adapter's listener was never assigned.
        adapter.listener.onItemClick(position);
    }
}
