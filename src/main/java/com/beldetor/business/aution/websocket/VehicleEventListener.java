/*
 * Receives parsed auction pushes that the socket stores fan out to subscribers.
 */
package com.beldetor.business.aution.websocket;

/**
 * description: 车辆变化监听事件
 */
public interface VehicleEventListener {
    /**
     * type is the frame's MessageType: 3 delivers a CWAuctionReceiveVehicle and 4 a
     * CWAuctionReceiveSession, so cast the payload by type.
     */
    void onMessage(int type, Object vehicle);
}
