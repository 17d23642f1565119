/*
 * Carries the auction item ID and the ID of the institution the deal went to, for a deal-success
 * request. Both are boxed Integers, so either stays null if its setter is never called.
 */
package com.beldetor.business.aution.dto.user;

/**
 * @ClassName: CWAuctionItemDealSucceedRequest
 * @Description: 设置交易成功参数
 */
public class CWAuctionItemDealSucceedRequest {
    /**
     * 拍卖项目ID
     */
    private Integer auctionItemID;
    /**
     * 成交的拍商
     */
    private Integer institutionID;

    public Integer getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(Integer auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public Integer getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(Integer institutionID) {
        this.institutionID = institutionID;
    }
}
