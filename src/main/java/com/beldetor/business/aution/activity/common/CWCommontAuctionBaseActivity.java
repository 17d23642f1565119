/*
 * Extends the common base with a WebSocket connection made when the screen is created and an
 * optional countdown timer. Subclasses call startTimer and override onTimerTick. stopTimer runs
 * again on destroy so no timer outlives the screen.
 */
package com.beldetor.business.aution.activity.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.beldetor.business.aution.api2.CommonApiService;
import com.beldetor.business.aution.websocket.client.SessionManager;
import com.beldetor.business.aution.utils.PublicInitDataUtils;

import java.util.Timer;

/**
 * Base of the live auction lists: makes sure the auction WebSocket is connected (asking the
 * server for its address the first time, see WebSocketInitCallback) and runs a one-second timer
 * that calls onTimerTick for the countdowns.
 */
public abstract class CWCommontAuctionBaseActivity extends CWCommonBaseActivity {

    private static final long TICK_MILLIS = 1000;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate, so the activity field used as the API client's context
        // is already set.
        connectWebSocket();
    }

    /**
     * Connects with the known address, or asks api/WebConfig/GetWebSocketServerUrl for it first.
     */
    protected final void connectWebSocket() {
        // PublicInitDataUtils.WS is shared static state; while it is empty, every call asks the
        // server again.
        if (TextUtils.isEmpty(PublicInitDataUtils.WS)) {
            new CommonApiService(activity).getWebSocketServerUrl(new WebSocketInitCallback(this));
        } else {
            SessionManager.getInstance().connect(getApplicationContext(), PublicInitDataUtils.WS);
        }
    }

    /**
     * Starts (or restarts) the timer: the first tick comes at once, then one every second.
     */
    protected final synchronized void startTimer() {
        // Cancelling first keeps at most one timer per screen, and both methods lock on the
        // activity.
        stopTimer();
        // A daemon thread, so the timer does not keep the process alive.
        timer = new Timer("auction-countdown", true);
        // The periodic schedule uses fixed delay, so each tick is timed from the actual start of
        // the previous one and a late tick pushes later ones back.
        timer.schedule(new AuctionBaseRefreshTask(this), 0, TICK_MILLIS);
    }

    protected final synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called every second on the timer thread while the timer runs; views must be updated
     * through a handler.
     */
    protected void onTimerTick() {
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }
}
