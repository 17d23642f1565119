/*
 * Two-field reply bean: each field is filled from the reply key of the same name and stays false
 * or null when that key is missing.
 */
package com.melteren.sellcars.bean;

/**
 * Reply to HttpService/SaveBaoZhengJin (record a deposit paid by bank transfer); Message explains
 * a refusal.
 */
public class SaveBaoZhengJinBean {

    private boolean Succeed;
    private String Message;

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
}
