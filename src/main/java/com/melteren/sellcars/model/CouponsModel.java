package com.melteren.sellcars.model;

/**
 * 优惠券
 */
public class CouponsModel {
//	"ID": "c340cefb-3b88-4628-9616-0f2dc3b85825",
//    "BianHao": "XSQ01HD12QW6A07003BAYA0016",
//    "QuanLeiXing": "1",
//    "BiaoTi": "商务政策券",
//    "JinE": 50.0000000,
//    "ZhuangTai": "1",
//    "ZhuangTaiOld": 13,
//    "YouXiaoQiKaiShiShiJian": "2016-09-01T00:00:00",
//    "YouXiaoQiJieShuShiJian": "2016-12-31T00:00:00",
//    "ShiYongXiZe": "",
//    "ChuangJianShiJian": "2016-07-22T16:22:43.673",
//    "UsedDate": "",
//    "CheBainHao": "",
//    "DiJinXiangMu": "",
//    "DanCheDanCi": "0",
//    "Money": "10"
	
	public String ID;
	public String BianHao;
	public String QuanLeiXing;
	public String BiaoTi;
	/**
	 * JinE is an int while the sample sends 50.0000000, so fractional amounts must be dropped
	 * before they get here.
	 */
	public int JinE;
	public String ZhuangTai;
	public int ZhuangTaiOld;
	public String YouXiaoQiKaiShiShiJian;
	public String YouXiaoQiJieShuShiJian;
	public String ShiYongXiZe;
	public String ChuangJianShiJian;
	public String UsedDate;
	public String CheBainHao;
	/**
	 * DiJinXiangMu is an int while the sample sends "", so mapping that value into this field will
	 * fail.
	 */
	public int DiJinXiangMu;
	public int DanCheDanCi;
	public String Money;
	
	/**
	 * isPositive and isSelect are client-side flags that the server does not send.
	 */
	public boolean isPositive = true;
	public boolean isSelect = false;
}
