/*
 * Serializable bean with the user's city and province, each as an id and a name. toString renders
 * all four fields.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * Where the logged-in user is based; sent to the H5 pages as cookies.
 */
public class CWUserInfo implements Serializable {

    /**
     * Both ids are ints and read 0 when not set.
     */
    private int cityID;
    private String cityName;
    private int provinceID;
    private String provinceName;

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Example: city 1 "X" and province 2 "Y" print CWUserInfo{cityID=1, cityName='X',
     * provinceID=2, provinceName='Y'}.
     */
    @Override
    public String toString() {
        return "CWUserInfo{" +
                "cityID=" + cityID +
                ", cityName='" + cityName + '\'' +
                ", provinceID=" + provinceID +
                ", provinceName='" + provinceName + '\'' +
                '}';
    }
}
