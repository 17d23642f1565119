// Stand-in for the Baidu location SDK, which can't be had here: only the members this app calls.
// There is no positioning: it reports a fixed location from its settings (setFixedLocation),
// by default the city "北京市".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * start() delivers one fix to the registered listeners on the main thread and, while started and
 * when the option's scan span is 1000 ms or more, another one every scan span. stop() ends that.
 */
public class LocationClient {

    private static final String TAG = "LocationClient";

    private static final Object LOCK = new Object();
    private static BDLocation fixedLocation = defaultLocation();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            List<BDLocationListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<BDLocationListener>(listeners);
            }
            for (BDLocationListener listener : copy) {
                listener.onReceiveLocation(getFixedLocation());
            }
            int span = option.getScanSpan();
            if (started && span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    /**
     * The context is ignored here; the real client uses it to reach the location service.
     */
    public LocationClient(Context context) {
    }

    private static BDLocation defaultLocation() {
        BDLocation location = new BDLocation();
        location.setCity("北京市");
        location.setCityCode("131");
        location.setLatitude(39.915);
        location.setLongitude(116.404);
        location.setAddrStr("中国北京市东城区");
        return location;
    }

    /** Sets the location every client reports from now on (a copy is kept). */
    public static void setFixedLocation(BDLocation location) {
        synchronized (LOCK) {
            fixedLocation = new BDLocation(location);
        }
    }

    /** Returns a copy of the location the clients report. */
    public static BDLocation getFixedLocation() {
        synchronized (LOCK) {
            return new BDLocation(fixedLocation);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
        Log.d(TAG, "setLocOption " + this.option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Starts delivering fixes; does nothing if already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }
}
