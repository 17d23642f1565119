/*
 * Holds a Succeed flag and a Msg string, which read as false and null until their setters run.
 */
package com.melteren.sellcars.bean;

public class IsAuctionStopBean {

    private boolean Succeed;
    private String Msg;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }
}
