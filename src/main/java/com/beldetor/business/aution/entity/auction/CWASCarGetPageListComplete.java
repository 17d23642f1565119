/*
 * Holds one auction-list item as plain data: vehicle facts, price and bid figures, timing strings,
 * countdown seconds, per-button display flags and status texts. Each accessor reads or writes one
 * field directly, with no checks or derived values, so consistency between related fields (prices,
 * countdowns, dealer IDs) depends on whoever fills them. Unset numbers read 0, and unset strings
 * and the list read null. Serializable lets an instance be written with Java serialization, which
 * also needs the assigned fee list to be serializable.
 */
package com.beldetor.business.aution.entity.auction;

import com.beldetor.business.aution.entity.common.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 拍品列表项实体
 */
public class CWASCarGetPageListComplete extends CWListType implements
        Serializable {
    /**
     * Counters here are int, so values above 2,147,483,647 overflow, and 0 means both "unset" and
     * a real zero.
     */
    private int surplusCount;
    private float km;// 公里数
    private String plate;// 车牌
    private int priceAnimateCount;
    /**
     * A float money value keeps about 7 significant digits, so 123456.78 is stored as
     * 123456.78125; format it before display or exact comparison.
     */
    private float curPrice;// 当前价格
    private String no;// 标号
    /**
     * JavaBeans-based tools derive the property name push from isPush()/setPush(), while
     * field-based mapping sees the name isPush.
     */
    private boolean isPush;
    private int poundageType;// 附加费类型
    /**
     * This is kept apart from curDealerID further down; any comparison between the two happens
     * outside this class.
     */
    private int dealerID;// 当前经销商 ID
    private String emissionStdName;// 排放标准
    private float commission;// 佣金
    private int bidPriceType;// 出价类型
    private int bidPriceCount;// 出价次数
    private int hitsCount; //点击量
    private int auctionType;// 拍卖类型
    private String auctionTypeName;// 拍卖拍品类型描述
    private String carName;// 车名
    private String plateFirstDate;// 上牌日期
    private String primaryImgPath;// 主图 路径
    private String primaryImgPathPC;// 主图 路径(PC)
    private String primaryImgPathMobile;// 主图 路径(手机版)
    private int auctionItemID;// 主键
    /**
     * All date and time fields here are raw strings that this class never parses, so their format
     * is whatever the producer writes.
     */
    private String nowTime;// 当前时间
    private int auctionStatus;// 拍品拍卖状态
    private int auctionSessionID;//场次ID

    /**
     * Accessors may come before the field they use, because Java resolves members regardless of
     * declaration order, so daBaoPaiType below is in scope.
     */
    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    private int daBaoPaiType;

    /**
     * The value is 0 until set, so 0 is what an item reports before any ID is assigned.
     */
    public int getAuctionItemID() {
        return auctionItemID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }


    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getPrimaryImgPathMobile() {
        return primaryImgPathMobile;
    }

    public void setPrimaryImgPathMobile(String primaryImgPathMobile) {
        this.primaryImgPathMobile = primaryImgPathMobile;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    private String carLevel;// 车级别

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    private String apStartTime;// 网络交易开始时间
    private String apEndTime;// 网络交易结束时间
    private String mpStartTime;// 免检交易开始时间
    private String mpEndTime;// 免检交易结束时间
    /**
     * This is an int snapshot of seconds that does not change unless set, so a running countdown
     * must be advanced by code outside this class.
     */
    private int surplusSeconds;// 交易倒计时

    public String getApStartTime() {
        return apStartTime;
    }

    public void setApStartTime(String apStartTime) {
        this.apStartTime = apStartTime;
    }

    public String getApEndTime() {
        return apEndTime;
    }

    public void setApEndTime(String apEndTime) {
        this.apEndTime = apEndTime;
    }

    public String getMpStartTime() {
        return mpStartTime;
    }

    public void setMpStartTime(String mpStartTime) {
        this.mpStartTime = mpStartTime;
    }

    public String getMpEndTime() {
        return mpEndTime;
    }

    public void setMpEndTime(String mpEndTime) {
        this.mpEndTime = mpEndTime;
    }

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    /**
     * Province and city are separate strings, and the class never combines them with plate.
     */
    public String getPlateProvinceName() {
        return plateProvinceName;
    }

    public void setPlateProvinceName(String plateProvinceName) {
        this.plateProvinceName = plateProvinceName;
    }

    public String getPlateCityName() {
        return plateCityName;
    }

    public void setPlateCityName(String plateCityName) {
        this.plateCityName = plateCityName;
    }

    private String plateProvinceName;// 车所属车辆地所在省份
    private String plateCityName;// 车所属车辆地所在城市

    public int getBidPriceCount() {
        return bidPriceCount;
    }

    public void setBidPriceCount(int bidPriceCount) {
        this.bidPriceCount = bidPriceCount;
    }

    public int getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public int getAucitonTimeStatus() {
        return aucitonTimeStatus;
    }

    public void setAucitonTimeStatus(int aucitonTimeStatus) {
        this.aucitonTimeStatus = aucitonTimeStatus;
    }

    public String getAucitonTimeStatusName() {
        return aucitonTimeStatusName;
    }

    public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
        this.aucitonTimeStatusName = aucitonTimeStatusName;
    }

    /**
     * The numeric status and its text are stored separately, so setting one never updates the
     * other.
     */
    private int aucitonTimeStatus;
    private String aucitonTimeStatusName;

    /**
     * This is an int flag, not a boolean, and no code here restricts it to particular values.
     */
    private int isCollect;//是否已经收藏

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    //成交价格区间显示：MinPrice - MaxPrice
    private float minPrice; //最低
    /**
     * The setters accept any pair; nothing here keeps minPrice at or below maxPrice.
     */
    private float maxPrice; //最高

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(float myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    /**
     * This is one of several separate price fields (curPrice, bidPrice, myBidPrice), and none is
     * derived from another here.
     */
    private float myBidPrice; // 我的出价
    private int isBtnBidLog;//是否显示竞价记录按钮
    private float fareIncreaseAmount;//综合服务费
    /**
     * Because this is a List<Float>, elements can be null and each value is boxed; the getter and
     * setter share the same list reference.
     */
    private List<Float> fareIncreaseAmountList;//综合服务费集合
    private float newCarPrice;


    /**
     * This class attaches no behaviour to the isBtn* and isShow* ints; the notes further down give
     * 1 as show and 0 as hide for some of them, but nothing enforces that.
     */
    private int showPriceType;
    private int isBtnWttc;
    private int isBtnWyzc;
    private int isBtnZcd;
    private int isShowSurplusTime;
    /**
     * This is separate from surplusSeconds and localSeconds; the three countdown values are set
     * independently and never reconciled here.
     */
    private int surplusTimeSeconds;//显示的剩余时间 秒数
    private String surplusTimeName;//显示的剩余时间文本

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    private String dealStatusName;

    public String getDealStatusName() {
        return dealStatusName;
    }

    public void setDealStatusName(String dealStatusName) {
        this.dealStatusName = dealStatusName;
    }

    private int isAuthentication;


    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getEmissionStdName() {
        return emissionStdName;
    }

    public void setEmissionStdName(String emissionStdName) {
        this.emissionStdName = emissionStdName;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * A float reading keeps roughly 7 significant digits, so very large mileages lose their low
     * digits.
     */
    public float getKm() {
        return km;
    }

    public void setKm(float km) {
        this.km = km;
    }

    /**
     * There is no increment helper for this count, so any counting up or down is done by the
     * caller through this setter.
     */
    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
    }

    public float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(float curPrice) {
        this.curPrice = curPrice;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getPoundageType() {
        return poundageType;
    }

    public void setPoundageType(int poundageType) {
        this.poundageType = poundageType;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean isPush) {
        this.isPush = isPush;
    }

    /**
     * bidPrice is declared further down, and reading it before any set returns 0.0f.
     */
    public float getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public float getCommission() {
        return commission;
    }

    public void setCommission(float commission) {
        this.commission = commission;
    }

    public int getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(int bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    private float bidPrice;

    /**
     * surplusCount is independent of apBidPriceSurplusCount below, and neither is decremented
     * here.
     */
    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }


    /**
     * The local countdown state, its name text and its seconds are plain fields, so keeping them
     * consistent is up to the code that sets them.
     */
    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public String getLocalStatusName() {
        return localStatusName;
    }

    public void setLocalStatusName(String localStatusName) {
        this.localStatusName = localStatusName;
    }

    /**
     * This is a long, unlike the int second counts above, so it can exceed int's 2,147,483,647
     * limit (about 68 years of seconds).
     */
    public long getLocalSeconds() {
        return localSeconds;
    }

    public void setLocalSeconds(long localSeconds) {
        this.localSeconds = localSeconds;
    }

    public String getLocalSecondsName() {
        return localSecondsName;
    }

    public void setLocalSecondsName(String localSecondsName) {
        this.localSecondsName = localSecondsName;
    }


    public int getCurDealerID() {
        return curDealerID;
    }

    public void setCurDealerID(int curDealerID) {
        this.curDealerID = curDealerID;
    }

    /**
     * auctionStatus and aucitonTimeStatus are separate fields, so setting one leaves the other
     * unchanged.
     */
    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getNowTime() {
        return nowTime;
    }

    /**
     * nowTime stays the string it was set to; it is not refreshed from the device clock.
     */
    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    private int curDealerID;// 最后一位出价经销商ID
    private int localStatus;// 本地倒计时状态
    private String localStatusName;
    private long localSeconds;// 本地倒计时秒数
    private String localSecondsName;

    /**
     * ascAmount, declared below, is a float step; no method here applies it to curPrice, so adding
     * an increment is done outside.
     */
    public float getAscAmount() {
        return ascAmount;
    }

    public void setAscAmount(float ascAmount) {
        this.ascAmount = ascAmount;
    }

    public int getIsBtnBidLog() {
        return isBtnBidLog;
    }

    public void setIsBtnBidLog(int isBtnBidLog) {
        this.isBtnBidLog = isBtnBidLog;
    }

    public int getIsBtnWttc() {
        return isBtnWttc;
    }

    public void setIsBtnWttc(int isBtnWttc) {
        this.isBtnWttc = isBtnWttc;
    }

    public int getIsBtnWyzc() {
        return isBtnWyzc;
    }

    public void setIsBtnWyzc(int isBtnWyzc) {
        this.isBtnWyzc = isBtnWyzc;
    }

    public int getIsBtnZcd() {
        return isBtnZcd;
    }

    public void setIsBtnZcd(int isBtnZcd) {
        this.isBtnZcd = isBtnZcd;
    }

    public int getIsShowSurplusTime() {
        return isShowSurplusTime;
    }

    public void setIsShowSurplusTime(int isShowSurplusTime) {
        this.isShowSurplusTime = isShowSurplusTime;
    }

    public int getSurplusTimeSeconds() {
        return surplusTimeSeconds;
    }

    public void setSurplusTimeSeconds(int surplusTimeSeconds) {
        this.surplusTimeSeconds = surplusTimeSeconds;
    }

    public String getSurplusTimeName() {
        return surplusTimeName;
    }

    public void setSurplusTimeName(String surplusTimeName) {
        this.surplusTimeName = surplusTimeName;
    }

    /**
     * 增价幅度
     */
    private float ascAmount;

    /**
     * This single fee value sits beside the fee list below, and setting one does not change the
     * other.
     */
    public float getFareIncreaseAmount() {
        return fareIncreaseAmount;
    }

    public void setFareIncreaseAmount(float fareIncreaseAmount) {
        this.fareIncreaseAmount = fareIncreaseAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list appear
     * in this object.
     */
    public List<Float> getFareIncreaseAmountList() {
        return fareIncreaseAmountList;
    }

    /**
     * Keeps the passed list by reference, so later changes by the caller show through; null is
     * accepted.
     */
    public void setFareIncreaseAmountList(List<Float> fareIncreaseAmountList) {
        this.fareIncreaseAmountList = fareIncreaseAmountList;
    }

    public float getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(float newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    /**
     * The URL is stored as given, with no validation here.
     */
    private String auctionExplainUrl;

    public String getAuctionExplainUrl() {
        return auctionExplainUrl;
    }

    public void setAuctionExplainUrl(String auctionExplainUrl) {
        this.auctionExplainUrl = auctionExplainUrl;
    }

    public int getIsBtnAscAmount() {
        return isBtnAscAmount;
    }

    public void setIsBtnAscAmount(int isBtnAscAmount) {
        this.isBtnAscAmount = isBtnAscAmount;
    }

    // 是否显示增加价格按钮 1 显示 0不显示
    private int isBtnAscAmount;

    public String getDepositBtnText() {
        return depositBtnText;
    }

    public void setDepositBtnText(String depositBtnText) {
        this.depositBtnText = depositBtnText;
    }

    /*
    保证金按钮文字
     */
    private String depositBtnText;

    /**
     * This remaining count has no lower bound, and nothing stops a negative value from being set.
     */
    public int getApBidPriceSurplusCount() {
        return apBidPriceSurplusCount;
    }

    public void setApBidPriceSurplusCount(int apBidPriceSurplusCount) {
        this.apBidPriceSurplusCount = apBidPriceSurplusCount;
    }

    //网络交易剩余出价次数
    private int apBidPriceSurplusCount;

    /**
     * depositStatus and depositBtnText are independent fields, and nothing here derives the text
     * from the status.
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    /*
            保证金状态
             */
    private int depositStatus;

    /**
     * isBtnSuc and isBtnDelayedSuc are ints; the documented 1/0 meaning is not enforced, so any
     * other int is stored as it is.
     */
    public int getIsBtnSuc() {
        return isBtnSuc;
    }

    public void setIsBtnSuc(int isBtnSuc) {
        this.isBtnSuc = isBtnSuc;
    }

    public int getIsBtnDelayedSuc() {
        return isBtnDelayedSuc;
    }

    public void setIsBtnDelayedSuc(int isBtnDelayedSuc) {
        this.isBtnDelayedSuc = isBtnDelayedSuc;
    }

    /*
      按钮显示配置 1，显示 0 不显示
     */
    private int isBtnSuc;

    /*
      按钮显示配置 1，显示 0 不显示
     */
    private int isBtnDelayedSuc;
}
