/*
 * Represents one vehicle row in a list and builds it from a JSON object through the static
 * jsonToCarInfoModel. That parser fills only part of the fields. The rest, such as IsVIP,
 * PriorDeal, Clly, Chesunyuanyin and IsLast, keep their Java defaults (null, 0 or false) or their
 * declared initial values unless other code assigns them. The nested types chain together: each
 * Cause holds one EntityKey, which holds a list of EntityKeyValue pairs.
 */
package com.melteren.sellcars.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息(列表)
 */
public class CarInfoModel {
	
	 /** ID : 84133954-56bd-4fc4-a766-512beb8b4ead
	 * FileID : 1829a9b6-00d1-479f-ba49-8d431c63d4de
	 * CheLiangPinPai : 华泰
	 * XuanZeXiLie : 圣达菲
	 * XuanZeZiXiLie : 2.0TGSG0T/M5
	 * PaiLiang : 2.0
	 * ChuChangRiQi : 2014-03
	 * ZuiXinChuJia : 8080.000
	 * QiPaiJia : 100.000
	 * Tag : 自营直售
	 * Attention : 未关注
	 * PaiMaiHuiKaiShiShiJian : 2017-02-14 03:00:00
	 * IsPre : 1
	 * PaiMaiKaiShiShiJian : 2017-02-14 03:00:00
	 * PaiMaiKaiShiShiJianFriendly : 00:30
	 * PaiMaiJieShuShiJian : 2017-02-14 03:30:00
	 * PaiMaiJieShuShiJianTick : 2017-02-14 03:31:00
	 * LeaveTime : 6438 秒后结束
	 * PaiMaiLeiXing : 拍卖
	 * PaiMaiLeiXingDaiMa : A
	 * Sort : 0
	 * MainCar : 0
	 * GenRenZiZhi : 0
	 * BaoZhenJing : 0
	 * PaiMaiHuiStartTime : 1486836600000
	 * NeedTick : 1
	 * GuJiaPingJi :
	 * WaiGuanPingJi : 90
	 * PaiMaiHuiLeiXing : 1,
	 * YiKouJia : 16666.67
	 * NeedEnd : 1
	 */
	
	public String ID;
	public String FileID;
	public String CheLiangBianHao;
	public String CheLiangPinPai;
	public String XuanZeXiLie;
	public String XuanZeZiXiLie;
	public String PaiLiang;
	public String ChuChangRiQi;
	public String ZuiXinChuJia;
	public String QiPaiJia;
	public String Tag;
	/**
	 * Defaults to false, and the parser sets it to true only for one exact label.
	 */
	public boolean Attention=false;
	public String PaiMaiHuiKaiShiShiJian;
	public String IsPre;
	/**
	 * 拍卖会开始时间
	 */
	public String PaiMaiKaiShiShiJian;
	/**
	 * 00:30 结束时间提示
	 */
	public String PaiMaiKaiShiShiJianFriendly;
	public String PaiMaiJieShuShiJian;
	public String PaiMaiJieShuShiJianTick;
	/**
	 * 6438 秒后结束
	 */
	public String LeaveTime;
	/**
	 * 车辆暂存地
	 */
	public String CheLiangZanCunDi;
	/**
	 * 拍卖
	 */
	public String PaiMaiLeiXing;
	/**
	 * A
	 */
	public String PaiMaiLeiXingDaiMa;
	/**
	 * 拍卖会名称
	 */
	public String PaiMaiHuiMingCheng;
	public int Sort;
	/**
	 * 车牌号
	 */
	public String ChePaiHao;
	/**
	 * 0
	 */
	public boolean MainCar=false;
	public boolean GenRenZiZhi=false;
	public boolean BaoZhenJing=false;
	/**
	 * 1486836600000
	 */
	public String PaiMaiHuiStartTime;
	public String NeedTick;
	public String Stn;
	public String GuJiaPingJi;
	public String WaiGuanPingJi;
	/**
	 * 1,
	 */
	public String PaiMaiHuiLeiXing;
	/**
	 * 16666.67
	 */
	public String YiKouJia;
	public String NeedEnd;
	
	
	public String  AuctionCarRegStatus;	//车辆的登记状态：空(新车)1 是已车牌过户 2 是已登记5 是不在列表里的
	public String PriorDeal;		//专场车0 ： 专场车
	public String PriorEndTime;		//专场车成为普通车的时间
	public String IsVIP;
//	是否保车                  1是    0否
	public int IsBoCheRenZheng;
	public int BaoZhengJingYuE;       //保证金余额
	public int Clly;	//账户可用资金
	public String IsPrior;
	public int ShiFouTuiBaoZhengJing=0;
	public String PaiMaiHuiID;
	public String Platform;
	public int isOver=0;
	public boolean IsLast=false;
	
    /**
     * Nothing in this class fills or initialises this list, so it is null until something assigns
     * it.
     */
    public List<Cause> Chesunyuanyin;
    /**
     * EntityKey, EntityKeyValue and Cause are non-static inner classes, so each instance needs an
     * enclosing CarInfoModel to be created.
     */
    public class EntityKey
    {
        public List<EntityKeyValue> EntityKeyValues;
        public String EntitySetName;
        public String EntityContainerName;
        public boolean IsTemporary;
    }

