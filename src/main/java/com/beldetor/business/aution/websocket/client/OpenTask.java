/*
 * Delivers a successful handshake to the callback's onOpen on the main thread, after
 * SocketListener has stored the socket and marked the client connected.
 */
package com.beldetor.business.aution.websocket.client;

import okhttp3.Response;

final class OpenTask implements Runnable {

    final SocketListener listener;
    final Response response;

    OpenTask(SocketListener listener, Response response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        listener.client.callback.onOpen(response);
    }
}
