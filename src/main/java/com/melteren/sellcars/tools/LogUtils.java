/*
 * Writes error-level log lines tagged with the simple name of the calling class, read from the
 * current stack trace; the static flag turns all output off.
 */
package com.melteren.sellcars.tools;

import android.util.Log;

/**
 * 功能：打印错误级别日志，tag 为调用处的类名（如 "MapActivity"）。
 */
public class LogUtils {

	/** 设为 false 关闭日志 */
	public static boolean isDebug = true;

	private LogUtils() {
	}

	public static void e(String msg) {
		if (isDebug) {
			Log.e(callerTag(), String.valueOf(msg));
		}
	}

	/** Simple name of the class that called e, found two frames up the stack. */
	private static String callerTag() {
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if (stack.length > 2) {
			// Frame 0 is callerTag, frame 1 is e and frame 2 is the caller; "a.b.Main$1" becomes
			// "Main".
			String className = stack[2].getClassName();
			className = className.substring(className.lastIndexOf('.') + 1);
			int inner = className.indexOf('$');
			return inner > 0 ? className.substring(0, inner) : className;
		}
		return "LogUtils";
	}
}
