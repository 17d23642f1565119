/*
 * Static access to the context held by the registered Application class, the screen height and
 * dp-to-pixel conversion. Both metrics come from the app's resources once that context exists, and
 * from the system resources before then.
 */
package com.melteren.sellcars.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.melteren.sellcars.application.Application;

/**
 * 功能：全局的 Context、屏幕高度和 dp 换算。
 * <p>
 * The application class registered in the manifest is
 * {@link com.melteren.sellcars.application.Application}; this class only hands out what it holds,
 * so it must not be used before that class's onCreate has run.
 */
public class MyApplication {

	/**
	 * 屏幕高度（像素）：应用可用的显示高度，含状态栏，不含导航栏；在类第一次使用时取值。
	 */
	public static int screenHeight = displayMetrics().heightPixels;

	private MyApplication() {
	}

	/**
	 * 应用的 Context（ApplicationContext）
	 */
	public static Context getContext() {
		return Application.getContext();
	}

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dip2px(int dp) {
		float density = displayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for positive dp: 3 dp at density
		// 1.5 is 4.5 + 0.5 = 5.
		return (int) (dp * density + 0.5f);
	}

	/** The app's display metrics, or the system's before the application context exists. */
	private static DisplayMetrics displayMetrics() {
		Context context = Application.getContext();
		if (context != null) {
			return context.getResources().getDisplayMetrics();
		}
		// Used while Application.getContext() is still null, for example if screenHeight is first
		// read before onCreate.
		return Resources.getSystem().getDisplayMetrics();
	}
}
