/*
 * Reconnects or closes the session page's WebSocket according to the current connectivity, after
 * skipping one broadcast while the page is marked ready.
 */
package com.beldetor.business.aution.activity.auction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the network for the session page: when the connection comes back the page reconnects
 * its WebSocket, when it drops the page closes it. The broadcast delivered right at registration
 * (the page has just loaded and connected) is skipped.
 */
final class NetworkStateReceiver extends BroadcastReceiver {
    final CWAuctionSessionActivity activity;

    NetworkStateReceiver(CWAuctionSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only one broadcast is skipped, because clearing the flag sends every later broadcast on
        // to the connectivity check.
        if (activity.isPageReady) {
            CWAuctionSessionActivity.clearPageReady(activity);
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network is treated as disconnected, so the
        // socket is closed.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            activity.connectWebSocket();
        } else {
            activity.disconnectWebSocket();
        }
    }
}
