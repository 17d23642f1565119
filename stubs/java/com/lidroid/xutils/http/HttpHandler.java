// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils.http;

import okhttp3.Call;

/** Handle on a running request; cancel() aborts it and suppresses further callbacks. */
public class HttpHandler<T> {
    private final Call call;
    private volatile boolean cancelled;

    /** call may be null when the request could not be built (its failure is already reported). */
    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
