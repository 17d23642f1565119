/*
 * Carries the fields of one status poll. A caller checks Succeed first and only then compares Code
 * with "0000".
 */
package com.melteren.sellcars.bean;

/**
 * Reply to HttpService/GetValidateCodeInfo (status of the payment SMS). Succeed false means the
 * status is not known yet; with Succeed true, Code "0000" means the SMS was sent and any other
 * code comes with the reason in Message.
 */
public class GetValidateCodeInfoBean {

    private boolean Succeed;
    /**
     * A String, so "0000" has to be compared with equals and must match exactly, leading zeros
     * included.
     */
    private String Code;
    private String Message;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean Succeed) {
        this.Succeed = Succeed;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
