/*
 * Holds an auction session ID and an institution ID, both ints left at 0 until set.
 */
package com.beldetor.business.aution.dto.auction;

public class CWCityALLByAuctionPlaceRequest {
    
    private int auctionSessionID;
    /**
     * An int here, while InstitutionMobileGetDetailRequst keeps its institution ID as a String.
     */
    private int institutionID;
    
    public int getAuctionSessionID() {
        return auctionSessionID;
    }
    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
    public int getInstitutionID() {
        return institutionID;
    }
    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
    
}
