package com.beldetor.business.aution.push.session;

import com.beldetor.business.aution.push.VehicleEventListener;

import java.util.Date;
import java.util.List;

/**
 * Screen-facing view of the auction WebSocket session (websocket.client.SessionManager): listener
 * registration, the server clock and the subscription of the listed cars.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private static com.beldetor.business.aution.websocket.client.SessionManager socket() {
        return com.beldetor.business.aution.websocket.client.SessionManager.getInstance();
    }

    public void registerListener(VehicleEventListener listener) {
        if (listener != null) {
            socket().addListener(listener);
        }
    }

    public void unregisterListener(VehicleEventListener listener) {
        socket().removeListener(listener);
    }

    /**
     * Syncs the clock from a server time (for example the nowTime of a list row); null is
     * ignored.
     */
    public void setServerTime(Date serverTime) {
        if (serverTime != null) {
            socket().syncServerTime(serverTime);
        }
    }

    /** Estimated current server time in epoch milliseconds. */
    public long getServerTime() {
        return socket().getServerTime();
    }

    /**
     * Subscribes the dealer to pushes for these auction items. The list is emptied once the
     * subscription was sent, so the caller refills it after a reload.
     */
    public void cacheFocusCars(int dealerId, List<Integer> auctionItemIds) {
        if (auctionItemIds != null && !auctionItemIds.isEmpty()) {
            socket().subscribeVehicles(dealerId, auctionItemIds);
        }
    }
}
