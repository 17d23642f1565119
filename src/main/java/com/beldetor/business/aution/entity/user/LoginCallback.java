package com.beldetor.business.aution.entity.user;

/**
 * Callback that receives a login outcome as a success flag and a message.
 */
public interface LoginCallback {
    public void callback(boolean success, String message);
}
