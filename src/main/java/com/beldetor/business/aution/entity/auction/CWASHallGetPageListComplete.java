/*
 * Mutable holder for one auction session row in a paged hall listing, carrying ids, status codes
 * with display names, counts, image paths and time strings. Every value goes in through a setter
 * and comes out through a getter; no method computes, converts or checks anything, so each getter
 * returns exactly what was last set. Until set, int fields read as 0 and String fields as null.
 * Each code and its paired name (localStatus and localStatusName, sessionStatus and
 * sessionStatusName, auctionType and auctionTypeName) is stored separately and never kept in step
 * here, so whoever fills one must fill the other.
 */
package com.beldetor.business.aution.entity.auction;

public class CWASHallGetPageListComplete {
	/**
	 * Nothing in setLocalStatus rejects values outside 0 to 5, so only callers keep the range.
	 * Because 0 is also the int default, a row whose status was never set looks the same as one in
	 * the first state.
	 */
	private int localStatus;//当前场次的状态 0-等待时间到时间，1-预约，2-未开拍（非预约），3-暂停，4-开拍中，5-拍卖结束
	private String localStatusName;
	/**
	 * Held as whole seconds in an int. The matching localSecondsName is separate text and is not
	 * derived from this number here.
	 */
	private int localSeconds;//依据localStatus，返回距离下一个状态的秒数
	private String localSecondsName;
	/**
	 * Kept as text with no format enforced, so comparing it with startTime, endTime or maxEndTime
	 * needs parsing by the reader.
	 */
	private String nowTime;//当前服务器时间
	
	private int auctionSessionID;
	private int auctionType;
	/**
	 * Only the code is stored here. Its label arrives separately through setSessionStatusName.
	 */
	private int sessionStatus;
	
	private String auctionTypeName;//拍卖会的类型名称
	private String sessionDate;//场次日期
	private String sessionDateName;//拍卖日期，多天拍拍卖会显示
	private String sessionStatusName;//拍卖会状态名称，用于菜单中筛选条件名称
	private int carCount;//车辆数量
	private String sessionName;//拍卖会名称，没有则为空，用于菜单中筛选条件名称
	private String auctionPlaceCityName;
	private String auctionPlaceProvinceName;
	private String sessionImgUrlMobile;//封面图片(APP专用)
	private String sessionImgUrlPC;//PC端首页封面图片
	
	/**
	 * Set independently of localSeconds. When both describe time to a start, nothing here makes
	 * them agree.
	 */
	private int surplusSeconds;//距拍卖开始的时间(秒)
	private String startEndName;//距开始时间，用于筛选菜单，无意义
	private String maxEndTime;//最大结束时间
	private int daysSessionCount;
	
	/**
	 * startTime and endTime are plain strings. No check here enforces that start comes before end
	 * or before maxEndTime.
	 */
	private String startTime;
	private String endTime;
	
	private int auctionStatusCount;
	
	public String getAuctionTypeName() {
		return auctionTypeName;
	}
	public void setAuctionTypeName(String auctionTypeName) {
		this.auctionTypeName = auctionTypeName;
	}
	public int getSessionStatus() {
		return sessionStatus;
	}
	public void setSessionStatus(int sessionStatus) {
		this.sessionStatus = sessionStatus;
	}
	public int getSurplusSeconds() {
		return surplusSeconds;
	}
	public void setSurplusSeconds(int surplusSeconds) {
		this.surplusSeconds = surplusSeconds;
	}
	public String getStartEndName() {
		return startEndName;
	}
	public void setStartEndName(String startEndName) {
		this.startEndName = startEndName;
	}
	public String getMaxEndTime() {
		return maxEndTime;
	}
	public void setMaxEndTime(String maxEndTime) {
		this.maxEndTime = maxEndTime;
	}
	public int getDaysSessionCount() {
		return daysSessionCount;
	}
	public void setDaysSessionCount(int daysSessionCount) {
		this.daysSessionCount = daysSessionCount;
	}
	public String getSessionImgUrlMobile() {
		return sessionImgUrlMobile;
	}
	public void setSessionImgUrlMobile(String sessionImgUrlMobile) {
		this.sessionImgUrlMobile = sessionImgUrlMobile;
	}
	public String getSessionImgUrlPC() {
		return sessionImgUrlPC;
	}
	public void setSessionImgUrlPC(String sessionImgUrlPC) {
		this.sessionImgUrlPC = sessionImgUrlPC;
	}
	public int getAuctionType() {
		return auctionType;
	}
	public void setAuctionType(int auctionType) {
		this.auctionType = auctionType;
	}
	public String getSessionDate() {
		return sessionDate;
	}
	public void setSessionDate(String sessionDate) {
		this.sessionDate = sessionDate;
	}
	public String getSessionDateName() {
		return sessionDateName;
	}
	public void setSessionDateName(String sessionDateName) {
		this.sessionDateName = sessionDateName;
	}
	public String getSessionName() {
		return sessionName;
	}
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	public int getCarCount() {
		return carCount;
	}
	public void setCarCount(int carCount) {
		this.carCount = carCount;
	}
	public int getAuctionSessionID() {
		return auctionSessionID;
	}
	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}
	public String getSessionStatusName() {
		return sessionStatusName;
	}
	public void setSessionStatusName(String sessionStatusName) {
		this.sessionStatusName = sessionStatusName;
	}
	public String getAuctionPlaceCityName() {
		return auctionPlaceCityName;
	}
	public void setAuctionPlaceCityName(String auctionPlaceCityName) {
		this.auctionPlaceCityName = auctionPlaceCityName;
	}
	public String getAuctionPlaceProvinceName() {
		return auctionPlaceProvinceName;
	}
	public void setAuctionPlaceProvinceName(String auctionPlaceProvinceName) {
		this.auctionPlaceProvinceName = auctionPlaceProvinceName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getAuctionStatusCount() {
		return auctionStatusCount;
	}
	public void setAuctionStatusCount(int auctionStatusCount) {
		this.auctionStatusCount = auctionStatusCount;
	}
	public int getLocalStatus() {
		return localStatus;
	}
	/**
	 * Accepts any int with no validation, so the range stated on the field depends entirely on the
	 * caller.
	 */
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
	public String getNowTime() {
		return nowTime;
	}
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}
	
	
	
}
