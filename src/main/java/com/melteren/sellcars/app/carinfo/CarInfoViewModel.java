/*
 * Holds the mutable state behind a car detail screen in one plain object: flags, timer and
 * heartbeat values, sound and wake-lock handles, filter strings, and the list of cars shown in a
 * slider. Nearly every member is a field with a getter and setter that only stores or returns the
 * value, so calling code decides when each value is written and read. The slider list carries the
 * real logic: both list setters rebuild an ID-to-car map through putListToMap, and getIsThisPMH
 * answers membership from that map. The public static strings act as shared key names, and a
 * static helper maps a damage-cause text to a drawable resource id.
 */
package com.melteren.sellcars.app.carinfo;

import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.PowerManager;

import com.melteren.sellcars.R;
import com.melteren.sellcars.model.CarDetailModel;
import com.melteren.sellcars.model.CarInfoModel;

import helper.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoViewModel {
	/**
	 * Holds the caller's array reference as given; setUrlMiddle does not copy it.
	 */
	String[] urlMiddle;
	CarDetailModel currCarModel;
	/**
	 * Shared by every instance and parsed once when the class loads; Color.parseColor throws
	 * IllegalArgumentException on a malformed string, which would fail class initialization.
	 * Indexes 2 and 3 hold the same color value.
	 */
	public static int[] colors = new int[] { Color.parseColor("#e60012"),Color.parseColor("#fff100"), Color.parseColor("#8fc31f"),Color.parseColor("#8fc31f") };
	/**
	 * Maps each CarInfoModel.ID in sliderListData to its element. It is filled only by
	 * putListToMap, so it is correct only right after one of the two list setters runs.
	 */
	Map<String,CarInfoModel> PMCarMap=new HashMap<String,CarInfoModel>();
	/**
	 * Kept separately from the int MainCar; the two are set through different setters and nothing
	 * here keeps them in step.
	 */
	String MainCarID;
	boolean isReturnAndCarNotFinish=false;
	/**
	 * Clears first, so IDs from a previous list never linger. A null or empty list leaves the map
	 * empty. On duplicate IDs the later element wins, because put overwrites: [A(ID "7"), B(ID
	 * "7")] gives {"7": B}.
	 */
	private void putListToMap(){
		PMCarMap.clear();
		if(sliderListData!=null && sliderListData.size()>0){
			for(int i=0;i<sliderListData.size();i++){
				PMCarMap.put(sliderListData.get(i).ID, sliderListData.get(i));
			}
		}
	}
	/**
	 * True only when the ID is a key whose stored value is non-null. HashMap accepts a null key,
	 * so a null ID returns true only if some element's ID was null.
	 */
	public boolean getIsThisPMH(String ID){
		return PMCarMap.get(ID)!=null;
	}
	/**
	 * adapter刷新时间间隔
	 */
	int adapterRefreshTime;

	
	public int getAdapterRefreshTime() {
		return adapterRefreshTime;
	}

	public void setAdapterRefreshTime(int adapterRefreshTime) {
		this.adapterRefreshTime = adapterRefreshTime;
	}

	boolean isSendIsHighest = false;

	public boolean isSendIsHighest() {
		return isSendIsHighest;
	}

	public void setSendIsHighest(boolean isSendIsHighest) {
		this.isSendIsHighest = isSendIsHighest;
	}
	
	boolean isprior=false;
	
	String PriorDeal = "";
	
	public boolean getIsPrior(){
		return isprior;
	}
	public void setIsprior(boolean value){
		this.isprior=value;
	}
	
	// json数据
	String JsonString="";

	public String getJsonString() {
		return JsonString;
	}

	public void setJsonString(String jsonString) {
		JsonString = jsonString;
	}

	/**
	 * 电源管理对象
	 */
	PowerManager powerManager = null;
	/**
	 * Only stored and returned here; this class never acquires or releases the lock, so the owning
	 * screen must pair those calls itself.
	 */
	PowerManager.WakeLock wakeLock = null;

	public PowerManager getPowerManager() {
		return powerManager;
	}

	public void setPowerManager(PowerManager powerManager) {
		this.powerManager = powerManager;
	}

	public PowerManager.WakeLock getWakeLock() {
		return wakeLock;
	}

	public void setWakeLock(PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}

	/**
	 * 声音池对象
	 */
	SoundPool soundPool;

	public SoundPool getSoundPool() {
		return soundPool;
	}

	public void setSoundPool(SoundPool soundPool) {
		this.soundPool = soundPool;
	}

	/**
	 * Each sound id starts at -1 as an "unset" marker until a setter stores a value, and no id is
	 * loaded into soundPool here. Check the value before passing it to SoundPool.play.
	 */
	int soundChuJia = -1;
	int soundChaoGuoYiShou = -1;
	int soundChengJiao = -1;

	public int getSoundChuJia() {
		return soundChuJia;
	}

	public void setSoundChuJia(int soundChuJia) {
		this.soundChuJia = soundChuJia;
	}

	public int getSoundChaoGuoYiShou() {
		return soundChaoGuoYiShou;
	}

	public void setSoundChaoGuoYiShou(int soundChaoGuoYiShou) {
		this.soundChaoGuoYiShou = soundChaoGuoYiShou;
	}

	public int getSoundChengJiao() {
		return soundChengJiao;
	}

	public void setSoundChengJiao(int soundChengJiao) {
		this.soundChengJiao = soundChengJiao;
	}

	/**
	 * 是否返回刷新时间
	 */
	boolean isReturnRefresh = false;
	/**
	 * 刷新时间间隔
	 */
	long refreshTime = 1000;
	/**
	 * 开始运行时间
	 */
	Date runnableStartTime;

	public boolean isReturnRefresh() {
		return isReturnRefresh;
	}

	public void setReturnRefresh(boolean isReturnRefresh) {
		this.isReturnRefresh = isReturnRefresh;
	}

	public long getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public Date getRunnableStartTime() {
		return runnableStartTime;
	}

	public void setRunnableStartTime(Date runnableStartTime) {
		this.runnableStartTime = runnableStartTime;
	}

	/**
	 * 是否展示车辆详情底部显示栏动画
	 */
	boolean isShowVehicleDetailLoading = true;

	public boolean isShowVehicleDetailLoading() {
		return isShowVehicleDetailLoading;
	}

	public void setShowVehicleDetailLoading(boolean isShowVehicleDetailLoading) {
		this.isShowVehicleDetailLoading = isShowVehicleDetailLoading;
	}

	/**
	 * 是否刷新Adapter
	 */
	boolean isRefreshAdapter = true;

	public boolean isRefreshAdapter() {
		return isRefreshAdapter;
	}

	public void setRefreshAdapter(boolean isRefreshAdapter) {
		this.isRefreshAdapter = isRefreshAdapter;
	}

	/**
	 * 是否第一次进入该页面
	 */
	boolean isFirstIntoThisView = true;

	public boolean isFirstIntoThisView() {
		return isFirstIntoThisView;
	}

	public void setFirstIntoThisView(boolean isFirstIntoThisView) {
		this.isFirstIntoThisView = isFirstIntoThisView;
	}

	/**
	 * 显示拍卖结束信息布局的时间
	 */
	int showFinishLayoutTime = 3;

	public int getShowFinishLayoutTime() {
		return showFinishLayoutTime;
	}

	public void setShowFinishLayoutTime(int showFinishLayoutTime) {
		this.showFinishLayoutTime = showFinishLayoutTime;
	}

	/**
	 * 保存拍卖集合的对象键名
	 */
	public static String Info = "info";

	/**
	 * Reads JsonData, which is declared further down; it is a separate field from JsonString and
	 * the two are never synced.
	 */
	public String getJsonData() {
		return JsonData;
	}

	public void setJsonData(String jsonData) {
		JsonData = jsonData;
	}

	/**
	 * 保存当前拍卖车类型的对象键名
	 */
	public static String Sell = "sell";
	/**
	 * 保存车辆拍卖结束信息的对象键名
	 */
	public static String SellEnd = "sellEnd";
	/**
	 * 保存拍卖中止信息的对象键名
	 */
	public static String SellEnd_Wait = "sellEnd_Wait";
	/**
	 * 保存拍卖失败信息的对象键名
	 */
	public static String SellEnd_Close = "sellEnd_Close";
	/**
	 * 保存正常结束信息的对象键名
	 */
	public static String SellEnd_Close2 = "sellEnd_Close2";
	/**
	 * 保存拍卖车辆成交信息的对象键名
	 */
	public static String SellEnd_Win = "sellEnd_Win";
	/**
	 * 保存拍卖会结束信息的对象键名
	 */
	public static String SellEnd_Finish = "sellFinish";
	/**
	 * 保存竞价会在拍卖车辆赋的状态是优先排的键名
	 */
	public static String YouXianPaiSell = "YouXianPaiSell";
	
	/**
	 * 保存拍卖车辆结束给拍卖会ID赋值标识符的键名
	 */
	public static String SellEnd_Submit = "SellEnd_Submit";
	/**
	 * 保存当前拍卖暂停车辆状态类型的键名
	 */
	public static String TypeOfYkj = "TypeOfYkj";
	/**
	 * 优先拍结束后的车辆暂停
	 */
	public static String YXSellClose="YXSellClose";
	/**
	 * 优先拍结束后的车辆结束
	 */
	public static String YXSellEnd="YXSellEnd";
	/**
	 * 优先拍结束后置为无法竞价的车辆成交
	 */
	public static String YXSellWIN="YXSellWIN";
	
	/**
	 * yearStart and yearEnd are declared with the other filter strings further down; both stay
	 * null until set.
	 */
	public String getYearStart() {
		return yearStart;
	}

	public void setYearStart(String yearStart) {
		this.yearStart = yearStart;
	}

	public String getYearEnd() {
		return yearEnd;
	}

	public void setYearEnd(String yearEnd) {
		this.yearEnd = yearEnd;
	}

	/**
	 * 是否轮流播放标识
	 */
	boolean flicker = false;
	/**
	 * 心跳时间
	 */
	int heartbeatTime = 0;
	/**
	 * 最高价心跳发送时间
	 */
	int highestHeartBeatSendTime = 0;
	/**
	 * 最高价心跳超时时间
	 */
	int highestHeartBeatTimeOut = 0;
	/**
	 * 拍卖倒计时可以操作时间(秒)
	 * 倒计时还差多少秒点击字样
	 */
	long CountDownTime = 30;
	/**
	 * 是否是替身标识
	 */
	boolean isMyDailijia = false;
	/**
	 * 拍卖倒计时可以显示时间(秒)
	 * 倒计时还差多少秒文字
	 */
	long CountDownShowTime = 90;
	/***
	 * 检查没有出价时的时间
	 */
	int CheckMessageType6InterSec = 0;
	int CheckMessageType6OutTime = 0;	
	
	
	
	public boolean isIsPaiMaiHuiFinish() {
	return IsPaiMaiHuiFinish;
	}

	public void setIsPaiMaiHuiFinish(boolean isPaiMaiHuiFinish) {
	IsPaiMaiHuiFinish = isPaiMaiHuiFinish;
	}

	boolean IsPaiMaiHuiFinish = false;
	
	/***
	 * 当前车辆Id
	 */
	int MainCar = 0;
	
	public int getMainCar() {
	return MainCar;
	}

	public void setMainCar(int mainCar) {
	MainCar = mainCar;
	}

	public String getMainCarID() {
	return MainCarID;
	}

	public void setMainCarID(String mainCarID) {
	MainCarID = mainCarID;
	}
	
	boolean IsMainCar = false;

	public boolean isIsMainCar() {
	return IsMainCar;
	}

	public void setIsMainCar(boolean isMainCar) {
	IsMainCar = isMainCar;
	}

	/**
	 * Empty; all state comes from field initializers, so an instance starts with the defaults
	 * shown (for example Type equal to Info and an empty slider list).
	 */
	public CarInfoViewModel() {
	}

	/***
	 * 竞价返回时间
	 */
	int JumpTime = 3;

	public int getJumpTime() {
		return JumpTime;
	}

	public void setJumpTime(int jumpTime) {
		JumpTime = jumpTime;
	}

	/***
	 * socket返回数据
	 */
	String JsonData = null;

	/**
	 * 是否是最高出价
	 */
	boolean isHighest = false;
	/***
	 * 是否成交
	 */
	boolean isChengJiao = false;
	/***
	 * 是否是代理
	 */
	boolean isDaili = false;

	/**
	 * 代理金额
	 */
	int daiLiJinE = 0;
	/***
	 * 是否拍卖已结束
	 */
	int isOver = 0;
	
	public boolean isHighest() {
		return isHighest;
	}

	public void setHighest(boolean isHighest) {
		this.isHighest = isHighest;
	}

	public boolean isChengJiao() {
		return isChengJiao;
	}

	public void setChengJiao(boolean isChengJiao) {
		this.isChengJiao = isChengJiao;
	}

	public boolean isDaili() {
		return isDaili;
	}

	public void setDaili(boolean isDaili) {
		this.isDaili = isDaili;
	}

	public int getDaiLiJinE() {
		return daiLiJinE;
	}

	public void setDaiLiJinE(int daiLiJinE) {
		this.daiLiJinE = daiLiJinE;
	}

	public int getIsOver() {
		return isOver;
	}

	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}

	/***
	 * 是否出现受阻标识
	 */
	int IsBidConfirm = 0;

	/**
	 * CountDownTime has no setter in this class, so outside this package it stays at its
	 * initializer of 30.
	 */
	public long getCountDownTime() {
		return CountDownTime;
	}

	public boolean isMyDailijia() {
		return isMyDailijia;
	}

	public void setMyDailijia(boolean isMyDailijia) {
		this.isMyDailijia = isMyDailijia;
	}

	public boolean isFlicker() {
		return flicker;
	}

	public void setFlicker(boolean flicker) {
		this.flicker = flicker;
	}

	public int getHeartbeatTime() {
		return heartbeatTime;
	}

	public void setHeartbeatTime(int heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}

	public int getHighestHeartBeatSendTime() {
		return highestHeartBeatSendTime;
	}

	public void setHighestHeartBeatSendTime(int highestHeartBeatSendTime) {
		this.highestHeartBeatSendTime = highestHeartBeatSendTime;
	}

	public int getHighestHeartBeatTimeOut() {
		return highestHeartBeatTimeOut;
	}

	public void setHighestHeartBeatTimeOut(int highestHeartBeatTimeOut) {
		this.highestHeartBeatTimeOut = highestHeartBeatTimeOut;
	}

	public int getCheckMessageType6InterSec() {
		return CheckMessageType6InterSec;
	}

	public void setCheckMessageType6InterSec(int checkMessageType6InterSec) {
		CheckMessageType6InterSec = checkMessageType6InterSec;
	}

	public int getCheckMessageType6OutTime() {
		return CheckMessageType6OutTime;
	}

	public void setCheckMessageType6OutTime(int checkMessageType6OutTime) {
		CheckMessageType6OutTime = checkMessageType6OutTime;
	}

	/**
	 * 车辆ID
	 */
	String CarID = null;
	/**
	 * 拍卖名字
	 */
	String paiMaiName = null;

	// 别的页面传递过来的Key值
	String Type = CarInfoViewModel.Info;

	public String getCarID() {
		return CarID;
	}

	public void setCarID(String carID) {
		CarID = carID;
	}

	public String getPaiMaiName() {
		return paiMaiName;
	}

	public void setPaiMaiName(String paiMaiName) {
		this.paiMaiName = paiMaiName;
	}

	/**
	 * Defaults to the value of Info until setType replaces it.
	 */
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * ascending starts as "1", the same text as ASC; Desc holds "0". Callers compare against these
	 * constants to switch the sort direction.
	 */
	String orderField = null;
	String ascending = "1";
	final String ASC = "1";
	final String Desc = "0";

	String topText = null;
	String shiGuLeiXing = null;
	String cheLiangPinPai = null;
	String xuanZeXiLie = null;
	String yearStart = null;
	String yearEnd = null;
	String paiMaiKaiShiShiJian = null;
	String paiMaiJieShuShiJian = null;
	String jingDu = null;
	String weiDu = null;
	String commonSearchID = null;
	String province = null;
	String paiMaiID = null;

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public String getAscending() {
		return ascending;
	}

	public void setAscending(String ascending) {
		this.ascending = ascending;
	}

	public String getTopText() {
		return topText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	public String getShiGuLeiXing() {
		return shiGuLeiXing;
	}

	public void setShiGuLeiXing(String shiGuLeiXing) {
		this.shiGuLeiXing = shiGuLeiXing;
	}

	public String getCheLiangPinPai() {
		return cheLiangPinPai;
	}

	public void setCheLiangPinPai(String cheLiangPinPai) {
		this.cheLiangPinPai = cheLiangPinPai;
	}

	public String getXuanZeXiLie() {
		return xuanZeXiLie;
	}

	public void setXuanZeXiLie(String xuanZeXiLie) {
		this.xuanZeXiLie = xuanZeXiLie;
	}


	public String getPaiMaiKaiShiShiJian() {
		return paiMaiKaiShiShiJian;
	}

	public void setPaiMaiKaiShiShiJian(String paiMaiKaiShiShiJian) {
		this.paiMaiKaiShiShiJian = paiMaiKaiShiShiJian;
	}

	public String getPaiMaiJieShuShiJian() {
		return paiMaiJieShuShiJian;
	}

	public void setPaiMaiJieShuShiJian(String paiMaiJieShuShiJian) {
		this.paiMaiJieShuShiJian = paiMaiJieShuShiJian;
	}

	public String getJingDu() {
		return jingDu;
	}

	public void setJingDu(String jingDu) {
		this.jingDu = jingDu;
	}

	public String getWeiDu() {
		return weiDu;
	}

	public void setWeiDu(String weiDu) {
		this.weiDu = weiDu;
	}

	public String getCommonSearchID() {
		return commonSearchID;
	}

	public void setCommonSearchID(String commonSearchID) {
		this.commonSearchID = commonSearchID;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getPaiMaiID() {
		return paiMaiID;
	}

	public void setPaiMaiID(String paiMaiID) {
		this.paiMaiID = paiMaiID;
	}

	public CarDetailModel getCurrCarModel() {
		return currCarModel;
	}

	public void setCurrCarModel(CarDetailModel currCarModel) {
		this.currCarModel = currCarModel;
	}

	int ShowCircleSeconds = 0;

	public int getShowCircleSeconds() {
		return ShowCircleSeconds;
	}

	public void setShowCircleSeconds(int showCircleSeconds) {
		ShowCircleSeconds = showCircleSeconds;
	}
	String StartTime=null;
    String EndTime=null;
    public String getStartTime() {
	return StartTime;
	}
	
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	
	public String getEndTime() {
			return EndTime;
		}
		
	public void setEndTime(String endTime) {
			EndTime = endTime;
		}
	
	
	/**
	 * 滑动列表数据集合
	 */
	private List<CarInfoModel> sliderListData = new ArrayList<CarInfoModel>();

	/**
	 * Returns the live list, not a copy. Elements added or removed through it are not reflected in
	 * PMCarMap until a setter runs again.
	 */
	public List<CarInfoModel> getSliderListData() {
		return sliderListData;
	}

	/**
	 * Replaces the list reference, so later changes the caller makes to its own list show up here,
	 * but not in the map. Passing null leaves the map empty, and a later newSliderListData call
	 * would then throw NullPointerException on clear().
	 */
	public void setSliderListData(List<CarInfoModel> sliderListData) {
		this.sliderListData = sliderListData;
		putListToMap();
	}
	/**
	 * Writes a 1-based Sort into the caller's own elements: three cars get Sort 1, 2 and 3. A null
	 * argument throws NullPointerException at size().
	 */
	public void newSliderListData(List<CarInfoModel> sliderListData) {
		for(int i=0;i<sliderListData.size();i++){
			sliderListData.get(i).Sort=i+1;
		}
		// Clear-then-addAll keeps the same list instance, so anyone holding the result of
		// getSliderListData sees the new contents. Do not pass that same list back in: clear()
		// would empty it before addAll, leaving it empty.
		this.sliderListData.clear();
		this.sliderListData.addAll(sliderListData);
		// Rebuilt after the copy, so the map keys match the new list.
		putListToMap();
	}
	/**
	 * ViewPagerAdapter中ImageView的高度
	 */
	int height;
	/**
	 * ViewPagerAdapter中ImageView的宽度
	 */
	int width;
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	boolean isCan=false;
	public boolean isCan() {
		return isCan;
	}

	public void setCan(boolean isCan) {
		this.isCan = isCan;
	}
	public String[] getUrlMiddle() {
		return urlMiddle;
	}

	public void setUrlMiddle(String[] urlMiddle) {
		this.urlMiddle = urlMiddle;
	}

	/**
	 * 获取车损原因图片资源ID
	 * 
	 * @param context
	 * @param yuanYin
	 *            车损原因
	 * @param isBigImg
	 *            是否需要大图标
	 * @return 资源ID，无匹配时为-1
	 */
	public static int getCheSunYuanYinImgRID(Context context, String yuanYin,
			boolean isBigImg) {
		// Stays -1 when the text is empty or matches no known cause, which is the documented
		// no-match result.
		int RID = -1;
		// An empty cause text skips all matching, according to StringUtil.isEmpty.
		if (!StringUtil.isEmpty(yuanYin)) {
			// Matches against strings read from the app resources and ignores case, so the result
			// follows the resources of the current locale. The first matching branch decides the
			// id.
			if (isBigImg) {
				if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_flooding)))
					RID = R.drawable.state_tip_flooding;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_crash)))
					RID = R.drawable.state_tip_crash;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_steal)))
					RID = R.drawable.state_tip_steal;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_burn)))
					RID = R.drawable.state_tip_burn;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_dismantling)))
					RID = R.drawable.state_tip_dismantling;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_new)))
					RID = R.drawable.state_tip_new;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_second)))
					RID = R.drawable.state_tip_second;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_other)))
					RID = R.drawable.state_tip_other;
			} else {
				// The small-icon branch covers seven causes. car_info_state_tip_other has no small
				// icon, so that text returns -1 here, while the big-icon branch returns
				// state_tip_other for it.
				if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_flooding)))
					RID = R.drawable.state_btn_flooding;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_crash)))
					RID = R.drawable.state_btn_crash;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_steal)))
					RID = R.drawable.state_btn_steal;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_burn)))
					RID = R.drawable.state_btn_burn;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_dismantling)))
					RID = R.drawable.state_btn_dismantling;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_new)))
					RID = R.drawable.state_btn_new;
				else if (yuanYin
						.equalsIgnoreCase(context
								.getString(R.string.car_info_state_tip_second)))
					RID = R.drawable.state_btn_second;}
		}
		// Callers must treat -1 as "no image", since it is not a valid drawable id.
		return RID;
	}
}
