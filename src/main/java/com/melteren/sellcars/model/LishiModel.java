package com.melteren.sellcars.model;

/**
 * 充值记录
 */
public class LishiModel {
	/*"Money": "0.01",  充值金额
    "Createtime": "20160705 16:15:42", 创建日期
    "Status": "已确认", 状态
    "RechargeType": "1" \充值类型*/

	public String Money;
	/**
	 * Createtime comes as text like "20160705 16:15:42" and is not parsed into a date.
	 */
	public String Createtime;
	public String Status;
	public String RechargeType;
}
