/*
 * Writes a class.method:line debug entry under the CWAuction tag for the first stack frame outside
 * Thread, LogUtils and XRefreshHelper. Nothing is written while enabled is false.
 */
package com.beldetor.business.aution.view.xrefreshview.utils;

import android.util.Log;

/**
 * Debug trace of the module: log() writes the calling class and method at debug level, so a
 * developer can follow the WebSocket and refresh events in logcat.
 */
public final class LogUtils {

    private static final String TAG = "CWAuction";

    /** Set to false to silence the trace. */
    public static boolean enabled = true;

    private LogUtils() {
    }

    public static void log() {
        if (!enabled) {
            return;
        }
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // [0] getStackTrace, [1] this method, [2] the caller (deeper when called through a helper).
        StackTraceElement caller = null;
        // Frames are skipped by class name, not by index, so a call made through
        // XRefreshHelper.log() still names the code that called it. If no such frame exists,
        // nothing is logged.
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(Thread.class.getName())
                    && !className.equals(LogUtils.class.getName())
                    && !className.equals(XRefreshHelper.class.getName())) {
                caller = element;
                break;
            }
        }
        if (caller != null) {
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }
}
