/*
 * Holds the full detail record for one car in an auction session as a plain serializable bean:
 * identity, blacklist and deposit state, fee and commission settings, the current bid state,
 * countdown values, car grades, and URL strings for the car data, image and configuration JSON. It
 * has no logic. Each getter returns its field and each setter stores its argument, so nothing here
 * derives, validates or keeps related fields in step. It extends CWListType. It declares no
 * serialVersionUID, so Java serialization computes one from the class shape, and adding or
 * removing fields changes it.
 */
package com.beldetor.business.aution.entity.auction;

import com.beldetor.business.aution.entity.common.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 拍辑详细信息
 */
public class CWASDetailComplete extends CWListType implements Serializable {

    /**
     * An int flag rather than a boolean, so any value is accepted, and a new object reads 0.
     * blackMessage beside it is null until set, and nothing here ties the message to the flag.
     */
    private int isBlack;
    private String blackMessage;
    private int auctionSessionID; //拍辑Id
    /**
     * isWbBtn, isCpBtn, isAuthentication, isBeldetorCheck and warningLamp are int switches, not
     * booleans. Each reads 0 on a new object, and no range is enforced, so a caller must set them
     * explicitly.
     */
    private int isWbBtn; //是否显示我的竞买价格按钮
    private int isCpBtn;
    private int isAuthentication;
    private int isBeldetorCheck; //车网验车
    private int warningLamp; //有无警灯
    private String vin; //vin
    /**
     * Under the rule noted beside it, the default 0 and any negative value both skip the
     * animation. Only a positive count such as 3 triggers it.
     */
    private int priceAnimateCount;//价格动画次数(大于0才执行动画)
    private String auctionPlaceCityName; //出售地点
    private String no;//车辆编号
    /**
     * Stored as given and not computed from isPoundage, poundageType or poundageValue in this
     * class.
     */
    private float myPoundage; //我的手续费
    private int nextAuctionItemID; //下一场车ID
    /**
     * Because an unset int is 0, a freshly built object already reports the pending (0) deposit
     * state.
     */
    private int depositStatus;//用户保证金缴纳状态（0待缴纳 1已缴纳 ）
    private String depositBtnText;//保证金按钮文本
    /**
     * Defaults to 0, so the fee switch reads as off until a caller sets it to 1.
     */
    private int isPoundage;   //拍卖手续费开关（0关闭 1开启）
    /**
     * poundageType decides how poundageValue is read: as a ratio for 1 or a fixed amount for 2.
     * The default 0 matches neither code. poundageMin and poundageMax are stored next to it, but
     * no clamping happens here.
     */
    private int poundageType;//拍卖手续费表示代码（1比例 2金额）
    private float poundageValue; //拍卖手续费比例或金额
    private float poundageMin;    // 最低手续费
    private float poundageMax;    // 最高手续费
    /**
     * Kept as a separate string, and no image path in this class is joined to it here.
     */
    private String imageSiteUrl; //图片正式服站点地址
    /**
     * Null until setBidPriceList is called. Java serialization of this object also writes the list
     * and every element, so those must be serializable too.
     */
    private List<CWASDetailBidPriceLog> bidPriceList; //出价信息
    /**
     * carInfoJsonUrl, carImgJsonUrl, carBzPzJsonUrl and carSkeletonUrl are stored as plain strings
     * with no format check. Each is null when unset.
     */
    private String carInfoJsonUrl;  //数据json文件地址
    private String carImgJsonUrl; //图片json文件地址
    private String carBzPzJsonUrl; //配置Json地址(标准配置)
    private String carSkeletonUrl; //车辆骨架图地址

