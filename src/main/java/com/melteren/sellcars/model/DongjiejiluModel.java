package com.melteren.sellcars.model;

/**
 * 冻结记录
 */
public class DongjiejiluModel {
	
	/*
	* "VehicleLicen": "c1139b7a-0f18-4fb5-9e4e-8d939b5a48fc",车牌号
    "Createtime": "2016-05-10T20:16:18",登记日期
    "OverDays": "0",超时天数
    "FrozenMoney": "5", 成交价
    "TransferEndDate": "2015-02-08T10:29:00",转帐截至日
    "FrozenSource": "0"              来源类型
*/
	public String VehicleLicen;
	/**
	 * Every value, including money and day counts, is kept as a string exactly as received.
	 */
	public String Createtime;
	public String OverDays;
	public String FrozenMoney;
	public String TransferEndDate;
	public String FrozenSource;
	

}
