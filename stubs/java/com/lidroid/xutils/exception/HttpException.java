// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils.exception;

/** Failure of an HTTP request: a non-2xx status (code > 0) or a transport error (code 0). */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = 0;
    }

    /** HTTP status code, or 0 when no response was received. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
