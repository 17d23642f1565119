/*
 * Keeps one SignalR hub connection open for a car auction screen and reports its health to an
 * ISignalr listener. init stores the car, auction, device and session IDs, builds the connection
 * and hub proxy, registers callbacks and starts connecting. After the connection starts, the hub's
 * Connect method is invoked with those IDs; success resets the retry count and starts a background
 * thread that reports status every 20 seconds. Errors and drops schedule a retry on the Handler
 * every 3 seconds. SignalRClose sets isClose, so the closed callback notifies the listener instead
 * of reconnecting.
 */
package com.melteren.sellcars.app.carinfo;

import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.AndroidUtil;
import helper.DateUtil;
import helper.StringUtil;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.HttpClientTransport;

/***
 * 拍卖服务器SignalR
 */
public class SignalRPresenter {
    private final ISignalr iSignalr;
    /**
     * Default server address. init replaces it when the "SignalrUrl" preference holds a non-empty
     * value.
     */
    private String SignalR_Url = Application.webUrl;
    protected HubConnection conn = null;
    protected HubProxy hub = null;
    /**
     * Passed to both the transport and the connection. It prints only while isBug is true.
     */
    protected MyLogger myLogger = new MyLogger();
    private boolean isBug = false;
    protected String queryString = "";
    /**
     * Tied to the Looper of the thread that constructs this presenter. Retries are posted here,
     * and SignalRClose clears every pending post.
     */
    Handler handler = new Handler();
    private int Reconnect_Time = 3000;//重连间隔时间
    /**
     * Retries since the last successful Connect; the user sees Reconnect_Count + 1 as the attempt
     * number.
     */
    private int Reconnect_Count = 0;//重连次数
    /**
     * SignalRClose sets this so the closed callback ends with onSignalrClose instead of retrying.
     * A successful Connect clears it.
     */
    private boolean isClose = false;  // 关闭链接是否是重新连接
    /**
     * Keeps the monitor thread's loop running. check and unCheck test it so that at most one
     * monitor is started through them.
     */
    private boolean isCheckRun = false;
    private Thread checkTread = null;
    private int Check_Time = 20000;//监控间隔 默认20秒检查一次
    private HttpClientTransport transport;


    /**
     * These four IDs are sent to the hub's Connect method after every successful start.
     */
    private String carID;
    private String paiMaiID;
    private String deviceType;
    private String sessionID;

    public SignalRPresenter(ISignalr iSignalr) {
        this.iSignalr = iSignalr;
    }

