package com.melteren.sellcars.model;

/**
 * Every field is a String, including counts and times, so callers must parse before comparing or
 * doing arithmetic.
 */
public class AuctionModel {
	 
	/**
	 * ID : 39c815a7-1d7f-480c-98f8-2e6f0180349a
	 * Type : 1
	 * BidLevel : 2
	 * PriorCount : 175
	 * VIPCount : 0
	 * Count : 691
	 * StartDate : 10:00
	 * EndDate : 15:38
	 * Locked : 1
	 * Address : 国家汽车质量检测中心（北京）
	 * FormatDate : 14:14:12
	 * FormatTime : 尊享、VIP竞价中
	 * Platform : 电脑
	 * PlatformDescript : 
	 * Title : MWIS第239期专场拍卖会
	 * PriorEndTime : 9:43
	 */
		public String ID;
		public String Type;
		public String BidLevel;
		
		public String PriorCount;
		public String VIPCount;
		public String Count;
		public String StartDate;
		public String EndDate;
		
		public String Locked;
		public String Address;
		public String FormatDate;
		public String FormatTime;
		public String Platform;
		
		public String PlatformDescript;
		public String Title;
		public String PriorEndTime;
		//1：开拍；0：即将开拍
		public String YuZhanDate;
		/**
		 * Not in the sample payload above, so it is most likely set on the client rather than read
		 * from the server.
		 */
		public boolean isFirst;
		
		public int PaiMaiZhuanTai;
		public String PaiMaiName;
		
		//线下排卖会类型
		public String PaiMaiHuiLeiXing;
		
		//车联的拍卖会地址  这个数据比较大
		public String AddressCheLianCity;
}
