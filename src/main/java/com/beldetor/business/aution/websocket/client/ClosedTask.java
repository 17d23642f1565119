/*
 * Replays an OkHttp close on the main thread by calling the callback's onClosed; the stored code
 * and reason are not passed on.
 */
package com.beldetor.business.aution.websocket.client;

final class ClosedTask implements Runnable {

    final SocketListener listener;
    final int code;
    final String reason;

    ClosedTask(SocketListener listener, int code, String reason) {
        this.listener = listener;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public final void run() {
        listener.client.callback.onClosed();
    }
}
