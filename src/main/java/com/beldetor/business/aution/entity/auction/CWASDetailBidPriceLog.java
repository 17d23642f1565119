/*
 * Carries one bid-log row: dealer name, bid price and bid time as strings, plus the dealer's
 * numeric ID. Accessors pass values through unchanged, and Serializable lets a row be written with
 * Java serialization.
 */
package com.beldetor.business.aution.entity.auction;

import java.io.Serializable;

/**
 * 竞拍记录详情list
 */
public class CWASDetailBidPriceLog implements Serializable {

	private String dealerName; // 类型:String

	private String bidPriceName; // 类型:String

	private String bidTimeName; // 类型:String

	/**
	 * This is the only numeric field, and it reads 0 when unset, so an unset ID can't be told
	 * apart from ID 0.
	 */
	private int dealerID;

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getBidPriceName() {
		return bidPriceName;
	}

	public void setBidPriceName(String bidPriceName) {
		this.bidPriceName = bidPriceName;
	}

	public String getBidTimeName() {
		return bidTimeName;
	}

	public void setBidTimeName(String bidTimeName) {
		this.bidTimeName = bidTimeName;
	}

	public int getDealerID() {
		return dealerID;
	}

	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}

}
