package com.beldetor.business.aution.push;

/**
 * Listener for vehicle and session pushes registered through push.session.SessionManager.
 */
public interface VehicleEventListener extends com.beldetor.business.aution.websocket.VehicleEventListener {

    /**
     * kind is the server MessageType: 3 passes a CWAuctionReceiveVehicle, 4 a
     * CWAuctionReceiveSession.
     */
    void onVehicleEvent(int kind, Object info);

    @Override
    default void onMessage(int type, Object vehicle) {
        onVehicleEvent(type, vehicle);
    }
}
