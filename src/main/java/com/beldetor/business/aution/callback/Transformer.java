/*
 * Contract for turning one HttpRequest into another, which is returned to the caller.
 */
package com.beldetor.business.aution.callback;

import com.beldetor.business.aution.http.HttpRequest;

public interface Transformer {

    HttpRequest transform(HttpRequest request);
}
