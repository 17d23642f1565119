/*
 * Holds a vendor's profile within an institution: name, institution ID, department, job title, a
 * manager flag and an institution type. All of them are plain fields changed only through their
 * setters, with no checks or derived values.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

public class CWVendor implements Serializable {

    private String vendorName;
    private int institutionID;
    private String institutionDep;
    private String institutionJob;
    /**
     * isCommonManager and institutionType are ints with no codes defined here, so any value is
     * accepted. An unset field reads as 0, which cannot be told apart from an explicit 0.
     */
    private int isCommonManager;
    private int institutionType;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public String getInstitutionDep() {
        return institutionDep;
    }

    public void setInstitutionDep(String institutionDep) {
        this.institutionDep = institutionDep;
    }

    public String getInstitutionJob() {
        return institutionJob;
    }

    public void setInstitutionJob(String institutionJob) {
        this.institutionJob = institutionJob;
    }

    public int getIsCommonManager() {
        return isCommonManager;
    }

    public void setIsCommonManager(int isCommonManager) {
        this.isCommonManager = isCommonManager;
    }

    public int getInstitutionType() {
        return institutionType;
    }

    public void setInstitutionType(int institutionType) {
        this.institutionType = institutionType;
    }

    /**
     * Lists all six fields in declaration order. Strings are wrapped in quotes, so an unset name
     * prints as vendorName='null'.
     */
    @Override
    public String toString() {
        return "CWVendor{" +
                "vendorName='" + vendorName + '\'' +
                ", institutionID=" + institutionID +
                ", institutionDep='" + institutionDep + '\'' +
                ", institutionJob='" + institutionJob + '\'' +
                ", isCommonManager=" + isCommonManager +
                ", institutionType=" + institutionType +
                '}';
    }
}
