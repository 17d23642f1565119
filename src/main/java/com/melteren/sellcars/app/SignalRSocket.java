/*
 * Keeps one SignalR hub connection to "WebDeviceHub" open. It re-broadcasts each incoming
 * "onAndroidMessageReceive" payload and reports connection health through OnSocketStatusReceiver
 * broadcasts. The constructor runs init, which builds the connection, registers every callback and
 * starts the first connect. Once the start completes and the hub's "Connect" call succeeds, a
 * polling thread broadcasts the status every second. The error and closed callbacks schedule a
 * retry on the shared Handler unless isClose is set. Only SignalRClose() sets isClose, and a
 * successful connect clears it.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.receiver.OnGetMessageReceiver;
import com.melteren.sellcars.receiver.OnSocketStatusReceiver;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.AndroidUtil;
import helper.DateUtil;
import helper.StringUtil;

import java.util.ArrayList;
import java.util.List;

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

import receiver.NetStateReceiver;

/**
 * 连接signalR
 */
public class SignalRSocket {
    String SignalR_Url= Application.webUrl;
    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs this
     * object. That thread must have a Looper, and the delayed reconnect attempts run on it.
     */
    Handler handler = new Handler();
    private boolean isBug = true;
    /**
     * Tells a requested shutdown apart from a dropped connection: while true, the error and closed
     * callbacks do not schedule a reconnect.
     */
    private boolean isClose = false;
    //signalR重连时间:  3秒 / 次
    private int Reconnect_Time =3000;
    //check time
    private int Check_Time =1000;
    //signalR已重连次数
    private int Reconnect_Count=0;
    //signalR线程运行
    private boolean  isCheckRun=false;

    /**
     * The polling thread created by check(). unCheck() interrupts it, and check() replaces it with
     * a new thread on the next successful connect.
     */
    private Thread  checkTread=null;

    HttpClientTransport transport;

    NetStateReceiver netStateReceiver=null;

    Context context;
    /**
     * Still null when init() builds the connection, because init() runs from this class's
     * constructor before anything else can assign it.
     */
    protected String queryString;
    protected HubConnection conn = null;
    protected HubProxy hub = null;
    protected MyLogger myLogger = new MyLogger();
    List<String> subList = new ArrayList<>();

    public SignalRSocket(Context cxt)
    {
        this.context = cxt;
        // Connecting starts as soon as the object is constructed, with no separate start call.
        init();
    }

    /**
     * 发送
     */
    public void send(String text) {
        Log.e("signalr发送sendMessage","text："+text);
        // Empty text is rejected before the connection is checked, so it never reaches the hub.
        if(StringUtil.isEmpty(text)){
            LogUtils.e("发送消息为空"+text);
            return;
        }

        // hub is tested first, so conn is only read when hub is set. A message sent while
        // disconnected is dropped, not queued or retried.
        if (hub == null || conn.getState() != ConnectionState.Connected) {
            LogUtils.e("你还没有连接服务器呢");
            return;
        }

        LogUtils.i("发送消息:" + text);
        // Only the done path is handled here, and it just logs the success.
        hub.invoke("SendMessageToAllForAndroid",text).done(new Action<Void>() {

            @Override
            public void run(Void obj) throws Exception {
                LogUtils.d("发送消息成功!!!");
            }

        });
    }

    public void sendNew(String MessageType ,String UserName,String uID,String vehicleID,int price
            ,String securityPWD,String ifOver,String noneUserChuJiaHuiYuanID
            ,String isDaiLi,String paiMaiHuiID,String deviceType) {

        if (hub == null || conn.getState() != ConnectionState.Connected) {
            LogUtils.e("你还没有连接服务器呢");
            return;
        }

        LogUtils.i("发送消息:" + UserName);

        // The server's "Bidding" method receives the eleven parameters in this order plus two
        // trailing empty strings, thirteen arguments in all, with price sent as an int.
        hub.invoke("Bidding",MessageType ,UserName,uID,vehicleID,price,securityPWD,ifOver
        ,noneUserChuJiaHuiYuanID,isDaiLi,paiMaiHuiID,deviceType,"","").done(new Action<Void>() {

            @Override
            public void run(Void obj) throws Exception {
                LogUtils.d("发送消息成功!!!");
            }

        });
    }

