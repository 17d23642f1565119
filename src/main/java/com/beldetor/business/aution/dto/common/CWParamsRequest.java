/*
 * Forms the common request envelope. Source, client IP, device number, city and bundle ID start
 * with preset values, and the generic param holds the payload for a particular endpoint. Callers
 * create one, set param, and replace any preset through its setter before handing it to a service
 * method.
 */
package com.beldetor.business.aution.dto.common;

/**
 * @ClassName: CWParamsRequest
 * @Description: 所有请求参数的父类
 */
public class CWParamsRequest<T> {
    /**
     * 請求來源
     */
    private String requestSource = "3";

    /**
     * 客戶端IP
     */
    private String clientIP = "192.168.155.2";
    /**
     * 設備編號
     */
    private String endDeviceNumber = "ffffffff-b9db-5770-cdcd-9b2a00000000";
    /**
     * 城市
     */
    private String cityName = "";

    private String bundleID = "";

    /**
     * Payload of type T. It stays null until setParam is called, so a fresh envelope carries no
     * payload.
     */
    private T param;

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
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
    public T getParam() {
        return param;
    }
    public void setParam(T param) {
        this.param = param;
    }

}
