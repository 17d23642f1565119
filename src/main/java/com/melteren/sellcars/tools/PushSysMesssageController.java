/*
 * Parses a pushed system-command JSON string and acts on it during construction. The constructor
 * reads every field and then calls doMessage. doMessage runs doSessionIdOver only for the
 * "SessionOutTime" type and logs every other command.
 */
package com.melteren.sellcars.tools;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.receiver.MessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理系统命令类
 */
public class PushSysMesssageController {
	/**
	 * Static, so the flag set by doSessionIdOver stays visible across the whole process after the
	 * broadcast.
	 */
	public static boolean showDialog = false;
	public static final String SESSION_ID_OVER = "SessionOutTime";

	private Context mContext;
	private String id, time, type, message, tag;
	@SuppressWarnings("unused")
	private int ShowTop;

	public PushSysMesssageController(Context context, String pushMessage) {
		mContext = context;
		// A missing key or a non-integer showTop raises JSONException. The exception is printed
		// and stops processing before doMessage runs.
		try {
			JSONObject jsonObject = new JSONObject(pushMessage);// 解析推送消息
			id = jsonObject.getString("id");
			time = jsonObject.getString("time");
			type = jsonObject.getString("type");
			ShowTop = jsonObject.getInt("showTop");
			message = jsonObject.getString("message");
			tag = jsonObject.getString("tag");
			doMessage();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void doMessage() {
		if (type.equals(SESSION_ID_OVER))
			doSessionIdOver();
		else
			LogUtils.e("********接收到推送的未知sys命令：" + message);
	}

	private void doSessionIdOver() {
		// The session is cleared and the flag is set before MessageReceiver.Action is broadcast,
		// so both are in place when the broadcast goes out.
		Application.setSession("");
		showDialog = true;
		Intent it = new Intent();
		it.setAction(MessageReceiver.Action);
		mContext.sendBroadcast(it);
	}
}
