/*
 * Sets up process-wide services when the app starts (push registration, a location client, logging
 * switches, network base addresses, crash handling) and keeps session, user, commission and clock
 * state in static fields that the rest of the app reads and writes. onCreate stores the
 * application context first; the remaining-time text helpers and getContext depend on it. The
 * crash handler schedules a relaunch of the Login screen and then exits the app. cacYongJing reads
 * the tiered commission tables that callers set through the setters. The remaining-time helpers
 * measure against getRealTime, which applies the server offset recorded by setDelta_T or
 * setDelta_T2.
 */
package com.melteren.sellcars.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;

import application.FrameApplication;
import application.HttpUrl;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.Utils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.CommissionModel;
import com.melteren.sellcars.model.YJStep;
import com.tencent.bugly.crashreport.CrashReport;

import helper.AndroidUtil;
import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Application extends FrameApplication {

    public static final boolean ISWORK = true;

    /**
     * With ISWORK fixed at true, the ternary gives false, so isSendLog is false unless ISWORK is
     * changed.
     */
    public static final boolean isSendLog = ISWORK ? false : true;

    private static final String TAG = "Applicaiton";
    /**
     * Null until onCreate runs, so static helpers that read it must not be called before the
     * application is created.
     */
    static Context context = null;
    public static String webUrl = "";
    public static boolean ISLOGIN = false;
    /**
     * Server time minus local time in milliseconds; 0 until a setDelta_T call parses a server
     * time, and added to local time by getRealTime.
     */
    private static long delta_T = 0;
    public static long getObtainTimeRegister;

    private LocationClient mLocationClient;


    private GeofenceClient mGeofenceClient;

    /**
     * Tiered commission tables for the three vehicle categories, null until the setters run;
     * cacYongJing's tiered path needs them.
     */
    private static CommissionModel shigu;
    private static CommissionModel chengche;
    private static CommissionModel norepaired;

    // 阿里云推送
    private static CloudPushService pushService;
    /**
     * Filled with the push device id when push registration succeeds, or through setChannelId;
     * getChannelId turns null into an empty string.
     */
    private static String channelID;

    private static String userName;
    private static String userPaiMaiID;
    private static String userPwd;
    private static int showCircleSeconds;

    private static String session;
    private static String userID;
    private static String userType;
    private static String message;
    private static String deviceid;
    private static String deviceDescription;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // before any startup code touches them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned before anything else in startup so that initialisation and the static helpers
        // have a context to use.
        context = getApplicationContext();
        // 初始化云推送Channel
        initCloudChannel(context);

        setDeviceid(AndroidUtil.getUniqueID(getApplicationContext()));
        setDeviceDescription("支持android2.3以上设备");
        // Only builds and configures the location client; nothing here starts location requests.
        initBaiduMap();
        setStartServiceAction("com.melteren.boche.AIDLService");

        // 应用数据网络地址
        webUrl = "http://www.carsale.example/";

        initLog(true);

        // 初始化网络传输的相关地址
        initNetData();

        // Makes this object the handler for crashes on every thread, which routes them into
        // uncaughtException and then restart.
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        PublicInitDataUtils.init(this, true);
        Utils.init(getApplicationContext());

    }

    public static Context getContext() {
        return context;
    }

    /**
     * 初始化百度地图信息
     */
    private void initBaiduMap() {
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
        option.setScanSpan(3000); // 设置发起定位请求的间隔时间为3000ms
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        // The options take effect only once they are applied to the client; the scan span requests
        // a fix every 3000 ms.
        mLocationClient.setLocOption(option);
    }

    /**
     * isLog 是否启动日志输出(在后台显示)
     */
    private void initLog(boolean isLog) {
        // Every LogUtils level gets the same flag, so all logging is switched on or off together.
        LogUtils.allowD = isLog;
        LogUtils.allowE = isLog;
        LogUtils.allowI = isLog;
        LogUtils.allowV = isLog;
        LogUtils.allowW = isLog;
        LogUtils.allowWtf = isLog;
    }

    /**
     * 初始化网络传输的相关参数
     */
    private void initNetData() {
        // 网站路径
        HttpUrl.setHttpWebsite("https://appservice.carsale.example");
        // 读取网站图片路径
        HttpUrl.setImgWebsite("http://pics.carsale.example/");

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 这里捕捉所有崩溃时的异常
        super.uncaughtException(thread, ex);
        // Logged after the parent handler has run, then the app is relaunched at the login screen.
        Log.e("Application All", "error:" + ex.toString());
        // 崩溃后重新启动到登录页面
        restart();
    }

    /**
     * 获取app版本名 versionName
     *
     * @param context context
     * @return
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取app版本号 versionCode
     *
     * @param context context
     * @return
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Returns null if the package manager lookup throws; the exception is only printed, so the
     * version getters depend on a successful lookup.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Builds a Login intent and wraps it in a PendingIntent. It asks AlarmManager to fire that
     * intent one second later, then closes the app through ExitAppUtil so Login opens in a fresh
     * start.
     */
    public static void restart() {
         Intent intent = new Intent(application.getApplicationContext(),
                 Login.class);
         // A new task is required because the activity is launched from outside any existing
         // activity.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // Android 12+ refuses a PendingIntent that states neither FLAG_IMMUTABLE nor FLAG_MUTABLE.
         PendingIntent restartIntent = PendingIntent.getActivity(
         application.getApplicationContext(), 0, intent,
         PendingIntent.FLAG_IMMUTABLE);
         AlarmManager mgr = (AlarmManager) application
         .getSystemService(Context.ALARM_SERVICE);
         // Scheduling comes before the exit so the alarm is already registered when the app shuts
         // down; RTC does not wake a sleeping device, so the relaunch may wait until the device is
         // awake.
         mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                 restartIntent);
         ExitAppUtil.getInstance().exit();

    }

    /**
     * 错误信息是否是身份验证失败的信息，如果是返回登陆页面否则提示错误信息
     *
     * @param msg 错误信息
     */
    public static void MessageRestart(Context ctx, final String msg) {

        // Matches SESSION_INVALID anywhere in the text; any other message, empty included, is only
        // shown as a short toast. A null msg throws here.
        if (msg.indexOf("SESSION_INVALID") >= 0) {

            MessageUtil.ShowCustomAlertDialog(ctx, "身份验证失败", "您的身份验证可能已经过期,需要重新登录", "确定",
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The app restarts only after the user confirms the dialog.
                            restart();
                        }
                    }, null);
        } else {
            MessageUtil.showShortToast(ctx, msg);
        }
    }

    public static CommissionModel getShigu() {
        return shigu;
    }

    public static void setShigu(CommissionModel shigu) {
        Application.shigu = shigu;
    }

    public static CommissionModel getChengche() {
        return chengche;
    }

    public static void setChengche(CommissionModel chengche) {
        Application.chengche = chengche;
    }

    public static CommissionModel getNorepaired() {
        return norepaired;
    }

    public static void setNorepaired(CommissionModel norepaired) {
        Application.norepaired = norepaired;
    }

    /**
     * 设置ChannelID
     *
     * @param channelId
     */
    public static void setChannelId(String channelId) {
        channelID = channelId;
    }

    /**
     * Never returns null: a null or empty id is replaced by an empty string.
     */
    public static String getChannelId() {
        if (channelID == null || channelID.length() == 0) {
            channelID = "";
        }
        return channelID;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserPaiMaiID() {
        return userPaiMaiID;
    }

    public static void setUserPaiMaiID(String userPaiMaiID) {
        Application.userPaiMaiID = userPaiMaiID;
    }

    public static void setUserName(String userName) {
        Application.userName = userName;
    }

    public static String getUserPwd() {
        return userPwd;
    }

    public static void setUserPwd(String userPwd) {
        Application.userPwd = userPwd;
    }

    public static int getShowCircleSeconds() {
        return showCircleSeconds;
    }

    public static void setShowCircleSeconds(int showCircleSeconds) {
        Application.showCircleSeconds = showCircleSeconds;
    }

    /**
     * 获取session
     *
     * @return
     */
    public static String getSession() {
        LogUtils.d("getSession()");
        // Throws NullPointerException with the message "sessionNull" when StringUtil treats the
        // session as empty, for example after clearUserInfo, so callers need a logged-in session
        // first.
        if (StringUtil.isEmpty(session)) {
            throw new NullPointerException("sessionNull");
        }
        return session;
    }

    public static void setSession(String session) {
        Application.session = session;
    }

    /**
     * 获取userid
     *
     * @return
     */
    public static String getUserID() {
        LogUtils.d("getUserID()=" + userID);

        return userID;
    }

    public static void setUserID(String userID) {
        Application.userID = userID;
    }

    /**
     * 获取用户类型
     *
     * @return
     */
    public static String getUserType() {
        LogUtils.d("getUserType()=" + userType);
        return userType;
    }

    public static void setUserType(String userType) {
        Application.userType = userType;
    }

    /**
     * 获取消息
     */
    public static String getMessage() {
        LogUtils.d("getMessage()=" + message);
        return message;
    }

    public static void setMessage(String message) {
        Application.message = message;
    }

    /**
     * 获取手机唯一标识
     *
     * @return
     */
    public static String getDeviceid() {
        LogUtils.d("getDeviceid()=" + deviceid);
        return deviceid;
    }

    public static void setDeviceid(String deviceid) {
        Application.deviceid = deviceid;
    }

    /**
     * 获取手机设备描述
     *
     * @return
     */
    public static String getDeviceDescription() {
        return deviceDescription;
    }

    public static void setDeviceDescription(String deviceDescription) {
        Application.deviceDescription = deviceDescription;
    }

    /**
     * 清空用户信息
     */
    public static void clearUserInfo() {
        // Clears only session, user id and user type; user name, password and the PaiMai id stay
        // set.
        setSession(null);
        setUserID(null);
        setUserType(null);
    }

    /**
     * 实时时间
     *
     * @return
     */
    public static Date getRealTime() {
        // Local time shifted by delta_T; if the server reported 10:00:05 when the local clock read
        // 10:00:00, delta_T is 5000 and every result is 5 seconds ahead of local time.
        Date re = new Date(DateUtil.Now().getTime() + delta_T);
        return re;
    }

    /**
     * 根据服务器时间计算与本地时间的差值
     *
     * @param jsonTime json格式的时间
     */
    public static void setDelta_T(String jsonTime) {
        try {
            Date server = DateUtil.JsonDateStringToDate(jsonTime);
            // If parsing fails or returns null, the exception is logged and delta_T keeps its
            // previous value.
            long delta_t = server.getTime() - DateUtil.Now().getTime();
            delta_T = delta_t;
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    /**
     * 根据服务器时间计算与本地时间的差值
     *
     * @param strTime 字符串格式的时间
     */
    public static void setDelta_T2(String strTime) {
        try {
            // Works like setDelta_T, but reads a plain date string in DateUtil.TimeFormatTwo.
            Date server = DateUtil.StringToDate(strTime,
                    DateUtil.TimeFormatTwo);
            long delta_t = server.getTime() - DateUtil.Now().getTime();
            delta_T = delta_t;
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    public GeofenceClient getGeofenceClient() {
        return mGeofenceClient;
    }

    /**
     * 计算佣金金额
     *
     * @param price               价格
     * @param zhonglei            类型
     * @param SingleCommissionRate 单独的佣金比，如果值大于0，佣金则以它为标准，否则以阶梯佣金为基准
     * @return
     */
    public static int cacYongJing(int price, String zhonglei, int SingleCommissionRate) {
        // -1 is what callers get back whenever no commission can be computed.
        int result = -1;
        Log.e("佣金处理", "price:" + price);
        Log.e("佣金处理", "zhonglei:" + zhonglei);
        Log.e("佣金处理", "SingleCommissionRate:" + SingleCommissionRate);

        if (SingleCommissionRate > 0) {
            // A positive flat rate overrides the tiers; price 200000 at rate 3 gives 200000 * 0.03
            // = 6000, and the cast drops any fraction.
            result = (int) (price * ((double) SingleCommissionRate / 100));
        } else {

            // Only shigu and chengche are checked here, so category "40" also needs norepaired set
            // beforehand.
            if (shigu != null && chengche != null) {
                double result_cun = 0;
                if (zhonglei.equals("10")) {// 事故车
                    // Steps are walked in order. A band that ends below the price adds its full
                    // width times its rate, and the band that contains the price adds only the
                    // part up to the price before the loop stops. With bands (0,100000,3) and
                    // (100000,500000,2), price 150000 gives 3000 + 1000 = 4000. If the price is
                    // above every band, all full bands are summed.
                    for (YJStep step : shigu.steps) {
                        if (price > step.end) {
                            // 价格超过本阶梯，按整段阶梯累加佣金
                            result_cun += ((step.end - step.start) * step.step / 100.0);
                            continue;
                        }
                        result_cun += ((price - step.start) * step.step / 100.0);
                        break;
                    }
                } else if (zhonglei.equals("20")) {// 成车
                    // Same tier walk as for accident vehicles, using the chengche table.
                    for (YJStep step : chengche.steps) {

                        if (price > step.end) {
                            result_cun += ((step.end - step.start) * step.step / 100.0);
                            continue;
                        }
                        result_cun += ((price - step.start) * step.step / 100.0);
                        break;
                    }

                } else if (zhonglei.equals("40")) {// 未修复车
                    // Same tier walk again, over the norepaired table.
                    for (YJStep step : norepaired.steps) {

                        if (price > step.end) {
                            result_cun += ((step.end - step.start) * step.step / 100.0);
                            continue;
                        }
                        result_cun += ((price - step.start) * step.step / 100.0);
                        break;
                    }

                } else {
                    // An unknown category code returns -1 straight away, without looking at any
                    // table.
                    LogUtils.e("不是有效的车辆类型代码");
                    return result;
                }
                // A negative total leaves the -1 sentinel, which happens when the price is below
                // the first band's start.
                if (result_cun >= 0) {
                    result = (int) result_cun;
                }
            } else {
                LogUtils.e("无法获得  事故车 成车 数据");
            }
        }

        return result;

    }

    /**
     * 计算距结束时间的剩余时间，拆分为天、小时、分、秒
     *
     * @param timeEnd
     * @return
     */

    public static Map<String, Long> getTimeFromat2(String timeEnd) {
        // When no exception occurs, startDiff is always present; day, hour, min and sec are added
        // only when the end time is still in the future. An unparsable date that comes back null
        // gives a diff of 0.
        Map<String, Long> map = new HashMap<String, Long>();
        try {
            Date paimaihui = DateUtil.StringToDate(timeEnd, DateUtil.TimeFormatOne);
            long diff = 0;
            if (paimaihui != null) {
                diff = paimaihui.getTime() - getRealTime().getTime();
            }
            map.put("startDiff", diff);
            if (diff > 0) {
                // Each unit subtracts the larger units already counted; a diff of 93784000 ms
                // gives day 1, hour 26 - 24 = 2, min 1563 - 1440 - 120 = 3 and sec 93784 - 86400 -
                // 7200 - 180 = 4.
                long day = diff / (24 * 60 * 60 * 1000);
                long hour = (diff / (60 * 60 * 1000) - day * 24);
                long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60
                        - min * 60);
                map.put("day", day);
                map.put("hour", hour);
                map.put("min", min);
                map.put("sec", sec);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            // Any failure returns null instead of a partial map, and both text helpers check for
            // that.
            map = null;
        }
        return map;
    }

    public static String getTimeFromatText2(String timeEnd) {
        String re = null;
        Map<String, Long> map = getTimeFromat2(timeEnd);
        if (map != null && map.size() > 0) {
            if (map.get("startDiff") > 0) {
                long day = map.get("day");
                long hour = map.get("hour");
                long min = map.get("min");
                long sec = map.get("sec");
                // The template holds {0} to {3}, each followed by a unit character. Replacing
                // "{n}unit" with nothing removes a field together with its unit, so at most two
                // adjacent units remain. For 1 day 2 h 3 min 4 s only the day and hour are shown.
                String str_day = context.getString(R.string.member_car_time);
                if (day > 0) {
                    str_day = str_day.replace("{0}", day + "");
                    str_day = str_day.replace("{1}", hour + "").replace("{2}分", "")
                            .replace("{3}秒", "");
                } else if (hour > 0) {
                    str_day = str_day.replace("{0}天", "");
                    str_day = str_day.replace("{1}", hour + "");
                    str_day = str_day.replace("{2}", min + "").replace("{3}秒", "");
                } else if (min > 0) {
                    str_day = str_day.replace("{0}天", "").replace("{1}小时", "");
                    str_day = str_day.replace("{2}", min + "");
                    str_day = str_day.replace("{3}", sec + "");
                } else {
                    str_day = str_day.replace("{0}天", "").replace("{1}小时", "")
                            .replace("{2}分", "");
                    str_day = str_day.replace("{3}", sec + "");
                }
                re = str_day;
            } else {
                // Reached when the end time has passed, equals now, or could not be parsed to a
                // date.
                re = context.getString(R.string.car_info_str29);
            }
        }

        return re;
    }

    /**
     * Nests the same checks as getTimeFromatText2 and gives the same text for every input.
     */
    public static String getTimeFromatText3(String timeEnd) {
        String re = null;
        Map<String, Long> map = getTimeFromat2(timeEnd);
        if (map != null && map.size() > 0) {
            if (map.get("startDiff") > 0) {
                long day = map.get("day");
                long hour = map.get("hour");
                long min = map.get("min");
                long sec = map.get("sec");
                String str_day = context.getString(R.string.member_car_time);
                if (day > 0) {
                    str_day = str_day.replace("{0}", day + "");
                    str_day = str_day.replace("{1}", hour + "").replace("{2}分", "")
                            .replace("{3}秒", "");
                } else {
                    str_day = str_day.replace("{0}天", "");
                    if (hour > 0) {
                        str_day = str_day.replace("{1}", hour + "");
                        str_day = str_day.replace("{2}", min + "").replace("{3}秒", "");
                    } else {
                        str_day = str_day.replace("{1}小时", "");
                        if (min > 0) {
                            str_day = str_day.replace("{2}", min + "");
                            str_day = str_day.replace("{3}", sec + "");
                        } else {
                            str_day = str_day.replace("{2}分", "");
                            str_day = str_day.replace("{3}", sec + "");
                        }
                    }
                }
                re = str_day;
            } else {
                re = context.getString(R.string.car_info_str29);
            }
        }

        return re;
    }

    /**
     * @param text
     * @return
     */
    public static String getDecimalFormat(String text) {
        try {
            // Text that is not a plain integer, such as a decimal or a number with commas, comes
            // back unchanged because the exception is swallowed; null input also returns null.
            int money = Integer.parseInt(text);
            text = getDecimalFormat(money);
        } catch (Exception e) {
        }
        return text;
    }

    public static String getDecimalFormat(int money) {
        String re = "";
        try {
            // Groups thousands after a yuan sign, so 1234567 becomes "¥1,234,567"; whole numbers
            // never show a fractional part.
            NumberFormat nf = new DecimalFormat("¥" + "#,###.####");
            re = nf.format(money);
        } catch (Exception e) {
            re = money + "";
        }

        return re;
    }

    public static CloudPushService getPushService() {
        return pushService;
    }

    public static String getPushDeviceId() {
        // Uses the service created during onCreate, so it is valid only after initCloudChannel has
        // run.
        return pushService.getDeviceId();
    }

    /**
     * 初始化云推送通道
     *
     * @param applicationContext
     */
    private void initCloudChannel(Context applicationContext) {
        Log.e("-=-=-" + TAG, "init cloudchannel");
        // The factory has to be initialised before getCloudPushService. register completes
        // asynchronously, so channelID is filled only when onSuccess runs, and getChannelId
        // returns an empty string until then.
        PushServiceFactory.init(applicationContext);
        pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("-=-=-" + TAG, "init cloudchannel success");
                channelID = pushService.getDeviceId(); // 推送设备ID作为channelID
                Log.e("-=-=-" + TAG, "channelID = " + channelID);

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

                // On failure channelID is left unchanged and only the error code and message are
                // logged.
                Log.e("-=-=-" + TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:"
                        + errorMessage);
            }
        });
    }
}