    /**
     * Unlike poundageType, this has a third code, 3, for a range. commissionMin and commissionMax
     * are held alongside it but are not applied to commissionFeeValue or commission anywhere in
     * this class.
     */
    private int commissionType;//佣金表示代码（1比例 2金额 3佣金区间）
    /**
     * Floats keep about seven significant digits. For example, 123456.78 is held as the nearest
     * float, 123456.78125, which is worth knowing before these amounts are compared or summed.
     */
    private float commissionFeeValue; //佣金费用
    private float commissionMin;    // 最低佣金
    private float commissionMax;    // 最高佣金
    /**
     * A primitive float defaults to 0, so an object whose bid was never set looks the same as one
     * that records giving up (0).
     */
    private float bidPrice; //出价金额(0代表放弃)
    private int dealerID; //经销商ID
    /**
     * This commission and myCommission are separate fields, and setting one leaves the other
     * unchanged.
     */
    private float commission; //佣金
    /**
     * The default 0 is neither of the two listed bid types, so an unset value matches no known
     * type.
     */
    private int bidPriceType;//出价类型（1微信出价 2代理出价）
    /**
     * Separate from apBidPriceSurplusCount, and no code here keeps the two counts consistent.
     */
    private int surplusCount; //剩余次数 (代理出价剩余次数)
    private int curDealerID; //当前出价经销商ID
    private float curPrice; //当前出价
    private int auctionStatus; //拍辑状态
    /**
     * Kept as text. This class neither parses it nor checks it against the start and end time
     * strings.
     */
    private String nowTime; //现在时间
    /**
     * The default 0 already means counting toward the start, so an unset object looks as if the
     * auction has not begun.
     */
    private int localStatus; //竞拍倒计时状态（0：距离竞拍开始时间，1：距离竞拍结束时间）
    private String localStatusName; //竞拍倒计时状态名称
    /**
     * localSecondsName is not derived from this value here. For example, 3725 seconds would have
     * to be written out as 1 hour 2 minutes 5 seconds by whatever fills the object.
     */
    private int localSeconds; //当前剩余时间（秒）
    private String localSecondsName; //当前剩余时间（年月日时分秒）
    private int auctionItemID; //车辆ID
    private String primaryImgPathMobile; //主图地址（正式服地址）
    private String primaryImgPathPC;
    /**
     * Null when unset, which per the note beside it is the case for unregistered cars.
     */
    private String  plateFirstDate;    // 上牌日期  车辆上牌日期( 已注册车辆才会有此信息,车辆年款因此才会用此信息获取)
    /**
     * The default 0 matches none of codes 1 to 5. auctionTypeName is set on its own, so the code
     * and the name can disagree if only one is updated.
     */
    private int auctionType;   //    拍卖类型（1明拍 2盲拍 3视频拍卖 4录播 5多出价）
    private String auctionTypeName;     //  拍卖类型（1明拍 2盲拍 3视频拍卖 4录播 5多出价）

    /**
     * Two start/end pairs, ap and mp, are kept as independent strings. Nothing here checks that a
     * start precedes its end or picks one pair over the other.
     */
    private String apStartTime;  // 开始时间
    private String apEndTime;   // 结束时间
    private String mpStartTime;  // 开始时间
    private String mpEndTime;   // 结束时间
    /**
     * A separate counter from localSeconds. Each setter changes only its own field.
     */
    private int surplusSeconds;    // 剩余秒数
    private String plateProvinceName;    // 上牌地点(省)
    private String plateCityName;    // 上牌地点(市)
    /**
     * bidPriceCount, hitsCount and subscribeCount are plain ints, starting at 0, and they are
     * never incremented by this class.
     */
    private int bidPriceCount; //竞拍次数
    private int hitsCount; //围观次数
    private int subscribeCount;//预约围观人数
    /**
     * The default 0 reads as not started, and the name field beside it stays null until set.
     */
    private int aucitonTimeStatus; //拍辑开始结束时间状态（0 未开始,1 进行中 2 已结束）
    private String aucitonTimeStatusName; //拍辑开始结束时间状态名称（0 未开始,1 进行中 2 已结束）
    /**
     * isCollect and isSubscribe both default to 0, meaning not collected and not followed, until a
     * caller sets them.
     */
    private int isCollect;//是否收藏:0代表未收藏;1代表已经收藏
    private int isSubscribe;//是否关注:0代表未关注;1代表已经关注
    /**
     * The fallback to the floor price when nobody has bid is not done here. The value must arrive
     * already resolved.
     */
    private float minPrice; // 最低报价, 若无人出价,则取底价
    private float maxPrice; // 最高报价
    private float myBidPrice; // 我的报价
    private int myBidPriceRank; // 我的报价排名
    private float myCommission ; // 我的佣金

    /**
     * Not computed from myBidPrice and myCommission in this class. It holds whatever the caller
     * stores.
     */
    private float myBuyPrice ; // 我的购车款
    //加价幅度
    private float fareIncreaseAmount;
    /**
     * Null until set, and independent of fareIncreaseAmount above, so the single increment and
     * this list can differ.
     */
    private List<Float> fareIncreaseAmountList;

