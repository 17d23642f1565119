/*
 * Pairs a session id with its maximum end time as text. The fields start as 0 and null and change
 * only through the setters.
 */
package com.beldetor.business.aution.entity.auction;

public class CWAuctionReceiveSession{
	private int auctionSessionID;
	private String maxEndTime;
	
	public int getAuctionSessionID() {
		return auctionSessionID;
	}
	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}
	public String getMaxEndTime() {
		return maxEndTime;
	}
	public void setMaxEndTime(String maxEndTime) {
		this.maxEndTime = maxEndTime;
	}
	
}
