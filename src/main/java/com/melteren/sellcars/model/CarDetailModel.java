/*
 * Flat data holder for one vehicle's detail record, with public fields and no methods of its own
 * apart from a nested picture-ID pair type. Prices and counts such as ZuiXinChuJia, QiPaiJia and
 * DaiLiJia are int, so they hold whole numbers only and default to 0 when never set. Most dates,
 * codes and ratings stay as raw strings and default to null.
 */
package com.melteren.sellcars.model;

import java.util.ArrayList;
import java.util.List;

public class CarDetailModel {
	/**
	 * ID : 4e35ed24-c1d4-474b-9f1b-c1a698b21d4b
	 * CreateTime : 2016/3/7 15:19:59
	 * YiKouJia :
	 * CheLiangZhongLei :
	 * CheLiangZhongLeiDaiMa : 1,
	 * ZhuiXinChuJiaHuiYuanID :
	 * ZuiXinChuJia : 4050
	 * Note :
	 * XuanZeXiLie : 7
	 * XuanZeFuXiLie : 18
	 * CheChuanShuiRiQi : 2016-02-23T00:00:00
	 * DengJiRiQi : 2016-02
	 * PaiLiang : 1.5L
	 * WaiGuanPingJi : 95
	 * GuJiaPingJi : 103
	 * PriorMeBid : 0
	 * YuZhanShiJian : 2016/3/7 15:51:16 - 2016/3/7 15:51:16
	 * ChengJiaoJia : 0
	 * YuanGouZhiJia : 99000
	 * ZaiKeZhongLiang : 1020
	 * NianJianYouXiaoQi : 长期
	 * PaiMaiLeiXingDaiMa : A,B,C,
	 * PaiMaiJieGou : 1
	 * DaiLiJia : 98500
	 * QiPaiJia : 4050
	 * IsPrior : 0
	 * Longitude : 0
	 * Latitude : 0
	 * Address :
	 * LXDH :
	 */
	public String ID;
	public String CreateTime;
	public String LastModifyEmplName;
	public String YiKouJia;
	public String CheLiangBianHao;
	
	public String CheLiangZhongLei;
	public String CheLiangZhongLeiDaiMa;
	public String ZhuiXinChuJiaHuiYuanID;
	/**
	 * Whole-number price: a value such as 4050 fits, but an int cannot store any fractional part.
	 */
	public int ZuiXinChuJia;
	public String Note;
	
	public String XuanZeXiLie;
	public String XuanZeFuXiLie;
	public String FaDongJiHao;
	public String CheChuanShuiRiQi;
	public String DengJiRiQi;
	public String PaiLiang;
	
	public String WaiGuanPingJi;
	public String GuJiaPingJi;
	public int PriorMeBid;
	public String YuZhanShiJian;
	public int ChengJiaoJia;
	
	public int YuanGouZhiJia;
	public String ZaiKeZhongLiang;
	public String NianJianYouXiaoQi;
	public String PaiMaiLeiXingDaiMa;
	public int PaiMaiJieGou;
	
	public int DaiLiJia;
	public int QiPaiJia;
	public int IsPrior;
	public String Longitude;
	public String Latitude;
	public String address;
	public String lxdh;
	
	/**
	 * Starts false for every new instance, and nothing in this class changes it.
	 */
	public boolean isNew = false;

	public String KuWei;
	public int ChuJiaCiShu;//出价次数
	public String HuanBaoBiaoZhi;//环保标志
	public String ShiGuFenLei1;//事故分类1
	public String ShiGuFenLei2;//事故分类2
	
	
	public String ShiGuFenLei3;//事故分类3
	public String RanLiaoLeiXing;//燃料类型
	public String RanLiaoLeiXingDaiMa;//燃料类型代码
	
	public String CheLiangPinPai;
	public String CheLiangPinPaiDaiMa;
	public String CheLiangXingHao;
	public String BiaoXianLiCheng;
	public String ShiYongXingZhi;//使用性质
	public String ShiYongXingZhiDaiMa;//使用性质代码
	public String CheXunYunYing;//车讯运营
	public String PaiMaiHuiLeiXing;//拍卖会类型
	public String lxr;//联系人
	
	public String ShiFouErShouPiao;//是否需要二手车发票
	public String KaiPiaoRiQi;//开票日期
	public String RanLiaoType;//燃料类型
	public String ShiJiuFeeName;	//实车已付费名称
	
	public String CheLiangShiBieHao;	//车辆识别号
	public String InspectUrl;			//车讯通检测报告
	public int JiaYiShou;			//加一手
	public String DengJiRiQiString;	//登记日期【字符】
	public String PriorEndtime;
	
	//竞价历史是否进入顶级专场拍卖
	public boolean IfBidBefore;
	//是否能成交
	public String IfCanChengJiao;
	//是否竞价中，车价那里是去打包价还是最新出价(只有进入竞价状态了才会显示最新出价)
	public boolean PiaMaiStarted;
	//是否收关注
	public boolean Attention;
	//在建管理部门接口查询权限中，判断是是已经超过查询权限次数（1:超过允许次数）
	public int CheckMessageType6OutTime;
	public int CheckMessageType6InterSec;
	//判断是否已经竞价
	public boolean DaiLiOn;
	public String 	PaiMaiHuiJieShuShiJian;			//当前拍卖会结束时间
	public int		Clly;	//账户可用资金
	public int		ShiJiuFei;
	public String	JiaoQiangXianJieZhiRiQi;
	public String 	YuJiPaiMaiRiQi;
	/**
	 * Created empty with each instance, so reading it yields an empty list rather than null until
	 * something replaces the reference.
	 */
	public List<PicFile> SamllMiddlePicFileIDs = new ArrayList<PicFile>();

	public String YongJingBili;
	public String PaiMaiHuiStartTime;
	public int ChaiJieFei;
	public int ChepaiNumber;
	public int SingleCommissionRate;
	/**
	 * MainCar and the other boolean flags here default to false when never assigned.
	 */
	public boolean MainCar;
	//购付标识
	public String GouFuExpireTime;
	//钥匙
	public int  YaoshiNumber;
	public int  FuWuFei;
	public int  FeeTotal;
	public int YuGuXiuLiFei;
	public String XinXiShouCiLuRuShiJian;
	//强制报废日期
	public String QiangZhiBaoFeiRiQi;

	public String CheLiangLeiXing;
	public String CheLiangLeiXingDaiMa;
	public String CheLiangZanCunDi;
	public String ChePaiHaoMa;
	public String CheShenYanSe;
	public String ChuChangRiQi;
	public String PaiMaiJieShuShiJian;
	public String PaiMaiKaiShiShiJian;
	/**
	 * Sort is an int, so a value that is never set reads as 0.
	 */
	public int Sort;
	public String Stn;
	public String wd;
	
	/**
	 * PicFile is a non-static inner class, so creating one outside CarDetailModel needs an
	 * enclosing instance, as in detail.new PicFile(). Each PicFile keeps a reference to that
	 * instance.
	 */
	public class PicFile{
		public String smallFileid;
		public String middleFileid;
	}
}
