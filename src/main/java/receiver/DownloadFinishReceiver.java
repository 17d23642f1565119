/*
 * Accepts only broadcasts with its own action, unpacks the download id and the file path extras,
 * and hands them to run, which does nothing until a subclass overrides it.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载完成广播接收器
 * <p>
 * The sender broadcasts Action with "id" (String, download id) and "filePath" (String, path of
 * the downloaded file).
 */
public class DownloadFinishReceiver extends BroadcastReceiver {
	/**
	 * 广播Action
	 */
	public static final String Action = "Helper.Frame.Receiver.DownloadFinish";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Action.equals(intent.getAction())) {
			// Either extra is null when the sender left it out, and run receives it as is.
			String id = intent.getStringExtra("id");
			String filePath = intent.getStringExtra("filePath");
			run(context, intent, id, filePath);
		}
	}

	/**
	 * 要执行的操作
	 * 
	 * @param context
	 * @param intent
	 * @param id
	 *            下载ID
	 * @param filePath
	 *            文件路径
	 */
	public void run(Context context, Intent intent, String id, String filePath) {
	}
}
