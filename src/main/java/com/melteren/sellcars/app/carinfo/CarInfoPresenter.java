/*
 * Runs the bidding screen for one vehicle in an auction session. It reads the intent extras, loads
 * the session's vehicle list with getCarList, then loads one vehicle with getVehicleDetail, and
 * fillModel pushes that vehicle into the CarInfoView. After that it keeps the screen in step with
 * pushed SignalR messages, which onSignalrNewsRervice sorts by MessageType. All mutable state sits
 * in one CarInfoViewModel that every method reads and writes, and every screen-state switch goes
 * through pchangeView. A self-reposting Handler runnable ticks every model.refreshTime ms and
 * calls refreshView to redraw countdowns. Resume starts the tick and the SignalR connection, Pause
 * stops the tick, and bids leave through bid and onSendSignalrData.
 */
package com.melteren.sellcars.app.carinfo;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.CarInfoDetail;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.AuctionBean;
import com.melteren.sellcars.bean.GetSignalRServiceUrlBean;
import com.melteren.sellcars.bean.HasBidConfirmBean;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.model.CarDetailModel;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.model.CommissionModel;
import com.melteren.sellcars.model.SendToDeviceMessageModel;
import com.melteren.sellcars.model.YJStep;
import com.melteren.sellcars.tools.SharePreferHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ISignalr so the SignalRPresenter built in Resume can hand back pushed messages and
 * connection events. Each of those callbacks re-posts its work onto the activity's UI thread
 * before it touches the view or the model.
 */
public class CarInfoPresenter implements ISignalr {
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the presenter. It carries the periodic runnable, the delayed jump to another vehicle, the
     * delayed HasBidConfirm check and any runnable given to handlerPostDelayed.
     */
    Handler handler = new Handler();

    /**
     * Besides taking screen updates, the view supplies the Activity used for dialogs, strings,
     * resources, intents and runOnUiThread.
     */
    private CarInfoView view;
    /**
     * Created once per presenter. It holds the prices, timers, flags, the slider list and the
     * current vehicle, and every method here shares it.
     */
    private CarInfoViewModel model;
    /**
     * Copied from the intent extra of the same name in getIntentData and handed straight to the
     * view; no other code here reads it.
     */
    private boolean isFormCarList = false;
    /**
     * Wall-clock milliseconds of the last message-10 dialog. Together with lastDialogShowText it
     * lets a repeat of the same text in the same instant be dropped.
     */
    private long lastDialogShowTime = 0;
    private String lastDialogShowText = "";

    /**
     * Assigned by StateWait and cancelled by stopCountDownTimer. A second StateWait call
     * overwrites the reference, so only the newest timer can be cancelled.
     */
    private CountDownTimer countDownTimer;
    private boolean isFirstIn = true;
    /**
     * Seconds. getVehicleDetail replaces it with OnLineTickSec when that value is positive and
     * otherwise puts back 60; the tick compares it, times 1000, against model.heartbeatTime.
     */
    public int HeartbeatTime = 60;

    /**
     * The view must not be null, because nearly every method calls it without a check; the model
     * starts empty until the intent and server data arrive.
     */
    public CarInfoPresenter(CarInfoView v) {
        this.view = v;
        model = new CarInfoViewModel();
    }

    /**
     * Each extra is read in its own try, so one failure does not stop the others. Bundle.getString
     * returns null for a missing key, so the catch blocks only run when the intent or its extras
     * bundle is absent.
     */
    public void getIntentData() {
        try {
            model.setCarID(view.getActivityIntent().getExtras().getString("CarID"));
        } catch (Exception e) {
            // Without a CarID there is no vehicle to load, so the screen asks the view to back out
            // straight away.
            model.setCarID(null);
            view.onViewBackPressed();
        }
        try {
            model.setType(view.getActivityIntent().getExtras().getString("Type"));
        } catch (Exception e) {
            // With no readable extras the screen falls back to the plain Info layout type.
            model.setType(CarInfoViewModel.Info);
        }
        try {
            model.setPaiMaiID(view.getActivityIntent().getExtras().getString("paiMaiID"));
        } catch (Exception e) {
            model.setPaiMaiID(null);
        }
        try {
            // The explicit default false covers a present bundle with no such key; the catch
            // covers a missing bundle.
            isFormCarList = view.getActivityIntent().getExtras().getBoolean("isFormCarList", false);
        } catch (Exception e) {
            isFormCarList = false;
        }

        // The view gets the flag even when every read above failed, in which case it is false.
        view.setIsFormCarList(isFormCarList);
    }

    /**
     * The menu belongs to an auction session, so it is built only when a paiMaiID came in with the
     * intent.
     */
    public void initMenu() {
        if (model.getPaiMaiID() != null) {
            view.initMenu();
        }
    }

    /**
     * Passes model.ShowCircleSeconds, so initShowCircleSecondsData should run first; otherwise the
     * widget gets whatever value the model started with.
     */
    public void initRadialProgressWidget() {
        view.initViewRadialProgressWidget(model.ShowCircleSeconds);
    }

