/*
 * Pairs one auction item ID with a dealer ID, both plain ints that default to 0.
 */
package com.beldetor.business.aution.dto.auction;

//得到车的详细信息
// {"auctionItemID":2,"dealerID":1}
public class CWAuctionVehicleDetailRequest {
    private int auctionItemID;
    /**
     * The sample comment above shows both fields as bare numbers, matching the int types.
     */
    private int dealerID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }
}
