/*
 * Reports a click on a session item to the adapter's onSessionClick callback, passing the two
 * positions captured when the listener was built, in the same order.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class SessionClickListener implements View.OnClickListener {
    final CWAuctionSessionAdapter adapter;
    final int firstPosition;
    final int secondPosition;

    SessionClickListener(CWAuctionSessionAdapter adapter, int firstPosition, int secondPosition) {
        this.adapter = adapter;
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onSessionClick(firstPosition, secondPosition);
    }
}
