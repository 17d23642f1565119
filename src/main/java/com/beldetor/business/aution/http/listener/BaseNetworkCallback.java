/*
 * Adapts ResultListener's request-based calls into simpler hooks: success hands over the body
 * string together with the request, and failure hands over only the error code and message text.
 * Subclasses override just the hooks they need.
 */
package com.beldetor.business.aution.http.listener;

import com.beldetor.business.aution.http.HttpRequest;

/**
 * Raw-response listener with upload progress: the body is handed over as it came from the server,
 * without unwrapping the {code, message, data} envelope. Every method has an empty default.
 */
public abstract class BaseNetworkCallback implements ResultListener {

    @Override
    public void onSuccess(HttpRequest response) {
        // Here getBody is the unchanged response text that HttpExecutor stored with setBody.
        onResponse(response.getBody(), response);
    }

    @Override
    public void onFailure(HttpRequest response) {
        // The request itself is not passed on failure, so the HTTP status in getType is not
        // available to onError.
        onError(response.getErrorCode(), response.getBody());
    }

    /**
     * The raw response text; request is the finished request.
     */
    public void onResponse(String result, HttpRequest request) {
    }

    public void onError(int errorCode, String message) {
    }

    /**
     * Upload progress, posted on the main thread whenever the whole percent changes.
     *
     * @param percent      0 to 100
     * @param bytesWritten bytes sent so far
     * @param totalBytes   body length
     * @param done         true once every byte is written
     * @param label        the name of the file part being sent
     */
    public void onProgress(int percent, long bytesWritten, long totalBytes, boolean done, String label) {
    }
}
