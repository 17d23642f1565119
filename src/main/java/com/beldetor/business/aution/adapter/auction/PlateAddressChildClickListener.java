/*
 * Relays a click on a city row of the child plate-address list to that adapter's listener, passing
 * the position fixed when this listener was created.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class PlateAddressChildClickListener implements View.OnClickListener {
    final CWCarPlateAddressChildAdapter.CityViewHolder holder;
    final CWCarPlateAddressChildAdapter adapter;
    final int position;

    PlateAddressChildClickListener(CWCarPlateAddressChildAdapter adapter, CWCarPlateAddressChildAdapter.CityViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        View itemView = holder.itemView;
        // The adapter's listener must be assigned before clicks arrive, or this throws
        // NullPointerException.
        adapter.listener.onItemClick(position);
    }
}
