/*
 * Represents one province entry for picking a licence-plate location. It holds a short name and an
 * ID, a nested list of child entries and a selected flag.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 汽车车牌号地址
 */
public class CWCarPlateAddress extends EntityBase implements Serializable {
    /*省份简称*/
    private String provinceShort;
    /*省份ID*/
    private Integer provinceID;
    /**
     * Left null by both constructors and filled only through setAddressChild, so readers must
     * allow for a missing list.
     */
    private List<CWCarPlateAddressChild> addressChild;
    /*是否选中*/
    private boolean selected;

    public CWCarPlateAddress() {
    }

    /**
     * Builds an entry without children. The no-argument form instead leaves selected false and the
     * ID null.
     */
    public CWCarPlateAddress(String provinceShort, Integer provinceID, boolean selected) {
        this.provinceShort = provinceShort;
        this.provinceID = provinceID;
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

    public List<CWCarPlateAddressChild> getAddressChild() {
        return addressChild;
    }

    public void setAddressChild(List<CWCarPlateAddressChild> addressChild) {
        this.addressChild = addressChild;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
