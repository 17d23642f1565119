/*
 * Relays a click to the vehicle adapter's like callback, reached through the view holder, passing
 * the row position captured at construction.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class VehicleShareClickListener implements View.OnClickListener {
    final CWVehicleAdapter.TViewHolder holder;
    final int position;

    VehicleShareClickListener(CWVehicleAdapter.TViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.likeClickListener.onLikeClick(position);
    }
}
