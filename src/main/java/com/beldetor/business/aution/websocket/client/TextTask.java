/*
 * Posts a text frame to the main thread, where the callback's onMessage, and through it
 * SessionManager.dispatchMessage, handles it.
 */
package com.beldetor.business.aution.websocket.client;

final class TextTask implements Runnable {

    final SocketListener listener;
    final String text;

    TextTask(SocketListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void run() {
        listener.client.callback.onMessage(text);
    }
}
