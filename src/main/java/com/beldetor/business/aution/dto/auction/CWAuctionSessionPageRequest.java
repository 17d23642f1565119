/*
 * Holds a list of city IDs and a list of session date strings.
 */
package com.beldetor.business.aution.dto.auction;

import java.util.List;

/**
 * 竞价接口PageRequest
 */
//{"cityIDList":"2445"}
public class CWAuctionSessionPageRequest {
    private List<Integer> cityIDList;
    /**
     * Date strings are kept as given; their format is not checked here.
     */
    private List<String> sessionDate;

    /**
     * Leaves both lists null.
     */
    public CWAuctionSessionPageRequest() {
        super();
    }

    /**
     * Stores both references as passed; either may be null.
     */
    public CWAuctionSessionPageRequest(List<Integer> cityIDList,
            List<String> sessionDate) {
        super();
        this.cityIDList = cityIDList;
        this.sessionDate = sessionDate;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<String> getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(List<String> sessionDate) {
        this.sessionDate = sessionDate;
    }
    
}
