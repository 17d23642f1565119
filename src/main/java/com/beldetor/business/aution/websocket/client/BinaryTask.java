/*
 * Carries a binary frame from the OkHttp thread onto the main handler; run takes no action, so
 * binary frames go no further.
 */
package com.beldetor.business.aution.websocket.client;

import okio.ByteString;

final class BinaryTask implements Runnable {

    final SocketListener listener;
    final ByteString data;

    BinaryTask(SocketListener listener, ByteString data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
    }
}
