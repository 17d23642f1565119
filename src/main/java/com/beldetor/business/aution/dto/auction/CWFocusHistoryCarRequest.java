/*
 * Holds one dealer ID, set by the constructor or the setter.
 */
package com.beldetor.business.aution.dto.auction;

/**
 * 得到关注历史车辆的数据
 */
// {dealerID: 1}
public class CWFocusHistoryCarRequest {
    private int dealerID;

    /**
     * Leaves dealerID at 0 until setDealerID is called.
     */
    public CWFocusHistoryCarRequest() {
        super();
    }

    public CWFocusHistoryCarRequest(int dealerID) {
        super();
        this.dealerID = dealerID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

}
