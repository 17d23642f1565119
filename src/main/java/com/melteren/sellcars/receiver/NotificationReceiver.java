/*
 * Calls run only for broadcasts carrying this class's Action. MyPushMessageReceiver sends that
 * action, without extras, when a push notification is shown or clicked. run is empty here, so any
 * work comes from an overriding subclass.
 */
package com.melteren.sellcars.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteren.sellcars.application.Application;

/**
 * 系统通知接收控制
 * 
 */
public class NotificationReceiver extends BroadcastReceiver {
	public static final String Action= Application.PackageName+".Receiver.NotificationReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String Action = intent.getAction();
		if (NotificationReceiver.Action.equals(Action)) {
			run(context);
		}
	}
	/**
	 * 要执行的操作
	 */
	public void run(final Context context) {
	}
}
