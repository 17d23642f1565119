/*
 * Opens the auction vehicle detail screen for a clicked focus-history row. The row's auction item
 * ID is passed as the "auctionItemID" extra.
 */
package com.beldetor.business.aution.activity.auction;

import android.content.Intent;

import com.beldetor.business.aution.adapter.auction.CWFocusHistoryCarAdapter;
import com.beldetor.business.aution.entity.auction.CWFocusHistoryCar;

final class FocusHistoryItemClickListener implements CWFocusHistoryCarAdapter.OnItemClickListener {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryItemClickListener(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // A missing adapter, a missing list or a position past the end does nothing. For example,
        // with 5 cars, position 5 is ignored.
        if (this.activity.adapter != null && this.activity.adapter.getCars() != null && this.activity.adapter.getCars().size() > position) {
            CWFocusHistoryCar car = (CWFocusHistoryCar) this.activity.adapter.getCars().get(position);
            // Rows with a null car, a non-positive ID or a DaBaoPaiType of 1 are not opened.
            if (car != null && car.getAuctionItemID() > 0 && car.getDaBaoPaiType() != 1) {
                Intent intent = new Intent(this.activity.activity, CWAuctionVehicleDetailActivity.class);
                intent.putExtra("auctionItemID", car.getAuctionItemID());
                this.activity.startActivity(intent);
            }
        }
    }
}
