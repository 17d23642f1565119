package com.beldetor.business.aution.http.callback;

import android.util.Log;

import com.beldetor.business.aution.http.HttpRequest2;

/**
 * Callback form of the raw-response listener used by screens; failures are logged, and
 * subclasses override onResponse (and onError when they need to react).
 */
public class BaseNetworkCallback extends com.beldetor.business.aution.http.listener.BaseNetworkCallback {

    @Override
    public void onResponse(String result, HttpRequest2 request) {
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.w("BaseNetworkCallback", "request failed [" + errorCode + "]: " + message);
    }
}