    public void sendConnect(String Cheid,String PaiMaiHuiId,int deviceType,String sessionId) {
        LogUtils.e("发送新消息Cheid："+Cheid);
        LogUtils.e("发送新消息PaiMaiHuiId："+PaiMaiHuiId);
        LogUtils.e("发送新消息deviceType："+deviceType);
        // Only whether sessionId is present is logged; its value is masked as "***".
        LogUtils.e("发送新消息sessionId："+(StringUtil.isEmpty(sessionId) ? "" : "***"));

        // If any of the three strings is missing, the call returns silently. deviceType is not
        // checked.
        if(StringUtil.isEmpty(Cheid)||StringUtil.isEmpty(PaiMaiHuiId)||StringUtil.isEmpty(sessionId)){
            return;
        }

        if (hub == null || conn.getState() != ConnectionState.Connected) {
            LogUtils.e("你还没有连接服务器呢");
            return;
        }

        hub.invoke("Connect",Cheid,PaiMaiHuiId,deviceType,sessionId).done(new Action<Void>() {

            @Override
            public void run(Void obj) throws Exception {
                LogUtils.d("signalr---Connect 发送消息成功!!!");
            }

        });

    }

    public void init(){

        String SignalrUrl=SharePreferHelper.getStrValues("SignalrUrl","");

        LogUtils.e("signalr链接地址--获取："+SignalrUrl);

        if(!TextUtils.isEmpty(SignalrUrl)){
            SignalR_Url = SignalrUrl;
        }

        SignalR_Url = "http://203.0.113.9:9505/";
        LogUtils.e("signalr链接地址："+SignalR_Url);

        // One transport instance is created here, and every later SignalRConnect() reuses it for
        // conn.start.
        transport = new AutomaticTransport(myLogger);

        conn = new HubConnection(SignalR_Url, queryString, true, myLogger);

        // The proxy and its subscription are set up before SignalRConnect() runs at the end of
        // this method, so they exist before the connection starts.
        hub = conn.createHubProxy("WebDeviceHub");

        hub.on("onAndroidMessageReceive", new SubscriptionHandler1<String>() {

            @Override
            public void run(String json) {
                // A null or empty payload is only logged and is not broadcast.
                if (StringUtil.isEmpty(json)) {
                    LogUtils.e("SignalR竟然接收到了 null 数据.");
                }else {
                    LogUtils.e("收到消息：发送:" + json);
                    // The raw JSON is forwarded unparsed, under the "Json" extra, to receivers of
                    // OnGetMessageReceiver.Action.
                    Intent it = new Intent();
                    it.setAction(OnGetMessageReceiver.Action);
                    it.putExtra("Json", json);
                    context.sendBroadcast(it);

                    LogUtils.d("onAndroidMessageReceive:" + json);
                }
            }
        }, String.class);

        // State changes are only logged here; reconnection is driven by the error and closed
        // callbacks below.
        conn.stateChanged(new StateChangedCallback() {

            public void stateChanged(ConnectionState oldState,
                                     ConnectionState newState) {
                switch (newState) {
                    case Connected:
                        LogUtils.e("signalr链接：stateChanged---连接成功"+
                                "oldState:" + oldState + "--newState:" + newState);
                        break;
                    case Connecting:
                        LogUtils.e("signalr链接：stateChanged---连接中...."+
                                "oldState:" + oldState + "--newState:" + newState);
                        break;
                    case Disconnected:
                        LogUtils.e("signalr链接：stateChanged---连接断开"+
                                "oldState:" + oldState + "--newState:" + newState);
                        break;
                    case Reconnecting:
                        LogUtils.e("signalr链接：stateChanged---重新连接中...."+
                                "oldState:" + oldState + "--newState:" + newState);
                        break;
                    default:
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

        conn.error(new ErrorCallback() {

            @Override
            public void onError(Throwable error) {
                LogUtils.e("signalr链接：error");
                LogUtils.e("signalr链接："+error.toString());
                if(!isClose){
                    SignalReconn();
                }
            }
        });

        conn.closed(new Runnable() {

            @Override
            public void run() {
                LogUtils.e("signalr链接：closed");
                if(!isClose){//关闭本地连接---重新连接
                    LogUtils.d("-------------conn.closed 之后重新连接----");
                    // Polling stops before the retry. check() restarts it only after a later
                    // "Connect" invoke succeeds.
                    unCheck();
                    SignalReconn();
                }else{//关闭全部连接---不重新连接
                    LogUtils.d("-------------conn.closed 不重新连接完全关闭----");
                }
            }
        });



        // First connection attempt. Later attempts come from SignalReconn() through the handler.
        SignalRConnect();

    }

    public void SignalRConnect() {

        // When already connected, the method resets the retry counter and reports the healthy
        // status without restarting the connection.
        if (conn != null
                && conn.getState() == ConnectionState.Connected) {
            LogUtils.e("signalr链接：signalR连接正常 不用重连...");
            Reconnect_Count=0;

            Intent it = new Intent();
            it.setAction(OnSocketStatusReceiver.Action);
            it.putExtra("Describe", context.getString(R.string.socket_ok));
            it.putExtra("IsSocketStatus", true);
            it.putExtra("IsNetwork", true);
            context.sendBroadcast(it);

            return;
        }

        // start is asynchronous; the done action runs after the transport has connected.
        conn.start(transport).done(
                new Action<Void>() {

                    @Override
                    public void run(Void v) throws Exception {
                        LogUtils.e("signalr链接：done 成功");

                        // The state is checked again because the connection may have dropped
                        // between the start finishing and this callback.
                        if (hub == null || conn.getState() != ConnectionState.Connected) {
                            LogUtils.e("signalr链接：你还没有连接服务器呢");
                            return;
                        }
                        //连接服务器
                        hub.invoke("Connect","").done(new Action<Void>() {
                            @Override
                            public void run(Void obj) throws Exception {

                                LogUtils.e("signalr链接：Connect成功!!!");

                                // Resetting here makes the next outage's status text count from
                                // "尝试:1" again.
                                Reconnect_Count=0;

                                Intent it = new Intent();
                                it.setAction(OnSocketStatusReceiver.Action);
                                it.putExtra("Describe", context.getString(R.string.socket_ok));
                                it.putExtra("IsSocketStatus", true);
                                it.putExtra("IsNetwork", true);
                                context.sendBroadcast(it);

                                // Clearing isClose re-arms automatic reconnects. check() is
                                // guarded by isCheckRun, so repeated successful connects never
                                // start a second polling thread.
                                isClose = false;
                                check();//--------启动检测线程
                            }
                        });
                    }
                });
    }

    /**
     * signalR断开后重连
     */
    private void SignalReconn(){
        // Skips the whole retry when the connection is already up, for example when an earlier
        // scheduled attempt has succeeded.
        if (conn != null
                && conn.getState() == ConnectionState.Connected) {
            LogUtils.e("signalr链接：signalR连接正常 不用重连...");
            return;
        }

        // The status text depends on network availability. With Reconnect_Count at 2, the text
        // ends in "尝试:3", the number of the attempt about to run.
        if (AndroidUtil.networkStatusOK(context)) {
            String tiem = DateUtil.DateToString(DateUtil.Now(), DateUtil.TimeFormatOne);
            Intent it = new Intent();
            it.setAction(OnSocketStatusReceiver.Action);
            it.putExtra("Describe",
                    context.getString(R.string.socket_connecting) + "\r\n" + tiem + "尝试:" + (Reconnect_Count + 1));
            it.putExtra("IsSocketStatus", false);
            it.putExtra("IsNetwork", true);
            context.sendBroadcast(it);

        } else {
            Intent it = new Intent();
            it.setAction(OnSocketStatusReceiver.Action);
            it.putExtra("Describe", context.getString(R.string.socket_no_network));
            it.putExtra("IsSocketStatus", false);
            it.putExtra("IsNetwork", false);
            context.sendBroadcast(it);
        }

        // The retry is posted Reconnect_Time (3000 ms) later on the shared handler. SignalRClose()
        // removes all such pending posts.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                LogUtils.d(Reconnect_Time / 1000 + "秒之后," + "尝试重新连接");
                // The counter is incremented before the attempt. It only feeds the status text and
                // does not limit the number of retries.
                Reconnect_Count++;
                SignalRConnect();
            }
        }, Reconnect_Time);

    }

    private void SignalRClose(boolean isReconnect) {
        if (conn != null){
            LogUtils.e("signalr链接：SignalRClose--boolean");
            conn.disconnect();

            if (isReconnect) {
                SignalReconn();
            }
        }

    }

    /**
     * Order matters. isClose is set before conn.stop() so the closed callback sees it and does not
     * reconnect. Clearing the handler drops any retry that is already queued, and unCheck() stops
     * the polling.
     */
    public void SignalRClose(){
        LogUtils.e("signalr链接：SignalRClose");
        isClose = true;
        handler.removeCallbacksAndMessages(null);
        unCheck();
        conn.stop();
    }

    /**
     * Routes the client library's log output to LogUtils.e, whatever the level passed in.
     */
    public class MyLogger implements Logger {

        @Override
        public void log(String message, LogLevel level) {
            LogUtils.e("level=" + level + "--" + message);
        }
    }

    /**
     * 开始检测
     */
    void check(){
        // The isCheckRun guard ensures at most one polling thread runs at a time.
        if(!isCheckRun){
            isCheckRun=true;
            checkTread=new Thread () {
                public void run() {
                    // The loop runs until unCheck() clears isCheckRun or an exception ends it,
                    // sending one status broadcast per pass.
                    while(isCheckRun){
                        try {
                            // While connected, the healthy status is rebroadcast every Check_Time
                            // (1000 ms), not only when the state changes.
                            if (conn.getState() == ConnectionState.Connected) {
                                Intent it = new Intent();
                                it.setAction(OnSocketStatusReceiver.Action);
                                it.putExtra("Describe", context.getString(R.string.socket_ok));
                                it.putExtra("IsSocketStatus", true);
                                it.putExtra("IsNetwork", true);
                                context.sendBroadcast(it);
                                LogUtils.e("signalr链接：check---连接正常..........");
                            } else {
                                LogUtils.e("signalr链接：check---连接断开..........");
                                if (AndroidUtil.networkStatusOK(context)) {
                                    String tiem = DateUtil.DateToString(DateUtil.Now(), DateUtil.TimeFormatOne);
                                    Intent it = new Intent();
                                    it.setAction(OnSocketStatusReceiver.Action);
                                    it.putExtra("Describe",
                                            context.getString(R.string.socket_connecting) + "\r\n" + tiem + "尝试:" + (Reconnect_Count + 1));
                                    it.putExtra("IsSocketStatus", false);
                                    it.putExtra("IsNetwork", true);
                                    context.sendBroadcast(it);
                                } else {
                                    LogUtils.e("signalr链接：check---else..........");
                                    Intent it = new Intent();
                                    it.setAction(OnSocketStatusReceiver.Action);
                                    it.putExtra("Describe", context.getString(R.string.socket_no_network));
                                    it.putExtra("IsSocketStatus", false);
                                    it.putExtra("IsNetwork", false);
                                    context.sendBroadcast(it);
                                }
                            }

                            // unCheck() interrupts this sleep, so a stopped thread exits at once
                            // instead of finishing its current second.
                            sleep(Check_Time);//--------设置睡眠
                        } catch (Exception e) {
                            // Any exception ends the loop, including the InterruptedException
                            // raised by unCheck(). A later check() can then start a fresh thread.
                            isCheckRun=false;
                            LogUtils.e(""+e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            }   ;

            checkTread.start();//--------启动检测线程

        }
    }

    /**
     * 停止检测
     */
    void unCheck(){
        if(isCheckRun){
            isCheckRun=false;
            // The null test guards the case where isCheckRun is set but no thread has been
            // assigned yet.
            if(checkTread!=null) checkTread.interrupt();
        }
    }
}
