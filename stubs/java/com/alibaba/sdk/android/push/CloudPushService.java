// Stand-in for the Alibaba Cloud push SDK, which can't be had here: only the members this app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

/** The push service; get it from PushServiceFactory.getCloudPushService(). */
public interface CloudPushService {
    /** Registers the device; the callback reports the result on the main thread. */
    void register(Context context, CommonCallback callback);

    /** The device id, a random id kept for the life of the process. */
    String getDeviceId();
}
