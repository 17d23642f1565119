/*
 * Opens the vehicle detail screen when a row of CWFocusCarActivity's vehicle list is tapped. The
 * position is used only when the adapter and its item list exist and hold more items than the
 * position. Rows whose getDaBaoPaiType() is 1 do nothing, and all other rows start
 * CWAuctionVehicleDetailActivity with their auction item and session IDs under request code 214.
 */
package com.beldetor.business.aution.activity.auction;

import android.content.Intent;

import com.beldetor.business.aution.adapter.auction.CWVehicleAdapter;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;

final class FocusCarItemClickListener implements CWVehicleAdapter.OnItemClickListener {

    final CWFocusCarActivity activity;

    FocusCarItemClickListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onItemClick(int position) {
        if(activity.vehicleAdapter != null
                && activity.vehicleAdapter.getItems() != null
                && activity.vehicleAdapter.getItems().size() > position) {
            // The cast requires every adapter item to be a CWASCarGetPageListComplete.
            CWASCarGetPageListComplete currCar = (CWASCarGetPageListComplete) activity.vehicleAdapter.getItems().get(position);
            if(currCar.getDaBaoPaiType() != 1){//非打包派车才去请求车辆详情
                Intent intent = new Intent(activity.activity, CWAuctionVehicleDetailActivity.class);
                intent.putExtra("auctionItemID", currCar.getAuctionItemID());
                intent.putExtra("auctionSessionID", currCar.getAuctionSessionID());
                activity.startActivityForResult(intent, 214);
            }
        }
    }
}
