/*
 * Holds one dealer ID, which must be given at construction because there is no no-argument
 * constructor; the sample shows -1.
 */
package com.beldetor.business.aution.dto.auction;

//"dealerID":"-1"
public class DPTGetPageListRequest {
    private int dealerID;

    public DPTGetPageListRequest(int dealerID) {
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
