/*
 * Opens the price-records screen for one vehicle when clicked, sending its item id, session id and
 * display name as extras and starting it for a result.
 */
package com.beldetor.business.aution.adapter.auction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldetor.business.aution.activity.auction.CWAVDetailPriceRecordsActivity;
import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class VehicleDetailClickListener implements View.OnClickListener {
    final CWVehicleAdapter.TViewHolder holder;
    final CWASCarGetPageListComplete complete;

    VehicleDetailClickListener(CWVehicleAdapter.TViewHolder holder, CWASCarGetPageListComplete complete) {
        this.holder = holder;
        this.complete = complete;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context is later cast to Activity to start this intent, so it must be an
        // Activity or a ClassCastException follows; request code 10003 marks the result returned
        // to that activity.
        Intent intent = new Intent(holder.adapter.context, CWAVDetailPriceRecordsActivity.class);
        intent.putExtra("auctionItemID", complete.getAuctionItemID());
        intent.putExtra("auctionSessionID", complete.getAuctionSessionID());
        intent.putExtra("auctionItem", CommonUtils.toText(complete.getCarName()));

        ((Activity)holder.adapter.context).startActivityForResult(intent, 10003);
    }
}
