/*
 * When dismissed, this sets result code -10010 on the vehicle-detail activity that its web client
 * refers to, then finishes that activity.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class SessionExpiredListener implements CommonUtils.DismissListener {
    final CWAuctionVehicleDetailActivity.CWAuctionVehicleDetailWebClient webClient;

    SessionExpiredListener(CWAuctionVehicleDetailActivity.CWAuctionVehicleDetailWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public final void onDismiss() {
        // The result is set before finish() so that the caller receives it.
        this.webClient.activity.setResult(-10010);
        this.webClient.activity.finish();
    }
}
