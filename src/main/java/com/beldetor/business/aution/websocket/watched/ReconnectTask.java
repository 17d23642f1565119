/*
 * Reopens the WatchedStoreImpl connection. It builds a request from the store's current url, opens
 * a socket on the store's OkHttpClient and registers the store itself as listener.
 */
package com.beldetor.business.aution.websocket.watched;

import okhttp3.Request;

final class ReconnectTask implements Runnable {

    final WatchedStoreImpl client;

    ReconnectTask(WatchedStoreImpl client) {
        this.client = client;
    }

    @Override
    public final void run() {
        try {
            Request request = new Request.Builder().url(client.url).build();
            client.client.newWebSocket(request, client);
        } catch (Exception ex) {
            // An exception here, such as an invalid url, is only printed; no new retry is
            // scheduled unless another onFailure arrives.
            ex.printStackTrace();
        }
    }
}
