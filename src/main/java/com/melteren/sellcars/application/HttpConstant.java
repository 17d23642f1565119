/*
 * Collects the relative request paths the app uses as public static final String constants, one
 * per server operation. Every path except GetSignalRServiceUrl starts with HttpService/, and that
 * one starts with Base/. No value carries a scheme, host or leading slash, so whatever sends a
 * request has to join it to a base address itself. The class keeps no state and has no methods,
 * and callers read the constants through the class name.
 */
package com.melteren.sellcars.application;

import application.HttpUrl;

/**
 * Extending HttpUrl means any accessible static members it declares can also be reached through
 * the name HttpConstant. Each String here is a compile-time constant, so Java copies its value
 * into the classes that use it. After changing a path, recompile those callers, or they keep the
 * old value. A constant's name does not always equal its path: entrust_statement holds
 * HttpService/WeiTuoTiChe, and TakeAttentionInterfaceUrl and CarInfoInterfaceUrl drop the Url
 * suffix, so search by value when tracing a route. BuyCenterCheLiangList and BidCenterCheLiangList
 * are separate paths, and so are TakeAttention and TakeAttentionInterfaceUrl.
 */
public class HttpConstant extends HttpUrl {

	/** 登录 */
	public static final String Login = "HttpService/Login";

	/** 投标中心车辆 */
	public static final String BuyCenterCheLiangList = "HttpService/BuyCenterCheLiangList";

	/** 检查新版本 */
	public static final String CheckNewVer = "HttpService/CheckNewVer";

	/** 获取员工照片 */
	public static final String GetEmplPhoto = "HttpService/GetEmplPhoto";

	/** 竞拍会置顶列表 */
	public static final String GetPaiMaiHui = "HttpService/GetPaiMaiHui";

	/** 竞拍会列表 */
	public static final String GetPaiMaiHuiList = "HttpService/GetPaiMaiHuiList";

	/** 设置代理价 */
	public static final String SetDaiLiJia = "HttpService/SetDaiLiJia";

	/** 获取用户可出价次数 */
	public static final String GetCanBidCount = "HttpService/GetCanBidCount";

	/** 上传图片 */
	public static final String UpLoadFile = "HttpService/UpLoadFile";

	/** 上传图片质量认证图片 */
	public static final String UpLoadFileToTemp = "HttpService/UpLoadFileToTemp";

	/** 显示下载的 图片 */
	public static final String ShowImageFromIOFile = "HttpService/ShowImageFromIOFile";

	/** 获取个人信息 */
	public static final String PersonInfo = "HttpService/PersonInfo";

	/** 检查验证码(手机号码是否注册) */
	public static final String AnalysisUniUniqueCode = "HttpService/AnalysisUniUniqueCode";

	/** 获取短信验证码 */
	public static final String GetTelCode = "HttpService/GetTelCode";

	/** 获取车辆总数 */
	public static final String GetVehilcSumCount = "HttpService/GetVehilcSumCount";

	/** 显示图片 */
	public static final String ShowImage = "HttpService/ShowImage";

	/** 全部品牌 */
	public static final String GetAllPingPai = "HttpService/GetAllPingPai";

	/** 品牌 */
	public static final String GetPingPai = "HttpService/GetPingPai";

	/** 车系 */
	public static final String GetCheXi = "HttpService/GetCheXi";

	/** 根据条件筛选 车辆列表 */
	public static final String CheLiangList = "HttpService/CheLiangList";

	/** 获取账户余额 */
	public static final String GetWalletBalance = "HttpService/GetWalletBalance";

	/** 首页数据 */
	public static final String GetHomePage = "HttpService/GetHomePage";

	/** 查询新闻列表 */
	public static final String GetNews = "HttpService/GetNews";

	/** 查询车辆的详细信息 */
	public static final String VehicleDetail = "HttpService/VehicleDetail";

	/* 注册账号 */
	public static final String Create = "HttpService/Create";

	/*** 保证金 充值历史 */
	public static final String GetRechargeHistory = "HttpService/GetRechargeHistory";

	/*** 获取 SignalR 服务地址 */
	public static final String GetSignalRServiceUrl = "Base/GetSignalRServiceUrl";

	/*** 竞拍的时候下载banner图片 */
	public static final String GetAdvertisement = "HttpService/GetAdvertisement";

	/*** 查询所有的省份 */
	public static final String GetProvince = "HttpService/GetProvince";

	/** 获取地图坐标点 */
	public static final String GetMapPoint = "HttpService/GetMapPoint";

	/*** 查询市 */
	public static final String GetCity = "HttpService/GetCity";

	/*** 查询用户车联信息 */
	public static final String GetCYInfo = "HttpService/GetCYInfo";

	/*** 查询所有的大区 */
	public static final String GetLargeArea = "HttpService/GetLargeArea";

