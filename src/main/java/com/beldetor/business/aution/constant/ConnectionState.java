/*
 * Two int codes: 0 while the link is down, 1 while it is up; there is no state for connecting.
 */
package com.beldetor.business.aution.constant;

/**
 * WebSocket connection states.
 */
public final class ConnectionState {

    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 1;

    private ConnectionState() {
    }
}
