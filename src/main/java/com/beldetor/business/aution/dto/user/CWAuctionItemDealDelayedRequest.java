/*
 * Carries the auction item ID for a delayed-deal request. It is a boxed Integer, so it stays null
 * rather than 0 until it is set.
 */
package com.beldetor.business.aution.dto.user;

/**
 * @ClassName: CWAuctionItemDealDelayedRequest
 * @Description: 设置延迟交易
 */
public class CWAuctionItemDealDelayedRequest {
    /**
     * 拍卖车辆ID
     */
    private Integer auctionItemID;

    public Integer getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(Integer auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
