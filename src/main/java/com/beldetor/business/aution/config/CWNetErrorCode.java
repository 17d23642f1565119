package com.beldetor.business.aution.config;

import com.beldetor.business.aution.constant.NetErrorCode;

/**
 * The same server error codes as NetErrorCode, under the name the list screens use.
 */
public enum CWNetErrorCode {

    CWNetErrorCodeSignatureFailure(NetErrorCode.CWNetErrorCodeSignatureFailure),
    CWNetErrorCodeSessionExpired(NetErrorCode.CWNetErrorCodeSessionExpired);

    private final NetErrorCode errorCode;

    CWNetErrorCode(NetErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return errorCode.getCode();
    }

    public String getMessage() {
        return errorCode.getMessage();
    }
}
