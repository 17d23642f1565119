/*
 * Static Android helpers: a device identifier made by hashing the ANDROID_ID together with build
 * fields, dp-to-pixel conversion, hiding the soft keyboard, a connectivity check, and a dialog
 * that opens the system wireless settings. Each method catches its own exceptions and logs them
 * through LogUtils, so on failure the caller gets a fallback value or no effect instead of a
 * crash. The methods share no state and can be called in any order.
 */
package helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.util.LogUtils;

import java.security.MessageDigest;

/**
 * Android通用辅助类（设备标识、尺寸换算、输入法、网络状态）
 */
public class AndroidUtil {

	/**
	 * 获取设备唯一标识
	 * <p>
	 * Built from the ANDROID_ID and fixed build fields and hashed with MD5, so it needs no
	 * permission and stays the same across launches. It changes after a factory reset (and, from
	 * Android 8, for a different signing key).
	 * 
	 * @param context
	 * @return 32位大写十六进制字符串
	 */
	public static String getUniqueID(Context context) {
		String androidId = null;
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		// A null ANDROID_ID becomes "", so the hashed text always has the same seven parts joined
		// by "|". Two devices with the same ID and the same build fields therefore give the same
		// result.
		String source = (androidId == null ? "" : androidId) + "|" + Build.BOARD + "|" + Build.BRAND + "|"
				+ Build.DEVICE + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.PRODUCT;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(source.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xFF maps negative bytes into 0-255, so each byte gives exactly two
				// hex digits: -1 gives "FF", not a sign-extended value. The 16 MD5 bytes make 32
				// characters.
				sb.append(String.format("%02X", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on Android; this is only a fallback.
			return source;
		}
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dpValue
	 *            dp值
	 * @return px值（四舍五入），例如 density 为 2.0 时 80dp 返回 160
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the truncating cast rounds positive values to the nearest integer. For
		// example, density 1.5 and 3dp give 4.5 + 0.5 = 5.0, which is 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param activity
	 * @param clearFocus
	 *            true：同时清除当前输入框的焦点 false：只隐藏软键盘
	 */
	public static void hideIME(Activity activity, boolean clearFocus) {
		if (activity == null) {
			return;
		}
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = activity.getCurrentFocus();
			if (view == null) {
				// Nothing has focus: the window's own token still lets the keyboard be hidden.
				view = activity.getWindow().getDecorView();
			}
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			if (clearFocus) {
				view.clearFocus();
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
	}

	/**
	 * 判断网络是否可用（需要 android.permission.ACCESS_NETWORK_STATE 权限）
	 * 
	 * @param context
	 * @return true：有已连接的网络 false：没有网络或无法判断
	 */
	public static boolean networkStatusOK(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A network that exists but is still connecting counts as unavailable.
			return info != null && info.isConnected();
		} catch (Exception e) {
			// Missing permission throws SecurityException; that is reported as no network.
			LogUtils.e(e.getMessage());
			return false;
		}
	}

	/**
	 * 显示网络不可用对话框（可以跳转到系统网络设置）
	 * 
	 * @param activity
	 */
	public static void showNetworkFailureDlg(final Activity activity) {
		// A finishing activity cannot host a dialog, so in that case the call does nothing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		try {
			new AlertDialog.Builder(activity).setTitle("网络不可用").setMessage("当前网络不可用，请检查网络设置")
					.setPositiveButton("设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// If the settings screen cannot be started, for example when no
								// activity handles the intent, the failure is only logged.
								activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
							} catch (Exception e) {
								LogUtils.e(e.getMessage());
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
	}
}
