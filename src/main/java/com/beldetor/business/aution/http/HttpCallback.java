package com.beldetor.business.aution.http;

/**
 * Base callback for requests; only onSuccess must be overridden, onError and onFinish default to
 * doing nothing.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(HttpRequest res);

    public void onError(int errCode, String errMsg) {

    }

    public void onFinish() {
    }

}
