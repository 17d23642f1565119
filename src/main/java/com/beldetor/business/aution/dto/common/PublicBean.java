/*
 * Plain holder for the envelope's three fields, filled when a response is parsed and read by
 * callers afterwards.
 */
package com.beldetor.business.aution.dto.common;

/**
 * The envelope of every API response: {"code": int, "message": string, "data": any}. A code of 0
 * or more is a success. data is kept as JSON text (an object or array is turned back into its
 * JSON), so callers parse it into the type they expect.
 */
public class PublicBean {

    private int code;
    private String message;
    private String data;

    /**
     * Compare against 0 for success; a negative value can be looked up with
     * NetErrorCode.valueOf(int).
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
