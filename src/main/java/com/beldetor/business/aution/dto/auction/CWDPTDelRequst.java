/*
 * Carries the single dealerPersonalTailorID int, 0 until set; the sample shows it as a quoted
 * number.
 */
package com.beldetor.business.aution.dto.auction;

/**
 * 删除个人定制检索条件的对象
 */
// {"dealerPersonalTailorID":"6113"}
public class CWDPTDelRequst {
    private int dealerPersonalTailorID;

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }
    

}
