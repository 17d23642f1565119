/*
 * Bundles per-request client context into one object of nine string fields. Each field has a plain
 * getter and setter and no checks.
 */
package com.beldetor.business.aution.entity.common;

public class CommonNetworksInfo {
    /**
     * 终端设备号
     */
    private String endDeviceNumber;

    /**
     * 客户端IP
     */
    private String clientIP;

    /**
     * 接入源
     */
    private String requestSource;

    /**
     * 客户号
     */
    private String clientInstitutionID;

    /**
     * 登录人ID
     */
    private String loginUserID;

    /**
     * 登录的sessionId
     */
    private String sessionId;

    /**
     * 城市名
     */
    private String cityName;

    /**
     * 终端bundleID
     */
    private String bundleID;

    /**
     * 请求的批次号
     */
    private String requestGroupID;

    /**
     * Only the default constructor exists, so every field starts null and stays null until its
     * setter runs. The accessors follow a different order from the fields and pair with them by
     * name only.
     */
    public String getClientInstitutionID() {
        return clientInstitutionID;
    }

    /**
     * A String here, unlike the int institution and user IDs in CWDealer and CWAccount. Callers
     * must convert numeric IDs themselves when moving values between these types.
     */
    public void setClientInstitutionID(String clientInstitutionID) {
        this.clientInstitutionID = clientInstitutionID;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * A separate value from CWAccount's sessionID. Nothing links the two, so a session change must
     * be written to each object that holds it.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getEndDeviceNumber() {
        return endDeviceNumber;
    }

    public void setEndDeviceNumber(String endDeviceNumber) {
        this.endDeviceNumber = endDeviceNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public String getRequestGroupID() {
        return requestGroupID;
    }

    /**
     * Stored as given, with no generation or format check here. Giving related requests the same
     * batch number is up to the caller.
     */
    public void setRequestGroupID(String requestGroupID) {
        this.requestGroupID = requestGroupID;
    }
}
