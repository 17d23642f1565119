/*
 * Bridges WebSocketClient events to SessionManager on the main thread. Text frames go to
 * dispatchMessage. A close clears the manager's client and, when reconnectOnClose is set, opens a
 * fresh connection with the stored context and url. Open and failure events change no manager
 * state.
 */
package com.beldetor.business.aution.websocket.client;

import okhttp3.Response;

final class ClientCallback extends WebSocketCallback {

    final SessionManager manager;

    ClientCallback(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onOpen(Response response) {
        if (response != null)
            new StringBuilder("onOpen=").append(response.message());
    }

    @Override
    public final void onMessage(String response) {
        manager.dispatchMessage(response);
    }

    @Override
    public final void onClosed() {
        // Clearing the reference first makes doConnect see no client, so it builds a new one
        // rather than reusing the closed one.
        manager.client = null;
        if (manager.reconnectOnClose) {
            manager.connect(manager.context, manager.url);
        }
    }

    @Override
    public final void onFailure(Throwable t, Response response) {
        if (response != null)
            new StringBuilder("onFailure = ").append(response.message());
        else if (t != null) {
            new StringBuilder("onFailure = ").append(t.getMessage());
        }
    }
}
