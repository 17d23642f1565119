/*
 * Holds a closing handshake's code and reason for posting to the main handler; run takes no
 * action, so closing shows only in state.
 */
package com.beldetor.business.aution.websocket.client;

final class ClosingTask implements Runnable {

    final SocketListener listener;
    final int code;
    final String reason;

    ClosingTask(SocketListener listener, int code, String reason) {
        this.listener = listener;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public final void run() {
    }
}
