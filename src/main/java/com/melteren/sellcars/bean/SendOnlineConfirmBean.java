/*
 * One bean serves both replies, so which fields matter depends on the call that filled it.
 */
package com.melteren.sellcars.bean;

/**
 * Reply to HttpService/SendOnlineConfirm (submit the SMS code) and to HttpService/GetConfirmResult
 * (payment result). For the result, Data "0000" means paid; any other Data is a failure explained
 * by Message.
 */
public class SendOnlineConfirmBean {

    private boolean Succeed;
    private String Message;
    /**
     * A String, so the "0000" result has to be compared as text; it is null when a reply carries
     * no Data key.
     */
    private String Data;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
