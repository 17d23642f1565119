/*
 * Relays server messages to run: when the action matches, the "Json" extra is read and passed on.
 * AppService sends this broadcast only for hub payloads that are not empty. Another sender that
 * omits the extra delivers null to run.
 */
package com.melteren.sellcars.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteren.sellcars.application.Application;

/**
 * 接收到服务器发来的信息
 * 
 * Android内部信息接受者（包括内部信息及服务信息）
 * 
 */
public class OnGetMessageReceiver extends BroadcastReceiver{
	public static final String Action= Application.PackageName+".Receiver.OnGetMessageReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String Action = intent.getAction();
		if (OnGetMessageReceiver.Action.equals(Action)) {
			String json = intent.getStringExtra("Json");
			run(context,json);
		}
	}
	/**
	 * 要执行的操作
	 */
	public void run(final Context context,final String Json) {
	}
}