	/** 查询所有的排序字段 */
	public static final String GetSortField = "HttpService/GetSortField";

	/** 找回密码 */
	public static final String FindPwd = "HttpService/FindPwd";

	/** 验证手机验证码 */
	public static final String ValidateTelCheckCode = "HttpService/ValidateTelCheckCode";

	/** 修改用户密码 */
	public static final String SaveChangePwd = "HttpService/SaveChangePwd";

	/** 保存提车申请 */
	public static final String SaveTiCheAppl = "HttpService/SaveTiCheAppl";

	/**** 检查是否有出价确认 */
	public static final String HasBidConfirm = "HttpService/HasBidConfirm";

	/**** 发送竞价确认信息 */
	public static final String SendOnlineConfirm = "HttpService/SendOnlineConfirm";

	/**** 定金 网上支付 */
	public static final String CreateDepositOnlineOrder = "HttpService/CreateDepositOnlineOrder";

	/**** 网上贷款订单 */
	public static final String CreateOnlineLoanOrder = "HttpService/CreateOnlineLoanOrder";

	/***
	 * 定金 网上支付的 城市列表
	 */

	public static final String GetPayCity = "HttpService/GetPayCity";

	/***
	 * 定金 网上支付的 省份列表
	 */

	public static final String GetPayProvs = "HttpService/GetPayProvs";

	/***
	 * 定金 网上支付的 获取支付方式
	 */

	public static final String GetOnlinePayBank = "HttpService/GetOnlinePayBank";

	/** 获取收藏的车辆 */
	public static final String TakeAttentionInterfaceUrl = "HttpService/TakeAttentionInterface";

	/** HttpService/AnalysisUniUniqueInterface */
	public static final String AnalysisUniUniqueInterface = "HttpService/AnalysisUniUniqueInterface";

	/** 通讯录中 查询此用和 手机 注册的 车辆信息 和 收藏信息 */
	public static final String CarInfoInterfaceUrl = "HttpService/CarInfoInterface";

	/** 通讯录中 查询此用和 手机 注册的 车辆注册信息 和 短信信息 */
	public static final String SendMsgHrefInterface = "HttpService/SendMsgHrefInterface";

	/** 获取个人的信息 */
	public static final String GetBaseUserInfo = "HttpService/GetBaseUserInfo";

	/** 保存资质信息 */
	public static final String SaveQualificationInfo = "HttpService/SaveQualificationInfo";

	/** 获取资质信息 */
	public static final String GetQualificationInfo = "HttpService/GetQualificationInfo";

	/*** 下载主页的轮播图片 */
	public static final String DownloadAttFromSource = "HttpService/DownloadAttFromSource";

	/** 重置密码 */
	public static final String SecurityCode = "HttpService/SecurityCode";

	/**** 软件更新后要对更新记录进行操作 */
	public static final String UpdateLoginRecord = "HttpService/UpdateLoginRecord";

	/*** 主動 銷毀session */
	public static final String DeleteChannel = "HttpService/DeleteChannel";

	/*** 接收 channel */
	public static final String ReceiveChannel = "HttpService/ReceiveChannel";

	/*** 保证金追缴 一览表 */
	public static final String RloadBaoZhengJinHis = "HttpService/RloadBaoZhengJinHis";

	/*** 请求 支付的流水号 , 用于支付追缴保证金的订单 */
	public static final String GetTradeNo = "HttpService/GetTradeNo";

	/*** 发送订单 号 支付信息保证金 */
	public static final String CreateWalletOnlineOrder = "HttpService/CreateWalletOnlineOrder";

	/**** 获取 车牌地址 */
	public static final String GetChePaiAddress = "HttpService/GetChePaiAddress";

	/**** 获取 车联支付信息 */
	public static final String GetPayFinAssInfo = "HttpService/GetPayFinAssInfo";

	/**** 产品资质审核 */
	public static final String ChanPaiZiZhiSheHe = "HttpService/ChanPaiZiZhiSheHe";

	/*** 用户登录 ver2 */
	public static final String LoginVer2 = "HttpService/LoginVer2";

	/**
	 * 检查是否是停止
	 */
	public static final String IsAuctionStop = "HttpService/IsAuctionStop";

	/**** 获取车联收购信息 */
	public static final String GetFinAssBaseInfo = "HttpService/GetFinAssBaseInfo";

	/**** 获取事故类型 */
	public static final String GetShiGuLeiXing = "HttpService/GetShiGuLeiXing";

	/**** 获取车联信息 车联的首页 */
	public static final String FinAssCheList = "HttpService/FinAssCheList";
	/**** 获取冻结车辆 */
	public static final String GetFrozenVehicel = "HttpService/GetFrozenVehicel";
	/*** 使用礼券 */
	public static final String UseLiQuan = "HttpService/UseLiQuan";

