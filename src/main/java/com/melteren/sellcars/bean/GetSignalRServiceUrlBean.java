/*
 * Holds the success flag and an address string; Data stays null when the reply has no such key, so
 * check both fields before connecting.
 */
package com.melteren.sellcars.bean;

/**
 * Reply to Base/GetSignalRServiceUrl: Data is the base address of the SignalR server used for live
 * bidding.
 */
public class GetSignalRServiceUrlBean {

    private boolean Succeed;
    private String Data;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
