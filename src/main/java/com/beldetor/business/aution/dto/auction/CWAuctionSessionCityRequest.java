/*
 * Wraps a list of city IDs that is given at construction.
 */
package com.beldetor.business.aution.dto.auction;

import java.util.List;

public class CWAuctionSessionCityRequest {

    private List<Integer> cityIDList;

    /**
     * The only constructor; it stores the given list reference, null included, without copying.
     */
    public CWAuctionSessionCityRequest(List<Integer> cityIDList) {
        super();
        this.cityIDList = cityIDList;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

}
