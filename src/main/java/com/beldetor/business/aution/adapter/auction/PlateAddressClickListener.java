/*
 * Relays a click on an address row of the plate-address list to that adapter's listener with the
 * row position captured at construction.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class PlateAddressClickListener implements View.OnClickListener {
    final CWCarPlateAddressAdapter.AddressViewHolder holder;
    final CWCarPlateAddressAdapter adapter;
    /**
     * Final, so a click reports the row index at bind time, not any later position of the row.
     */
    final int position;

    PlateAddressClickListener(CWCarPlateAddressAdapter adapter, CWCarPlateAddressAdapter.AddressViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        View itemView = holder.itemView;
        adapter.listener.onItemClick(position);
    }
}
