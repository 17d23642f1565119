// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils.http.client;

/** Holder of the request method enum used by HttpUtils.send. */
public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }
}
