/*
 * Ties one auction item ID to a list of CWArbitrateDetailModel entries, each holding content,
 * image URLs and a category name.
 */
package com.beldetor.business.aution.dto.auction;

import java.util.List;

public class CWAuctionItemDealArbitrateCreateRequest {
    private int auctionItemID;
    /**
     * Null until the setter runs; the setter keeps the caller's list reference.
     */
    private List<CWArbitrateDetailModel> arbitrateDetailModelList;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public List<CWArbitrateDetailModel> getArbitrateDetailModelList() {
        return arbitrateDetailModelList;
    }

    public void setArbitrateDetailModelList(
            List<CWArbitrateDetailModel> arbitrateDetailModelList) {
        this.arbitrateDetailModelList = arbitrateDetailModelList;
    }
    
}
