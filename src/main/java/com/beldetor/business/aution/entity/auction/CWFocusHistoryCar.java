/*
 * Carries one vehicle row with listing data, price figures, status codes with display names and
 * per-viewer flags. Everything is set and read through plain accessors with no logic in between.
 * Codes and their name strings are stored independently, so callers must set both. Unset ints and
 * floats read as 0 and Strings as null; for the 0/1 flags, 0 is their "no" value.
 */
package com.beldetor.business.aution.entity.auction;

/**
 * @ClassName: CWFocusHistoryCar
 * @Description: 关注车辆列表用到的类
 */
public class CWFocusHistoryCar {
	private int auctionItemID;//拍卖车辆ID
	private String primaryImgPathMobile;//缩略图路径(APP专用)
	private String primaryImgPathPC;//大图路径（PC专用）
	private String carLevel;//车辆级别
	private String carName;//车辆名称
	private int km;//表显里程（公里）
	private String plate;//品牌
	private String plateFirstDate;//首次上牌时间
	private String no;//检测报告No号
	private int auctionType;//拍卖类型
	private String auctionTypeName;//拍卖类型名称
	private int hitsCount;//围观数
	private int auctionSessionID;//拍卖会ID
	/**
	 * Because 0 is also the int default, a row whose status was never set reads as the first
	 * state. The accessor names getAucitonTimeStatus and setAucitonTimeStatus carry the field name
	 * as written, and that name is part of the bean property.
	 */
	private int aucitonTimeStatus;//车辆状态 0-等待时间到，1-预约，2-未开拍，3-暂停，4-拍卖中，5-流拍，6-成交
	private String aucitonTimeStatusName;//车辆状态名称
	/**
	 * After a sale this same field holds the final price. A reader therefore needs auctionStatus
	 * or aucitonTimeStatus to tell a live bid from a deal price.
	 */
	private float curPrice;//当前价格（成交后为成交价）
	private int curDealerID;//当前价格用户ID
	private String nowTime;
	/**
	 * A 0/1 flag whose default 0 means "not viewed," so rows built without setting it report
	 * unviewed.
	 */
	private int isAuthentication;//该车是否被某特定会员查看，如果已查看 则为1,否则为0；
	/**
	 * minPrice, maxPrice and myBidPrice are set independently. No check here keeps minPrice at or
	 * below maxPrice or keeps a bid within them.
	 */
	private float minPrice;//保留竞价下限
	private float maxPrice;//车辆最高加价
	private float myBidPrice;//当前人出价
	/**
	 * This flag overlaps the sold state 6 of aucitonTimeStatus. The two are set separately, and
	 * nothing here keeps them consistent.
	 */
	private int auctionStatus;//该车是否已成交，如果成交，则为1，否则为0
	/**
	 * Default 0 means "not collected," so an unset row shows as not favourited.
	 */
	private int isCollect;//是否收藏，0-否 1-是
	
	/**
	 * This is the only public field in the class. It can be changed directly as well as through
	 * setDaBaoPaiType, with the same effect.
	 */
	public int daBaoPaiType;//是否是打包拍，
	/**
	 * The default 0 lies outside the three listed codes, so a row whose type was never set carries
	 * a value that none of the listed categories covers.
	 */
	private int showPriceType;//展示竞价的类别 类型：1-全竞价。2-批量竞价。3-无竞价。
	
	public int getDaBaoPaiType() {
		return daBaoPaiType;
	}
	public void setDaBaoPaiType(int daBaoPaiType) {
		this.daBaoPaiType = daBaoPaiType;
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
	public String getCarLevel() {
		return carLevel;
	}
	public void setCarLevel(String carLevel) {
		this.carLevel = carLevel;
	}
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
	
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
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
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public int getKm() {
		return km;
	}
	public void setKm(int km) {
		this.km = km;
	}
	
	public int getIsAuthentication() {
		return isAuthentication;
	}
	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}
	public int getShowPriceType() {
		return showPriceType;
	}
	public void setShowPriceType(int showPriceType) {
		this.showPriceType = showPriceType;
	}
	public int getAuctionSessionID() {
		return auctionSessionID;
	}
	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}
	
	
}
