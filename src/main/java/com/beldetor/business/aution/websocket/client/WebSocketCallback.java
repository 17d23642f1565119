/*
 * Main-thread event hooks for WebSocketClient; each is a no-op, so subclasses override only the
 * events they need.
 */
package com.beldetor.business.aution.websocket.client;

import okhttp3.Response;

public abstract class WebSocketCallback {
    public void onOpen(Response response) {
    }

    public void onMessage(String response) {
    }

    public void onClosed() {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
