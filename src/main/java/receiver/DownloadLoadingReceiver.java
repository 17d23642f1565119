/*
 * Accepts only broadcasts with its own action, unpacks the download id and the two byte counts,
 * and hands them to run, an empty hook for subclasses to override.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载进度广播接收器
 * <p>
 * The sender broadcasts Action with "id" (String, download id), "total" (long, bytes in all) and
 * "current" (long, bytes received so far).
 */
public class DownloadLoadingReceiver extends BroadcastReceiver {
	/**
	 * 广播Action
	 */
	public static final String Action = "Helper.Frame.Receiver.DownloadLoading";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Action.equals(intent.getAction())) {
			String id = intent.getStringExtra("id");
			// Missing counts read as 0, so a subclass computing current / total must handle a
			// total of 0; for example current 512 and total 2048 give 25%.
			long total = intent.getLongExtra("total", 0L);
			long current = intent.getLongExtra("current", 0L);
			run(context, intent, id, total, current);
		}
	}

	/**
	 * 要执行的操作
	 * 
	 * @param context
	 * @param intent
	 * @param id
	 *            下载ID
	 * @param total
	 *            总大小（字节），未知时为0
	 * @param current
	 *            已下载大小（字节）
	 */
	public void run(Context context, Intent intent, String id, long total, long current) {
	}
}
