package com.beldetor.business.aution.observer;

/**
 * Screen-side listener for the auction WebSocket pushes. It is a websocket.VehicleEventListener,
 * so it registers with the store returned by PublicInitDataUtils.getWatched().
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
