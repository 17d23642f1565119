/*
 * Mutable holder for one server URL string, which stays null until the setter is called.
 */
package com.beldetor.business.aution.dto;

public class WebSocketServerUrl {
    private String webSocketServerUrl;

    public String getWebSocketServerUrl() {
        return webSocketServerUrl;
    }

    public void setWebSocketServerUrl(String webSocketServerUrl) {
        this.webSocketServerUrl = webSocketServerUrl;
    }
}
