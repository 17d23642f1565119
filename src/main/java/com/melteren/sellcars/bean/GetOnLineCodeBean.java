/*
 * Carries only the success flag of the SMS request; there is no message field, so a refusal cannot
 * be explained from this bean.
 */
package com.melteren.sellcars.bean;

/**
 * Reply to HttpService/GetOnlineCode (ask the pay channel to send the payment SMS). Succeed only
 * says the request was accepted; whether the SMS went out is polled with GetValidateCodeInfo.
 */
public class GetOnLineCodeBean {

    private boolean Succeed;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }
}