	/*** 获取品牌和事故类型 */
	public static final String GetShiGuLeiXingAndPingPai = "HttpService/GetShiGuLeiXingAndPingPai";
	/**** 获取车联筛选城市 */
	public static final String GetCheLianShuaiXuanCity = "HttpService/GetCheLianShuaiXuanCity";

	/*** 保存车况订单 */
	public static final String SaveOrder_CheKuang = "HttpService/SaveOrder_CheKuang";

	/*** 拍卖表 中显示的 获取网点列表,网点信息 */
	public static final String WangDianXinXiList = "HttpService/WangDianXinXiList";

	/*** 投标中心车辆列表 */
	public static final String BidCenterCheLiangList = "HttpService/BidCenterCheLiangList";

	/*** 代为报价车辆列表 */
	public static final String BobbyVehicleList = "HttpService/BobbyVehicleList";

	/*** 车联详情 */
	public static final String FinAssDetail = "HttpService/FinAssDetail";

	/*** 代为报价 配置 */
	public static final String LoadBobbyConfig = "HttpService/LoadBobbyConfig";

	/*** 修改个人偏好 */
	public static final String EditPreference = "HttpService/EditPreference";

	/*** 保存代为报价的车辆 */
	public static final String SaveMyBobbyConfig = "HttpService/SaveMyBobbyConfig";

	/**
	 * 完金支付 验证状态
	 **/
	public static final String CaculateAllNeedPayInEnd = "HttpService/CaculateAllNeedPayInEnd";

	/** 属于 代报价 */
	public static final String BidConfirmList = "HttpService/BidConfirmList";
	/** 确认竞拍 */
	public static final String DoBidConfirm = "HttpService/DoBidConfirm";
	/** 拍卖会，推荐车辆列表 */
	public static final String GetRecommendVehicleList = "HttpService/GetRecommendVehicleList";
	/** 获取电话横幅 */
	public static final String GetTelBanner = "HttpService/GetTelBanner";
	/** 网点图片 */
	public static final String GetWDPic = "HttpService/GetWDPic";
	/** 订金支付订单 确认之后 */
	public static final String GetConfirmResult = "HttpService/GetConfirmResult";

	/** 获取当地的保证 金缴纳的金额,支付的信息 */
	public static final String GetOnlineCode = "HttpService/GetOnlineCode";

	/** 按类型获取消息列表 */
	public static final String GetMessageListByMessageType = "HttpService/GetMessageListByMessageType";

	/** 消息概览 */
	public static final String GetMessageGeneral = "HttpService/GetMessageGeneral";

	/**
	 * 获取银行列表
	 */

	public static final String GetBanks = "HttpService/GetBanks";

	/**
	 * 保存保证金
	 */
	public static final String SaveBaoZhengJin = "HttpService/SaveBaoZhengJin";

	/**
	 * 国付资料
	 */
	public static final String GuoFuZiLiaoApp = "HttpService/GuoFuZiLiaoApp";

	/** 保存国付资料 */
	public static final String SaveGuoFuZiLiaoApp = "HttpService/SaveGuoFuZiLiaoApp";

	/**
	 * 委托提车
	 */
	public static final String entrust_statement = "HttpService/WeiTuoTiChe";

	/** 检查是否存在消息 */
	public static final String CheckExistsMessage = "HttpService/CheckExistsMessage";

	/** 代金券模板管理列表 */
	public static final String DaiJinQuanMoBanGuanLiList = "HttpService/DaiJinQuanMoBanGuanLiList";

	/** 删除资料附件 */
	public static final String DelZiLiaoAttach = "HttpService/DelZiLiaoAttach";

	/** 删除资质附件 */
	public static final String DelZiZhiAttach = "HttpService/DelZiZhiAttach";

	/** 获取跟进人 */
	public static final String GetFollowUpPerson = "HttpService/GetFollowUpPerson";

	/** 获取服务器时间 */
	public static final String GetServerTime = "HttpService/GetServerTime";

	/** 获取验证码信息 */
	public static final String GetValidateCodeInfo = "HttpService/GetValidateCodeInfo";

	/** 保存钱包退款 */
	public static final String SavaWalletMoneyBack = "HttpService/SavaWalletMoneyBack";

	/** 保存缴纳钱包 */
	public static final String SaveJNWallet = "HttpService/SaveJNWallet";

	/** 保存偏好设置 */
	public static final String SavePianHaoSheZhi = "HttpService/SavePianHaoSheZhi";

	/** 显示银行图片 */
	public static final String ShowBankImg = "HttpService/ShowBankImg";

	/** 关注车辆 */
	public static final String TakeAttention = "HttpService/TakeAttention";

	/** 提车位记录 */
	public static final String TiCheweiToAppRecord = "HttpService/TiCheweiToAppRecord";

	/** 更新新消息状态 */
	public static final String UpdateNewStatus = "HttpService/UpdateNewStatus";

}
