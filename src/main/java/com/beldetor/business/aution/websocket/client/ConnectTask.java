/*
 * Reconnect job that WebSocketClient posts with a backoff delay; running it calls openSocket on
 * the main thread.
 */
package com.beldetor.business.aution.websocket.client;

final class ConnectTask implements Runnable {

    final WebSocketClient client;

    ConnectTask(WebSocketClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.openSocket();
    }
}
