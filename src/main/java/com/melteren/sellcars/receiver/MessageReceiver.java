/*
 * Calls run only when the incoming action equals this class's app-scoped Action constant, ignoring
 * any other broadcast. run is empty here, so a broadcast has an effect only through a subclass
 * that overrides run.
 */
package com.melteren.sellcars.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteren.sellcars.application.Application;

/**
 * Android内部信息接受者（包括内部信息及服务信息）
 * 
 */
public class MessageReceiver extends BroadcastReceiver{
	public static final String Action= Application.PackageName+".Receiver.MessageReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String Action = intent.getAction();
		if (MessageReceiver.Action.equals(Action)) {
			run(context);
		}
	}
	/**
	 * 要执行的操作
	 */
	public void run(final Context context) {
	}
}
