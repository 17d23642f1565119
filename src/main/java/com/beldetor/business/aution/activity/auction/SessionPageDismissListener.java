/*
 * When dismissed, this sets result code -10010 on the session activity reached through its web
 * view client, then finishes that activity.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class SessionPageDismissListener implements CommonUtils.DismissListener {
    final CWAuctionSessionActivity.SessionWebViewClient webClient;

    SessionPageDismissListener(CWAuctionSessionActivity.SessionWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public final void onDismiss() {
        // The result is set before finish() so that it is delivered.
        this.webClient.activity.setResult(-10010);
        this.webClient.activity.finish();
    }
}
