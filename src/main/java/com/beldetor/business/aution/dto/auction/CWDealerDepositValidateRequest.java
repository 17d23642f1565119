/*
 * Request body that carries the dealer id and the auction item id for the deposit check.
 */
package com.beldetor.business.aution.dto.auction;

/**
 * 保证金校验请求对象: checks whether a dealer's deposit allows bidding on an auction item.
 */
public class CWDealerDepositValidateRequest {
    /**
     * Both ids are ints and read 0 until they are set.
     */
    private int dealerID;
    private int auctionItemID;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