    /**
     * Must run before Resume, which calls acquire on model.wakeLock with no null check.
     * FULL_WAKE_LOCK keeps the screen on while bidding, and Pause releases it.
     */
    public void initPowerManger() {

        model.setPowerManager((PowerManager) view.getActivity().getSystemService(Context.POWER_SERVICE));
        model.setWakeLock(model.getPowerManager().newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "My Lock"));
    }

    /**
     * Takes the app-wide value stored by getCarList. A value of zero or below becomes 60, so 0
     * gives 60 while 45 stays 45.
     */
    public void initShowCircleSecondsData() {
        model.setShowCircleSeconds(Application.getShowCircleSeconds());
        if (model.getShowCircleSeconds() <= 0) {
            model.setShowCircleSeconds(60);
        }
    }


    /**
     * The screen's heartbeat. handlerPost first posts it, and each run reposts itself after
     * model.refreshTime ms, so handlerRemove (from Pause) is the only thing that stops the chain.
     */
    Runnable runnable = new Runnable() {
        // 每次执行的方法
        @Override
        public void run() {
            // is_1000ms turns true once at least 500 ms have passed since runnableStartTime,
            // whatever the name says. Resetting the start time then begins a new half-second
            // window; for example, with 300 ms ticks it is false at 300 and true at 600.
            long startDiff = 1;
            boolean is_1000ms = false;
            startDiff = DateUtil.Now().getTime()
                    - model.runnableStartTime.getTime();
            int m = (int) ((startDiff) / (500));
            if (m >= 1) {
                is_1000ms = true;
                model.runnableStartTime = DateUtil.Now();
            }

            // Both counters grow by the nominal refreshTime rather than measured time, so a
            // delayed tick still adds only refreshTime.
            model.heartbeatTime += model.refreshTime;
            model.adapterRefreshTime += model.refreshTime;

            if (model.heartbeatTime > HeartbeatTime * 1000) {
            }

            // While the user holds the highest price, two counters run against the per-vehicle
            // CheckMessageType6InterSec and CheckMessageType6OutTime, both in seconds. The send
            // counter is tested before it is increased: with InterSec 5 and refreshTime 500 it
            // first exceeds 5000 on the twelfth tick.
            if (model.isHighest) {
                LogUtils.e("进行刷新了---model.highestHeartBeatSendTime：" + model.highestHeartBeatSendTime);
                LogUtils.e("进行刷新了---model.currCarModel.CheckMessageType6InterSec * 1000：" + model.currCarModel.CheckMessageType6InterSec * 1000);
                // Passing the interval calls sendIsHighest and zeroes both counters, so the
                // timeout is measured from the latest send.
                if (model.highestHeartBeatSendTime > model.currCarModel.CheckMessageType6InterSec * 1000) {
                    sendIsHighest();
                    model.highestHeartBeatSendTime = 0;
                    model.highestHeartBeatTimeOut = 0;
                }
                LogUtils.e("进行刷新了--model.highestHeartBeatTimeOut：" + model.highestHeartBeatTimeOut);
                LogUtils.e("进行刷新了--model.currCarModel.CheckMessageType6OutTime * 1000：" + model.currCarModel.CheckMessageType6OutTime * 1000);
                // The timeout is only checked after sendIsHighest has set isSendIsHighest. Once it
                // is exceeded, only the timeout counter restarts, and the flag stays set.
                if (model.isSendIsHighest
                        && model.highestHeartBeatTimeOut > model.currCarModel.CheckMessageType6OutTime * 1000) {
                    LogUtils.e("进行刷新了");
                    model.highestHeartBeatTimeOut = 0;
                }
                model.highestHeartBeatSendTime += model.refreshTime;
                model.highestHeartBeatTimeOut += model.refreshTime;
            } else {
                model.highestHeartBeatSendTime = 0;
                model.highestHeartBeatTimeOut = 0;
                model.isSendIsHighest = false;
            }

            // On each half-second edge the flicker flag flips and the left slide swaps between two
            // drawables, so its background changes every half second.
            if (is_1000ms) {
                model.flicker = model.flicker == true ? false : true;
                if (model.flicker) {
                    //设置LinearLayout的背景样式
                    view.setBackgroundResourceLinearLayoutLeftSlide(R.drawable.leftslide_1);
                } else {
                    //设置LinearLayout的背景样式
                    view.setBackgroundResourceLinearLayoutLeftSlide(R.drawable.leftslide_2);
                }
            }

            // The list refreshes at most once per 2000 ms of ticks, and only when scrolling is
            // idle, the adapter has rows and the session is not finished. adapterRefreshTime is
            // reset only when a refresh happens, so while the refresh is held back the counter
            // keeps growing and fires on the first allowed tick.
            if (model.adapterRefreshTime > 2000 && model.isRefreshAdapter) {
                if (!view.IsAdapterEmpty()) {
                    if (view.adapterGetCount() > 0) {
                        if (!model.IsPaiMaiHuiFinish) {
                            view.adapterNotifyDataSetChanged();
                            model.adapterRefreshTime = 0;
                        }
                    }
                }
            }
            // is_1000ms is passed through, so countdown text changes only on half-second edges,
            // while refreshView's "50"-type block runs on every tick.
            refreshView(is_1000ms);

            // 是否再次调用.
            handler.postDelayed(this, model.refreshTime);
        }
    };

    /**
     * Stays null until Resume creates it; Resume, onDestroy, initSignalRConnect and
     * onSendSignalrData all use it.
     */
    private SignalRPresenter mSignalRPresenter;

    /**
     * Entry point for every pushed message, reached on the UI thread through
     * onAndroidMessageReceive. The message is parsed into smm, its LatestPrice array (if any) is
     * applied first, and then the message is dispatched by MessageType. Any exception, JSON or
     * otherwise, is logged and the rest of that message is dropped.
     */
    public void onSignalrNewsRervice(String json) {

        LogUtils.e("收到消息：presenter:" + json);
        try {
            JSONObject obj = new JSONObject(json);
            LogUtils.d("message:" + json);
            SendToDeviceMessageModel smm = SendToDeviceMessageModel
                    .getModelFormJson(obj);

            JSONArray array = null;
            // LatestPrice is read only when the key holds a non-null, non-empty value; otherwise
            // array stays null and the loop is skipped.
            if (!obj.isNull("LatestPrice")
                    && !StringUtil.isEmpty(obj.getString("LatestPrice"))) {
                array = obj.getJSONArray("LatestPrice");
            }
            if (array != null) {
                List<SendToDeviceMessageModel> list = new ArrayList<SendToDeviceMessageModel>();
                for (int i = 0; i < array.length(); i++) {
                    SendToDeviceMessageModel tsmm = SendToDeviceMessageModel
                            .getModelFormJson(array.getJSONObject(i));
                    list.add(tsmm);

                    // Only the entry for the vehicle on screen changes the display and model.
                    // ZuiXinChuJia is raised but never lowered: with 10000 stored and an entry of
                    // 9500, the view shows 9500 but the model keeps 10000.
                    if (tsmm.VehicleID.equalsIgnoreCase(model.currCarModel.ID)) {
                        view.setZuixinchujia(tsmm.Price);
                        view.setChujiacishu(tsmm.JiaYiShou, ""
                                + tsmm.ChuJiaCiShu);
                        if (tsmm.Price >= model.currCarModel.ZuiXinChuJia) {
                            model.currCarModel.ZuiXinChuJia = tsmm.Price;
                        }

                        model.currCarModel.JiaYiShou = tsmm.JiaYiShou;
                        // isChengJiao is only ever set here, never cleared; fillModel resets it
                        // when another vehicle loads.
                        if (tsmm.IfCanChengJiao.equalsIgnoreCase("1")) {
                            model.isChengJiao = true;
                        }

                        if (!view.IsAdapterEmpty()) {
                            view.updateDataAdapter(tsmm);
                        }
                    }

                }
                smm.LatestPrice = list;
            }
            // Gate for dispatch. Every type except 12 must belong to this session according to
            // model.getIsThisPMH(VehicleID). Type 12 instead needs its PaiMaiHuiID to equal
            // getPaiMaiID() exactly, case-sensitively. Most cases then check PaiMaiHuiID against
            // model.paiMaiID again, ignoring case.
            if ((smm.MessageType != 12 && model.getIsThisPMH(smm.VehicleID)) || (smm.MessageType == 12 && smm.PaiMaiHuiID.equals(model.getPaiMaiID()))) {
                switch (smm.MessageType) {
                    case 1:// 接收竞拍价
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            // The handler checks on its own whether the vehicle is the one on
                            // screen; the list row is updated either way.
                            getMessageCase1(smm);
                        }
                        break;
                    case 2:// 接收车辆结束时间
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            getMessageCase2(obj);
                        }
                        break;
                    case 3:// 此竞拍车辆之前有我的成交价格，快速出价
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            getMessageCase3(smm);
                        }
                        break;
                    case 4:// 车商通知流拍
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            getMessageCase4(smm);
                        }
                        break;
                    // For the vehicle on screen, the pushed end time becomes model.EndTime only
                    // when it is the main car, and PaiMaiJieShuShiJian then copies model.EndTime.
                    // refreshView(true) redraws the countdown at once instead of waiting for the
                    // next half-second edge.
                    case 5:// 推送车辆开始竞拍状态描述
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            if (smm.VehicleID
                                    .equalsIgnoreCase(model.currCarModel.ID)) {
                                if (model.currCarModel.MainCar) {
                                    model.EndTime = smm.EndTime;
                                }
                                model.currCarModel.PaiMaiJieShuShiJian = model.EndTime;
                                if (!view.IsAdapterEmpty()) {
                                    view.updateEndTimeAdapter(
                                            model.currCarModel.ID, model.EndTime);
                                }
                            }
                            refreshView(true);
                        }
                        break;
                    case 7:// 推送车辆成交信息
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            getMessageCase7(smm);
                        }
                        break;
                    // Sets the result state to 2 for the vehicle on screen, and IsBidConfirm then
                    // picks SellEnd_Submit for 1 or SellEnd_Close otherwise. refreshView uses the
                    // same mapping for isOver 2 on every tick, so the view stays put; other
                    // vehicles just get state 2 in the list.
                    case 8:// 脱机成交
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            if (!view.IsAdapterEmpty()) {
                                view.updateEndTimeStatusNameAdapter(
                                        smm.VehicleID,
                                        view.getActivity().getString(R.string.car_info_str29));// 已成交
                            }
                            if (smm.VehicleID
                                    .equalsIgnoreCase(model.currCarModel.ID)) {
                                model.isOver = 2;
                                model.IsBidConfirm = smm.IsBidConfirm;
                                if (smm.IsBidConfirm == 1) {
                                    pchangeView(CarInfoViewModel.SellEnd_Submit);
                                } else {
                                    pchangeView(CarInfoViewModel.SellEnd_Close);
                                }
                                if (!view.IsAdapterEmpty()) {
                                    view.setIsOverAdapter(smm.VehicleID,
                                            model.isOver);
                                }
                            } else {
                                if (!view.IsAdapterEmpty()) {
                                    view.setIsOverAdapter(smm.VehicleID, 2);
                                }
                            }
                        }
                        break;
                    // This type only ever raises isChengJiao for the vehicle on screen; nothing is
                    // redrawn here, and the next refreshView or pchangeView call passes the flag
                    // on.
                    case 9:// 出价返回IfCanChengJiao标识，enum AuctionMessageType
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            if (smm.VehicleID.equalsIgnoreCase(model.currCarModel.ID)) {
                                if (smm.IfCanChengJiao.equalsIgnoreCase("1")) {
                                    model.isChengJiao = true;
                                }
                            }
                        }
                        break;
                    // NoneUseIDs carries the text. One fixed string sends the user to showVipTips,
                    // while any other text is shown in a plain dialog. Both paths act only when
                    // the message is for the vehicle on screen and the current user.
                    case 10://  返回测试数据
                        Log.e("返回测试数据", smm.NoneUseIDs);
                        if (smm.NoneUseIDs != null && smm.NoneUseIDs.equalsIgnoreCase("请先开通资金助手")) {
                            Log.e("返回测试数据", "进入需要弹框");
                            if (smm.VehicleID
                                    .equalsIgnoreCase(model.currCarModel.ID) && smm.UID.equalsIgnoreCase(Application.getUserID())) {
                                view.showVipTips();
                            }
                        } else {
                            Log.e("返回测试数据", "进入不需要弹框");
                            LogUtils.e("返回测试数据:smm.VehicleID=" + smm.VehicleID);
                            LogUtils.e("返回测试数据:model.currCarModel.ID=" + model.currCarModel.ID);
                            LogUtils.e("返回测试数据:smm.UID=" + smm.UID);
                            LogUtils.e("返回测试数据:Application.getUserID()=" + Application.getUserID());
                            if (smm.VehicleID
                                    .equalsIgnoreCase(model.currCarModel.ID) && smm.UID.equalsIgnoreCase(Application.getUserID())) {
                                long thisDialogShowTime = System.currentTimeMillis();
                                String thisDialogShowText = smm.NoneUseIDs;
                                // A dialog with the same text arriving no more than 1 ms after the
                                // previous one is skipped. The break leaves the whole switch, not
                                // just this if.
                                if ((thisDialogShowTime - CarInfoPresenter.this.lastDialogShowTime) <= 1 && thisDialogShowText.equals(CarInfoPresenter.this.lastDialogShowText)) {
                                    break;
                                }
                                CarInfoPresenter.this.lastDialogShowTime = thisDialogShowTime;
                                CarInfoPresenter.this.lastDialogShowText = thisDialogShowText;
                                LogUtils.e("返回测试数据--- MessageUtil.ShowCustomAlertDialog");
                                MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                                        view.getActivity().getString(R.string.car_info_str49),
                                        smm.NoneUseIDs,
                                        view.getActivity().getString(R.string.car_info_str39),

                                        null,
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        },
                                        null);
                            }
                        }
                        break;
                    // ChangeTimeVehilceList holds one object here, while type 2 parses it as an
                    // array. ListSta inside is itself a JSON array string of ID and StatusName
                    // pairs.
                    case 12://换场换时通知
                        JSONObject sobj = null;
                        if (!obj.isNull("ChangeTimeVehilceList")
                                && !StringUtil.isEmpty(obj
                                .getString("ChangeTimeVehilceList"))) {
                            sobj = new JSONObject(obj.getString("ChangeTimeVehilceList"));
                        }
                        String PaiMaiID_ = sobj.getString("PaiMaiID");
                        String InCheID = sobj.getString("InCheID");
                        String Inendtime = sobj.getString("Inendtime");
                        String Sort = sobj.getString("Sort");
                        String ListSta = sobj.getString("ListSta");//状态集合(换场换时) 数组字符串  对象结构 int ID  String  StatusName
                        JSONArray ListSta_s = new JSONArray(ListSta);
                        // Only the vehicle named in InCheID is marked as selling. Then each listed
                        // vehicle gets its new status name, both in the list and, for the vehicle
                        // on screen, in the header and currCarModel.Stn.
                        if (PaiMaiID_.equalsIgnoreCase(model.paiMaiID)) {

                            if (!view.IsAdapterEmpty()) {
                                view.updateEndTimeStatusNameAdapter(
                                        InCheID, "正在拍卖");
                            }

                            for (int i = 0; i < ListSta_s.length(); i++) {
                                JSONObject staObj = ListSta_s.getJSONObject(i);
                                String ID = staObj.getString("ID");
                                String StatusName = staObj.getString("StatusName");
                                if (model.CarID.equalsIgnoreCase(ID)) {
                                    view.setTextViewPaiMaiTimeStnText(StatusName);
                                    model.currCarModel.Stn = StatusName;
                                }
                                if (!view.IsAdapterEmpty()) {
                                    view.updateEndTimeStatusNameAdapter(
                                            ID, StatusName);
                                }
                            }

                            if (!view.IsAdapterEmpty()) {
                                // The incoming vehicle becomes the main car in the list before any
                                // jump is scheduled.
                                view.setMainCarAdapter(InCheID);
                            }

                            //跳转车辆
                            Runnable tempJump = new Runnable() {
                                @Override
                                public void run() {
                                    getVehicleDetail(InCheID);
                                }
                            };

                            // The toast text puts model.JumpTime, in seconds, in place of {0}; the
                            // same value times 1000 sets the delay of the jump below.
                            String info = view.getActivity().getString(R.string.car_info_str52).replace("{0}", "" + model.JumpTime);

                            //如果主车在换场换时数据里面，就不弹框提示跳转了
                            if (!model.currCarModel.PaiMaiLeiXingDaiMa.equalsIgnoreCase("20")) {
                                int i = 0;
                                for (; i < ListSta_s.length(); i++) {
                                    JSONObject staObj = ListSta_s.getJSONObject(i);
                                    String ID = staObj.getString("ID");
                                    String StatusName = staObj.getString("StatusName");
                                    Log.e("GETMESSAGE12", "GetID:" + ID + ";\nCarID:" + model.CarID);
                                    if (model.currCarModel.PiaMaiStarted) {
                                        if (model.CarID.equalsIgnoreCase(ID)) {
                                            break;
                                        }
                                    }
                                }
                                if (i >= ListSta_s.length()) {
                                    MessageUtil.showSingletonToast(view.getActivity(), info);

                                    handler.postDelayed(tempJump, model.JumpTime * 1000);
                                }
                            }
                        }
                        break;
                    case 13://取回消息
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            // The handler switches CarID to the pushed vehicle and has the view
                            // reload its first data.
                            getMessageCase13(smm);
                        }
                        break;
                    case 18:// 暂缓时间通知
                        // Unlike the other types, this one runs without comparing PaiMaiHuiID to
                        // model.paiMaiID.
                        getMessageCase18(smm);
                        break;
                    case 19:// 返回当前的最高价
                        if (smm.PaiMaiHuiID
                                .equalsIgnoreCase(model.paiMaiID)) {
                            // Only the current user's copy of this message is handled.
                            if (smm.UID.equalsIgnoreCase(Application
                                    .getUserID())) {
                                getMessageCase19(smm);
                            }
                        }
                        break;
                    // For the vehicle on screen the detail is fetched again. Priority mode is
                    // cleared before the result handler runs, so refreshView stops treating the
                    // vehicle as priority-only.
                    case 77:
                        if (smm.PaiMaiHuiID.equalsIgnoreCase(model.paiMaiID)) {
                            if (smm.VehicleID.equalsIgnoreCase(model.currCarModel
                                    .ID)) {
                                getVehicleDetail(model.currCarModel.ID);
                            }
                            model.setIsprior(false);
                            getMessageCase77(smm);
                        }
                        break;
                    case 88:
                        // Priority mode is cleared before the session check, so an 88 message that
                        // passed the outer gate clears it even when its PaiMaiHuiID differs.
                        model.setIsprior(false);
                        if (smm.PaiMaiHuiID.equalsIgnoreCase(model.paiMaiID)) {
                            if (smm.VehicleID
                                    .equalsIgnoreCase(model.currCarModel.ID)) {
                                getVehicleDetail(smm.VehicleID);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }

    }

    /**
     * Handles a sale result. The list row always gets the car_info_str29 status label. For the
     * vehicle on screen the sale sound plays, and the result state becomes 1 with SellEnd_Win when
     * the buyer is the current user, or 3 with SellEnd_Close2 when not. For other vehicles only
     * the list row gets 1 or 3 by the same test. refreshView maps 1 and 3 to the same views, so
     * the state holds across ticks.
     */
    private void getMessageCase7(SendToDeviceMessageModel smm) {

        if (!view.IsAdapterEmpty()) {
            view.updateEndTimeStatusNameAdapter(
                    smm.VehicleID, view.getActivity().getString(R.string.car_info_str29));// 已成交
        }
        if (smm.VehicleID
                .equalsIgnoreCase(model.currCarModel.ID)) {

            playSound(model.soundChengJiao);


            if (smm.UID.equalsIgnoreCase(Application
                    .getUserID())) {
                model.isOver = 1;
                pchangeView(CarInfoViewModel.SellEnd_Win);
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(
                            smm.VehicleID, model.isOver);
                }
            } else {
                model.isOver = 3;
                pchangeView(CarInfoViewModel.SellEnd_Close2);
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(
                            smm.VehicleID, model.isOver);
                }
            }
        } else {
            if (smm.UID
                    .equalsIgnoreCase(Application
                            .getUserID())) {
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(smm.VehicleID, 1);
                }
            } else {
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(smm.VehicleID, 3);
                }
            }
        }
    }

    /**
     * Handles a priority-sale result in the same way as a sale result, but the vehicle on screen
     * gets state 5 with YXSellWIN for the current user and 4 with YXSellEnd otherwise. Other
     * vehicles still get 1 or 3 in the list, the same values the ordinary sale uses.
     */
    private void getMessageCase77(SendToDeviceMessageModel smm) {

        if (!view.IsAdapterEmpty()) {
            LogUtils.e("优先拍结束-77");
            view.updateEndTimeStatusNameAdapter(
                    smm.VehicleID, view.getActivity().getString(R.string.car_info_str29));// 已成交
        }
        if (smm.VehicleID
                .equalsIgnoreCase(model.currCarModel.ID)) {
            playSound(model.soundChengJiao);
            if (smm.UID.equalsIgnoreCase(Application
                    .getUserID())) {
                LogUtils.e("优先拍结束-自己成交");
                model.isOver = 5;
                pchangeView(CarInfoViewModel.YXSellWIN);
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(
                            smm.VehicleID, model.isOver);
                }
            } else {
                LogUtils.e("优先拍结束-不是自己成交");
                model.isOver = 4;
                pchangeView(CarInfoViewModel.YXSellEnd);
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(
                            smm.VehicleID, model.isOver);
                }
            }
        } else {
            if (smm.UID
                    .equalsIgnoreCase(Application
                            .getUserID())) {
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(smm.VehicleID, 1);
                }
            } else {
                if (!view.IsAdapterEmpty()) {
                    view.setIsOverAdapter(smm.VehicleID, 3);
                }
            }
        }
    }

    /**
     * The vehicle on screen is reloaded in full, while any vehicle's list row gets the pushed
     * Price as text.
     */
    private void getMessageCase18(SendToDeviceMessageModel smm) {
        if (smm.VehicleID
                .equalsIgnoreCase(model.currCarModel.ID)) {
            getVehicleDetail(smm.VehicleID);
        }
        view.updatePriceAndJiaYiShouAdapter(smm.VehicleID, "" + smm.Price);
    }

    private void getMessageCase13(SendToDeviceMessageModel smm) {
        // CarID is replaced before firstData, so the reload the view starts targets the pushed
        // vehicle rather than the old one.
        model.CarID = smm.VehicleID;
        view.firstData();
    }

    private void getMessageCase4(SendToDeviceMessageModel smm) {
        view.getItemForIDAdapter(smm.VehicleID);
        // When the vehicle is not in the adapter, nothing at all happens. When it is, it becomes
        // the main row, a long toast appears and its detail loads, which makes it the vehicle on
        // screen.
        CarInfoModel car = view.getItemForIDAdapter(smm.VehicleID);
        if (car != null) {
            if (!view.IsAdapterEmpty()) {
                view.setMainCarAdapter(car.ID);
            }
            MessageUtil.showLongToast(view.getActivity(),R.string.car_info_str54);
            getVehicleDetail(smm.VehicleID);
        }
    }

    /**
     * For the vehicle on screen only, the pushed end time is stored, and model.EndTime follows
     * only for a started main car. For the current user a dialog offers the next step: price is
     * Price plus JiaYiShou, and the total adds ShiJiuFei, FuWuFei and the commission. For example,
     * Price 20000 with JiaYiShou 500 gives 20500, and with fees 300 and 200 and a commission of
     * 400 the total is 21400. Confirming calls bid(price).
     */
    private void getMessageCase3(SendToDeviceMessageModel smm) {
        if (smm.VehicleID
                .equalsIgnoreCase(model.currCarModel.ID)) {
            model.currCarModel.PaiMaiJieShuShiJian = smm.EndTime;
            if (model.currCarModel.MainCar && model.currCarModel.PiaMaiStarted) {
                model.EndTime = smm.EndTime;
            }
            if (smm.UID.equalsIgnoreCase(Application
                    .getUserID())) {

                final int price = smm.Price + smm.JiaYiShou;

                int commissionPrice = Application.cacYongJing(price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
                int realPrice = model.currCarModel.ShiJiuFei
                        + price
                        + model.currCarModel.FuWuFei
                        + commissionPrice;

                // The template gets {0} CheLiangBianHao, {1} brand with sub-series, {2} the
                // offered price and {3} the total.
                String text = view.getActivity().getString(R.string.car_info_str31).replace("{0}", model.currCarModel.CheLiangBianHao).replace("{1}", model.currCarModel.CheLiangPinPai + " " + model.currCarModel.XuanZeFuXiLie).replace("{2}", "" + price).replace("{3}", "" + realPrice);

                MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                        view.getActivity().getString(R.string.car_info_str30),
                        text,
                        view.getActivity().getString(R.string.car_info_str32),
                        view.getActivity().getString(R.string.car_info_str33), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bid(price);
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        }
    }

    /**
     * Applies end-time changes for several vehicles. The list comes as a JSON array string, and an
     * absent or empty value does nothing. For the vehicle on screen only PaiMaiJieShuShiJian
     * changes, not model.EndTime. A malformed entry throws JSONException, which the caller's catch
     * logs.
     */
    private void getMessageCase2(JSONObject obj) throws JSONException {
        JSONArray arrayChangeTimeVehilce = null;
        if (!obj.isNull("ChangeTimeVehilceList")
                && !StringUtil.isEmpty(obj.getString("ChangeTimeVehilceList"))) {
            arrayChangeTimeVehilce = new JSONArray(obj.getString("ChangeTimeVehilceList"));
        }
        if (arrayChangeTimeVehilce != null) {
            for (int i = 0; i < arrayChangeTimeVehilce.length(); i++) {
                JSONObject sobj = arrayChangeTimeVehilce.getJSONObject(i);
                String ID = sobj.getString("ID");
                String EndTime = sobj.getString("EndTime");

                if (model.currCarModel.ID.equalsIgnoreCase(ID)) {
                    model.currCarModel.PaiMaiJieShuShiJian = EndTime;
                }

                if (!view.IsAdapterEmpty()) {
                    view.updateEndTimeAdapter(ID, EndTime);
                }
            }
        }
    }

    /**
     * Handles a new price. For the vehicle on screen it sets isHighest from the bidder's UID,
     * picks a sound, copies price, JiaYiShou and ChuJiaCiShu into the model, redraws the price,
     * commission, total and status label, and moves the edit box one JiaYiShou above the new
     * price. For any vehicle the list row is then updated and a proxy that has been reached is
     * cleared.
     */
    private void getMessageCase1(SendToDeviceMessageModel smm) {
        if (smm.VehicleID
                .equalsIgnoreCase(model.currCarModel.ID)) {

            if (smm.UID.equalsIgnoreCase(Application
                    .getUserID())) {
                model.isHighest = true;
            } else {
                model.isHighest = false;
            }
            // The sound is chosen against the old values. With 10000 stored and JiaYiShou 500, a
            // price of 11000 (over 10500) plays soundChaoGuoYiShou. A price of 10500 plays
            // soundChuJia. A price of 9000 is silent unless it equals QiPaiJia.
            if (smm.Price > model.currCarModel.ZuiXinChuJia + model.currCarModel.JiaYiShou) {
                if ((smm.Price > model.currCarModel.ZuiXinChuJia || smm.Price == model.currCarModel.QiPaiJia)) {
                    playSound(model.soundChaoGuoYiShou);
                }
            } else {
                if ((smm.Price > model.currCarModel.ZuiXinChuJia || smm.Price == model.currCarModel.QiPaiJia)) {
                    playSound(model.soundChuJia);
                }
            }
            model.currCarModel.ZuiXinChuJia = smm.Price;
            model.currCarModel.JiaYiShou = smm.JiaYiShou;
            model.currCarModel.ChuJiaCiShu = smm.ChuJiaCiShu;
            // Only a started main car takes its countdown from this message; the view is also told
            // bidding is allowed.
            if (model.currCarModel.MainCar
                    && model.currCarModel.PiaMaiStarted) {
                model.EndTime = smm.EndTime;
                view.viewCanSendPrice();
            }


            // With bids on record, the label shows car_info_str23 when the current user holds the
            // price. When another user holds it, the label shows car_info_str59 if IfBidBefore is
            // set, or car_info_str58 if not. IfBidBefore turns true the first time the current
            // user leads, so later losses show car_info_str59.
            if (smm.ChuJiaCiShu > 0) {
                if (smm.UID.equalsIgnoreCase(Application
                        .getUserID())) {
                    view.setJiaGeStatus(R.string.car_info_str23, R.drawable.back_line_2);
                    model.currCarModel.IfBidBefore = true;
                } else {
                    if (model.currCarModel.IfBidBefore)
                        view.setJiaGeStatus(R.string.car_info_str59, R.drawable.back_line_3);
                    else
                        view.setJiaGeStatus(R.string.car_info_str58, R.drawable.back_line_1);
                }
            } else {
                view.setJiaGeStatus(R.string.car_info_str58, R.drawable.back_line_1);
            }
            view.setZuixinchujia(smm.Price);

            // The total is price plus ShiJiuFei plus FuWuFei plus the commission that
            // Application.cacYongJing derives from the price, vehicle kind code and single rate.
            int commissionPrice = Application.cacYongJing(smm.Price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
            int realPrice = smm.Price
                    + model.currCarModel.ShiJiuFei
                    + model.currCarModel.FuWuFei
                    + commissionPrice;

            view.setTextViewYongJingBiliText(Application.getDecimalFormat(commissionPrice));
            view.setTextViewCurrHejiText(Application.getDecimalFormat(realPrice));

            view.setChujiacishu(smm.JiaYiShou, "" + smm.ChuJiaCiShu);
            // Uses the JiaYiShou just copied from the message, so the suggested next price follows
            // the newest step size.
            setViewEditTextPrice(smm.Price + model.currCarModel.JiaYiShou);
            if (smm.VehicleID.equalsIgnoreCase(model.currCarModel.ID)) {
                if (smm.IfCanChengJiao.equalsIgnoreCase("1")) {
                    model.isChengJiao = true;
                }
            }
        }

        // A proxy amount that the new price has reached or passed is dropped for the vehicle on
        // screen. For example, with daiLiJinE 15000 a price of 15000 clears it and resets the
        // proxy button.
        if (model.daiLiJinE > 0) {
            if (smm.Price >= model.daiLiJinE) {
                if (smm.VehicleID.equalsIgnoreCase(model.currCarModel.ID)) {
                    model.isDaili = false;
                    model.daiLiJinE = 0;
                    view.changeDaiLiBtn(false);
                }
            }
        }
        if (!view.IsAdapterEmpty()) {
            view.updateDataAdapter(smm);
        }
        refreshView(true);
    }


    /**
     * Handles a price message addressed to the current user, in the same way as a new price, but
     * with these differences. It forces isHighest false and always plays soundChuJia. When the
     * current user bid, it shows car_info_str75, and otherwise car_info_str58. It never touches
     * isChengJiao.
     */
    private void getMessageCase19(SendToDeviceMessageModel smm) {
        if (smm.VehicleID
                .equalsIgnoreCase(model.currCarModel.ID)) {
            model.isHighest = false;
            playSound(model.soundChuJia);
            model.currCarModel.ZuiXinChuJia = smm.Price;
            model.currCarModel.JiaYiShou = smm.JiaYiShou;
            model.currCarModel.ChuJiaCiShu = smm.ChuJiaCiShu;
            if (model.currCarModel.MainCar
                    && model.currCarModel.PiaMaiStarted) {
                model.EndTime = smm.EndTime;
                view.viewCanSendPrice();
            }


            if (smm.ChuJiaCiShu > 0) {
                if (smm.UID.equalsIgnoreCase(Application
                        .getUserID())) {
                    view.setJiaGeStatus(R.string.car_info_str75, R.drawable.back_line_1);
                    model.currCarModel.IfBidBefore = true;
                } else {
                    view.setJiaGeStatus(R.string.car_info_str58, R.drawable.back_line_1);
                }
            } else {
                view.setJiaGeStatus(R.string.car_info_str58, R.drawable.back_line_1);
            }
            view.setZuixinchujia(smm.Price);

            int commissionPrice = Application.cacYongJing(smm.Price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
            int realPrice = smm.Price
                    + model.currCarModel.ShiJiuFei
                    + model.currCarModel.FuWuFei
                    + commissionPrice;

            view.setTextViewYongJingBiliText(Application.getDecimalFormat(commissionPrice));
            view.setTextViewCurrHejiText(Application.getDecimalFormat(realPrice));


            view.setChujiacishu(smm.JiaYiShou, "" + smm.ChuJiaCiShu);
            setViewEditTextPrice(smm.Price + model.currCarModel.JiaYiShou);
        }

        if (model.daiLiJinE > 0) {
            if (smm.Price >= model.daiLiJinE) {
                if (smm.VehicleID.equalsIgnoreCase(model.currCarModel.ID)) {
                    model.isDaili = false;
                    model.daiLiJinE = 0;
                    view.changeDaiLiBtn(false);
                }
            }
        }
        if (!view.IsAdapterEmpty()) {
            view.updateDataAdapter(smm);
        }
        refreshView(true);
    }

    /**
     * SoundPool allows 10 streams. load returns the ids kept in the model, and since SoundPool
     * loads in the background, playing before loading finishes may produce no sound.
     */
    public void initSound() {
        model.soundPool = new SoundPool(10, 1,
                5);
        model.soundChuJia = model.soundPool.load(view.getActivity(),
                R.raw.chu_jia, 0);
        model.soundChengJiao = model.soundPool.load(view.getActivity(),
                R.raw.cheng_jiao, 0);
        model.soundChaoGuoYiShou = model.soundPool.load(view.getActivity(),
                R.raw.chao_guo_yi_shou, 0);
    }

    /**
     * Does nothing until initSound has built the pool; otherwise it plays once at full volume on
     * both sides, at normal rate and without looping.
     */
    public void playSound(int sound_id) {
        if (model.soundPool != null) {
            model.soundPool.play(sound_id, 1, 1, 0, 0, 1);
        }
    }

    /**
     * The two proxy text views are shown one at a time; the Hide handler below reverses this.
     */
    public void onClickbtnDaiLiJiaShow() {
        view.setVisibilityTextViewMyDailijia(View.VISIBLE);
        view.setVisibilityTextViewDaiLiJiaText(View.GONE);
    }

    public void onClickBtnDaiLiJiaHide() {
        view.setVisibilityTextViewMyDailijia(View.GONE);
        view.setVisibilityTextViewDaiLiJiaText(View.VISIBLE);
    }

    /**
     * Hides the session-finished panel before handing the finish event to the view.
     */
    public void onClickBtnIkown() {
        view.setVisibilityLinearLayoutPaiMaiHuiFinish(LinearLayout.GONE);
        view.onAuctionFinish();
    }

    /**
     * Steps the edit price down by JiaYiShou, but never below a floor. In priority mode the floor
     * is QiPaiJia. Otherwise it is ZuiXinChuJia while ChuJiaCiShu is 0, else ZuiXinChuJia plus
     * JiaYiShou. For example, with 10000, a 500 step and 3 bids, 11500 becomes 11000 and 10800
     * becomes 10500. Nothing changes unless a price exists or the edit price is at least QiPaiJia
     * plus JiaYiShou. A null vehicle or any exception sets 0.
     */
    public void onClickBtnSubtraction() {
        try {
            if (model.currCarModel != null) {
                if (model.getIsPrior()) {
                    if (model.currCarModel.ZuiXinChuJia > 0 || view.getEditPrice() >= model.currCarModel.QiPaiJia + model.currCarModel.JiaYiShou) {
                        // In priority mode the floor is QiPaiJia. For example, with QiPaiJia 8000
                        // and a step of 500, an edit price of 8800 would drop to 8300, which is
                        // under 8500, so it is set to 8000.
                        if (view.getEditPrice() - model.currCarModel.JiaYiShou < model.currCarModel.QiPaiJia + model.currCarModel.JiaYiShou) {
                            setViewEditTextPrice(model.currCarModel.QiPaiJia);
                        } else {
                            setViewEditTextPrice(view.getEditPrice() - model.currCarModel.JiaYiShou);
                        }
                    }
                } else {
                    if (model.currCarModel.ZuiXinChuJia > 0 || view.getEditPrice() >= model.currCarModel.QiPaiJia + model.currCarModel.JiaYiShou) {
                        if (view.getEditPrice() - model.currCarModel.JiaYiShou < model.currCarModel.ZuiXinChuJia + model.currCarModel.JiaYiShou) {
                            if (model.currCarModel.ChuJiaCiShu == 0) {
                                setViewEditTextPrice(model.currCarModel.ZuiXinChuJia);
                            } else {
                                setViewEditTextPrice(model.currCarModel.ZuiXinChuJia + model.currCarModel.JiaYiShou);
                            }
                        } else {
                            setViewEditTextPrice(view.getEditPrice() - model.currCarModel.JiaYiShou);
                        }
                    }
                }

            } else {

                setViewEditTextPrice(0);

            }
        } catch (Exception ex) {

            setViewEditTextPrice(0);

        }
    }

    /**
     * Steps the edit price up by JiaYiShou. With no price yet and an empty box (0), it jumps to
     * QiPaiJia plus JiaYiShou, so 8000 and 500 give 8500. A value below the reference jumps to
     * that reference: ZuiXinChuJia plus JiaYiShou normally, or plain QiPaiJia in priority mode.
     * Otherwise it adds one step.
     */
    public void onClickBtnAdd() {
        try {
            if (model.currCarModel != null) {
                if (model.getIsPrior()) {
                    if (model.currCarModel.ZuiXinChuJia <= 0 && view.getEditPrice() == 0) {
                        setViewEditTextPrice(model.currCarModel.QiPaiJia + model.currCarModel.JiaYiShou);
                    } else {
                        if (view.getEditPrice() < model.currCarModel.QiPaiJia) {
                            setViewEditTextPrice(model.currCarModel.QiPaiJia);
                        } else {
                            setViewEditTextPrice(view.getEditPrice() + model.currCarModel.JiaYiShou);
                        }
                    }
                } else {
                    if (model.currCarModel.ZuiXinChuJia <= 0 && view.getEditPrice() == 0) {
                        setViewEditTextPrice(model.currCarModel.QiPaiJia + model.currCarModel.JiaYiShou);
                    } else {
                        if (view.getEditPrice() < model.currCarModel.ZuiXinChuJia) {
                            setViewEditTextPrice(model.currCarModel.ZuiXinChuJia + model.currCarModel.JiaYiShou);
                        } else {
                            setViewEditTextPrice(view.getEditPrice() + model.currCarModel.JiaYiShou);
                        }
                    }
                }
            } else {

                setViewEditTextPrice(0);

            }

        } catch (Exception ex) {

            setViewEditTextPrice(0);

        }
    }


    /**
     * Resets the edit price to one step above the current ZuiXinChuJia. With no price yet the box
     * is left as it is; a missing vehicle or an exception sets it to 0.
     */
    public void onClickBtnRefresh() {
        try {
            if (model.currCarModel != null) {
                if (model.currCarModel.ZuiXinChuJia > 0) {
                    setViewEditTextPrice(model.currCarModel.ZuiXinChuJia + model.currCarModel.JiaYiShou);
                }
            } else {
                setViewEditTextPrice(0);
            }
        } catch (Exception ex) {
            setViewEditTextPrice(0);
        }
    }

    /**
     * Sends a bid after a confirm dialog. For the "50" sale type the price is YiKouJia parsed as
     * an integer. For other types the typed price must be positive, and once ChuJiaCiShu is above
     * 0 it must be strictly above ZuiXinChuJia. For example, with 10000 and no bids, 10000 passes;
     * with 2 bids it shows car_info_str36.
     */
    public void onClickBtnSendPrice() {
        //一口价时间处理
        if (model.currCarModel.PaiMaiHuiLeiXing.equals("50")) {
            final int allPrice = Integer.valueOf(model.currCarModel.YiKouJia);

            // The bid sent on confirm is the amount shown in the dialog.
            final int price = allPrice;
            //确认弹框
            MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                    view.getActivity().getString(R.string.car_info_str45),
                    "确认一口价：¥" + allPrice,
                    view.getActivity().getString(R.string.basic_ok),
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bid(price);
                        }
                    });
        } else {
            final int price = view.getEditPrice();
            if (price <= 0) {
                MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                        view.getActivity().getString(R.string.app_name),
                        view.getActivity().getString(R.string.car_info_str34),
                        view.getActivity().getString(R.string.basic_ok),
                        null);
            } else {
                if (price <= model.currCarModel.ZuiXinChuJia
                        && model.currCarModel.ChuJiaCiShu > 0) {
                    MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                            view.getActivity().getString(R.string.app_name),
                            view.getActivity().getString(R.string.car_info_str36),
                            view.getActivity().getString(R.string.basic_ok),
                            null);
                } else {

                    // The total shown in the dialog is the typed price plus ShiJiuFei, FuWuFei and
                    // its commission, the same sum used across this class.
                    int commissionPrice = Application.cacYongJing(price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
                    int realPrice = model.currCarModel.ShiJiuFei
                            + price
                            + model.currCarModel.FuWuFei
                            + commissionPrice;

                    String text = view.getActivity().getString(R.string.car_info_str44).replace("{0}", Application.getDecimalFormat(price)).replace("{1}", Application.getDecimalFormat(realPrice));
                    String highestText = null;
                    // The current user's lead is shown as an extra line only when isHighest is
                    // set.
                    if (model.isHighest) {
                        highestText = view.getActivity().getString(R.string.car_info_str23);
                    }

                    view.ShowCustomAlertSingletonOneDialog(view.getActivity(),
                            false,
                            view.getActivity().getString(R.string.car_info_str45),
                            highestText,
                            view.getActivity().getString(R.string.car_info_str74),
                            Application.getDecimalFormat(price),
                            view.getActivity().getString(R.string.car_info_str73),
                            Application.getDecimalFormat(realPrice),
                            view.getActivity().getString(R.string.car_info_str39),
                            view.getActivity().getString(R.string.car_info_str40), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bid(price);
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                }
            }
        }
    }

    /**
     * Sends a bid in priority mode after a confirm dialog. Zero or negative prices are refused.
     * The QiPaiJia floor applies only once ChuJiaCiShu is positive, so with no bids any positive
     * price reaches the dialog.
     */
    public void onClickYXPBtnSendPrice() {
        final int price = view.getEditPrice();

        Log.e("优先拍出价", "price=" + price);

        if (price <= 0) {
            MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                    view.getActivity().getString(R.string.app_name),
                    view.getActivity().getString(R.string.car_info_str34),
                    view.getActivity().getString(R.string.basic_ok),
                    null);
        } else {
            if (price < model.currCarModel.QiPaiJia
                    && model.currCarModel.ChuJiaCiShu > 0) {
                MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                        view.getActivity().getString(R.string.app_name),
                        view.getActivity().getString(R.string.car_info_str36),
                        view.getActivity().getString(R.string.basic_ok),
                        null);
            } else {

                int commissionPrice = Application.cacYongJing(price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
                int realPrice = model.currCarModel.ShiJiuFei
                        + price
                        + model.currCarModel.FuWuFei
                        + commissionPrice;

                String text = view.getActivity().getString(R.string.car_info_str44).replace("{0}", Application.getDecimalFormat(price)).replace("{1}", Application.getDecimalFormat(realPrice));
                String highestText = null;

                view.ShowCustomAlertSingletonOneDialog(view.getActivity(),
                        false,
                        view.getActivity().getString(R.string.car_info_str45),
                        highestText,
                        view.getActivity().getString(R.string.car_info_str74),
                        Application.getDecimalFormat(price),
                        view.getActivity().getString(R.string.car_info_str73),
                        Application.getDecimalFormat(realPrice),
                        view.getActivity().getString(R.string.car_info_str39),
                        view.getActivity().getString(R.string.car_info_str40), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bid(price);
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

            }
        }
    }

    /**
     * Sets or cancels a proxy price in priority mode. While model.isMyDailijia is set, it only
     * shows the existing proxy text, unless that text is the car_info_str57 placeholder. Otherwise
     * the clicked view's Integer tag selects the action: 1 cancels straight away with flag 0, and
     * 0 checks the price against QiPaiJia plus JiaYiShou before a confirm dialog sends flag 1.
     */
    public void onClickYXPBtnSendPriceAgency(View v) {
        if (model.isMyDailijia) {
            if (!view.getTextForTextViewMyDailijia().equalsIgnoreCase(
                    view.getActivity().getString(R.string.car_info_str57))) {
                MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                        view.getActivity().getString(R.string.car_info_str67),
                        view.getTextForTextViewMyDailijia(), "返回",
                        null, null, null);
            }

        } else {
            final int price = view.getEditPrice();
            int falg = (Integer) v.getTag();
            // 取消代理
            if (falg == 1) {
                setDaiLiJia(model.currCarModel.ID, price, 0);
            } else {
                if (price <= 0) {
                    MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                            view.getActivity().getString(R.string.app_name),
                            view.getActivity().getString(R.string.car_info_str34),
                            view.getActivity().getString(R.string.basic_ok),
                            null);
                } else {
                    // Here the proxy floor is QiPaiJia plus one step. For example, with 8000 and
                    // 500, 8400 is refused with car_info_str42 and 8500 goes on.
                    if (price < model.currCarModel.QiPaiJia + model.currCarModel.JiaYiShou) {
                        MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                                view.getActivity().getString(R.string.app_name),
                                view.getActivity().getString(R.string.car_info_str42),
                                view.getActivity().getString(R.string.basic_ok),
                                null);

                    } else {
                        // A tag other than 0 or 1 passes the checks above but then does nothing.
                        if (falg == 0) {

                            int commissionPrice = Application.cacYongJing(price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
                            int realPrice = model.currCarModel.ShiJiuFei
                                    + price
                                    + model.currCarModel.FuWuFei
                                    + commissionPrice;

                            String text = view.getActivity().getString(R.string.car_info_str41).replace("{0}", Application.getDecimalFormat(price)).replace("{1}", Application.getDecimalFormat(realPrice));

                            view.ShowCustomAlertSingletonOneDialog(view.getActivity(),
                                    false,
                                    view.getActivity().getString(R.string.car_info_str18),
                                    null,
                                    view.getActivity().getString(R.string.car_info_str72),
                                    Application.getDecimalFormat(price),
                                    view.getActivity().getString(R.string.car_info_str73),
                                    Application.getDecimalFormat(realPrice),
                                    view.getActivity().getString(R.string.car_info_str39),
                                    view.getActivity().getString(R.string.car_info_str40),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setDaiLiJia(model.currCarModel.ID, price, 1);
                                        }
                                    }, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                        }
                    }
                }
            }
        }
    }

    /**
     * Same proxy flow as the priority version, but the floor is ZuiXinChuJia plus JiaYiShou. For
     * example, with 10000 and 500, 10400 is refused and 10500 goes on to the confirm dialog, which
     * sends setDaiLiJia with flag 1.
     */
    public void onClickBtnSendPriceAgency(View v) {
        if (model.isMyDailijia) {
            if (!view.getTextForTextViewMyDailijia().equalsIgnoreCase(
                    view.getActivity().getString(R.string.car_info_str57))) {
                MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                        view.getActivity().getString(R.string.car_info_str67),
                        view.getTextForTextViewMyDailijia(), "返回",
                        null, null, null);
            }

        } else {
            final int price = view.getEditPrice();
            int falg = (Integer) v.getTag();
            // 取消代理
            if (falg == 1) {
                setDaiLiJia(model.currCarModel.ID, price, 0);
            } else {
                if (price <= 0) {
                    MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                            view.getActivity().getString(R.string.app_name),
                            view.getActivity().getString(R.string.car_info_str34),
                            view.getActivity().getString(R.string.basic_ok),
                            null);
                } else {
                    if (price < model.currCarModel.ZuiXinChuJia + model.currCarModel.JiaYiShou) {
                        MessageUtil.ShowCustomAlertDialog(view.getActivity(),
                                view.getActivity().getString(R.string.app_name),
                                view.getActivity().getString(R.string.car_info_str42),
                                view.getActivity().getString(R.string.basic_ok),
                                null);

                    } else {
                        if (falg == 0) {

                            int commissionPrice = Application.cacYongJing(price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
                            int realPrice = model.currCarModel.ShiJiuFei
                                    + price
                                    + model.currCarModel.FuWuFei
                                    + commissionPrice;

                            String text = view.getActivity().getString(R.string.car_info_str41).replace("{0}", Application.getDecimalFormat(price)).replace("{1}", Application.getDecimalFormat(realPrice));

                            view.ShowCustomAlertSingletonOneDialog(view.getActivity(),
                                    false,
                                    view.getActivity().getString(R.string.car_info_str18),
                                    null,
                                    view.getActivity().getString(R.string.car_info_str72),
                                    Application.getDecimalFormat(price),
                                    view.getActivity().getString(R.string.car_info_str73),
                                    Application.getDecimalFormat(realPrice),
                                    view.getActivity().getString(R.string.car_info_str39),
                                    view.getActivity().getString(R.string.car_info_str40),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setDaiLiJia(model.currCarModel.ID, price, 1);
                                        }
                                    }, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                        }
                    }
                }
            }
        }
    }


    /**
     * Opens the detail screen with the raw VehicleDetail response. Setting isReturnRefresh first
     * makes the next getCarList reload this same vehicle instead of jumping to the main car.
     */
    public void onClickBtnInfo() {
        model.isReturnRefresh = true;
        Intent it = new Intent(view.getActivity(), CarInfoDetail.class);
        it.putExtra("CarID", model.CarID);
        it.putExtra("JsonData", model.JsonData);
        view.getActivity().startActivity(it);

    }

    /**
     * Runs on the shared handler. handlerRemove cancels only the periodic runnable, so anything
     * posted here still runs after Pause.
     */
    public void handlerPostDelayed(Runnable tempshow, int time) {
        handler.postDelayed(tempshow, time);
    }

    /**
     * Each call starts another self-reposting chain, so it must be paired with handlerRemove; in
     * this class Resume is its caller.
     */
    public void handlerPost() {
        handler.postDelayed(runnable, model.refreshTime);
    }

    /**
     * Removes pending posts of the periodic runnable only; the jump and finish runnables are
     * separate objects and stay queued.
     */
    public void handlerRemove() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Builds the message-6 payload for the vehicle on screen and sets isSendIsHighest, which turns
     * on the timeout check in the tick.
     */
    void sendIsHighest() {
        try {
            JSONObject sendObj = new JSONObject();
            sendObj.put("MessageType", "6");
            sendObj.put("UID", Application.getSession());
            sendObj.put("VehicleID", model.currCarModel.ID);
            sendObj.put("ChuJiaDevice", "20");
            model.isSendIsHighest = true;
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }

    /**
     * Sends a follow or unfollow request for one vehicle. The attention click handler passes type
     * 0 when the button tag is 1 and type 1 otherwise. On Succeed the view updates the given
     * button. A reply without Succeed goes to Application.MessageRestart with the server's
     * Message, and network failures are only logged.
     */
    public void takeAttention(final String id, final int type,
                              final View imageButton) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID",
                    URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID",
                    URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType",
                    URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid",
                    URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("id",
                    URLEncoder.encode(id, "UTF-8"));
            params.addQueryStringParameter("type",
                    URLEncoder.encode(type + "", "UTF-8"));

        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/TakeAttention"), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.d(responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                view.setAttention(type, id, imageButton);
                            } else {
                                Application.MessageRestart(view.getActivity(), jsonResult.getString("Message"));
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.toString());
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.e(error.getMessage());
                    }
                });
    }

    /**
     * Switches the screen to a vehicle. CarID changes at once, so pushed messages and list logic
     * see the new vehicle even before the reply. On Succeed it parses Data into a new
     * CarDetailModel, makes it currCarModel, fills the view and picks the layout. A missing string
     * key throws JSONException and shows the error style; a reply without Succeed goes to
     * MessageRestart.
     */
    public void getVehicleDetail(final String id) {
        // Any open bid dialog is closed first, so a confirm cannot be sent against the vehicle
        // being replaced.
        view.HideSingletonOneDialog();
        model.CarID = id; // 用来做当前切换
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID",
                    URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID",
                    URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType",
                    URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid",
                    URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("id",
                    URLEncoder.encode(id, "UTF-8"));
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
        Log.e("接口数据", id);
        try {
            Log.e("接口数据", HttpUrl.getFullUrl("HttpService/VehicleDetail"));
            Log.e("接口数据", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            Log.e("接口数据", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            Log.e("接口数据", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            Log.e("接口数据", URLEncoder.encode(id, "UTF-8"));
        } catch (Exception ex) {
            Log.e("接口数据", "进入到catch");
            LogUtils.e(ex.toString());
        }

        LogUtils.e("请求时间--开始：" + System.currentTimeMillis());

        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/VehicleDetail"), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        LogUtils.e("请求时间--loading：" + System.currentTimeMillis());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("请求时间--Success：" + System.currentTimeMillis());
                        // Reread on every reply because getCarList may have stored a new app-wide
                        // value since the last load; zero or below again becomes 60.
                        model.ShowCircleSeconds = Application
                                .getShowCircleSeconds();
                        Log.e("数据处理", "ShowCircleSeconds=" + Application
                                .getShowCircleSeconds());

                        if (model.ShowCircleSeconds <= 0) {
                            model.ShowCircleSeconds = 60;
                        }
                        // The raw reply is kept so onClickBtnInfo can pass it to the detail screen
                        // unparsed.
                        model.JsonData = responseInfo.result;
                        Log.e("数据处理", "model.JsonData=" + model.JsonData);
                        try {
                            JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                JSONObject obj = jsonResult.getJSONObject("Data");
                                // The Data object is also kept as a string so addImageViews can
                                // build the pictures later, once the view size is known.
                                model.setJsonString(obj.toString());
                                Log.e("数据处理", "obj.toString()" + obj.toString());
                                // getInt throws when OnLineTickSec is absent, which ends in the
                                // error style; a present value of zero or below gives 60.
                                int time = obj.getInt("OnLineTickSec");
                                if (time > 0) {
                                    HeartbeatTime = time;
                                } else {
                                    HeartbeatTime = 60;
                                }
                                String ID = obj.getString("ID");
                                JSONArray SamllMiddlePicFileIDs = obj.getJSONArray("SamllMiddlePicFileIDs");

                                String CheLiangBianHao = obj
                                        .getString("CheLiangBianHao");
                                String XinXiShouCiLuRuShiJian = obj
                                        .getString("XinXiShouCiLuRuShiJian");
                                String KuWei = obj.getString("KuWei");
                                String CheLiangZhongLei = obj
                                        .getString("CheLiangZhongLei");
                                String ChePaiHaoMa = obj.getString("ChePaiHaoMa");
                                String FaDongJiHao = obj.getString("FaDongJiHao");
                                String CheLiangShiBieHao = obj
                                        .getString("CheLiangShiBieHao");
                                String CheLiangPinPai = obj
                                        .getString("CheLiangPinPai");
                                String CheLiangPinPaiDaiMa = obj
                                        .getString("CheLiangPinPaiDaiMa");
                                String XuanZeXiLie = obj.getString("XuanZeXiLie");
                                String XuanZeFuXiLie = obj
                                        .getString("XuanZeFuXiLie");
                                String NianJianYouXiaoQi = obj
                                        .getString("NianJianYouXiaoQi");
                                String DengJiRiQi = obj.getString("DengJiRiQi");
                                String DengJiRiQiString = obj.getString("DengJiRiQiString");

                                Log.e("登记日期", "登记日期:" + obj.getString("DengJiRiQiString"));
                                String CheLiangLeiXing = obj
                                        .getString("CheLiangLeiXing");
                                String CheLiangLeiXingDaiMa = obj
                                        .getString("CheLiangLeiXingDaiMa");
                                String CheLiangXingHao = obj
                                        .getString("CheLiangXingHao");
                                String CheShenYanSe = obj.getString("CheShenYanSe");
                                String RanLiaoLeiXing = obj
                                        .getString("RanLiaoLeiXing");
                                String RanLiaoLeiXingDaiMa = obj
                                        .getString("RanLiaoLeiXingDaiMa");
                                String PaiLiang = obj.getString("PaiLiang");
                                String ZaiKeZhongLiang = obj
                                        .getString("ZaiKeZhongLiang");
                                String ShiYongXingZhi = obj
                                        .getString("ShiYongXingZhi");
                                String ShiYongXingZhiDaiMa = obj
                                        .getString("ShiYongXingZhiDaiMa");
                                String ChuChangRiQi = obj.getString("ChuChangRiQi");
                                String KaiPiaoRiQi = obj.getString("KaiPiaoRiQi");
                                // Numeric fields that may be JSON null fall back to 0 instead of
                                // throwing, whereas string fields read with getString must be
                                // present.
                                int YuanGouZhiJia = 0;
                                if (obj.isNull("YuanGouZhiJia")) {
                                    YuanGouZhiJia = 0;
                                } else {
                                    YuanGouZhiJia = obj.getInt("YuanGouZhiJia");
                                }
                                String ShiFouErShouPiao = obj
                                        .getString("ShiFouErShouPiao");
                                String JiaoQiangXianJieZhiRiQi = obj
                                        .getString("JiaoQiangXianJieZhiRiQi");
                                String QiangZhiBaoFeiRiQi = obj
                                        .getString("QiangZhiBaoFeiRiQi");
                                String CheChuanShuiRiQi = obj
                                        .getString("CheChuanShuiRiQi");
                                int YuGuXiuLiFei = 0;
                                if (obj.isNull("YuGuXiuLiFei")) {
                                    YuGuXiuLiFei = 0;
                                } else {
                                    YuGuXiuLiFei = obj.getInt("YuGuXiuLiFei");
                                }
                                String CheLiangZanCunDi = obj
                                        .getString("CheLiangZanCunDi");
                                String HuanBaoBiaoZhi = obj
                                        .getString("HuanBaoBiaoZhi");
                                String BiaoXianLiCheng = obj
                                        .getString("BiaoXianLiCheng");

                                int ZuiXinChuJia = 0;
                                if (obj.isNull("ZuiXinChuJia")) {
                                    ZuiXinChuJia = 0;
                                } else {
                                    ZuiXinChuJia = obj.getInt("ZuiXinChuJia");
                                }
                                int QiPaiJia = 0;
                                if (obj.isNull("QiPaiJia")) {
                                    QiPaiJia = 0;
                                } else {
                                    QiPaiJia = obj.getInt("QiPaiJia");
                                }
                                int IsPrior = 0;
                                if (obj.isNull("IsPrior")) {
                                    IsPrior = 0;
                                } else {
                                    IsPrior = obj.getInt("IsPrior");
                                }
                                int IsVIP = 0;
                                if (obj.isNull("IsVIP")) {
                                    IsVIP = 0;
                                } else {
                                    IsVIP = obj.getInt("IsVIP");
                                }
                                // IsBoCheRenZheng and Clly fall back to -1, not 0, so the view can
                                // tell an absent value from a real zero.
                                int IsBoCheRenZheng = -1;
                                if (obj.isNull("IsBoCheRenZheng")) {
                                    IsBoCheRenZheng = -1;
                                } else {
                                    IsBoCheRenZheng = obj.getInt("IsBoCheRenZheng");
                                }
                                int PriorMeBid = 0;
                                if (obj.isNull("PriorMeBid")) {
                                    PriorMeBid = 0;
                                } else {
                                    PriorMeBid = obj.getInt("PriorMeBid");
                                }

                                int SingleCommissionRate = 0;
                                if (obj.isNull("SingleCommissionRate")) {
                                    SingleCommissionRate = 0;
                                } else {
                                    SingleCommissionRate = obj.getInt("SingleCommissionRate");
                                }

                                String PriorEndtime = obj.getString("PriorEndtime");
                                int ChengJiaoJia = 0;
                                if (obj.isNull("ChengJiaoJia")) {
                                    ChengJiaoJia = 0;
                                } else {
                                    ChengJiaoJia = obj.getInt("ChengJiaoJia");
                                }
                                String YuJiPaiMaiRiQi = obj
                                        .getString("YuJiPaiMaiRiQi");
                                String PaiMaiKaiShiShiJian = obj
                                        .getString("PaiMaiKaiShiShiJian");
                                String PaiMaiJieShuShiJian = obj
                                        .getString("PaiMaiJieShuShiJian");
                                int ChaiJieFei = 0;
                                if (obj.isNull("ChaiJieFei")) {
                                    ChaiJieFei = 0;
                                } else {
                                    ChaiJieFei = obj.getInt("ChaiJieFei");
                                }
                                String ShiGuFenLei1 = obj
                                        .getString("ShiGuFenLei1");
                                String ShiGuFenLei2 = obj
                                        .getString("ShiGuFenLei2");
                                String ShiGuFenLei3 = obj
                                        .getString("ShiGuFenLei3");
                                String LastModifyEmplName = obj
                                        .getString("LastModifyEmplName");
                                String CreateTime = obj.getString("CreateTime");
                                String ZhuiXinChuJiaHuiYuanID = obj
                                        .getString("ZhuiXinChuJiaHuiYuanID");
                                int FuWuFei = 0;
                                if (obj.isNull("FuWuFei")) {
                                    FuWuFei = 0;
                                } else {
                                    FuWuFei = obj.getInt("FuWuFei");
                                }
                                int ShiJiuFei = 0;
                                if (obj.isNull("ShiJiuFei")) {
                                    ShiJiuFei = 0;
                                } else {
                                    ShiJiuFei = obj.getInt("ShiJiuFei");
                                }
                                int ChuJiaCiShu = 0;
                                if (obj.isNull("ChuJiaCiShu")) {
                                    ChuJiaCiShu = 0;
                                } else {
                                    ChuJiaCiShu = obj.getInt("ChuJiaCiShu");
                                }
                                int DaiLiJia = 0;
                                if (obj.isNull("DaiLiJia")) {
                                    DaiLiJia = 0;
                                } else {
                                    DaiLiJia = obj.getInt("DaiLiJia");
                                }
                                String YongJingBili = obj.getString("YongJingBili");
                                int JiaYiShou = 0;
                                if (obj.isNull("JiaYiShou")) {
                                    JiaYiShou = 0;
                                } else {
                                    JiaYiShou = obj.getInt("JiaYiShou");
                                }
                                int Sort = 0;
                                if (obj.isNull("Sort")) {
                                    Sort = 0;
                                } else {
                                     Sort = obj.getInt("Sort");
                                }
                                // Flags come as strings, and only "1" (case-insensitive) counts as
                                // true.
                                boolean Attention = false;
                                if (obj.getString("Attention")
                                        .equalsIgnoreCase("1")) {
                                    Attention = true;
                                }
                                boolean DaiLiOn = false;
                                if (obj.getString("DaiLiOn").equalsIgnoreCase("1")) {
                                    DaiLiOn = true;
                                }
                                int FeeTotal = 0;
                                if (obj.isNull("FeeTotal")) {
                                    FeeTotal = 0;
                                } else {
                                    FeeTotal = obj.getInt("FeeTotal");
                                }
                                String IfCanChengJiao = obj
                                        .getString("IfCanChengJiao");
                                String CheLiangZhongLeiDaiMa = obj
                                        .getString("CheLiangZhongLeiDaiMa");
                                String CheXunYunYing = obj
                                        .getString("CheXunYunYing");
                                String PaiMaiLeiXingDaiMa = obj
                                        .getString("PaiMaiLeiXingDaiMa");
                                int PaiMaiJieGou = 0;
                                if (obj.isNull("PaiMaiJieGou")) {
                                    PaiMaiJieGou = 0;
                                } else {
                                    PaiMaiJieGou = obj.getInt("PaiMaiJieGou");
                                }
                                boolean PiaMaiStarted = false;
                                if (obj.getString("PiaMaiStarted").equalsIgnoreCase("1")) {
                                    PiaMaiStarted = true;
                                }
                                String PaiMaiHuiStartTime = obj
                                        .getString("PaiMaiHuiStartTime");
                                boolean MainCar = false;
                                if (obj.getString("MainCar").equalsIgnoreCase("1")) {
                                    MainCar = true;
                                }
                                String Stn = obj.getString("Stn");
                                boolean IfBidBefore = false;
                                if (obj.getString("IfBidBefore").equalsIgnoreCase("1")) {
                                    IfBidBefore = true;
                                }
                                String ShiJiuFeeName = obj.getString("ShiJiuFeeName");

                                int CheckMessageType6InterSec = 0;
                                if (obj.isNull("CheckMessageType6InterSec")) {
                                    CheckMessageType6InterSec = 0;
                                } else {
                                    CheckMessageType6InterSec = obj.getInt("CheckMessageType6InterSec");
                                }

                                int CheckMessageType6OutTime = 0;
                                if (obj.isNull("CheckMessageType6OutTime")) {
                                    CheckMessageType6OutTime = 0;
                                } else {
                                    CheckMessageType6OutTime = obj.getInt("CheckMessageType6OutTime");
                                }

                                int Clly = -1;
                                if (obj.isNull("Clly")) {
                                    Clly = -1;
                                } else {
                                    Clly = obj.getInt("Clly");
                                }
                                String InspectUrl = obj.getString("InspectUrl");


                                // The rating and sale-type strings become empty rather than
                                // throwing when null, and fillModel shows ratings only when both
                                // are non-empty.
                                String GuJiaPingJi;
                                if (obj.isNull("GuJiaPingJi")) {
                                    GuJiaPingJi = "";
                                } else {
                                    GuJiaPingJi = obj.getString("GuJiaPingJi");
                                }
                                String WaiGuanPingJi;

                                if (obj.isNull("WaiGuanPingJi")) {
                                    WaiGuanPingJi = "";
                                } else {
                                    WaiGuanPingJi = obj.getString("WaiGuanPingJi");
                                }

                                //一口价
                                String PaiMaiHuiLeiXing;
                                if (obj.isNull("PaiMaiHuiLeiXing")) {
                                    PaiMaiHuiLeiXing = "";
                                } else {
                                    PaiMaiHuiLeiXing = obj.getString("PaiMaiHuiLeiXing");
                                }
                                String YuZhanShiJian;
                                if (obj.isNull("YuZhanShiJian")) {
                                    YuZhanShiJian = "";
                                } else {
                                    YuZhanShiJian = obj.getString("YuZhanShiJian");

                                }
                                String PaiMaiHuiJieShuShiJian;
                                if (obj.isNull("PaiMaiHuiJieShuShiJian")) {
                                    PaiMaiHuiJieShuShiJian = "";
                                } else {
                                    PaiMaiHuiJieShuShiJian = obj.getString("PaiMaiHuiJieShuShiJian");
                                }
                                String YiKouJia;
                                if (obj.isNull("YiKouJia")) {
                                    YiKouJia = "";
                                } else {
                                    YiKouJia = obj.getString("YiKouJia");
                                }

                                view.isShowCarInspect(InspectUrl);

                                CarDetailModel cdm = new CarDetailModel();
                                Log.e("2560","--------------------");
                                Log.d("currCarModel","" + model.currCarModel);
                                Log.d("cdm","" + cdm);
                                Log.e("2560","--------------------");
                                // The picture strip is emptied and urlMiddle is sized to the
                                // picture count before any picture is added. Pictures are only
                                // built when the view height is known and isCan is set; otherwise
                                // addImageViews builds them later from the stored JSON.
                                view.imageLayoutRemoveAllViews();
                                model.setUrlMiddle(new String[SamllMiddlePicFileIDs.length()]);

                                LogUtils.e("图片显示问题：--- 得到数据展示图片");
                                if (model.getHeight() > 0 && model.isCan) {
                                    for (int i = 0; i < SamllMiddlePicFileIDs
                                            .length(); i++) {
                                        JSONObject picObj = SamllMiddlePicFileIDs
                                                .getJSONObject(i);
                                        String smallFileid = picObj
                                                .getString("smallFileid");
                                        String middleFileid = picObj
                                                .getString("middleFileid");

                                        CarDetailModel.PicFile picFile = cdm.new PicFile();
                                        picFile.smallFileid = smallFileid;
                                        picFile.middleFileid = middleFileid;
                                        cdm.SamllMiddlePicFileIDs.add(picFile);

                                        // Each picture makes two URLs. The small one, keyed by id
                                        // and cheID, becomes the thumbnail. The middle one is
                                        // stored at the same index in urlMiddle, and the view gets
                                        // a 1-based position.
                                        Map<String, String> parm = new HashMap<String, String>();
                                        parm.put("id", smallFileid);
                                        parm.put("cheID", ID);
                                        String url = HttpUrl.getCarFullUrl(
                                                "HttpService/ShowImageFromIOFile",
                                                parm);
                                        LogUtils.e("smallFile:" + url);
                                        Map<String, String> parm2 = new HashMap<String, String>();
                                        parm2.put("id", middleFileid);
                                        String url2 = HttpUrl.getCarFullUrl(
                                                "HttpService/ShowImage", parm2);
                                        model.getUrlMiddle()[i] = url2;
                                        LogUtils.e("图片宽高：" + "width:"+model.width+"  height:"+model.height);
                                        view.creatImageViewAndAddTOLayout(model.width, model.height, model.urlMiddle, CheLiangPinPai, i + 1, url);
                                    }
                                }
                                // The scroll view is hidden (8, View.GONE) when there are no
                                // pictures and shown (0, View.VISIBLE) otherwise.
                                if (SamllMiddlePicFileIDs.length() == 0) {
                                    view.setVisibilityHorizontalScrollView1(8);
                                } else {
                                    view.setVisibilityHorizontalScrollView1(0);
                                }

                                LogUtils.e("是不是Vip：" + IsVIP);
                                if (IsVIP == 1) {
                                    view.showVip(true);
                                } else {
                                    view.showVip(false);
                                }

                                // The priority and certification flags go to the view before the
                                // model is filled, so the layout for them is ready first.
                                view.isPrior(IsPrior);
                                view.isBocheRenZheng(IsBoCheRenZheng, Clly);
                                cdm.ID = ID;
                                cdm.CheLiangBianHao = CheLiangBianHao;
                                cdm.XinXiShouCiLuRuShiJian = XinXiShouCiLuRuShiJian;
                                cdm.KuWei = KuWei;
                                cdm.CheLiangZhongLei = CheLiangZhongLei;
                                cdm.ChePaiHaoMa = ChePaiHaoMa;
                                cdm.FaDongJiHao = FaDongJiHao;
                                cdm.CheLiangShiBieHao = CheLiangShiBieHao;
                                cdm.CheLiangPinPai = CheLiangPinPai;
                                cdm.CheLiangPinPaiDaiMa = CheLiangPinPaiDaiMa;
                                cdm.XuanZeXiLie = XuanZeXiLie;
                                cdm.XuanZeFuXiLie = XuanZeFuXiLie;
                                cdm.NianJianYouXiaoQi = NianJianYouXiaoQi;
                                cdm.DengJiRiQi = DengJiRiQi;
                                cdm.DengJiRiQiString = DengJiRiQiString;//登记日期
                                cdm.CheLiangLeiXing = CheLiangLeiXing;
                                cdm.CheLiangLeiXingDaiMa = CheLiangLeiXingDaiMa;
                                cdm.CheLiangXingHao = CheLiangXingHao;
                                cdm.CheShenYanSe = CheShenYanSe;
                                cdm.RanLiaoLeiXing = RanLiaoLeiXing;
                                cdm.RanLiaoLeiXingDaiMa = RanLiaoLeiXingDaiMa;
                                cdm.PaiLiang = PaiLiang;
                                cdm.ZaiKeZhongLiang = ZaiKeZhongLiang;
                                cdm.ShiYongXingZhi = ShiYongXingZhi;
                                cdm.ShiYongXingZhiDaiMa = ShiYongXingZhiDaiMa;
                                cdm.ChuChangRiQi = ChuChangRiQi;
                                cdm.KaiPiaoRiQi = KaiPiaoRiQi;
                                cdm.YuanGouZhiJia = YuanGouZhiJia;
                                cdm.ShiFouErShouPiao = ShiFouErShouPiao;
                                cdm.JiaoQiangXianJieZhiRiQi = JiaoQiangXianJieZhiRiQi;
                                cdm.QiangZhiBaoFeiRiQi = QiangZhiBaoFeiRiQi;
                                cdm.CheChuanShuiRiQi = CheChuanShuiRiQi;
                                cdm.YuGuXiuLiFei = YuGuXiuLiFei;
                                cdm.CheLiangZanCunDi = CheLiangZanCunDi;
                                cdm.HuanBaoBiaoZhi = HuanBaoBiaoZhi;
                                cdm.BiaoXianLiCheng = BiaoXianLiCheng;
                                cdm.ZuiXinChuJia = ZuiXinChuJia;
                                cdm.QiPaiJia = QiPaiJia;
                                cdm.ChengJiaoJia = ChengJiaoJia;
                                cdm.YuJiPaiMaiRiQi = YuJiPaiMaiRiQi;
                                cdm.PaiMaiKaiShiShiJian = PaiMaiKaiShiShiJian;
                                cdm.PaiMaiJieShuShiJian = PaiMaiJieShuShiJian;
                                cdm.ChaiJieFei = ChaiJieFei;
                                cdm.ShiGuFenLei1 = ShiGuFenLei1;
                                cdm.ShiGuFenLei2 = ShiGuFenLei2;
                                cdm.ShiGuFenLei3 = ShiGuFenLei3;
                                cdm.LastModifyEmplName = LastModifyEmplName;
                                cdm.CreateTime = CreateTime;
                                cdm.ZhuiXinChuJiaHuiYuanID = ZhuiXinChuJiaHuiYuanID;
                                cdm.FuWuFei = FuWuFei;
                                cdm.ShiJiuFei = ShiJiuFei;
                                cdm.ChuJiaCiShu = ChuJiaCiShu;
                                cdm.YongJingBili = YongJingBili;
                                cdm.JiaYiShou = JiaYiShou;
                                cdm.GuJiaPingJi = GuJiaPingJi;
                                cdm.WaiGuanPingJi = WaiGuanPingJi;


                                // Sort is the vehicle's 1-based place in the slider list, not the
                                // server's Sort. For example, a match at index 2 gives 3. No
                                // match, or an empty list, gives 0, and a duplicate ID takes its
                                // last position.
                                int SortPosition = 0;

                                if (model.getSliderListData() != null) {
                                    if (model.getSliderListData().size() > 0) {
                                        for (int i = 0; i < model.getSliderListData().size(); i++) {
                                            if (ID.equals(model.getSliderListData().get(i).ID)) {
                                                SortPosition = i + 1;
                                            }
                                        }
                                    }
                                }
                                LogUtils.e("拍卖会切换--SortPosition：" + SortPosition);
                                cdm.Sort = SortPosition;

                                cdm.Attention = Attention;
                                cdm.DaiLiOn = DaiLiOn;
                                cdm.FeeTotal = FeeTotal;
                                cdm.IfCanChengJiao = IfCanChengJiao;
                                cdm.CheLiangZhongLeiDaiMa = CheLiangZhongLeiDaiMa;
                                cdm.CheXunYunYing = CheXunYunYing;
                                cdm.PaiMaiLeiXingDaiMa = PaiMaiLeiXingDaiMa;
                                cdm.DaiLiJia = DaiLiJia;
                                cdm.PaiMaiJieGou = PaiMaiJieGou;
                                cdm.PiaMaiStarted = PiaMaiStarted;
                                cdm.PaiMaiHuiStartTime = PaiMaiHuiStartTime;
                                cdm.MainCar = MainCar;
                                cdm.Stn = Stn;
                                cdm.IfBidBefore = IfBidBefore;
                                cdm.CheckMessageType6InterSec = CheckMessageType6InterSec;
                                cdm.CheckMessageType6OutTime = CheckMessageType6OutTime;
                                cdm.ShiJiuFeeName = ShiJiuFeeName;
                                cdm.isNew = true;
                                cdm.Clly = Clly;
                                cdm.InspectUrl = InspectUrl;
                                cdm.IsPrior = IsPrior;
                                cdm.PriorMeBid = PriorMeBid;

                                // isprior follows IsPrior == 1 and controls refreshView's priority
                                // countdown and the bid-step rules.
                                if (IsPrior == 1) {
                                    model.setIsprior(true);
                                } else {
                                    model.setIsprior(false);
                                }

                                cdm.SingleCommissionRate = SingleCommissionRate;
                                cdm.PriorEndtime = PriorEndtime;


                                cdm.PaiMaiHuiLeiXing = PaiMaiHuiLeiXing;
                                cdm.YuZhanShiJian = YuZhanShiJian;
                                cdm.PaiMaiHuiJieShuShiJian = PaiMaiHuiJieShuShiJian;
                                cdm.YiKouJia = YiKouJia;

                                LogUtils.e("车辆详情-PaiMaiHuiLeiXing：" + PaiMaiHuiLeiXing);
                                LogUtils.e("车辆详情-YuZhanShiJian：" + YuZhanShiJian);
                                LogUtils.e("车辆详情-YiKouJia：" + YiKouJia);

                                view.adapterNotifyDataSetChanged();

                                // Loading is shown for later single-vehicle loads, and both return
                                // flags are cleared so the next getCarList makes its choice
                                // afresh.
                                model.isShowVehicleDetailLoading = true;
                                model.isReturnRefresh = false;
                                model.isReturnAndCarNotFinish = false;
                                // currCarModel must be set before fillModel, which reads almost
                                // everything from model.currCarModel and takes only PriorMeBid
                                // from its argument.
                                model.setCurrCarModel(cdm);
                                fillModel(cdm);

                                // The "50" sale type gets its own layout; every other type gets
                                // the Info layout.
                                if(PaiMaiHuiLeiXing.equals("50")){
                                    pchangeView(CarInfoViewModel.TypeOfYkj);
                                }else{
                                    pchangeView(CarInfoViewModel.Info);
                                }

                                JSONObject sendObj = new JSONObject();
                                sendObj.put("UID", Application.getSession());
                                sendObj.put("MessageType", "6");
                                sendObj.put("VehicleID", model.currCarModel.ID);
                                sendObj.put("PaiMaiHuiID", model.paiMaiID);
                                LogUtils.e("请求时间--hideView：" + System.currentTimeMillis());

                                // Runs last, after the model and view are filled, so the content
                                // appears complete.
                                view.hideViewAllStyle();

                            } else {
                                Application.MessageRestart(view.getActivity(), jsonResult.getString("Message"));
                            }

                        } catch (JSONException e) {
                            view.showViewErrorStyle();
                            com.melteren.sellcars.tools.LogUtils.e("showErrorStyle---01");
                        }
                    }

                    @Override
                    public void onStart() {

                        // getCarList sets isShowVehicleDetailLoading false, so the detail load it
                        // starts does not cover the list's own loading state; later single-vehicle
                        // loads do show it.
                        if (model.isShowVehicleDetailLoading)
                            view.showViewLoadingStyle();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        view.showViewErrorStyle();
                        com.melteren.sellcars.tools.LogUtils.e("showErrorStyle---02");
                        LogUtils.e("getVehicleDetail onFailure:" + error.toString());
                    }
                });
    }

    /**
     * Loads the session's vehicle list and then loads one vehicle. The view first switches to
     * Info. Nothing is sent when paiMaiID is null. Optional filters from the model are added only
     * when non-empty.
     */
    public void getCarList(String id, String page_size) {
        pchangeView(CarInfoViewModel.Info);

        if (model.paiMaiID != null) {
            view.HideSingletonOneDialog();
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            try {
                params.addQueryStringParameter("sessionID",
                        URLEncoder.encode(Application.getSession(), "UTF-8"));
                params.addQueryStringParameter("userID",
                        URLEncoder.encode(Application.getUserID(), "UTF-8"));
                params.addQueryStringParameter("userType",
                        URLEncoder.encode(Application.getUserType(), "UTF-8"));
                params.addQueryStringParameter("deviceid",
                        URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
                if (!StringUtil.isEmpty(id)) {
                    params.addQueryStringParameter("id",
                            URLEncoder.encode(id, "UTF-8"));
                }
                if (!StringUtil.isEmpty(page_size)) {
                    params.addQueryStringParameter("page_size",
                            URLEncoder.encode(page_size, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.orderField)) {
                    params.addQueryStringParameter("orderField",
                            URLEncoder.encode(model.orderField, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.ascending)) {
                    params.addQueryStringParameter("ascending",
                            URLEncoder.encode(model.ascending, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.topText)) {
                    params.addQueryStringParameter("topText",
                            URLEncoder.encode(model.topText, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.shiGuLeiXing)) {
                    params.addQueryStringParameter("shiGuLeiXing",
                            URLEncoder.encode(model.shiGuLeiXing, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.cheLiangPinPai)) {
                    params.addQueryStringParameter("cheLiangPinPai",
                            URLEncoder.encode(model.cheLiangPinPai, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.xuanZeXiLie)) {
                    params.addQueryStringParameter("xuanZeXiLie",
                            URLEncoder.encode(model.xuanZeXiLie, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.yearStart)) {
                    params.addQueryStringParameter("yearStart",
                            URLEncoder.encode(model.yearStart, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.yearEnd)) {
                    params.addQueryStringParameter("yearEnd",
                            URLEncoder.encode(model.yearEnd, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.paiMaiKaiShiShiJian)) {
                    params.addQueryStringParameter("paiMaiKaiShiShiJian",
                            URLEncoder.encode(model.paiMaiKaiShiShiJian, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.paiMaiJieShuShiJian)) {
                    params.addQueryStringParameter("paiMaiJieShuShiJian",
                            URLEncoder.encode(model.paiMaiJieShuShiJian, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.jingDu)) {
                    params.addQueryStringParameter("jingDu",
                            URLEncoder.encode(model.jingDu, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.weiDu)) {
                    params.addQueryStringParameter("weiDu",
                            URLEncoder.encode(model.weiDu, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.commonSearchID)) {
                    params.addQueryStringParameter("commonSearchID",
                            URLEncoder.encode(model.commonSearchID, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.province)) {
                    params.addQueryStringParameter("province",
                            URLEncoder.encode(model.province, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.paiMaiID)) {
                    params.addQueryStringParameter("paiMaiID",
                            URLEncoder.encode(model.paiMaiID, "UTF-8"));
                }

                // The current time in milliseconds is sent with every request, so no two calls
                // carry the same parameters.
                params.addQueryStringParameter("time", DateUtil.Now().getTime() + "");


                LogUtils.e("车辆列表userID" + URLEncoder.encode(Application.getUserID(), "UTF-8"));
                LogUtils.e("车辆列表userType" + URLEncoder.encode(Application.getUserType(), "UTF-8"));
                LogUtils.e("车辆列表deviceid" + URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

                if (!StringUtil.isEmpty(id)) {
                    LogUtils.e("车辆列表id" + URLEncoder.encode(id, "UTF-8"));
                }
                if (!StringUtil.isEmpty(page_size)) {
                    LogUtils.e("车辆列表page_size" + URLEncoder.encode(page_size, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.orderField)) {
                    LogUtils.e("车辆列表orderField" + URLEncoder.encode(model.orderField, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.ascending)) {
                    LogUtils.e("车辆列表ascending" + URLEncoder.encode(model.ascending, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.topText)) {
                    LogUtils.e("车辆列表topText" + URLEncoder.encode(model.topText, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.shiGuLeiXing)) {
                    LogUtils.e("车辆列表shiGuLeiXing" + URLEncoder.encode(model.shiGuLeiXing, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.cheLiangPinPai)) {
                    LogUtils.e("车辆列表cheLiangPinPai" + URLEncoder.encode(model.cheLiangPinPai, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.xuanZeXiLie)) {
                    LogUtils.e("车辆列表xuanZeXiLie" + URLEncoder.encode(model.xuanZeXiLie, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.yearStart)) {
                    LogUtils.e("车辆列表yearStart" + URLEncoder.encode(model.yearStart, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.yearEnd)) {
                    LogUtils.e("车辆列表yearEnd" + URLEncoder.encode(model.yearEnd, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.paiMaiKaiShiShiJian)) {
                    LogUtils.e("车辆列表paiMaiKaiShiShiJian" + URLEncoder.encode(model.paiMaiKaiShiShiJian, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.paiMaiJieShuShiJian)) {
                    LogUtils.e("车辆列表paiMaiJieShuShiJian" + URLEncoder.encode(model.paiMaiJieShuShiJian, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.jingDu)) {
                    LogUtils.e("车辆列表jingDu" + URLEncoder.encode(model.jingDu, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.weiDu)) {
                    LogUtils.e("车辆列表weiDu" + URLEncoder.encode(model.weiDu, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.commonSearchID)) {
                    LogUtils.e("车辆列表commonSearchID" + URLEncoder.encode(model.commonSearchID, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.province)) {
                    LogUtils.e("车辆列表province" + URLEncoder.encode(model.province, "UTF-8"));
                }
                if (!StringUtil.isEmpty(model.paiMaiID)) {
                    LogUtils.e("车辆列表paiMaiID" + URLEncoder.encode(model.paiMaiID, "UTF-8"));
                }
                LogUtils.e("车辆列表time" + DateUtil.Now().getTime());
                LogUtils.e("车辆列表url:" + HttpUrl.getFullUrl("HttpService/BidCenterCheLiangList"));
            } catch (Exception ex) {
                LogUtils.e(ex.toString());
            }
            LogUtils.e("请求时间--列表：" + System.currentTimeMillis());
            http.send(HttpRequest.HttpMethod.POST,
                    HttpUrl.getFullUrl("HttpService/BidCenterCheLiangList"),
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            LogUtils.e("请求时间--列表-loading：" + System.currentTimeMillis());
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.e("请求时间--列表-onSuccess：" + System.currentTimeMillis());
                            Log.e("BidCenterCheLiangList", responseInfo.result);
                            LogUtils.d(responseInfo.result);
                            try {
                                JSONObject jsonResult = new JSONObject(
                                        responseInfo.result);
                                if (jsonResult.getBoolean("Succeed")) {
                                    model.isShowVehicleDetailLoading = false;
                                    // SeparateMin sets model.CountDownTime, which refreshView
                                    // compares with minutes. ShowSecond sets CountDownShowTime,
                                    // which it compares with seconds. ShowCircleSeconds goes to
                                    // Application for later reads.
                                    model.CountDownTime = jsonResult
                                            .getLong("SeparateMin");
                                    model.CountDownShowTime = jsonResult.getLong("ShowSecond");
                                    Application.setShowCircleSeconds(jsonResult
                                            .getInt("ShowCircleSeconds"));
                                    List<CarInfoModel> data = new ArrayList<CarInfoModel>();

                                    final int TotalCount = jsonResult
                                            .getInt("TotalCount");
                                    view.setTotalCountForTextViewCount(TotalCount);

                                    // Three commission step tables, each a list of start, end and
                                    // step values, are parsed, passed through stepPX and published
                                    // on Application for later commission calls.
                                    CommissionModel shigu = new CommissionModel();
                                    JSONArray shiguJsonA = jsonResult.getJSONArray("ShiGuYongJingStep");
                                    for (int i = 0; i < shiguJsonA.length(); i++) {
                                        JSONObject obj = shiguJsonA.getJSONObject(i);

                                        YJStep step = new YJStep();
                                        step.start = obj.getInt("start");
                                        step.end = obj.getInt("end");
                                        step.step = obj.getDouble("step");
                                        shigu.steps.add(step);
                                    }

                                    CommissionModel chengche = new CommissionModel();
                                    JSONArray chengcheJsonA = jsonResult.getJSONArray("ChengCheYongJingStep");
                                    for (int i = 0; i < chengcheJsonA.length(); i++) {
                                        JSONObject obj = chengcheJsonA.getJSONObject(i);

                                        YJStep step = new YJStep();
                                        step.start = obj.getInt("start");
                                        step.end = obj.getInt("end");
                                        step.step = obj.getDouble("step");
                                        chengche.steps.add(step);
                                    }

                                    CommissionModel norepaired = new CommissionModel();
                                    JSONArray norepairedA = jsonResult.getJSONArray("ChaiJieYongJingStep");
                                    for (int i = 0; i < norepairedA.length(); i++) {
                                        JSONObject obj = norepairedA.getJSONObject(i);

                                        YJStep step = new YJStep();
                                        step.start = obj.getInt("start");
                                        step.end = obj.getInt("end");
                                        step.step = obj.getDouble("step");
                                        norepaired.steps.add(step);
                                    }

                                    shigu.stepPX();
                                    chengche.stepPX();
                                    norepaired.stepPX();

                                    Application.setShigu(shigu);
                                    Application.setChengche(chengche);
                                    Application.setNorepaired(norepaired);

                                    JSONArray jsonArray = jsonResult
                                            .getJSONArray("Data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        CarInfoModel cfm = CarInfoModel
                                                .jsonToCarInfoModel(obj);
                                        List<CarInfoModel.Cause> listCause = new ArrayList<CarInfoModel.Cause>();
                                        JSONArray ChesunyuanyinArry = obj.getJSONArray("Chesunyuanyin");

                                        if (ChesunyuanyinArry != null) {
                                            for (int x = 0; x < ChesunyuanyinArry.length(); x++) {
                                                JSONObject Chesunyuanyin = ChesunyuanyinArry.getJSONObject(x);
                                                CarInfoModel.Cause cause = cfm.new Cause();
                                                cause.车损原因 = Chesunyuanyin.getString("车损原因");
                                                cause.车损原因代码 = Chesunyuanyin.getString("车损原因代码");
                                                listCause.add(cause);
                                            }
                                        }
                                        cfm.PriorDeal = obj.getString("PriorDeal");
                                        cfm.Chesunyuanyin = listCause;


                                        // Only the last row is marked IsLast; setIsOver uses that
                                        // mark to detect that the session has ended.
                                        if (i == jsonArray.length() - 1) {
                                            cfm.IsLast = true;
                                        }
                                        // When more than one row claims MainCar, the last one wins
                                        // MainCarID.
                                        if (cfm.MainCar) {
                                            model.MainCarID = cfm.ID;// 标识主车
                                        }
                                        // The flag is raised when the vehicle being opened is in
                                        // the list with NeedTick "0" and a status other than
                                        // car_info_str29.
                                        if (model.CarID.equals(cfm.ID) && cfm.NeedTick.equalsIgnoreCase("0") && !cfm.Stn.equalsIgnoreCase(view.getActivity().getString(R.string.car_info_str29))) {
                                            model.isReturnAndCarNotFinish = true;// 进入的车还没结束
                                        }
                                        data.add(cfm);
                                    }
                                    // An empty list means the session has nothing to show: a short
                                    // toast appears and the temporary activities, this one
                                    // included, are closed. Any exception there is swallowed.
                                    if (data.size() <= 0) {
                                        try {
                                            MessageUtil
                                                    .showShortToast(
                                                            view.getActivity(),
                                                            R.string.car_info_pai_mai_hui_finish);
                                            ExitAppUtil.getInstance()
                                                    .addTempActivity(view.getActivity());
                                            ExitAppUtil.getInstance().exitTempActivity();
                                        } catch (Exception ex) {
                                        }
                                    } else {
                                        model.newSliderListData(data);
                                        view.adapterNotifyDataSetChanged();
                                        setMainCar(model.MainCarID);
                                        // Picks which vehicle to load. On first entry, or with an
                                        // empty adapter, it loads CarID. When the vehicle on
                                        // screen has not started, it also loads CarID. When it has
                                        // started, it loads CarID only when returning from the
                                        // detail screen or when the vehicle is still unsold;
                                        // otherwise it loads the main car. For example, a return
                                        // after the vehicle sold loads MainCarID.
                                        if (!view.IsAdapterEmpty()) {
                                            if (model.isFirstIntoThisView) {
                                                getVehicleDetail(model.CarID);
                                            } else {
                                                if (model.currCarModel.PiaMaiStarted) {
                                                    if (model.isReturnRefresh) {
                                                        getVehicleDetail(model.CarID);
                                                    } else {
                                                        if (model.isReturnAndCarNotFinish) {
                                                            // 车辆还未成交就返回需要刷新
                                                            getVehicleDetail(model.CarID);
                                                        } else {
                                                            getVehicleDetail(model.MainCarID);
                                                        }
                                                    }
                                                } else {
                                                    getVehicleDetail(model.CarID);
                                                }
                                            }
                                        } else {
                                            getVehicleDetail(model.CarID);
                                        }
                                    }

                                    // Cleared after the first successful reply, even when the list
                                    // was empty.
                                    model.isFirstIntoThisView = false;

                                } else {
                                    Application.MessageRestart(view.getActivity(), jsonResult.getString("Message"));
                                }
                            } catch (Exception ex) {
                                view.showViewErrorStyle();
                                com.melteren.sellcars.tools.LogUtils.e("showErrorStyle---03");
                                LogUtils.e("getCarList onSuccess:" + ex.toString());
                            }
                        }

                        @Override
                        public void onStart() {
                            view.showViewLoadingStyle();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            view.showViewErrorStyle();
                            com.melteren.sellcars.tools.LogUtils.e("showErrorStyle---04");
                            LogUtils.e("getCarList onFailure:" + error.toString());
                        }
                    });
        }
    }

    /**
     * Sets (flag 1) or cancels (flag 0) the proxy price on the server. On Succeed with flag 1, a
     * positive price is stored and shown and the button is marked active. A zero price, or any
     * cancel, hides the proxy row behind the car_info_str57 text and resets the button.
     */
    public void setDaiLiJia(final String id, final int price, final int flag) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        try {
            params.addQueryStringParameter("sessionID",
                    URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.addQueryStringParameter("userID",
                    URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.addQueryStringParameter("userType",
                    URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.addQueryStringParameter("deviceid",
                    URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.addQueryStringParameter("id",
                    URLEncoder.encode(id, "UTF-8"));
            params.addQueryStringParameter("price",
                    URLEncoder.encode(price + "", "UTF-8"));
            params.addQueryStringParameter("flag",
                    URLEncoder.encode(flag + "", "UTF-8"));

        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getFullUrl("HttpService/SetDaiLiJia"), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("SetDaiLiJia", responseInfo.result);
                        LogUtils.d(responseInfo.result);
                        LogUtils.e("出代理价：" + responseInfo.result);
                        try {
                            JSONObject jsonResult = new JSONObject(
                                    responseInfo.result);
                            if (jsonResult.getBoolean("Succeed")) {
                                if (flag == 1) {
                                    model.isDaili = true;
                                    model.daiLiJinE = price;

                                    if (model.daiLiJinE > 0) {
                                        view.setTextForTextViewMyDailijia(Application.getDecimalFormat(model.daiLiJinE));
                                        view.setVisibilityLinearLayoutMyDailijia(LinearLayout.VISIBLE);
                                    } else {
                                        view.setTextForTextViewMyDailijia(R.string.car_info_str57);
                                        view.setVisibilityLinearLayoutMyDailijia(LinearLayout.GONE);
                                        view.btnDaiLiJiaHideCallOnClick();
                                    }
                                    view.changeDaiLiBtn(true);

                                } else {
                                    model.isDaili = false;
                                    model.daiLiJinE = 0;
                                    if (model.daiLiJinE > 0) {
                                        view.setTextForTextViewMyDailijia(Application.getDecimalFormat(model.daiLiJinE));
                                        view.setVisibilityLinearLayoutMyDailijia(LinearLayout.VISIBLE);
                                    } else {
                                        view.setTextForTextViewMyDailijia(R.string.car_info_str57);
                                        view.setVisibilityLinearLayoutMyDailijia(LinearLayout.GONE);
                                        view.btnDaiLiJiaHideCallOnClick();
                                    }
                                    view.changeDaiLiBtn(false);
                                }
                            } else {
                                Application.MessageRestart(view.getActivity(), jsonResult.getString("Message"));
                            }
                        } catch (Exception ex) {
                            view.showViewErrorStyle();
                            com.melteren.sellcars.tools.LogUtils.e("showErrorStyle---05");
                            LogUtils.e("setDaiLiJia onSuccess:" + ex.toString());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        view.showViewErrorStyle();
                        com.melteren.sellcars.tools.LogUtils.e("showErrorStyle---06");
                        LogUtils.e("setDaiLiJia onFailure:" + error.toString());
                    }
                });
    }

    /**
     * wakeLock must already exist (initPowerManger). Wake locks are reference-counted by default,
     * so each Resume needs a matching Pause. With the session unfinished, the tick starts, then a
     * live connection just reloads data, a lost one fetches the URL and reconnects, and a missing
     * one is first created. A finished session only takes the wake lock.
     */
    public void Resume() {
        LogUtils.e("CarInfoPresenter---Resume");
        model.wakeLock.acquire();
        // Both timers restart from now, so time spent paused does not count toward half-second
        // edges or the heartbeat.
        model.runnableStartTime = DateUtil.Now();
        model.heartbeatTime = 0;
        if (!model.IsPaiMaiHuiFinish) {
            handlerPost();

            if (mSignalRPresenter != null) {
                if (mSignalRPresenter.isSignalrConnect() == true) {
                    LogUtils.e("CarInfoPresenter---Resume---01");

                    view.firstData();
                } else {
                    LogUtils.e("CarInfoPresenter---Resume---02");

                    getSignalUrl();
                }

            } else {
                LogUtils.e("CarInfoPresenter---Resume---03");

                mSignalRPresenter = new SignalRPresenter(this);
                getSignalUrl();

            }
        }


    }

    /**
     * Stops only the periodic runnable; a scheduled vehicle jump or finish check still runs later.
     */
    public void Pause() {
        model.wakeLock.release();
        handlerRemove();

    }

    //页面销毁时回调
    public void onDestroy() {
        // mSignalRPresenter is created in Resume.
        mSignalRPresenter.SignalRClose();
    }

    /**
     * Resets every per-vehicle flag, then fills each widget from model.currCarModel. It also wires
     * the up/down, attention and proxy controls and picks the result layout from PaiMaiJieGou.
     * Order matters: isHighest, isChengJiao and daiLiJinE are cleared first and set again further
     * down.
     */
    public void fillModel(CarDetailModel data) {
        view.setVisibilityLinearLayoutPaiMaiHuiFinish(LinearLayout.GONE);
        model.isSendIsHighest = false;
        model.isHighest = false;
        model.isChengJiao = false;
        model.isDaili = false;
        model.daiLiJinE = 0;
        model.isOver = 0;

        view.setTextEditTextPrice("");
        view.setTagEditTextPrice(0);

        view.setTextForTextViewTotal(R.string.car_info_str53);

        view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.GONE);
        Date datePaiMaiHuiStartTime = DateUtil
                .StringToDate(model.currCarModel.PaiMaiHuiStartTime);
        view.setTextForTextViewPaiMaiName(DateUtil.DateToString(
                datePaiMaiHuiStartTime, "yyyy/MM/dd HH:mm"));
        model.IsMainCar = model.currCarModel.MainCar;
        // Picks what the countdown measures. A started main car counts to its end time. A started
        // non-main car gets null, which sends refreshView to the result branch. A car not yet
        // started counts to the session start.
        if (model.currCarModel.PiaMaiStarted) {
            if (model.currCarModel.MainCar) {
                model.EndTime = model.currCarModel.PaiMaiJieShuShiJian;
            } else {
                model.EndTime = null;
            }
        } else {
            model.EndTime = model.currCarModel.PaiMaiHuiStartTime;
        }
        // Initial edit price: with no bids, ZuiXinChuJia. Above QiPaiJia, one step over it.
        // Otherwise one step over QiPaiJia, so 2 bids at exactly 8000 with a 500 step give 8500.
        if (model.currCarModel.ChuJiaCiShu == 0) {
            setViewEditTextPrice(model.currCarModel.ZuiXinChuJia);
        } else if (model.currCarModel.ZuiXinChuJia > model.currCarModel.QiPaiJia) {
            setViewEditTextPrice(model.currCarModel.ZuiXinChuJia + model.currCarModel.JiaYiShou);
        } else {
            setViewEditTextPrice(model.currCarModel.QiPaiJia + model.currCarModel.JiaYiShou);
        }

        String carInfoTitle = "";
        Date tempDate = DateUtil.StringToDate(model.currCarModel.DengJiRiQi, "yyyy-MM-dd");
        // The year prefix is dropped when DengJiRiQi formats as year "1900"; otherwise the title
        // starts with that year.
        if (DateUtil.DateToString(tempDate, "yyyy").equalsIgnoreCase("1900")) {
            carInfoTitle = model.currCarModel.CheLiangPinPai + " "
                    + model.currCarModel.XuanZeFuXiLie + " "
                    + model.currCarModel.PaiLiang;
        } else {
            carInfoTitle = DateUtil.DateToString(tempDate, "yyyy")
                    + " " + model.currCarModel.CheLiangPinPai + " "
                    + model.currCarModel.XuanZeFuXiLie + " "
                    + model.currCarModel.PaiLiang;
        }

        view.setTextForTextViewCheLiangXingHao(carInfoTitle);
        view.setTextForTextViewCheLiangZanCunDi(model.currCarModel.CheLiangZanCunDi);
        view.setTextForTextViewChePaiHaoMa(model.currCarModel.ChePaiHaoMa);
        view.setTextForTextViewSort(model.currCarModel.Sort + "");

        view.setTextForTextViewShiJiuFeeName(model.currCarModel.ShiJiuFeeName);
        //登记日期
        view.setTextForTextViewDengJiRiQi(model.currCarModel.DengJiRiQiString);
        view.setTextForTextViewQiPaiJia(Application.getDecimalFormat(model.currCarModel.QiPaiJia));

        // The shown price and the base for commission and total is ZuiXinChuJia when positive,
        // else QiPaiJia. For example, QiPaiJia 8000 with fees 300 and 200 shows 8500 plus the
        // commission.
        if (model.currCarModel.ZuiXinChuJia > 0) {
            view.setTextForTextViewZuiXinChuJia(Application.getDecimalFormat(model.currCarModel.ZuiXinChuJia));
            view.setTextForTextViewZuiXinChuJia2(Application.getDecimalFormat(model.currCarModel.ZuiXinChuJia));

            int commissionPrice = Application.cacYongJing(model.currCarModel.ZuiXinChuJia, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
            Log.e("佣金", "ZuiXinChuJia > 0 :" + commissionPrice);
            int realPrice = model.currCarModel.ZuiXinChuJia
                    + model.currCarModel.ShiJiuFei
                    + model.currCarModel.FuWuFei
                    + commissionPrice;

            view.setTextForTextViewYongJingBili(Application.getDecimalFormat(commissionPrice));
            view.setTextForTextViewCurrHeji(Application.getDecimalFormat(realPrice));
        } else {
            view.setTextForTextViewZuiXinChuJia(Application.getDecimalFormat(model.currCarModel.QiPaiJia));
            view.setTextForTextViewZuiXinChuJia2(Application.getDecimalFormat(model.currCarModel.QiPaiJia));

            int commissionPrice = Application.cacYongJing(model.currCarModel.QiPaiJia, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.SingleCommissionRate);
            Log.e("佣金", "ZuiXinChuJia < 0 :" + commissionPrice);

            int realPrice = model.currCarModel.QiPaiJia
                    + model.currCarModel.ShiJiuFei
                    + model.currCarModel.FuWuFei
                    + commissionPrice;

            view.setTextForTextViewYongJingBili(Application.getDecimalFormat(commissionPrice));
            view.setTextForTextViewCurrHeji(Application.getDecimalFormat(realPrice));
        }

        view.setTextForTextViewShiJiuFei(Application.getDecimalFormat(model.currCarModel.ShiJiuFei));
        view.setTextForTextViewFuWuFei(Application.getDecimalFormat(model.currCarModel.FuWuFei));

        view.setTextForTextViewChuJiaCiShu("" + model.currCarModel.ChuJiaCiShu);
        view.setTextForTextViewJiaYiShou(Application.getDecimalFormat(model.currCarModel.JiaYiShou));
        view.setTextForTextViewWangLuoPaiMaiSort(model.currCarModel.Sort + "");
        // One 35dp icon with a 5dp left gap is added per comma-separated code whose resource
        // lookup is not -1; unknown codes add nothing.
        String[] CheXunYunYing_s = model.currCarModel.CheXunYunYing.split(",");
        view.LinearLayoutStateTipImgRemoveAllViews();
        if (CheXunYunYing_s != null && CheXunYunYing_s.length > 0) {
            for (String yuanyin : CheXunYunYing_s) {
                int RID = CarInfoViewModel.getCheSunYuanYinImgRID(view.getActivity(), yuanyin, true);
                if (RID != -1) {
                    ImageView image = new ImageView(view.getActivity().getApplicationContext());
                    image.setImageResource(RID);
                    LinearLayout.LayoutParams params = null;
                    params = new LinearLayout.LayoutParams(
                            view.getActivity().getResources().getDimensionPixelSize(R.dimen.size_35dp),
                            view.getActivity().getResources().getDimensionPixelSize(R.dimen.size_35dp));
                    params.leftMargin = view.getActivity().getResources().getDimensionPixelSize(R.dimen.size_5dp);
                    image.setLayoutParams(params);
                    view.addViewLinearLayoutStateTipImg(image);
                }
            }
        } else {
            view.setVisibilityLinearLayoutStateTipImg(LinearLayout.GONE);
        }

        String WaiGuanPingJi;
        if (model.currCarModel.WaiGuanPingJi == null) {
            WaiGuanPingJi = "";
        } else {
            WaiGuanPingJi = model.currCarModel.WaiGuanPingJi;
        }
        String GuJiaPingJi;
        if (model.currCarModel.GuJiaPingJi == null) {
            GuJiaPingJi = "";
        } else {
            GuJiaPingJi = model.currCarModel.GuJiaPingJi;
        }

        // Ratings are shown only when both are present, so a single rating never appears alone.
        if (!TextUtils.isEmpty(GuJiaPingJi) && !TextUtils.isEmpty(WaiGuanPingJi)) {
            view.showCarPingJi(WaiGuanPingJi, GuJiaPingJi);
        }

        if (!view.IsAdapterEmpty()) {
            LogUtils.e("切换拍卖会--标题：" + model.currCarModel.Sort);
            final int i = model.currCarModel.Sort;
            view.setTextForTextViewCurr(i + "");
            view.setListTitle(i);
        }
        view.setTagTextViewCurr(model.currCarModel.Sort);
        // isHighest is set again from whether the recorded top bidder is the current user,
        // replacing the false set at the top.
        if (model.currCarModel.ZhuiXinChuJiaHuiYuanID.equalsIgnoreCase(Application
                .getUserID())) {
            model.isHighest = true;
        } else {
            model.isHighest = false;
        }

        // A priority bid by the current user (PriorMeBid 1) takes precedence in the label. After
        // that, the order is: current user leads, then IfBidBefore, then the plain label.
        if (model.currCarModel.ChuJiaCiShu > 0) {
            if (data.PriorMeBid == 1) {
                view.setJiaGeStatus(R.string.car_info_str75, R.drawable.back_line_1);
            } else {
                if (model.currCarModel.ZhuiXinChuJiaHuiYuanID.equalsIgnoreCase(Application
                        .getUserID())) {
                    view.setJiaGeStatus(R.string.car_info_str23, R.drawable.back_line_2);
                } else {
                    if (model.currCarModel.IfBidBefore)
                        view.setJiaGeStatus(R.string.car_info_str59, R.drawable.back_line_3);
                    else
                        view.setJiaGeStatus(R.string.car_info_str58, R.drawable.back_line_1);
                }
            }
        } else {
            view.setJiaGeStatus(R.string.car_info_str58, R.drawable.back_line_1);
        }
        // For priority vehicles isChengJiao stays false from the reset above, and the
        // car_info_str37 row is left untouched.
        if (model.currCarModel.IsPrior == 1) {
        } else {
            if (model.currCarModel.IfCanChengJiao.equalsIgnoreCase("1")) {
                model.isChengJiao = true;
                view.setVisibilityLinearLayoutSell3(LinearLayout.VISIBLE);
                view.setTextForTextViewNowStatus(R.string.car_info_str37);
            } else {
                model.isChengJiao = false;
                view.setVisibilityLinearLayoutSell3(LinearLayout.GONE);
            }
        }

        // curr and tatol are captured as finals, so the up/down listeners use the values from this
        // fill. Each vehicle switch runs fillModel again, so the listeners are rebuilt with new
        // values.
        final int curr = (Integer) view.getTagTextViewCurr();
        final int tatol = (Integer) view.getTagTextViewCount();

        // At the first position the up arrow is drawn disabled with no listener; otherwise it
        // loads the row whose Sort is one lower.
        if (curr == 1) {
            view.RowUpButtonInit(R.drawable.arrow_up_btn_sel, null);
        } else {
            view.RowUpButtonInit(R.drawable.arrow_up_btn, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("拍卖会切换--curr：" + curr);
                    LogUtils.e("拍卖会切换--tatol：" + tatol);
                    if (curr > 0 && tatol > 0) {
                        CarInfoModel model = view.getItemForSortAdapter(curr - 1);
                        if (model != null) {
                            getVehicleDetail(model.ID);
                            view.showPicStart();
                        }
                    }
                }
            });
        }
        // At the last position the down arrow is drawn disabled; otherwise it loads the row whose
        // Sort is one higher.
        if (curr == tatol) {
            view.RowDownButtonInit(R.drawable.arrow_dn_btn_sel, null);
        } else {
            view.RowDownButtonInit(R.drawable.arrow_dn_btn, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e("拍卖会切换--curr：" + curr);
                    LogUtils.e("拍卖会切换--tatol：" + tatol);
                    if (curr > 0 && tatol > 0) {
                        CarInfoModel model = view.getItemForSortAdapter(curr + 1);
                        if (model != null) {
                            getVehicleDetail(model.ID);
                            view.showPicStart();
                        }
                    }
                }
            });
        }
        view.setAttention(model.currCarModel.Attention);
        view.setOnClickListenerForImageButtonAttention(new OnClickListener() {// 关注点击事件
                    @Override
                    public void onClick(View v) {
                        // The model and the tag change before the server answers, so the next tap
                        // toggles back even if the request failed.
                        int type = (Integer) v.getTag();
                        if (type == 1) {
                            model.currCarModel.Attention = false;
                            takeAttention(model.currCarModel.ID, 0, v);
                            v.setTag(0);
                        } else {
                            model.currCarModel.Attention = true;
                            takeAttention(model.currCarModel.ID, 1, v);
                            v.setTag(1);
                        }
                    }
                }
        );

        // A stored DaiLiJia becomes daiLiJinE, so the new-price handler can clear it once the
        // price reaches it.
        if (model.currCarModel.DaiLiJia > 0) {
            model.daiLiJinE = model.currCarModel.DaiLiJia;
            view.setTextForTextViewMyDailijia(Application.getDecimalFormat(model.currCarModel.DaiLiJia));
            view.setVisibilityLinearLayoutMyDailijia(LinearLayout.VISIBLE);
        } else {
            model.daiLiJinE = 0;
            view.setTextForTextViewMyDailijia(R.string.car_info_str57);
            view.setVisibilityLinearLayoutMyDailijia(LinearLayout.GONE);
            view.btnDaiLiJiaHideCallOnClick();
        }

        if (model.currCarModel.DaiLiOn) {
            model.isDaili = true;
            view.changeDaiLiBtn(true);
        } else {
            model.isDaili = false;
            view.changeDaiLiBtn(false);
        }

        // isOver takes PaiMaiJieGou, so refreshView keeps showing the same result. 1, 2 and 3 also
        // show the ended panel, 4 and 5 show the priority results without it, and any other value
        // hides it.
        model.isOver = model.currCarModel.PaiMaiJieGou;

        if (model.currCarModel.PaiMaiJieGou == 1) {
            pchangeView(CarInfoViewModel.SellEnd_Win);
            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.VISIBLE);
        } else if (model.currCarModel.PaiMaiJieGou == 2) {
            pchangeView(CarInfoViewModel.SellEnd_Close2);
            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.VISIBLE);
        } else if (model.currCarModel.PaiMaiJieGou == 3) {
            pchangeView(CarInfoViewModel.SellEnd_Close);
            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.VISIBLE);
        } else if (model.currCarModel.PaiMaiJieGou == 4) {
            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.GONE);
            pchangeView(CarInfoViewModel.YXSellEnd);
        } else if (model.currCarModel.PaiMaiJieGou == 5) {
            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.GONE);
            pchangeView(CarInfoViewModel.YXSellWIN);
        } else {
            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.GONE);
        }

        //一口价界面布局，赋值
        if(model.currCarModel.PaiMaiHuiLeiXing.equals("50")){
            view.showYkjView(model.currCarModel.YiKouJia,model.currCarModel.ZuiXinChuJia);
        }
    }

    /**
     * Ignored unless the id is the vehicle on screen.
     */
    public void refreshAttention(String id, boolean isAttention) {
        if (id.equalsIgnoreCase(model.currCarModel.ID)) {
            model.currCarModel.Attention = isAttention;
            view.setAttention(model.currCarModel.Attention);
        }
    }

    /**
     * Copies the current vehicle's attention flag to its list row and refreshes once; it stops
     * after the first matching row.
     */
    public void refreshAdapterAttention() {
        if (model.getSliderListData() != null) {
            if (model.getSliderListData().size() > 0 && model.currCarModel != null) {
                for (CarInfoModel cm : model.getSliderListData()) {
                    if (cm.ID.equalsIgnoreCase(model.currCarModel.ID)) {
                        cm.Attention = model.currCarModel.Attention;
                        view.adapterNotifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


    /**
     * The view gets the vehicle's kind code, fees and commission rate along with the price, so it
     * can show the derived total next to the box. currCarModel must be non-null.
     */
    private void setViewEditTextPrice(int price) {

        view.setEditTextPrice(price, model.currCarModel.CheLiangZhongLeiDaiMa, model.currCarModel.ShiJiuFei, model.currCarModel.FuWuFei, model.currCarModel.SingleCommissionRate);

    }

    /**
     * Set once when a "50"-type session's end time has passed; it then sends later setIsOver calls
     * down the list-update branch.
     */
    boolean isYKJAuctionEnd = false;
    /**
     * For a "50"-type vehicle, it checks time left to PaiMaiHuiJieShuShiJian, and once that is
     * zero or less it latches isYKJAuctionEnd and tells the view the session ended with no bid to
     * confirm. Otherwise it writes the result into the matching list row and stops at the first
     * match.
     */
    public void setIsOver(String carID, int over) {
        //一口价时间处理单独处理
        if (model.currCarModel.PaiMaiHuiLeiXing.equals("50") && !isYKJAuctionEnd) {
            String countDownTime = DateUtil.JsonDateStringToStr(model.currCarModel.PaiMaiHuiJieShuShiJian, DateUtil.TimeFormatOne);
            LogUtils.e("一口价时间结束：PaiMaiHuiJieShuShiJian=" +model.currCarModel.PaiMaiHuiJieShuShiJian);
            Map<String, Long> map = Application.getTimeFromat2(countDownTime);
            if (map != null && map.size() > 0) {
                long startDiff = map.get("startDiff");
                LogUtils.e("一口价时间结束：startDiff=" +startDiff);
                if (startDiff <= 0) {
                    isYKJAuctionEnd = true;
                    //弹框
                    view.setAuctionISFinish(false);
                }
            } else {
                LogUtils.e("一口价时间结束：null");
            }
        } else {
            if (model.getSliderListData() != null) {
                if (model.getSliderListData().size() > 0) {
                    for (CarInfoModel cm : model.getSliderListData()) {
                        if (cm.ID.equalsIgnoreCase(carID)) {
                            cm.isOver = over;
                            view.adapterNotifyDataSetChanged();
                            // The last row ending marks the whole session finished, which stops
                            // the list refresh in the tick and the restart in Resume. Unless
                            // PaiMaiLeiXingDaiMa is "20", the bid-confirm check runs after
                            // showFinishLayoutTime seconds.
                            if (cm.IsLast) {
                                model.IsPaiMaiHuiFinish = true;
                                ExitAppUtil.getInstance().addTempActivity(view.getActivity());
                                Runnable tempshow = new Runnable() {
                                    @Override
                                    public void run() {
                                        getIsHaveBidConfirm();
                                    }
                                };
                                if (!model.currCarModel.PaiMaiLeiXingDaiMa.equalsIgnoreCase("20")) {
                                    handler.postDelayed(tempshow, model.showFinishLayoutTime * 1000);
                                }
                            } else {
                                view.setVisibilityLinearLayoutPaiMaiHuiFinish(LinearLayout.GONE);
                            }
                            return;
                        }
                    }
                }
            }
        }

    }


    /**
     * Shared client for the HasBidConfirm, SignalR-URL and session-list requests; the vehicle
     * requests use xUtils instead.
     */
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();


    /**
     * Asks the server whether the current user has a bid to confirm in this session and passes the
     * answer to setAuctionISFinish; a reply without Succeed counts as false. Failures and errors
     * do nothing, so no finish prompt appears.
     */
    private void getIsHaveBidConfirm() {

        String url = HttpUrl.getFullUrl("HttpService/HasBidConfirm");

        Map<String, String> params = new HashMap<>();

        params.put("sessionID", Application.getSession());
        params.put("userID", Application.getUserID());
        params.put("userType", Application.getUserType());
        params.put("deviceid", Application.getDeviceid());
        params.put("pmid", model.getPaiMaiID());


        okHttpHelper.post(url, params, new BaseCallback<HasBidConfirmBean>() {
            @Override
            public void onRequestBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onSuccess(Response response, HasBidConfirmBean bean) {
                if (bean.isSucceed()) {
                    view.setAuctionISFinish(bean.isIsHas());
                } else {
                    view.setAuctionISFinish(false);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }


        });

    }

    /**
     * Redraws time and result in three passes: the priority countdown, then either the result
     * states or the EndTime countdown, then the "50"-type block. Only the "50"-type block ignores
     * is_1000ms and runs on every tick.
     */
    public void refreshView(boolean is_1000ms) {

        String currPaiMaiHuiLeiXing = "";
        // A null currCarModel is caught here, so the sale type reads as "".
        try {
            if (model.currCarModel.PaiMaiHuiLeiXing == null) {
                currPaiMaiHuiLeiXing = "";
            } else {
                currPaiMaiHuiLeiXing = model.currCarModel.PaiMaiHuiLeiXing;
            }
        } catch (Exception e) {
        }

        LogUtils.e("刷新时间currPaiMaiHuiLeiXing：" + currPaiMaiHuiLeiXing);

        // The priority countdown runs when PriorEndtime is non-null and either non-empty or
        // priority mode is off; it is skipped for "50" types and off half-second edges.
        if (getCurrCarModel() != null && getCurrCarModel().PriorEndtime != null && (!TextUtils.isEmpty(getCurrCarModel().PriorEndtime) || !model.isprior)) {
            if (!currPaiMaiHuiLeiXing.equals("50")) {
                String priorEndTime = getCurrCarModel().PriorEndtime;
                LogUtils.e("优先拍倒计时：" + priorEndTime);
                Map<String, Long> map = Application.getTimeFromat2(priorEndTime);
                if (is_1000ms && map != null && map.size() > 0) {
                    long startDiff = map.get("startDiff");
                    if (startDiff > 0) {
                        long day = map.get("day");
                        long hour = map.get("hour");
                        long min = map.get("min");
                        long sec = map.get("sec");
                        view.YXPLayoutTimeSetGONE();
                        view.hideYXPaimaiJijiankaishi();
                        // Two units are shown: days and hours, hours and minutes, or minutes and
                        // seconds. For example, 0 days, 0 hours, 3 minutes and 20 seconds shows 3
                        // and 20.
                        if (day > 0) {
                            view.setYXPDayTime(day);
                            view.setYXPHourTime(hour);
                        } else if (hour > 0) {
                            view.setYXPHourTime(hour);
                            view.setYXPMinTime(min);
                        } else if (min > 0) {
                            view.setYXPMinTime(min);
                            view.setYXPSecTime(sec);
                        } else {
                            view.setYXPMinTime(min);
                            view.setYXPSecTime(sec);
                        }
                    } else {
                        // Once the priority end passes, PaiMaiJieGou 4 or 5 gives the matching
                        // result view, and anything else gives YXSellClose.
                        LogUtils.e("优先拍时间结束");
                        if (model.currCarModel.PaiMaiJieGou == 4) {
                            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.GONE);
                            pchangeView(CarInfoViewModel.YXSellEnd);
                        } else if (model.currCarModel.PaiMaiJieGou == 5) {
                            view.setVisibilityLinearLayoutCheLiangYiJingJieShu(LinearLayout.GONE);
                            pchangeView(CarInfoViewModel.YXSellWIN);
                        } else {
                            pchangeView(CarInfoViewModel.YXSellClose);
                        }
                    }
                }
            }
        }

        // With no live countdown, each half-second edge turns isOver into a view. 1 gives Win. 2
        // gives Submit or Close by IsBidConfirm. 3 gives Close2. 4 and 5 give the priority
        // results. Anything else gives Sell with the about-to-start marker and the Stn text.
        if (model.isprior || model.EndTime == null || currPaiMaiHuiLeiXing.equals("50")) {
            if (is_1000ms) {
                LogUtils.e("model.isOver:" + model.isOver);
                if (model.isOver == 1) {
                    pchangeView(CarInfoViewModel.SellEnd_Win);
                } else {
                    if (model.isOver == 2) {
                        if (model.IsBidConfirm == 1) {
                            pchangeView(CarInfoViewModel.SellEnd_Submit);
                        } else {
                            pchangeView(CarInfoViewModel.SellEnd_Close);
                        }
                    } else {
                        if (model.isOver == 3) {
                            pchangeView(CarInfoViewModel.SellEnd_Close2);
                        } else {
                            if (model.isOver == 4) {
                                pchangeView(CarInfoViewModel.YXSellEnd);
                            } else {
                                if (model.isOver == 5) {
                                    pchangeView(CarInfoViewModel.YXSellWIN);
                                } else {
                                    LogUtils.e("最后的刷新在这里");
                                    view.showPaimaiJijiankaishi();
                                    pchangeView(CarInfoViewModel.Sell);
                                    if (model.currCarModel != null && !StringUtil.isEmpty(model.currCarModel.Stn)) {
                                        view.setTextForTextViewPaiMaiTimeStn(model.currCarModel.Stn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            Map<String, Long> map = Application.getTimeFromat2(model.EndTime);
            if (is_1000ms && map != null && map.size() > 0) {
                long startDiff = map.get("startDiff");
                if (startDiff > 0) {
                    long day = map.get("day");
                    long hour = map.get("hour");
                    long min = map.get("min");
                    long sec = map.get("sec");

                    // Proxy entry is locked (isMyDailijia) once the vehicle has started, or before
                    // that when within CountDownTime minutes. For example, with CountDownTime 5, 4
                    // minutes left locks it.
                    if (model.currCarModel.PiaMaiStarted) {
                        model.isMyDailijia = true;
                    } else {
                        if (day == 0 && hour == 0
                                && min < model.CountDownTime) {
                            model.isMyDailijia = true;
                        } else {
                            model.isMyDailijia = false;
                        }
                    }
                    refreshDaiLiBtn();

                    // totalSec counts only minutes and seconds; the day and hour checks below make
                    // that enough. For example, 2 minutes 5 seconds is 125, which is within a
                    // CountDownShowTime of 180, so SellEnd is shown.
                    int totalSec = (int) min * 60 + (int) sec;


                    if (day == 0 && hour == 0
                            && totalSec <= model.CountDownShowTime
                            && model.currCarModel.PiaMaiStarted) {
                        // Within the final window, the end itself switches to SellEnd_Wait until a
                        // result message arrives.
                        if (min == 0 && sec <= 0) {
                            pchangeView(CarInfoViewModel.SellEnd_Wait);
                        } else {
                            pchangeView(CarInfoViewModel.SellEnd);

                            if (view.isLinearLayoutSellVieible()) {

                                // The progress circle counts sec out of model.ShowCircleSeconds
                                // when no minutes remain and sec is within Application's
                                // ShowCircleSeconds. For example, 30 left of 60 draws half.
                                // Otherwise totalSec over totalSec draws it full.
                                if (min <= 0 && (min > 0 || sec <= Application.getShowCircleSeconds())) {
                                    view.setRadialProgressWidgetData((int) sec, model.ShowCircleSeconds);
                                } else {
                                    view.setRadialProgressWidgetData(totalSec, totalSec);
                                }
                            }
                        }
                    } else {
                        // Outside the final window the Sell layout shows the clock. A non-main car
                        // within CountDownTime minutes shows car_info_str51 instead of the
                        // numbers.
                        pchangeView(CarInfoViewModel.Sell);
                        if (model.currCarModel.PiaMaiStarted) {
                            view.setTextIDForTextViewPaiMaiHuiKaiShiShiJianText(R.string.car_info_str71);
                        } else {
                            view.setTextIDForTextViewPaiMaiHuiKaiShiShiJianText(R.string.car_info_str20);
                        }
                        view.LayoutTimeSetGONE();
                        if (!model.currCarModel.MainCar && day == 0
                                && hour == 0 && min < model.CountDownTime) {
                            view.showPaimaiJijiankaishi();
                            view.setTextForTextViewPaiMaiTimeStn(R.string.car_info_str51);
                        } else {
                            view.hidePaimaiJijiankaishi();
                            if (day > 0) {
                                view.setDayTime(day);
                                view.setHourTime(hour);
                            } else if (hour > 0) {
                                view.setHourTime(hour);
                                view.setMinTime(min);
                            } else if (min > 0) {
                                view.setMinTime(min);
                                view.setSecTime(sec);
                            } else {
                                view.setMinTime(min);
                                view.setSecTime(sec);
                            }
                        }
                    }
                } else {
                    // After the end, 1 to 3 give their results and 0 waits; 4 and 5 are not
                    // handled here.
                    if (model.isOver == 1) {
                        pchangeView(CarInfoViewModel.SellEnd_Win);
                    } else {
                        if (model.isOver == 2) {
                            if (model.IsBidConfirm == 1) {
                                pchangeView(CarInfoViewModel.SellEnd_Submit);
                            } else {
                                pchangeView(CarInfoViewModel.SellEnd_Close);
                            }
                        } else {
                            if (model.isOver == 3) {
                                pchangeView(CarInfoViewModel.SellEnd_Close2);
                            } else {
                                if (model.isOver == 0) {
                                    pchangeView(CarInfoViewModel.SellEnd_Wait);
                                }
                            }
                        }
                    }
                }
            }
        }

        // For "50" types, an isOver of 1, 2 or 3 shows that result. Otherwise the countdown
        // targets YuZhanShiJian while it is in the future, and PaiMaiHuiJieShuShiJian after, with
        // the matching label.
        if(currPaiMaiHuiLeiXing.equals("50")){
            if (model.isOver == 1) {
                pchangeView(CarInfoViewModel.SellEnd_Win);
            } else {
                if (model.isOver == 2) {
                    if (model.IsBidConfirm == 1) {
                        pchangeView(CarInfoViewModel.SellEnd_Submit);
                    } else {
                        pchangeView(CarInfoViewModel.SellEnd_Close);
                    }
                } else {
                    if (model.isOver == 3) {
                        pchangeView(CarInfoViewModel.SellEnd_Close2);
                    } else {
                        //一口价预展与详情过程倒计时显示
                        String YuZhanShiJian = model.currCarModel.YuZhanShiJian;
                        //预展时间转换date
                        Date auctionYzDate = DateUtil.JsonDateStringToDate(YuZhanShiJian);
                        //预展时间转String
                        String YzDateStr = DateUtil.JsonDateStringToStr(YuZhanShiJian, DateUtil.TimeFormatOne);
                        //当前时间与预展时间毫秒差
                        long time = 0;
                        if (auctionYzDate != null) {
                            Date nowDate = DateUtil.Now();
                            time = auctionYzDate.getTime() - nowDate.getTime();
                        }
                        String countDownTime;
                        if(time>0){
                            countDownTime = YzDateStr;
                            view.setTextIDForTextViewPaiMaiHuiKaiShiShiJianText(R.string.car_info_str_ykj_yuzhan_time);
                        }else{
                            countDownTime = DateUtil.JsonDateStringToStr(model.currCarModel.PaiMaiHuiJieShuShiJian, DateUtil.TimeFormatOne);
                            view.setTextIDForTextViewPaiMaiHuiKaiShiShiJianText(R.string.car_info_str_ykj_end_time);
                        }

                        Map<String, Long> map = Application.getTimeFromat2(countDownTime);
                        if (map != null && map.size() > 0) {
                            pchangeView(CarInfoViewModel.TypeOfYkj);
                            long startDiff = map.get("startDiff");
                            if (startDiff > 0) {
                                long day = map.get("day");
                                long hour = map.get("hour");
                                long min = map.get("min");
                                long sec = map.get("sec");
                                view.hidePaimaiJijiankaishi();
                                view.LayoutTimeSetGONE();
                                if (day > 0) {
                                    view.setDayTime(day);
                                    view.setHourTime(hour);
                                } else if (hour > 0) {
                                    view.setHourTime(hour);
                                    view.setMinTime(min);
                                } else if (min > 0) {
                                    view.setMinTime(min);
                                    view.setSecTime(sec);
                                } else {
                                    view.setMinTime(min);
                                    view.setSecTime(sec);
                                }
                            } else {
                                // The "50"-type countdown reaching zero with no result yet shows
                                // SellEnd_Wait.
                                if (model.isOver == 0) {
                                    pchangeView(CarInfoViewModel.SellEnd_Wait);
                                }
                            }
                        }
                    }
                }
            }
            // The list row for CarID gets the current isOver on every tick for "50" types.
            view.setIsOverAdapter(model.CarID, model.isOver);
        }

    }

    /**
     * Every screen-state change goes through here, so the view always gets isChengJiao along with
     * the type.
     */
    private void pchangeView(String type) {
        LogUtils.e("拍卖结果变化：" + type);
        view.changeView(type, model.isChengJiao());
    }

    /**
     * The proxy button refresh is asked for only while proxy entry is locked.
     */
    public void refreshDaiLiBtn() {
        if (model.isMyDailijia) {
            view.refreshTheDaiLiBtn();
        }
    }

    /**
     * Sends the bid for the vehicle on screen over SignalR. Nothing local changes here: prices and
     * results update only when a message comes back through onSignalrNewsRervice. JSON errors are
     * logged.
     */
    public void bid(int price) {
        try {

            JSONObject sendObj = new JSONObject();
            sendObj.put("MessageType", "1");
            sendObj.put("UserName", Application.getUserPaiMaiID());
            sendObj.put("UID", Application.getSession());
            sendObj.put("VehicleID", model.currCarModel.ID);
            sendObj.put("Price", price);
            sendObj.put("SecurityPWD", "YOUR_SECURITY_PWD");
            sendObj.put("IfOver", 0);
            sendObj.put("NoneUseChuJiaHuiYuanID", "");
            sendObj.put("IsDaiLi", 0);
            sendObj.put("ChuJiaDevice", "20");
            sendObj.put("PaiMaiHuiID", model.paiMaiID);

            Log.e("MessageType", "1");
            Log.e("UserName", Application.getUserPaiMaiID());
            Log.e("VehicleID", model.currCarModel.ID);
            Log.e("Price", price + "");
            Log.e("IfOver", "0");
            Log.e("NoneUseChuJiaHuiYuanID", "");
            Log.e("IsDaiLi", "0");
            Log.e("ChuJiaDevice", "20");
            Log.e("PaiMaiHuiID", model.paiMaiID);

            onSendSignalrData(sendObj.toString());

        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }

    /**
     * Puts a new empty list into the model and returns that same instance, so a caller such as an
     * adapter can share it with the model.
     */
    public List<CarInfoModel> newSliderListData() {
        model.setSliderListData(new ArrayList<CarInfoModel>());
        return model.getSliderListData();
    }

    /**
     * A height of 0 means the view was never measured; the measurement comes back through
     * setHeightData and setWidthData.
     */
    public void getHeightData() {
        if (model.getHeight() == 0) {
            view.getSizeWithViewTreeObserver();
        }
    }

    public void setHeightData(int height) {
        model.setHeight(height);
    }

    public void setWidthData(int width) {
        model.setWidth(width);
    }

    public void setISCan(boolean isCan) {
        model.setCan(true);
    }

    /**
     * Builds the pictures from the Data JSON that getVehicleDetail stored, for when the view size
     * arrived after the reply. urlMiddle must already be sized by that reply. Each picture is also
     * added to currCarModel's picture list.
     */
    public void addImageViews() {
        LogUtils.e("图片显示问题：--- mCarInfoPresenter - addImageViews");
        LogUtils.e("图片显示问题：--- model.getJsonString() = " + model.getJsonString());
        // Before any vehicle has loaded the stored string is empty, and nothing is built.
        if (!model.getJsonString().equals("")) {
            try {
                JSONObject obj = new JSONObject(model.getJsonString());
                String ID = obj.getString("ID");
                JSONArray SamllMiddlePicFileIDs = obj.getJSONArray("SamllMiddlePicFileIDs");
                String CheLiangPinPai = obj.getString("CheLiangPinPai");
                for (int i = 0; i < SamllMiddlePicFileIDs
                        .length(); i++) {
                    JSONObject picObj = SamllMiddlePicFileIDs
                            .getJSONObject(i);
                    String smallFileid = picObj
                            .getString("smallFileid");
                    String middleFileid = picObj
                            .getString("middleFileid");

                    CarDetailModel.PicFile picFile = model.currCarModel.new PicFile();
                    picFile.smallFileid = smallFileid;
                    picFile.middleFileid = middleFileid;
                    model.currCarModel.SamllMiddlePicFileIDs.add(picFile);

                    Map<String, String> parm = new HashMap<String, String>();
                    parm.put("id", smallFileid);
                    parm.put("cheID", ID);
                    String url = HttpUrl.getCarFullUrl("HttpService/ShowImageFromIOFile", parm);
                    Map<String, String> parm2 = new HashMap<String, String>();
                    parm2.put("id", middleFileid);
                    String url2 = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm2);
                    model.getUrlMiddle()[i] = url2;
                    view.addImageViews(model.getWidth(), model.getHeight(),
                            url, model.getUrlMiddle(),
                            CheLiangPinPai, i);
                }
            } catch (JSONException e) {
                LogUtils.e("图片显示问题：--- mCarInfoPresenter - addImageViews - catch");
                e.printStackTrace();
            }
        }

    }


    public void setReturnRefresh(boolean isReturn) {
    }

    /**
     * The left slide only makes sense inside a session, so it is hidden when no paiMaiID came in.
     */
    public void showLinearLayoutLeftSlide() {
        if (model.paiMaiID != null) {
            view.setVisibilityLinearLayoutLeftSlide(View.VISIBLE);
        } else {
            view.setVisibilityLinearLayoutLeftSlide(View.GONE);
        }
    }

    /**
     * Drives the tick's list refresh: it is allowed only when scrolling is idle, so rows do not
     * redraw under the user's finger or during a fling.
     */
    public void setListMenuScrollType(final AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                model.isRefreshAdapter = true;
                break;
            // 当手指滑动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                model.isRefreshAdapter = false;
                break;
            // 当惯性滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                model.isRefreshAdapter = false;
                break;
        }
    }

    /**
     * MainCar becomes the Sort of the first row flagged as main; with no flagged row the old value
     * stays.
     */
    public void updateMainCar() {
        if (model.getSliderListData() != null) {
            if (model
                    .getSliderListData().size() > 0) {
                for (CarInfoModel cm : model
                        .getSliderListData()) {
                    if (cm.MainCar) {
                        model.MainCar = cm.Sort;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Flags only rows whose ID matches and clears all the others. It then selects position MainCar
     * - 2 so the main car is the second row in view. For example, Sort 5 selects position 3, while
     * Sort 1 gives -1 and is skipped.
     */
    public void setMainCar(String id) {
        if (model.getSliderListData() != null) {
            if (model.getSliderListData().size() > 0) {
                for (CarInfoModel cm : model.getSliderListData()) {
                    if (cm.ID.equalsIgnoreCase(id)) {
                        cm.MainCar = true;
                        model.MainCar = cm.Sort;
                        if (model.MainCar > 0) {
                            if (model.MainCar - 2 >= 0) {
                                try {
                                    view.listViewSetSelection(model.MainCar - 2);
                                } catch (Exception e) {
                                    LogUtils.e(e.toString());
                                }
                            }
                        }
                    } else {
                        cm.MainCar = false;
                    }
                }
            }
        }
        // Re-derives MainCar from the flags. When no ID matched, every flag is now false, so
        // MainCar keeps its old value.
        updateMainCar();
    }

    /**
     * Makes the next getCarList reload CarID instead of the main car.
     */
    public void isReturnRefresh() {
        model.isReturnRefresh = true;
    }

    public CarDetailModel getCurrCarModel() {
        return model.getCurrCarModel();
    }

    public long getCountDownTime() {
        return model.getCountDownTime();
    }

    public boolean IsPaiMaiHuiFinish() {
        return model.isIsPaiMaiHuiFinish();
    }

    public String getPaiMaiID() {
        return model.getPaiMaiID();
    }

    public void setIsRefreshAdapter(boolean isRefresh) {
        model.setRefreshAdapter(isRefresh);
    }

    public int getShowCircleSeconds() {
        return model.getShowCircleSeconds();
    }

    public void setIsMyDailijia(boolean isMyDailijia) {
        model.setMyDailijia(isMyDailijia);
    }


    //region ---signalr连接-----------------

    private String signalrUrl = "";

    /**
     * Fetches the SignalR address and caches it under "SignalrUrl" when the reply has data;
     * otherwise it stores "". Every outcome then connects. Failure and error callbacks switch to
     * the UI thread first, while onSuccess calls initSignalRConnect directly.
     */
    private void getSignalUrl() {

        Map<String, String> params = new HashMap<String, String>();

        okHttpHelper.post(HttpUrl.getFullUrl("Base/GetSignalRServiceUrl"), params, new BaseCallback<GetSignalRServiceUrlBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharePreferHelper.setStringValues("SignalrUrl", "");
                        initSignalRConnect();
                    }
                });
            }

            @Override
            public void onSuccess(Response response, GetSignalRServiceUrlBean bean) {
                if (bean.isSucceed() && bean.getData() != null) {
                    signalrUrl = bean.getData();
                    LogUtils.e("signalr链接地址--请求：" + signalrUrl);
                    SharePreferHelper.setStringValues("SignalrUrl", bean.getData());
                } else {
                    SharePreferHelper.setStringValues("SignalrUrl", "");
                }
                initSignalRConnect();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharePreferHelper.setStringValues("SignalrUrl", "");
                        initSignalRConnect();
                    }
                });
            }
        });
    }

    /**
     * A session lookup that throws leaves an empty session string; the connection is opened for
     * CarID and paiMaiID with the "20" device code.
     */
    private void initSignalRConnect() {

        String session = "";
        try {
            session = Application.getSession();
        } catch (Exception e) {
        }

        mSignalRPresenter.init(model.CarID, model.paiMaiID, "20", session);
    }

    //endregion ---signalr连接-----------------


    // 倒计时管理
    public void StateWait() {
        // One-shot 5-second timer with ignored 100 ms ticks; when it ends, the vehicle on screen
        // is fetched again.
        countDownTimer = new CountDownTimer(5000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                getVehicleDetail(model.currCarModel.ID);
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels and drops the timer; nulling it makes a second call harmless.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Loads every auction session for a picker. On Succeed the view gets the list and the current
     * paiMaiID so it can mark the active session.
     */
    public void getAllAuctionList() {
        view.showViewLoadingStyle();
        String url = HttpUrl.getFullUrl("HttpService/GetPaiMaiHuiList");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception ex) {
            LogUtils.e(ex.toString() + "");
        }
        okHttpHelper.post(url, params, new BaseCallback<AuctionBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onSuccess(Response response, AuctionBean t) {
                if (t.isSucceed()) {
                    List<AuctionBean.DataBean> auctionList = t.getData();
                    view.initAllAuctionPop(auctionList, model.paiMaiID);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Pushed messages arrive off the UI thread and are handled on it, so their view and model
     * updates run on the same thread as the view.
     */
    @Override
    public void onAndroidMessageReceive(final String json) {
        //android系统收到通知
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSignalrNewsRervice(json);
            }
        });
    }

    /**
     * A fresh connection reloads the screen through the view, so messages missed while
     * disconnected are covered by new data.
     */
    @Override
    public void onSignalrConnectSuccess() {
        //signalr连接成功
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.firstData();
            }
        });
    }

    /**
     * Connection and network state only pass through to the view, on the UI thread.
     */
    @Override
    public void onSignalrConnectChange(final String desc, final boolean isSignalrConnect, final boolean isNetConnect) {
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onSignalrConnectChange(desc, isSignalrConnect, isNetConnect);
            }
        });
    }

    //signalr发送数据
    private void onSendSignalrData(String sendStr) {
        // Null or empty payloads are dropped; bid always builds a non-empty one.
        if (sendStr == null || TextUtils.isEmpty(sendStr)) {
            return;
        }
        mSignalRPresenter.onSendSignalrData(sendStr);
    }

    /**
     * The close event only passes through to the view, on the UI thread.
     */
    @Override
    public void onSignalrClose() {
        view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.onSignalrClose();
            }
        });
    }
}
