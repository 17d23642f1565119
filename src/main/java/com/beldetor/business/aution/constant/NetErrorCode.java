/*
 * Maps the two server codes that force a new login, -100 and -101, to the messages shown to the
 * user. valueOf(int) turns a response code back into its constant.
 */
package com.beldetor.business.aution.constant;

/**
 * Server error codes (negative "code" of the response envelope) that need more than a toast: the
 * request signature was refused, or the session ended (for example the account logged in on
 * another device). Screens ask the dealer to log in again for these two.
 */
public enum NetErrorCode {

    CWNetErrorCodeSignatureFailure(-100, "因您的账号在其他设备上同时登录，请重新登录"),
    CWNetErrorCodeSessionExpired(-101, "您的登录已过期，请重新登录");

    private final int code;
    private final String message;

    NetErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /** Same as getCode. */
    public int getValue() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The constant with this code, or null. */
    public static NetErrorCode valueOf(int code) {
        // Overloads the enum's built-in valueOf(String) with a linear scan over the constants. Any
        // other code, success codes included, gives null, so callers check for null. Example:
        // valueOf(-101) returns CWNetErrorCodeSessionExpired, and valueOf(-1) returns null.
        for (NetErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
