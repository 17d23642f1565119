/*
 * Serializable bean for a manager account: name, institution id, department and job. Every field
 * starts null or 0 and is set through its setter. toString renders all four fields.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * The institution staff side of an account (set when the user is a manager, not a dealer).
 */
public class CWManager implements Serializable {

    private String managerName;
    private int institutionID;
    private String institutionDep;
    private String institutionJob;

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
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

    /**
     * Example: name "A", id 3, department "B" and job "C" print CWManager{managerName='A',
     * institutionID=3, institutionDep='B', institutionJob='C'}. A null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "CWManager{" +
                "managerName='" + managerName + '\'' +
                ", institutionID=" + institutionID +
                ", institutionDep='" + institutionDep + '\'' +
                ", institutionJob='" + institutionJob + '\'' +
                '}';
    }
}
