/*
 * Request holder for a dealer id and a dealerPersonalTailorID. Both are ints that default to 0
 * until set, and the class relies on the implicit no-argument constructor.
 */
package com.beldetor.business.aution.entity.auction;

public class DPTCarListRequest {
	private int dealerPersonalTailorID;
	private int dealerID;
	
	public int getDealerPersonalTailorID() {
		return dealerPersonalTailorID;
	}
	public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
		this.dealerPersonalTailorID = dealerPersonalTailorID;
	}
	public int getDealerID() {
		return dealerID;
	}
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
}
