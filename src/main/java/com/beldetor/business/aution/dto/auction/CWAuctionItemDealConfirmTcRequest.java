/*
 * Holds one auction item ID, set by the one-argument constructor or the setter.
 */
package com.beldetor.business.aution.dto.auction;

// {"auctionItemID":"458"}
public class CWAuctionItemDealConfirmTcRequest {

    private int auctionItemID;

    /**
     * Leaves the ID at its default of 0 until setAuctionItemID is called.
     */
    public CWAuctionItemDealConfirmTcRequest() {
        super();
    }

    public CWAuctionItemDealConfirmTcRequest(int auctionItemID) {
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
