/*
 * Handles callbacks from the Alibaba push SDK. A pushed message's content is parsed as JSON. When
 * showTop is 1, a local notification is built through NotificationTools, using the target name
 * from getActivityName. A SessionOutTime message is also handed whole to
 * PushSysMesssageController. When a notification arrives or is clicked with no action, a
 * NotificationReceiver.Action broadcast is sent, and opening a notification starts TuiJianCarList.
 */
package com.melteren.sellcars.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.melteren.sellcars.app.TuiJianCarList;
import com.melteren.sellcars.tools.NotificationTools;
import com.melteren.sellcars.tools.PushSysMesssageController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收类
 */
public class MyPushMessageReceiver extends com.alibaba.sdk.android.push.MessageReceiver {
	private final static String TAG = "-=-|| MyPushMessageReceiver ||-=-";
	NotificationTools notification = NotificationTools.getInstance();
	
	@Override
	protected void onMessage(Context context, CPushMessage pushMessage) {
		super.onMessage(context, pushMessage);
		String json = pushMessage.getContent();
		// 解析推送内容：id、time、type、showTop、message、tag
		try {
			// getString and getInt throw JSONException when a key is missing, so a payload lacking
			// any one of the six keys is dropped whole: no notification is built and no session
			// handling runs.
			JSONObject js = new JSONObject(json);
			String id = js.getString("id");
			String time = js.getString("time");
			String type = js.getString("type");
			int ShowTop = js.getInt("showTop");
			String message = js.getString("message");
			String tag = js.getString("tag");
			
			String activityname = getActivityName(type);
			if(ShowTop==1){
				// The second argument is the clock narrowed to int, which keeps only its low 32
				// bits, so it differs between messages that arrive in different milliseconds.
				notification.onCreatNotification(context, (int) System.currentTimeMillis(), message, activityname, id, time,tag);
			}
			if(type!=null&&!type.equals("")){
				// This check is independent of showTop, so a session-timeout message is handled
				// whether or not a notification was shown for it.
				if(type.equals("SessionOutTime")){
					new PushSysMesssageController(context,json);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNotification(Context context, String title, String summary,
			Map<String, String> extraMap) {
		super.onNotification(context, title, summary, extraMap);
		// No extras are attached, so receivers learn only that a notification arrived, not its
		// title or content.
		Intent it = new Intent();
		it.setAction(NotificationReceiver.Action);
		context.sendBroadcast(it);
	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title,
			String summary, String extraMap) {
		super.onNotificationClickedWithNoAction(context, title, summary, extraMap);
		Log.e(TAG, "onNotificationClickedWithNoAction");
		Intent it = new Intent();
		it.setAction(NotificationReceiver.Action);
		context.sendBroadcast(it);
	}

	@Override
	public void onNotificationOpened(Context context, String title, String summary,
			String extraMap) {
		super.onNotificationOpened(context, title, summary, extraMap);
		Log.e(TAG, "onNotificationOpened");
		Log.e("onNotificationOpened", "arg1:" + title + ";arg2:" + summary + ";arg3:" + extraMap);
		// Opening any notification goes to TuiJianCarList, whatever the extras say; the context
		// here is not an Activity, so the screen starts in a task of its own.
		Intent it = new Intent(context,TuiJianCarList.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	@Override
	public void onNotificationRemoved(Context context, String messageId) {
		super.onNotificationRemoved(context, messageId);
		Log.e(TAG, "onNotificationRemoved");
	}
	/**
	 * 根据type信息获取跳转目标名称
	 */
	private String getActivityName(String type){
		// Maps the push type to a target name: "短消息" gives MainV2 and "新闻" gives NoticeDetail2.
		// Any other value falls through to MainV3, including null or an empty string.
		if(type!=null&&!type.equals("")){
			if(type.equals("短消息")){
				return "MainV2";
			}else if(type.equals("新闻")){
				return "NoticeDetail2";
			}
		}
		return "MainV3";
	}
	
}
