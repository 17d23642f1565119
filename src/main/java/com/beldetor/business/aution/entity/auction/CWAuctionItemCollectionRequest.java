/*
 * Request parameters holding a dealer id and a deal type. Both constructors leave dealType at 0,
 * and the one-argument form also sets dealerID.
 */
package com.beldetor.business.aution.entity.auction;

public class CWAuctionItemCollectionRequest {
	private int dealType = 0;
	private int dealerID;
	
	public CWAuctionItemCollectionRequest(){	
	}
	
	public CWAuctionItemCollectionRequest(int dealerID){
		this.dealerID = dealerID;
	}

	public int getDealType() {
		return dealType;
	}

	public void setDealType(int dealType) {
		this.dealType = dealType;
	}

	public int getDealerID() {
		return dealerID;
	}

	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
	
}
