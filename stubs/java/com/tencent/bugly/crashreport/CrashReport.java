// Stand-in for the Tencent Bugly crash-report SDK, which can't be had here: only the member this
// app calls. It reports nothing and installs no crash handler; it only logs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting is not available here (appId=" + appId
                + ", debug=" + isDebug + "); nothing is reported");
    }
}
