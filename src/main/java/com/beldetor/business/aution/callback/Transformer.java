package com.beldetor.business.aution.callback;

import com.beldetor.business.aution.http.HttpRequest2;

/**
 * Takes a request and returns the one to use in its place, which may be the same object.
 */
public interface Transformer {

    HttpRequest2 transform(HttpRequest2 request);
}
