/*
 * Holds the Succeed flag and Message text of a bid-confirm response, with the field names spelled
 * as the sample keys.
 */
package com.melteren.sellcars.app.toBeConfirmCcar;

public class DoBidConfirmBean {

    /**
     * Succeed : true
     * Message :
     */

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
