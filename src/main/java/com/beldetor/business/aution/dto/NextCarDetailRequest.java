/*
 * Mutable holder pairing an auction session ID with a dealer ID, both left at 0 until set.
 */
package com.beldetor.business.aution.dto;

public class NextCarDetailRequest {

    private int auctionSessionID;
    /**
     * Plain int, so an unset dealer reads as 0 and never as null.
     */
    private int dealerID;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

}