    private float newCarPrice; // 新车首页指导价
    private int apBidPriceSurplusCount; //出价剩余次数
    private String carName; //车名称
    /**
     * wgCarLevel and nsCarLevel are ints that default to 0, while gjCarLevel and zhCarLevel below
     * are Strings that default to null.
     */
    private int wgCarLevel; //无瑕车等级
    private String wgCarLevelName; //无瑕车等级名称
    private int nsCarLevel; //保真车等级
    private String nsCarLevelName; //保真车等级名称
    private String gjCarLevel; //好车等级
    private String gjCarLevelName; //好车等级名称
    private String zhCarLevel; //综合车等级
    private String zhCarLevelName; //综合车等级名称
    private String zhCarLevelDescribe; //综合车描述
    private int km; //公里数
    /**
     * Separate from isCollect. Changing the collected flag does not change this count.
     */
    private int collectCount; //收藏数量
    private String chkAddress; // 质检地址

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public String getBlackMessage() {
        return blackMessage;
    }

    public void setBlackMessage(String blackMessage) {
        this.blackMessage = blackMessage;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getIsWbBtn() {
        return isWbBtn;
    }

    public void setIsWbBtn(int isWbBtn) {
        this.isWbBtn = isWbBtn;
    }

    public int getIsCpBtn() {
        return isCpBtn;
    }

    public void setIsCpBtn(int isCpBtn) {
        this.isCpBtn = isCpBtn;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getIsBeldetorCheck() {
        return isBeldetorCheck;
    }

    public void setIsBeldetorCheck(int isBeldetorCheck) {
        this.isBeldetorCheck = isBeldetorCheck;
    }

    public int getWarningLamp() {
        return warningLamp;
    }

    public void setWarningLamp(int warningLamp) {
        this.warningLamp = warningLamp;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
    }

    public String getAuctionPlaceCityName() {
        return auctionPlaceCityName;
    }

    public void setAuctionPlaceCityName(String auctionPlaceCityName) {
        this.auctionPlaceCityName = auctionPlaceCityName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public float getMyPoundage() {
        return myPoundage;
    }

    public void setMyPoundage(float myPoundage) {
        this.myPoundage = myPoundage;
    }

    public int getNextAuctionItemID() {
        return nextAuctionItemID;
    }

    public void setNextAuctionItemID(int nextAuctionItemID) {
        this.nextAuctionItemID = nextAuctionItemID;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getDepositBtnText() {
        return depositBtnText;
    }

    public void setDepositBtnText(String depositBtnText) {
        this.depositBtnText = depositBtnText;
    }

    public int getIsPoundage() {
        return isPoundage;
    }

    public void setIsPoundage(int isPoundage) {
        this.isPoundage = isPoundage;
    }

    public int getPoundageType() {
        return poundageType;
    }

    public void setPoundageType(int poundageType) {
        this.poundageType = poundageType;
    }

    public float getPoundageValue() {
        return poundageValue;
    }

    public void setPoundageValue(float poundageValue) {
        this.poundageValue = poundageValue;
    }

    public float getPoundageMin() {
        return poundageMin;
    }

    public void setPoundageMin(float poundageMin) {
        this.poundageMin = poundageMin;
    }

    public float getPoundageMax() {
        return poundageMax;
    }

    public void setPoundageMax(float poundageMax) {
        this.poundageMax = poundageMax;
    }

    public String getImageSiteUrl() {
        return imageSiteUrl;
    }

    public void setImageSiteUrl(String imageSiteUrl) {
        this.imageSiteUrl = imageSiteUrl;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's data.
     */
    public List<CWASDetailBidPriceLog> getBidPriceList() {
        return bidPriceList;
    }

    public String getCarInfoJsonUrl() {
        return carInfoJsonUrl;
    }

    public void setCarInfoJsonUrl(String carInfoJsonUrl) {
        this.carInfoJsonUrl = carInfoJsonUrl;
    }

    public String getCarImgJsonUrl() {
        return carImgJsonUrl;
    }

    public void setCarImgJsonUrl(String carImgJsonUrl) {
        this.carImgJsonUrl = carImgJsonUrl;
    }

    public String getCarBzPzJsonUrl() {
        return carBzPzJsonUrl;
    }

    public void setCarBzPzJsonUrl(String carBzPzJsonUrl) {
        this.carBzPzJsonUrl = carBzPzJsonUrl;
    }

    public String getCarSkeletonUrl() {
        return carSkeletonUrl;
    }

    public void setCarSkeletonUrl(String carSkeletonUrl) {
        this.carSkeletonUrl = carSkeletonUrl;
    }

    /**
     * Keeps the given reference as is, and null is accepted, so later changes made by the caller
     * show through getBidPriceList.
     */
    public void setBidPriceList(List<CWASDetailBidPriceLog> bidPriceList) {
        this.bidPriceList = bidPriceList;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public float getCommissionFeeValue() {
        return commissionFeeValue;
    }

    public void setCommissionFeeValue(float commissionFeeValue) {
        this.commissionFeeValue = commissionFeeValue;
    }

    public float getCommissionMin() {
        return commissionMin;
    }

    public void setCommissionMin(float commissionMin) {
        this.commissionMin = commissionMin;
    }

    public float getCommissionMax() {
        return commissionMax;
    }

    public void setCommissionMax(float commissionMax) {
        this.commissionMax = commissionMax;
    }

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

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public int getCurDealerID() {
        return curDealerID;
    }

    public void setCurDealerID(int curDealerID) {
        this.curDealerID = curDealerID;
    }

    public float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(float curPrice) {
        this.curPrice = curPrice;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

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

    public int getLocalSeconds() {
        return localSeconds;
    }

    public void setLocalSeconds(int localSeconds) {
        this.localSeconds = localSeconds;
    }

    public String getLocalSecondsName() {
        return localSecondsName;
    }

    public void setLocalSecondsName(String localSecondsName) {
        this.localSecondsName = localSecondsName;
    }

    public int getAuctionItemID() {
        return auctionItemID;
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

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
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

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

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

    public int getMyBidPriceRank() {
        return myBidPriceRank;
    }

    public void setMyBidPriceRank(int myBidPriceRank) {
        this.myBidPriceRank = myBidPriceRank;
    }

    public float getMyCommission() {
        return myCommission;
    }

    public void setMyCommission(float myCommission) {
        this.myCommission = myCommission;
    }

    public float getMyBuyPrice() {
        return myBuyPrice;
    }

    public void setMyBuyPrice(float myBuyPrice) {
        this.myBuyPrice = myBuyPrice;
    }

    public float getFareIncreaseAmount() {
        return fareIncreaseAmount;
    }

    public void setFareIncreaseAmount(float fareIncreaseAmount) {
        this.fareIncreaseAmount = fareIncreaseAmount;
    }

    /**
     * Returns the same list instance that was set, and null if no list was ever stored.
     */
    public List<Float> getFareIncreaseAmountList() {
        return fareIncreaseAmountList;
    }

    public void setFareIncreaseAmountList(List<Float> fareIncreaseAmountList) {
        this.fareIncreaseAmountList = fareIncreaseAmountList;
    }

    public float getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(float newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public int getApBidPriceSurplusCount() {
        return apBidPriceSurplusCount;
    }

    public void setApBidPriceSurplusCount(int apBidPriceSurplusCount) {
        this.apBidPriceSurplusCount = apBidPriceSurplusCount;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getWgCarLevel() {
        return wgCarLevel;
    }

    public void setWgCarLevel(int wgCarLevel) {
        this.wgCarLevel = wgCarLevel;
    }

    public String getWgCarLevelName() {
        return wgCarLevelName;
    }

    public void setWgCarLevelName(String wgCarLevelName) {
        this.wgCarLevelName = wgCarLevelName;
    }

    public int getNsCarLevel() {
        return nsCarLevel;
    }

    public void setNsCarLevel(int nsCarLevel) {
        this.nsCarLevel = nsCarLevel;
    }

    public String getNsCarLevelName() {
        return nsCarLevelName;
    }

    public void setNsCarLevelName(String nsCarLevelName) {
        this.nsCarLevelName = nsCarLevelName;
    }

    public String getGjCarLevel() {
        return gjCarLevel;
    }

    public void setGjCarLevel(String gjCarLevel) {
        this.gjCarLevel = gjCarLevel;
    }

    public String getGjCarLevelName() {
        return gjCarLevelName;
    }

    public void setGjCarLevelName(String gjCarLevelName) {
        this.gjCarLevelName = gjCarLevelName;
    }

    public String getZhCarLevel() {
        return zhCarLevel;
    }

    public void setZhCarLevel(String zhCarLevel) {
        this.zhCarLevel = zhCarLevel;
    }

    public String getZhCarLevelName() {
        return zhCarLevelName;
    }

    public void setZhCarLevelName(String zhCarLevelName) {
        this.zhCarLevelName = zhCarLevelName;
    }

    public String getZhCarLevelDescribe() {
        return zhCarLevelDescribe;
    }

    public void setZhCarLevelDescribe(String zhCarLevelDescribe) {
        this.zhCarLevelDescribe = zhCarLevelDescribe;
    }

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getChkAddress() {
        return chkAddress;
    }

    public void setChkAddress(String chkAddress) {
        this.chkAddress = chkAddress;
    }
}
