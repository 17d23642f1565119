/*
 * Receives OkHttp socket events on OkHttp's threads and updates the owning WebSocketClient's state
 * and reconnect bookkeeping. It then hands each event to the client's callback. Off the main
 * looper it posts a task object to mainHandler; on the main looper it calls the callback directly.
 * Either way, callbacks from this listener run on the main thread. State changes happen before the
 * post, so isConnected and send see them before any callback runs.
 */
package com.beldetor.business.aution.websocket.client;

import android.content.Intent;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

final class SocketListener extends WebSocketListener {

    final WebSocketClient client;

    SocketListener(WebSocketClient client) {
        this.client = client;
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        // The socket is kept for send and closeSocket; state 1 is what send and isConnected
        // require.
        client.socket = webSocket;
        client.setState(1);
        if (client.retryCount > 0) {
            Intent intent = new Intent();
        }
        // A successful open drops any pending retry and resets retryCount, so the next failure
        // retries with no delay.
        client.cancelReconnect();
        if (client.callback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                client.mainHandler.post(new OpenTask(this, response));
            } else {
                client.callback.onOpen(response);
            }
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        if (client.callback != null && Looper.myLooper() != Looper.getMainLooper()) {
            client.mainHandler.post(new BinaryTask(this, bytes));
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String message) {
        if (client.callback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                client.mainHandler.post(new TextTask(this, message));
            } else {
                client.callback.onMessage(message);
            }
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        // Marking -1 as soon as the peer starts closing lets a later openSocket pass its state
        // check.
        client.setState(-1);
        if (client.callback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                client.mainHandler.post(new ClosingTask(this, code, reason));
            }
        }
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        client.setState(-1);
        if (client.callback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                client.mainHandler.post(new ClosedTask(this, code, reason));
            } else {
                client.callback.onClosed();
            }
        }
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        StringBuilder builder = new StringBuilder("失败原因").append(t.getMessage());
        // After a requested close, a failure completes the close instead of retrying; otherwise
        // the backoff in scheduleReconnect starts.
        if (client.closeRequested) client.closeSocket();
        else client.scheduleReconnect();
        if (client.callback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                client.mainHandler.post(new FailureTask(this, t, response));
            } else {
                client.callback.onFailure(t, response);
            }
        }
    }
}
