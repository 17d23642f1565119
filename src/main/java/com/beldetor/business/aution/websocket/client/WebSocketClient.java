/*
 * Wraps an OkHttp WebSocket in a small state machine: -1 idle, 0 connecting, 1 open, 2 waiting to
 * reconnect. Reconnects use a linear backoff driven by a main-looper Handler. connect and
 * disconnect are the user entry points. SocketListener reports OkHttp events back, updating state
 * and calling scheduleReconnect or closeSocket, and ConnectTask re-enters openSocket when a retry
 * fires. userClosed stops retries after disconnect, while closeRequested tells a later failure to
 * finish closing instead of reconnecting.
 */
package com.beldetor.business.aution.websocket.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class WebSocketClient {

    public static final class Builder {
        private Context context;
        private String url;
        private OkHttpClient httpClient;
        private boolean autoReconnect = true;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public final Builder setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public final Builder enableAutoReconnect() {
            this.autoReconnect = true;
            return this;
        }
    }

    private Context context;
    private String url;
    private boolean autoReconnect;
    private Lock lock;
    private Request request;
    // -1 未连接, 0 连接中, 1 已连接, 2 重连中
    private int state = -1;
    private OkHttpClient httpClient;
    private boolean userClosed = false;
    /**
     * Posts both callbacks and delayed reconnects, so retries run openSocket on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts retries since the last successful open and scales the backoff delay.
     */
    int retryCount = 0;
    /**
     * Set by closeSocket and cleared when a new open starts; SocketListener.onFailure reads it to
     * choose closing over retrying.
     */
    boolean closeRequested = false;
    /**
     * A single instance, so cancelReconnect can remove a pending retry by identity.
     */
    private Runnable reconnectTask = new ConnectTask(this);
    WebSocketCallback callback;
    WebSocket socket;
    private WebSocketListener socketListener = new SocketListener(this);

    public WebSocketClient(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.autoReconnect = builder.autoReconnect;
        this.httpClient = builder.httpClient;
        this.lock = new ReentrantLock();
    }

    public final void clearCloseRequest() {
        this.closeRequested = false;
    }

    public final void setCallback(WebSocketCallback callback) {
        this.callback = callback;
    }

    public final synchronized boolean isConnected() {
        return state == 1;
    }

    private synchronized int getState() {
        return state;
    }

    public final synchronized void setState(int state) {
        this.state = state;
    }

    public final void connect() {
        this.userClosed = false;
        openSocket();
    }

    public final void disconnect() {
        this.userClosed = true;
        closeSocket();
    }

    final void scheduleReconnect() {
        // Does nothing after disconnect or with auto-reconnect off. Without a network it drops to
        // -1 and schedules nothing, so only a later connect reopens. Otherwise it waits min(2000 ×
        // retryCount, 40000) ms: retries 0, 1, 3 and 25 wait 0, 2000, 6000 and 40000 ms.
        boolean reqState = autoReconnect && !userClosed;
        if (reqState) {
            boolean networkState = isNetworkAvailable(context);
            if (!networkState) {
                // 网络异常
                setState(-1);
            } else {
                // 正在重连中
                setState(2);
                long localDur = 2000 * retryCount;
                long maxDur = 40000;
                mainHandler.postDelayed(reconnectTask, localDur > maxDur ? maxDur : localDur);
                retryCount++;
            }
        }
    }

    final void cancelReconnect() {
        mainHandler.removeCallbacks(reconnectTask);
        retryCount = 0;
    }

    final void closeSocket() {
        // Skipped when already idle. Pending retries and in-flight calls are cancelled first, so a
        // reconnect cannot race the close. When OkHttp accepts the close, the callback's onClosed
        // runs here on the calling thread and the state returns to -1. If OkHttp refuses because
        // the socket is already closing, state is left to SocketListener.
        if (state != -1) {
            cancelReconnect();
            if (httpClient != null) httpClient.dispatcher().cancelAll();
            if (socket != null) {
                closeRequested = true;
                boolean closed = socket.close(1000, "normal close");
                if (closed) {
                    if (callback != null) {
                        callback.onClosed();
                    }
                    setState(-1);
                }
            }
        }
    }

    /**
     * Skipped without a network or while already connecting or open. From -1 or 2 it marks 0 and
     * asks OkHttp for a socket; the result arrives asynchronously in SocketListener.
     */
    final synchronized void openSocket() {
        boolean networkState = isNetworkAvailable(context);
        if (!networkState) {
            // 网络异常
            setState(-1);
        } else {
            switch (getState()) {
                case 0:
                case 1:
                    break;
                case -1:
                default:
                    setState(0);
                    closeRequested = false;
                    // The fallback client applies only when the builder supplied none.
                    if (httpClient == null) {
                        httpClient = new OkHttpClient.Builder()
                                .readTimeout(3000, TimeUnit.SECONDS)//设置读取超时时间
                                .writeTimeout(3000, TimeUnit.SECONDS)//设置写的超时时间
                                .connectTimeout(3000, TimeUnit.SECONDS)//设置连接超时时间
                                .retryOnConnectionFailure(true)//错误重连
                                .pingInterval(60 * 1000, TimeUnit.SECONDS)
                                .build();
                    }
                    // Built once from url and reused by every retry.
                    if (request == null) {
                        request = new Request.Builder().url(url).build();
                    }
                    // Cancelling earlier calls on the dispatcher drops any handshake still pending
                    // before the new one starts.
                    httpClient.dispatcher().cancelAll();
                    try {
                        lock.lockInterruptibly();
                        try {
                            httpClient.newWebSocket(request, socketListener);
                        } finally {
                            lock.unlock();
                        }
                    } catch (InterruptedException e) {
                    }
                    break;
            }
        }
    }

    /**
     * Sends only while open. OkHttp returns false when the socket is closing or its outgoing queue
     * is full, and such a rejection starts the reconnect backoff. Returns false whenever nothing
     * was sent.
     */
    public final synchronized boolean send(String message) {
        boolean sent = false;
        if (socket != null && state == 1) {
            if (message instanceof String) {
                sent = socket.send(message);
            } else if ((Object) message instanceof ByteString) {
                sent = socket.send((ByteString) (Object) message);
            }
            if (!sent) {
                scheduleReconnect();
            }
        }

        return sent;
    }

    /**
     * Reports false for a null context or when there is no active network.
     */
    private static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (networkInfo != null)
                return networkInfo.isAvailable();
        }
        return false;
    }
}
