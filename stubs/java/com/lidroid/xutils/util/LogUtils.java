// Stand-in for the xUtils 2 library (not served by Maven Central): only the members this app calls.
package com.lidroid.xutils.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging to android.util.Log with a tag naming the calling class, method and line, optionally
 * prefixed with customTagPrefix. Each level can be switched off through its allow flag.
 */
public final class LogUtils {
    public static String customTagPrefix = "";

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    // The app sets these too; this stand-in has no v/w/wtf methods because the app calls none.
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    private LogUtils() {
    }

    public static void d(String content) {
        if (allowD) {
            Log.d(callerTag(), String.valueOf(content));
        }
    }

    public static void e(String content) {
        if (allowE) {
            Log.e(callerTag(), String.valueOf(content));
        }
    }

    public static void i(String content) {
        if (allowI) {
            Log.i(callerTag(), String.valueOf(content));
        }
    }

    /** Tag of the code that called d/e/i: two frames above this method. */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String tag = "LogUtils";
        if (stack.length > 2) {
            StackTraceElement caller = stack[2];
            String className = caller.getClassName();
            className = className.substring(className.lastIndexOf('.') + 1);
            tag = className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
        }
        return TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
    }
}