    /**
     * Must run before SignalRConnect, onSendSignalrData or isSignalrConnect, because those use
     * conn. A null sessionID becomes an empty string, so Connect always receives a string.
     */
    public void init(String carID, String paiMaiID, String deviceType, String sessionID) {
        LogUtils.e("SignalRPresenter---init");
        this.carID = carID;
        this.paiMaiID = paiMaiID;
        this.deviceType = deviceType;
        this.sessionID = sessionID == null ? "" : sessionID;

        String signalrUrl = SharePreferHelper.getStrValues("SignalrUrl", "");
        if (!TextUtils.isEmpty(signalrUrl)) {
            SignalR_Url = signalrUrl;
        }

        // The same transport instance is reused by every start in SignalRConnect.
        transport = new AutomaticTransport(myLogger);
        conn = new HubConnection(SignalR_Url, queryString, true,
                myLogger);
        // Proxies are created before start. The hub name must match the hub the server exposes.
        hub = conn.createHubProxy("WebDeviceHub");
        // Server pushes arrive here. Empty payloads are logged and dropped; all others are
        // forwarded unchanged to the listener.
        hub.on("onAndroidMessageReceive", new SubscriptionHandler1<String>() {
            @Override
            public void run(String json) {
                if (StringUtil.isEmpty(json)) {
                    LogUtils.e("SignalR竟然接收到了 null 数据.");
                } else {
                    iSignalr.onAndroidMessageReceive(json);
                }
            }
        }, String.class);


        // State changes are only logged here; reconnection is driven by the error and closed
        // callbacks.
        conn.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState,
                                     ConnectionState newState) {
                switch (newState) {
                    case Connecting:
                        LogUtils.e("signalr链接：stateChanged---连接中....oldState:" + oldState + "--newState:" + newState);
                        break;
                    case Connected:
                        LogUtils.e("signalr链接：stateChanged---连接成功oldState:" + oldState + "--newState:" + newState);
                        break;
                    case Reconnecting:
                        LogUtils.e("signalr链接：stateChanged---重新连接中....oldState:" + oldState + "--newState:" + newState);
                        break;
                    case Disconnected:
                        LogUtils.e("signalr链接：stateChanged---连接断开oldState:" + oldState + "--newState:" + newState);
                        break;
                }
            }
        });

        conn.connectionSlow(new Runnable() {

            @Override
            public void run() {
                LogUtils.e("signalr链接：connectionSlow");
            }
        });

        // Any connection error schedules a retry. Unlike the closed callback, this leaves the
        // monitor thread running.
        conn.error(new ErrorCallback() {

            @Override
            public void onError(Throwable error) {
                LogUtils.e("signalr链接：error");
                LogUtils.e("signalr链接：" + error.toString());
                SignalReconn();
            }
        });

        // The close is either a user request (isClose true) or a drop. On a drop, the monitor is
        // stopped first, so check can start a fresh one once Connect succeeds again.
        conn.closed(new Runnable() {

            @Override
            public void run() {
                LogUtils.e("signalr链接：closed");
                if (!isClose) {
                    LogUtils.d("-------------conn.closed 之后重新连接----");
                    unCheck();
                    SignalReconn();
                } else {
                    LogUtils.d("-------------conn.closed 不重新连接完全关闭----");
                    iSignalr.onSignalrClose();
                }
            }
        });

        // First attempt. Later attempts come from SignalReconn.
        SignalRConnect();
    }

    // 连接服务器
    public void SignalRConnect() {
        // A live connection is left untouched, so a stray retry does not restart it. Otherwise the
        // connection starts, and the state is reset and reported healthy only once the hub's
        // Connect call completes.
        LogUtils.e("SignalRPresenter---SignalRConnect");
        // 判断是否已连接服务器
        if (conn != null && conn.getState() == ConnectionState.Connected) {
            LogUtils.e("signalr链接：signalR连接正常 不用重连...");
        } else {
            // 开始连接SignalR
            conn.start(transport).done(new Action<Void>() {
                @Override
                public void run(Void obj) throws Exception {
                    LogUtils.e("signalr链接：done 成功");
                    // The state is checked again because it may have changed between start
                    // completing and this callback.
                    if ((hub != null)
                            && (conn.getState() == ConnectionState.Connected)) {
                        // Registers this device with the server for the stored car and auction.
                        // The retry bookkeeping below runs only on success.
                        hub.invoke("Connect", carID, paiMaiID, deviceType, sessionID).done(

                                new Action<Void>() {

                                    @Override
                                    public void run(Void obj)
                                            throws Exception {
                                        iSignalr.onSignalrConnectSuccess();
                                        LogUtils.e("signalr链接：Connect成功!!!");
                                        Reconnect_Count = 0;//successed to reset
                                        isClose = false;
                                        // Starts the monitor only if it is not already running.
                                        check();
                                        String desc = Application.getContext().getString(R.string.socket_ok);
                                        iSignalr.onSignalrConnectChange(desc, true, true);
                                    }
                                });
                    } else {
                        LogUtils.e("signalr链接：你还没有连接服务器呢");
                    }
                }
            });

        }
    }

    // 重新链接服务器
    private void SignalReconn() {

        // Reports either a reconnecting status with the time and attempt number or a no-network
        // status, then schedules one SignalRConnect after 3000 ms. For example, with
        // Reconnect_Count at 2 the status shows "尝试:3" and the retry raises the count to 3. Each
        // error or closed event schedules its own retry.
        if (AndroidUtil.networkStatusOK(Application.getContext())) {
            String tiem = DateUtil.DateToString(DateUtil.Now(), DateUtil.TimeFormatOne);
            String desc = Application.getContext().getString(R.string.socket_connecting) + "\r\n" + tiem
                    + "尝试:" + (Reconnect_Count + 1);
            iSignalr.onSignalrConnectChange(desc, false, true);
        } else {
            String desc = Application.getContext().getString(R.string.socket_no_network);
            iSignalr.onSignalrConnectChange(desc, false, false);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d((Reconnect_Time / 1000) + "秒之后,尝试重新连接");
                // The count is raised when the attempt actually runs, so it matches the number
                // that was just shown.
                Reconnect_Count++;
                SignalRConnect();
            }
        }, Reconnect_Time);
    }

    /**
     * SignalR关闭
     */
    public void SignalRClose() {
        LogUtils.e("signalr链接：SignalRClose");
        // Set before stop so the closed callback that stop triggers reports onSignalrClose instead
        // of retrying.
        isClose = true;
        // The null token removes every queued retry on this Handler.
        handler.removeCallbacksAndMessages(null);
        unCheck();
        if (conn != null) {
            // stop is issued only from the Connected state.
            if (conn.getState() == ConnectionState.Connected) {
                conn.stop();
            }
        }

    }

    /**
     * 网络监控
     */
    private void check() {
        // Guard against starting a second monitor while one is running.
        if (!isCheckRun) {
            LogUtils.e("Signale链接：check()");
            isCheckRun = true;
            // This runs off the Handler thread, so listener calls from here come from a background
            // thread. Each pass reports connected, reconnecting or no-network status and then
            // sleeps.
            checkTread = new Thread(){
                @Override
                public void run() {
                    while (isCheckRun) {
                        try {
                            // 判断是否已连接服务器
                            if (conn.getState() == ConnectionState.Connected) {
                                LogUtils.e("Signale链接：check()---Connected ");
                                String tiem = DateUtil.DateToString(DateUtil.Now(),
                                        DateUtil.TimeFormatOne);
                                String desc = Application.getContext()
                                        .getString(R.string.socket_ok);
                                iSignalr.onSignalrConnectChange(desc, true, true);
                            } else {
                                LogUtils.e("signalr链接：check---连接断开..........");
                                if (AndroidUtil.networkStatusOK(Application.getContext())) {
                                    LogUtils.e("Signale链接：check()---!!!Connected --networkStatusOK");
                                    String tiem = DateUtil.DateToString(DateUtil.Now(),
                                            DateUtil.TimeFormatOne);
                                    String desc = Application.getContext().getString(R.string.socket_connecting) + "\r\n" + tiem
                                            + "尝试:" + (Reconnect_Count + 1);
                                    iSignalr.onSignalrConnectChange(desc, false, true);
                                } else {
                                    LogUtils.e("Signale链接：check()---!!!Connected --networkStatusFalse");
                                    String tiem = DateUtil.DateToString(DateUtil.Now(),
                                            DateUtil.TimeFormatOne);
                                    String desc = Application.getContext().getString(R.string.socket_no_network);
                                    iSignalr.onSignalrConnectChange(desc, false, false);
                                }
                            }

                            // When unCheck interrupts this sleep, an InterruptedException lands in
                            // the catch below, which clears isCheckRun and ends the loop.
                            Thread.sleep(Check_Time);
                        } catch (Exception e) {
                            // Any exception during a pass stops monitoring until check is called
                            // again.
                            isCheckRun = false;
                            LogUtils.e("" + e.toString());
                            e.printStackTrace();
                        }

                    }


                }
            };
            checkTread.start();
        }
    }

    void unCheck() {
        // Clears the flag and interrupts the thread. A sleeping thread exits at once; a busy one
        // exits at its next loop test.
        if (isCheckRun) {
            isCheckRun = false;
            if (checkTread != null) {
                checkTread.interrupt();
            }
        }
    }


    /**
     * 发送SignalR数据
     */
    public void onSendSignalrData(String sendStr) {

        // 判断是否已连接服务器
        if ((hub != null)
                && (conn.getState() == ConnectionState.Connected)) {
            // Sends only while connected; otherwise the message is logged and dropped, not queued.
            LogUtils.i("发送消息:" + sendStr);
            // Server hub method name. Completion is only logged.
            hub.invoke("SendMessageToAllForAndroid", sendStr).done(
                    new Action<Void>() {
                        @Override
                        public void run(Void obj) throws Exception {
                            LogUtils.d("发送消息成功!!!");
                        }
                    });
        } else

        {
            LogUtils.e("你还没有连接服务器呢");
        }

    }

    public boolean isSignalrConnect() {
        // Requires init first, because conn is null until then.
        return conn.getState() == ConnectionState.Connected;
    }

    /**
     * Adapts SignalR client logging to LogUtils while isBug is true. Critical messages go to the
     * error level and all others to info.
     */
    public class MyLogger implements Logger {
        @Override
        public void log(String message, LogLevel level) {
            if (isBug) {
                switch (level) {
                    case Verbose:
                        LogUtils.i("level" + "=" + level + "--" + message);
                        break;
                    case Critical:
                        LogUtils.e("level" + "=" + level + "--" + message);
                        break;
                    case Information:
                        LogUtils.i("level" + "=" + level + "--" + message);
                        break;
                    default:
                        LogUtils.i("level" + "=" + level + "--" + message);
                        break;
                }
            }

        }
    }
}
