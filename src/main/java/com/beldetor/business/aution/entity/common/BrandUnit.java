/*
 * Holds one sub-brand as a pair of strings, its ID and its display name, and adds these to
 * whatever EntityBase provides. The class is Serializable.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

public class BrandUnit extends EntityBase implements Serializable {

    /**
     * 品牌id
     */
    private String fldSubBrandID;
    /**
     * 品牌名称
     */
    private String fldSubBrandName;

    public BrandUnit() {
    }

    /**
     * Sets both fields at once. The no-argument constructor leaves both null until the setters are
     * called.
     */
    public BrandUnit(String fldSubBrandID, String fldSubBrandName) {
        this.fldSubBrandID = fldSubBrandID;
        this.fldSubBrandName = fldSubBrandName;
    }

    /**
     * 品牌id
     */
    public String getFldSubBrandID() {
        return fldSubBrandID;
    }

    public void setFldSubBrandID(String fldSubBrandID) {
        this.fldSubBrandID = fldSubBrandID;
    }
    public String getFldSubBrandName() {
        return fldSubBrandName;
    }

    public void setFldSubBrandName(String fldSubBrandName) {
        this.fldSubBrandName = fldSubBrandName;
    }
}
