/*
 * Holds a dealer ID, an auction item ID and a requestType code, all ints that default to 0.
 */
package com.beldetor.business.aution.dto.auction;

/**
 * 收藏和关注请求对象
 */
// {"dealerID":"1","auctionItemID":"41","requestType":"1"}
public class CWDealerCollectionFollowRequest {
    private int dealerID;
    private int auctionItemID;
    /**
     * The int code is stored as given; this class defines no allowed values, and the sample uses
     * 1.
     */
    private int requestType ;// 请求类型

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

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
    
}
