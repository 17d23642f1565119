/*
 * Holds the Succeed flag returned in the follow request's response.
 */
package com.melteren.sellcars.app.carInfoOfNotAuction;

public class TakeAttentionBean {
    private boolean Succeed;

    public boolean isSucceed() {
        return Succeed;
    }

    public void setSucceed(boolean succeed) {
        Succeed = succeed;
    }
}
