/*
 * Holds four strings, Message, OnlineOrderID, OrderNO and PayID, plus a Succeed flag, each stored
 * and returned as given. Unset strings read as null and Succeed reads as false, so an unfilled
 * bean looks the same as one reporting failure with no message.
 */
package com.melteren.sellcars.bean;

public class CreateDepositOnLineOrderBean {

    private String Message;
    private String OnlineOrderID;
    private String OrderNO;
    private String PayID;
    private boolean Succeed;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getOnlineOrderID() {
        return OnlineOrderID;
    }

    public void setOnlineOrderID(String OnlineOrderID) {
        this.OnlineOrderID = OnlineOrderID;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String OrderNO) {
        this.OrderNO = OrderNO;
    }

    public String getPayID() {
        return PayID;
    }

    public void setPayID(String PayID) {
        this.PayID = PayID;
    }

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }
}
