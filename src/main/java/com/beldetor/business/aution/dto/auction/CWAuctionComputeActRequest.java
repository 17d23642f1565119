/*
 * Holds an auction item ID and a bid price for one computation request.
 */
package com.beldetor.business.aution.dto.auction;

//{"auctionItemID":"1203","bidPrice":"90000"}
public class CWAuctionComputeActRequest {
    private int auctionItemID;
    /**
     * A boxed Float, so unlike the int ID it stays null rather than 0 until set.
     */
    private Float bidPrice;
    
    public int getAuctionItemID() {
        return auctionItemID;
    }
    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
    public Float getBidPrice() {
        return bidPrice;
    }
    public void setBidPrice(Float bidPrice) {
        this.bidPrice = bidPrice;
    }
}
