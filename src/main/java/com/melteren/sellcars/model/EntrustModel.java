package com.melteren.sellcars.model;

/**
 * 委托书记录model
 */
public class EntrustModel {
	/**
	 * "ID": "4cc62c85-402e-4acb-a3cb-1dab9be0d695",
                "ZhuanTai": "未提交",
                "WeiTuoRen": "",
                "WeiTuoRenShenFenZhengHaoMa": "",
                "TiJiaoDate": "2015-04-15T15:47:48",
                "Reason": "所有附件"
	 */
	public String ID;
	public String ZhuanTai;	//状态
	/**
	 * These names differ from the sample keys (WeiTuoRen, TiJiaoDate), so automatic key-to-field
	 * mapping will leave them unset.
	 */
	public String WeiToRen;
	public String WeiToRenCard;
	public String SubmitDate;
	public String Reason;
}
