/*
 * Moves a socket failure onto the main thread and passes the throwable and optional handshake
 * response unchanged to the callback's onFailure. By then, SocketListener has already chosen
 * between closing and reconnecting.
 */
package com.beldetor.business.aution.websocket.client;

import okhttp3.Response;

final class FailureTask implements Runnable {

    final SocketListener listener;
    final Throwable throwable;
    final Response response;

    FailureTask(SocketListener listener, Throwable throwable, Response response) {
        this.listener = listener;
        this.throwable = throwable;
        this.response = response;
    }

    @Override
    public final void run() {
        listener.client.callback.onFailure(throwable, response);
    }
}
