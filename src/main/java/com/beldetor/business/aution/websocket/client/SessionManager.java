/*
 * Process-wide entry point for the auction socket. It builds and owns a WebSocketClient, sends
 * vehicle subscriptions, and turns incoming JSON frames into listener calls or a server clock
 * offset. ClientCallback feeds every text frame back into dispatchMessage on the main thread. It
 * also reads context, url and reconnectOnClose to reopen after a close. connect must run before
 * subscribeVehicles can send anything, and getServerTime is corrected only after a type 5 frame
 * arrives.
 */
package com.beldetor.business.aution.websocket.client;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.aution.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.aution.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.aution.utils.DateFormatUtils;
import com.beldetor.business.aution.utils.DateParser;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.beldetor.business.aution.websocket.VehicleEventListener;
import com.beldetor.business.aution.websocket.WatchedStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * description: WebSocket
 */
public class SessionManager implements WatchedStore {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    private static volatile SessionManager instance = null;
    private List<VehicleEventListener> listeners = new ArrayList<>();
    private long serverTime;
    private long serverTimeOffset;
    private boolean stopped = false;
    /**
     * One callback instance is reused across every client the manager creates.
     */
    private WebSocketCallback callback;
    /**
     * Package-private together with context, url and reconnectOnClose so ClientCallback can read
     * and reset them.
     */
    WebSocketClient client;
    Context context;
    String url;
    boolean reconnectOnClose = false;

    private SessionManager() {
        this.callback = new ClientCallback(this);
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 连接WebSocket服务器
     *
     * @param context
     * @param url
     */
    public final void connect(Context context, String url) {
        doConnect(context, url);
    }

    /**
     * Reuses a live connection; otherwise it tears down any stale client and builds a new one for
     * the given url. While connected it only clears a pending close request, so a new url is
     * stored but the existing socket keeps its own.
     */
    public final void doConnect(Context context, String url) {
        reconnectOnClose = false;
        this.context = context;
        this.url = url;
        if (client == null || !client.isConnected()) {
            reconnectOnClose = false;
            if (client != null) {
                client.disconnect();
            }
            // A fresh OkHttpClient is built for every new client. The 15 second ping lets OkHttp
            // detect a dead peer, which surfaces as onFailure and starts the client's backoff.
            OkHttpClient httpClient = new OkHttpClient().newBuilder()
                    .readTimeout(3000, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(3000, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(3000, TimeUnit.SECONDS)//设置连接超时时间
                    .pingInterval(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)//错误重连
                    .build();
            WebSocketClient.Builder builder = new WebSocketClient.Builder(context)
                    .setHttpClient(httpClient)
                    .enableAutoReconnect()
                    .setUrl(url);
            client = new WebSocketClient(builder);
            client.setCallback(callback);
            client.connect();
        } else {
            client.clearCloseRequest();
        }
    }

    /**
     * 注册竞价车辆
     *
     * @param dealerID     经销商id
     * @param vehicleIDs 车辆id列表
     */
    public final void subscribeVehicles(int dealerID, List<Integer> vehicleIDs) {
        // Joins the non-null ids with commas into a MessageType 1 frame. For example, dealerID 7
        // and ids [12, 30] give {"MessageType":1,"Data":{"DealerID":7,"IDList":[12,30]}}. The
        // caller's list is emptied only after a successful send; with no connection or a rejected
        // send it keeps the ids for a retry.
        if (CommonUtils.hasItems(vehicleIDs)) {
            StringBuffer strIdList = new StringBuffer();
            if (vehicleIDs != null && vehicleIDs.size() > 0) {
                for (int i = 0; i < vehicleIDs.size(); i++) {
                    if (vehicleIDs.get(i) != null) {
                        strIdList.append(vehicleIDs.get(i));
                        if (i != vehicleIDs.size() - 1) {
                            strIdList.append(",");
                        }
                    }
                }
            }
            String requestBody = "{\"MessageType\":1,\"Data\":{\"DealerID\":" + dealerID + ",\"IDList\":[" + strIdList.toString() + "]}}";
            if (client != null && client.isConnected()) {
                if (client.send(requestBody)) {
                    vehicleIDs.clear();
                }
            }
            try {
                WebSocketClient current = client;
            } catch (Exception ex) {
                new StringBuilder().append(ex.getMessage());
                ex.printStackTrace();
            }
        }
    }


    @Override
    public final synchronized void addListener(VehicleEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public final synchronized void removeListener(VehicleEventListener listener) {
        if (listener != null) {
            try {
                listeners.remove(listener);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Adds the last synced offset and subtracts one second. For example, an offset of 5000 ms
     * returns local now + 4000. Before any sync the offset is 0, so the result is local time minus
     * one second.
     */
    public final long getServerTime() {
        return DateFormatUtils.now() + this.serverTimeOffset - 1000;
    }

    /**
     * The offset is server minus local at receipt: server 1,000,500 ms against local 1,000,000
     * gives +500, which getServerTime adds back. Network delay is not subtracted.
     */
    public final void syncServerTime(Date serverTime) {
        this.serverTime = serverTime.getTime();
        long clientTimeStamp = DateFormatUtils.now();
        long timeOffset = this.serverTime - clientTimeStamp;
        if (timeOffset != this.serverTimeOffset) {
            this.serverTimeOffset = timeOffset;
        }
    }

    /**
     * Runs on the main thread when reached through ClientCallback. MessageType 3 and 4 payloads
     * are parsed into entity objects and passed with their type to each registered listener in
     * order. Type 5 resyncs the clock. Other types and empty text are ignored.
     */
    public final void dispatchMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            JSONObject json = JSONObject.parseObject(text);
            int messageType = json.getInteger("MessageType");
            String data = json.getString("Data");
            switch (messageType) {
                case 3:
                    //拍卖车辆信息
                    CWAuctionReceiveVehicle vehicle = JSONObject.parseObject(data, CWAuctionReceiveVehicle.class);
                    for (VehicleEventListener listener : listeners) {
                        listener.onMessage(messageType, vehicle);
                    }
                    break;
                case 4:
                    //拍卖场次消息
                    CWAuctionReceiveSession session = JSONObject.parseObject(data, CWAuctionReceiveSession.class);
                    for (VehicleEventListener listener : listeners) {
                        listener.onMessage(messageType, session);
                    }
                    break;
                case 5:
                    syncServerTime(DateParser.parseDate(data));
                    break;
            }
        }
    }

    /**
     * Dropping the reference makes the next connect build a new client. The client's disconnect
     * marks it user-closed, so its own backoff retries stop.
     */
    public final synchronized void disconnect() {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }
}
