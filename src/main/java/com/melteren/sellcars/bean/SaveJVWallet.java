/*
 * Holds the top-up reply: on success the caller reads SucceedTip, on a refusal it reads Message.
 */
package com.melteren.sellcars.bean;

/**
 * Reply to HttpService/SaveJNWallet (record a wallet top-up paid by bank transfer). SucceedTip is
 * the text shown after a success, Message the reason of a refusal.
 */
public class SaveJVWallet {

    private boolean Succeed;
    private String Message;
    /**
     * Either text field may be null if the reply omits its key.
     */
    private String SucceedTip;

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

    public String getSucceedTip() {
        return SucceedTip;
    }

    public void setSucceedTip(String SucceedTip) {
        this.SucceedTip = SucceedTip;
    }
}
