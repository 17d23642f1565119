/*
 * Singleton store that is itself the OkHttp listener. It tracks connection state, decodes the same
 * JSON frames as SessionManager and notifies subscribers directly on OkHttp's socket thread. After
 * a failure it schedules ReconnectTask, which reopens using the client and url fields and
 * registers this instance again. A plain close changes state but schedules no reconnect.
 */
package com.beldetor.business.aution.websocket.watched;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.aution.constant.ConnectionState;
import com.beldetor.business.aution.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.aution.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.aution.utils.DateFormatUtils;
import com.beldetor.business.aution.utils.DateParser;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.LogUtils;
import com.beldetor.business.aution.websocket.VehicleEventListener;
import com.beldetor.business.aution.websocket.WatchedStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WatchedStoreImpl extends WebSocketListener implements WatchedStore {

    private final String tag = "WSConcreteWatched";
    private static WatchedStoreImpl instance;
    private WebSocket socket;
    /**
     * Copy-on-write, so listeners can be added or removed from other threads while a frame is
     * being dispatched.
     */
    private List<VehicleEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * 服务器连接状态
     */
    private int connectionState;
    private long serverTime;
    /**
     * Server time minus local time at the last type 5 frame, e.g. 1,000,500 − 1,000,000 = 500 ms.
     */
    private long timeOffset;
    /**
     * The no-argument constructor binds to the looper of the thread that first calls getInstance.
     * That thread must have a Looper, and reconnects run on it.
     */
    private Handler handler = new Handler();
    OkHttpClient client;
    String url;
    /**
     * Fixed 3 second wait before each reconnect, with no backoff.
     */
    private long reconnectDelay = 3 * 1000;

    private WatchedStoreImpl() {

    }

    /**
     * Lazily creates the single instance; the first caller's thread also fixes the handler's
     * looper.
     */
    public static WatchedStoreImpl getInstance() {
        if (instance == null) {
            synchronized (WatchedStoreImpl.class) {
                if (instance == null) {
                    instance = new WatchedStoreImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public final void addListener(VehicleEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(VehicleEventListener listener) {
        if (listener != null) {
            try {
                listeners.remove(listener);
            } catch (Exception e) {

            }
        }
    }

    /**
     * One task instance, so removeCallbacks can find and drop a pending retry.
     */
    private Runnable reconnectTask = new ReconnectTask(this);

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        LogUtils.log();
        this.socket = webSocket;
        this.connectionState = ConnectionState.CONNECTED;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // A failure marks the state and schedules reconnectTask.
        connectionState = ConnectionState.DISCONNECTED;
        // Removing before posting keeps at most one retry pending when failures repeat.
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, reconnectDelay);
        if (t != null) {
            CommonUtils.toDisplayString(t.getMessage());
            t.printStackTrace();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        //消息通知
        this.connectionState = ConnectionState.CONNECTED;
        if (!TextUtils.isEmpty(text)) {
            // Empty text is skipped; frames with types other than 3, 4 and 5 are parsed but cause
            // no action.
            JSONObject json = JSONObject.parseObject(text);
            int messageType = json.getInteger("MessageType");
            String data = json.getString("Data");
            switch (messageType) {
                case 3: {
                    //拍卖车辆信息
                    CWAuctionReceiveVehicle vehicle = JSONObject.parseObject(data, CWAuctionReceiveVehicle.class);
                    // Listeners run on the socket thread in registration order; adding or removing
                    // one during this loop takes effect from the next frame.
                    for (VehicleEventListener listener : listeners) {
                        listener.onMessage(messageType, vehicle);
                    }
                }
                break;
                case 4: {
                    //拍卖场次消息
                    CWAuctionReceiveSession session = JSONObject.parseObject(data, CWAuctionReceiveSession.class);
                    for (VehicleEventListener listener : listeners) {
                        listener.onMessage(messageType, session);
                    }
                }
                break;
                case 5: {
                    //同步服务器时间
                    serverTime = DateParser.parseDate(data).getTime();
                    long clientTimeStamp = DateFormatUtils.now();
                    long timeOffset = serverTime - clientTimeStamp;
                    if (timeOffset != this.timeOffset) {
                        this.timeOffset = timeOffset;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // A normal close only records DISCONNECTED and logs; unlike onFailure it schedules no
        // ReconnectTask, so no retry follows a close.
        super.onClosed(webSocket, code, reason);
        connectionState = ConnectionState.DISCONNECTED;
        StringBuilder builder = new StringBuilder(tag);
        builder.append("WS onClose").append(" code:").append(code).append("  reason").append(reason);
        LogUtils.log();
    }
}
