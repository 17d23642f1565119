/*
 * Receives socket status broadcasts whose action is built from the application's package name,
 * unpacks the description and the two status flags, and passes them to run, an empty hook for
 * subclasses.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import application.FrameApplication;

/**
 * 远程连接（Socket）状态变化接收器
 * <p>
 * The sender puts "Describe" (String, text to show), "IsSocketStatus" (boolean, true when
 * connected) and "IsNetwork" (boolean, true when a network is available) in the Intent.
 */
public class OnSocketStatusReceiver extends BroadcastReceiver {
	/**
	 * 广播Action：包名 + ".Receiver.OnSocketStatusReceiver"
	 * <p>
	 * Read once when this class is first loaded, so FrameApplication.onCreate must have set
	 * PackageName before that.
	 */
	public static final String Action = FrameApplication.PackageName + ".Receiver.OnSocketStatusReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The match is exact, so a sender must build the action from the same PackageName value; a
		// broadcast with any other prefix is dropped.
		if (intent != null && Action.equals(intent.getAction())) {
			// Missing booleans default to false: not connected and no network.
			String Describe = intent.getStringExtra("Describe");
			boolean IsSocketStatus = intent.getBooleanExtra("IsSocketStatus", false);
			boolean IsNetwork = intent.getBooleanExtra("IsNetwork", false);
			// Describe is null when the sender omits it.
			run(context, Describe, IsSocketStatus, IsNetwork);
		}
	}

	/**
	 * 要执行的操作
	 * 
	 * @param context
	 * @param Describe
	 *            状态描述
	 * @param IsSocketStatus
	 *            true：已连接 false：未连接
	 * @param IsNetwork
	 *            true：网络可用 false：网络不可用
	 */
	public void run(Context context, String Describe, boolean IsSocketStatus, boolean IsNetwork) {
	}
}
