/*
 * Mutable holder for automatic bidding settings on one auction item: the dealer, a ceiling price,
 * a per-step increase and device details. Numbers default to 0 and the device detail string to
 * null.
 */
package com.beldetor.business.aution.dto.auction;

/**
 * 竞价对象
 */
public class CWAuctionRobotBidPriceRequest {
    private int dealerID;
    private int auctionItemID;
    private float bidMaxPrice;  //float：机器人竞价最高价
    /**
     * Both prices are stored exactly as set; a 0 step or a step above the ceiling is accepted here
     * unchanged.
     */
    private float bidEachPrice; //float：机器人每次增加价格
    /**
     * The device type is an int code and deviceTypeDetail a free string; each is stored as given,
     * with nothing linking the two.
     */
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

    public float getBidMaxPrice() {
        return bidMaxPrice;
    }

    public void setBidMaxPrice(float bidMaxPrice) {
        this.bidMaxPrice = bidMaxPrice;
    }

    public float getBidEachPrice() {
        return bidEachPrice;
    }

    public void setBidEachPrice(float bidEachPrice) {
        this.bidEachPrice = bidEachPrice;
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
