/*
 * Opens the auction vehicle detail screen for a clicked row of the won-vehicles list. The row's
 * auction item ID is passed as the "auctionItemID" extra.
 */
package com.beldetor.business.aution.activity.auction;

import android.content.Intent;

import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;

final class WinVehicleItemClickListener implements CWVehicleAdapter.OnItemClickListener {
    final CWWinVehicleActivity activity;

    WinVehicleItemClickListener(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // A missing adapter, a missing list or a position past the end does nothing. For example,
        // with 3 items, position 3 is ignored.
        if (this.activity.adapter != null && this.activity.adapter.getItems() != null && this.activity.adapter.getItems().size() > position) {
            CWASCarGetPageListComplete complete = (CWASCarGetPageListComplete) this.activity.adapter.getItems().get(position);
            // Rows with a null item, a non-positive ID or a DaBaoPaiType of 1 are not opened.
            if (complete != null && complete.getAuctionItemID() > 0 && complete.getDaBaoPaiType() != 1) {
                Intent intent = new Intent(this.activity.activity, CWAuctionVehicleDetailActivity.class);
                intent.putExtra("auctionItemID", complete.getAuctionItemID());
                this.activity.startActivity(intent);
            }
        }
    }
}
