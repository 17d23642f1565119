/*
 * Serializable row of the plate-city picker. Besides the city, it holds copies of the province
 * short name and province id, plus a selected flag for the picker. The ids are Integer rather than
 * int, so they can be null.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * A city of a plate province (for example 粤 → 广州); provinceID and provinceShort are copied from
 * the parent so a picked city can be used alone. A null cityID stands for "全部" (the whole
 * province).
 */
public class CWCarPlateAddressChild implements Serializable {

    private String provinceShort;
    /**
     * Integer, so a province id can be absent as well.
     */
    private Integer provinceID;
    private String cityName;
    private Integer cityID;
    private boolean selected;

    public CWCarPlateAddressChild() {
    }

    /**
     * Unlike the other picker rows, this one takes its initial selection as an argument instead of
     * always starting unselected.
     */
    public CWCarPlateAddressChild(String provinceShort, Integer provinceID, String cityName, Integer cityID, boolean selected) {
        this.provinceShort = provinceShort;
        this.provinceID = provinceID;
        this.cityName = cityName;
        this.cityID = cityID;
        this.selected = selected;
    }

    public String getProvinceShort() {
        return provinceShort;
    }

    public void setProvinceShort(String provinceShort) {
        this.provinceShort = provinceShort;
    }

    public Integer getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(Integer provinceID) {
        this.provinceID = provinceID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
