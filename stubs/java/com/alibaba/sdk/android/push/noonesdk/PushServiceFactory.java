// Stand-in for the Alibaba Cloud push SDK, which can't be had here: only the members this app
// calls. There is no push channel: register() always succeeds on the main thread, and the device
// id is a random UUID kept for the life of the process. No message ever arrives by itself.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {

    private static final String TAG = "PushServiceFactory";

    private static final CloudPushService SERVICE = new StandInPushService();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        Log.i(TAG, "push stand-in initialised (no push channel here)");
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class StandInPushService implements CloudPushService {
        private final String deviceId = UUID.randomUUID().toString().replace("-", "");

        @Override
        public void register(Context context, final CommonCallback callback) {
            // A null callback just returns here; otherwise the callback always gets onSuccess with
            // no network call, while the real service registers with the push server and can
            // report onFailed.
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(deviceId);
                }
            });
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
