/*
 * Immutable key and value pair; both are kept exactly as given, null included.
 */
package com.beldetor.business.aution.http.model;

/**
 * One named request parameter.
 */
public final class RequestParam {

    private final String key;
    private final String value;

    public RequestParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
