/*
 * Finishes WebSocket setup once a request returns the server address. On a non-negative code it
 * stores the URL in the shared PublicInitDataUtils.WS and connects the SessionManager singleton to
 * that URL.
 */
package com.beldetor.business.aution.activity.common;

import com.beldetor.business.aution.dto.WebSocketServerUrl;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.websocket.client.SessionManager;
import com.beldetor.business.aution.utils.PublicInitDataUtils;

final class WebSocketInitCallback extends HttpCallback {
    final CWCommontAuctionBaseActivity activity;

    WebSocketInitCallback(CWCommontAuctionBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpRequest request) {
        // On a negative code nothing is stored and no connection is attempted.
        if (request.getCode() >= 0) {
            WebSocketServerUrl webSocketServerUrl = request.parseObject(WebSocketServerUrl.class);
            PublicInitDataUtils.WS = webSocketServerUrl.getWebSocketServerUrl();
            SessionManager.getInstance().connect(activity.getApplicationContext(), PublicInitDataUtils.WS);
        }
    }
}
