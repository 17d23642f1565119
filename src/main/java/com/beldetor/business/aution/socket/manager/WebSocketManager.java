package com.beldetor.business.aution.socket.manager;

import android.content.Context;
import android.text.TextUtils;

import com.beldetor.business.aution.websocket.client.SessionManager;

/**
 * Opens and closes the module's single auction WebSocket (see websocket.client.SessionManager).
 */
public final class WebSocketManager {

    private static final WebSocketManager INSTANCE = new WebSocketManager();

    private WebSocketManager() {
    }

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * Connects to url, or keeps the live connection; an empty url does nothing.
     */
    public void connect(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        SessionManager.getInstance().connect(context.getApplicationContext(), url);
    }

    public void disconnect() {
        SessionManager.getInstance().disconnect();
    }
}
