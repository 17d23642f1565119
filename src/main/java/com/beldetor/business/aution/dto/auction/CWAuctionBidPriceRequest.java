/*
 * Mutable holder for one bid: the dealer, the auction item, the price, a price type code and
 * device details. Numeric fields default to 0 and the device detail string to null until their
 * setters run.
 */
package com.beldetor.business.aution.dto.auction;

/**
 * 竞价对象
 */
// {"auctionItemID":2,"bidPrice":2000,"bidPriceType":0,"dealerID":1}
public class CWAuctionBidPriceRequest {
    private int dealerID;
    private int auctionItemID;
    /**
     * Held as a float, so whole amounts like the sample's 2000 are exact, but float keeps only
     * about seven significant digits.
     */
    private float bidPrice;
    /**
     * An int code stored as given; the sample uses 0, and this class gives it no meaning beyond
     * storing it.
     */
    private int bidPriceType;
    private int deviceType; //int:	设备类型
    private String deviceTypeDetail; //string：设备类型详细

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public float getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(int bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeDetail() {
        return deviceTypeDetail;
    }

    public void setDeviceTypeDetail(String deviceTypeDetail) {
        this.deviceTypeDetail = deviceTypeDetail;
    }

}
