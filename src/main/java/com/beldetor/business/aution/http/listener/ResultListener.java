package com.beldetor.business.aution.http.listener;

import com.beldetor.business.aution.http.HttpRequest;

/**
 * Receives the outcome of one request run by HttpExecutor, on the main thread. The request
 * carries the outcome: the response body, or an error code and message.
 */
public interface ResultListener {

    /** The server answered with a 2xx status; getBody() holds the response text. */
    void onSuccess(HttpRequest response);

    /** No usable answer; getErrorCode() and getBody() describe the failure. */
    void onFailure(HttpRequest response);
}
