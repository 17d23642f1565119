/*
 * Passes a message's send result to run. MessageStatus defaults to false when it is absent. The
 * status broadcasts from AppService carry only MessageStatus, so MessageID arrives as null when
 * AppService is the sender. run is empty in this class.
 */
package com.melteren.sellcars.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteren.sellcars.application.Application;

/**
 * 服务器返回的结果状态
 * 
 * Android内部信息接受者（包括内部信息及服务信息）
 * 
 */
public class OnMessageStatusReceiver extends BroadcastReceiver{
	public static final String Action= Application.PackageName+".Receiver.OnMessageStatusReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String Action = intent.getAction();
		if (OnMessageStatusReceiver.Action.equals(Action)) {
			String MessageID = intent.getStringExtra("MessageID");
			boolean MessageStatus = intent.getBooleanExtra("MessageStatus", false);
			run(context,MessageID,MessageStatus);
		}
	}
	/**
	 * 要执行的操作
	 */
	public void run(Context context,String MessageID,boolean MessageStatus) {
	}
}
