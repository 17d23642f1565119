/*
 * Holds a single auction item ID, given either through the one-argument constructor or through the
 * setter.
 */
package com.beldetor.business.aution.dto.auction;

// {"auctionItemID":"1203"}
public class CWAVBidPriceLogRequest {

    private int auctionItemID;

    /**
     * Leaves the ID at 0 until setAuctionItemID runs.
     */
    public CWAVBidPriceLogRequest() {
        super();
    }

    public CWAVBidPriceLogRequest(int auctionItemID) {
        super();
        this.auctionItemID = auctionItemID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

}