    public class EntityKeyValue
    {
        public String Key;
        public String Value;
    }
    public class Cause
    {
        public EntityKey EntityKey;
        public String EntityState;
        public String ID;
        public String 车辆ID;
        public String 车损原因代码;
        public String 车损原因;
    }
    /**
     * Copies values key by key into a new instance and returns it. Keys read with getString,
     * getInt or getBoolean must be present, or a JSONException propagates and no object is
     * returned. Only the fields guarded by isNull tolerate a missing key or JSON null. A null
     * jsonobj fails on the first read.
     */
    public static CarInfoModel jsonToCarInfoModel(JSONObject jsonobj) throws JSONException{
    	CarInfoModel cfm = new CarInfoModel();
    	cfm.ID = jsonobj.getString("ID");
  		cfm.FileID = jsonobj.getString("FileID");
  		cfm.CheLiangBianHao = jsonobj.getString("CheLiangBianHao");
  		cfm.CheLiangPinPai = jsonobj.getString("CheLiangPinPai");
  		cfm.XuanZeXiLie = jsonobj.getString("XuanZeXiLie");
  		cfm.XuanZeZiXiLie = jsonobj.getString("XuanZeZiXiLie");
  		cfm.PaiLiang = jsonobj.getString("PaiLiang");
  		cfm.ChuChangRiQi = jsonobj.getString("ChuChangRiQi");
  		cfm.ZuiXinChuJia = jsonobj.getString("ZuiXinChuJia");
  		cfm.QiPaiJia = jsonobj.getString("QiPaiJia");
  		cfm.Tag = jsonobj.getString("Tag");
  		// Case-insensitive match against the label 已关注. That value gives true, while 未关注 or any
  		// other text gives false.
  		cfm.Attention = jsonobj.getString("Attention").equalsIgnoreCase("已关注");
  		cfm.PaiMaiHuiKaiShiShiJian = jsonobj.getString("PaiMaiHuiKaiShiShiJian");
  		cfm.IsPre = jsonobj.getString("IsPre");
  		cfm.PaiMaiKaiShiShiJian = jsonobj.getString("PaiMaiKaiShiShiJian");
  		cfm.PaiMaiKaiShiShiJianFriendly = jsonobj.getString("PaiMaiKaiShiShiJianFriendly");
  		cfm.PaiMaiJieShuShiJian = jsonobj.getString("PaiMaiJieShuShiJian");
  		cfm.PaiMaiJieShuShiJianTick = jsonobj.getString("PaiMaiJieShuShiJianTick");
  		cfm.LeaveTime = jsonobj.getString("LeaveTime");
  		cfm.CheLiangZanCunDi = jsonobj.getString("CheLiangZanCunDi");
  		cfm.PaiMaiLeiXing = jsonobj.getString("PaiMaiLeiXing");
  		cfm.PaiMaiLeiXingDaiMa = jsonobj.getString("PaiMaiLeiXingDaiMa");
  		cfm.PaiMaiHuiMingCheng = jsonobj.getString("PaiMaiHuiMingCheng");
  		// isNull is true for both an absent key and JSON null, so either gives 0. Otherwise getInt
  		// also accepts a numeric string such as "3".
  		cfm.Sort = jsonobj.isNull("Sort")?0:jsonobj.getInt("Sort");
  		cfm.ChePaiHao = jsonobj.getString("ChePaiHao");
  		// Only the text "1" gives true; "0" or any other string gives false.
  		cfm.MainCar = jsonobj.getString("MainCar").equalsIgnoreCase("1")? true:false;
  		// getBoolean accepts a JSON boolean or the strings "true" and "false" in any case. It
  		// throws JSONException for any other value, such as a number.
  		cfm.GenRenZiZhi = jsonobj.getBoolean("GenRenZiZhi");
  		cfm.BaoZhenJing = jsonobj.getBoolean("BaoZhenJing");
  		cfm.PaiMaiHuiStartTime = jsonobj.getString("PaiMaiHuiStartTime");
  		cfm.NeedTick = jsonobj.getString("NeedTick");
  		cfm.Stn = jsonobj.getString("Stn");
  		// These last five fields turn an absent key or JSON null into an empty string instead of
  		// throwing, so they are never null after parsing.
  		cfm.GuJiaPingJi = jsonobj.isNull("GuJiaPingJi")?"":jsonobj.getString("GuJiaPingJi");
  		cfm.WaiGuanPingJi = jsonobj.isNull("WaiGuanPingJi")?"":jsonobj.getString("WaiGuanPingJi");
  		cfm.PaiMaiHuiLeiXing = jsonobj.isNull("PaiMaiHuiLeiXing")?"":jsonobj.getString("PaiMaiHuiLeiXing");
  		cfm.YiKouJia = jsonobj.isNull("YiKouJia")?"":jsonobj.getString("YiKouJia");
  		cfm.NeedEnd = jsonobj.isNull("NeedEnd")?"":jsonobj.getString("NeedEnd");
    	return cfm;
    }
}
