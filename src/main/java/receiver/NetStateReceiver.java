/*
 * Reacts to connectivity-change broadcasts by asking AndroidUtil whether a network is usable,
 * logging the result, showing a toast only when the network is lost, and then passing the flag to
 * run, an empty hook for subclasses.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import helper.AndroidUtil;
import helper.MessageUtil;

/**
 * 网络状态广播接收器（监听 android.net.conn.CONNECTIVITY_CHANGE）
 * <p>
 * Needs the ACCESS_NETWORK_STATE permission. When the network is lost a short toast tells the
 * user; when it comes back only a log line is written. Subclasses can override run to react.
 */
public class NetStateReceiver extends BroadcastReceiver {
	/**
	 * 网络状态变化广播
	 */
	public static final String Action = "android.net.conn.CONNECTIVITY_CHANGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, so the toast and run fire only for connectivity changes.
		if (intent == null || !Action.equals(intent.getAction())) {
			return;
		}
		boolean isConnected = AndroidUtil.networkStatusOK(context);
		if (isConnected) {
			LogUtils.d("网络已连接");
		} else {
			LogUtils.d("网络已断开");
			MessageUtil.showShortToast(context, "网络连接已断开，请检查网络设置");
		}
		// run is called after the toast, on both connect and disconnect.
		run(context, isConnected);
	}

	/**
	 * 要执行的操作
	 * 
	 * @param context
	 * @param isConnected
	 *            true：网络可用 false：网络不可用
	 */
	public void run(Context context, boolean isConnected) {
	}
}
