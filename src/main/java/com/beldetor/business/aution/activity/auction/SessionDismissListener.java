package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * After the "session expired" alert raised by the session page (beldetor://go?back=kickoff),
 * returns -10010 and closes the session screen, which closes the screens below it in turn.
 */
final class SessionDismissListener implements CommonUtils.DismissListener {
    final CWAuctionSessionActivity.SessionWebViewClient webClient;

    SessionDismissListener(CWAuctionSessionActivity.SessionWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public final void onAction() {
        webClient.activity.setResult(-10010);
        webClient.activity.finish();
    }
}
