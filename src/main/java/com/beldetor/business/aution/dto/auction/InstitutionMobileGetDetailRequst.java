/*
 * Holds a String institution ID and a list of integer city IDs, with a toString that prints both.
 */
package com.beldetor.business.aution.dto.auction;

import java.util.ArrayList;
import java.util.List;

public class InstitutionMobileGetDetailRequst {
    private String institutionID;
    private List<Integer> cityIDList;

    /**
     * Accepts only an ArrayList but stores it in a List field; institutionID stays null.
     */
    public InstitutionMobileGetDetailRequst(ArrayList<Integer> cityIDList) {
        super();
        this.cityIDList = cityIDList;
    }

    public InstitutionMobileGetDetailRequst() {
        super();
    }

    public String getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(String institutionID) {
        this.institutionID = institutionID;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    /**
     * With no institution ID and cities 45 and 46 this yields
     * InstitutionMobileGetDetailRequst{institutionID=null, cityIDList=[45, 46]}.
     */
    @Override
    public String toString() {
        return "InstitutionMobileGetDetailRequst{" +
                "institutionID=" + institutionID +
                ", cityIDList=" + cityIDList +
                '}';
    }

}
