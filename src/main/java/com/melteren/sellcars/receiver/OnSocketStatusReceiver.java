/*
 * Forwards connection status to run. The booleans default to false when absent. AppService sends
 * three combinations: connected (IsSocketStatus true, IsNetwork true), reconnecting with network
 * (false, true), and no network (false, false). Describe holds the matching string resource; in
 * the reconnecting case the time and attempt number are appended.
 */
package com.melteren.sellcars.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteren.sellcars.application.Application;

/**
 * 远程插座状态变化接收器
 * 
 * Android内部信息接受者（包括内部信息及服务信息）
 * 
 */
public class OnSocketStatusReceiver extends BroadcastReceiver{
	public static final String Action= Application.PackageName+".Receiver.OnSocketStatusReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String Action = intent.getAction();
		if (OnSocketStatusReceiver.Action.equals(Action)) {
			String Describe = intent.getStringExtra("Describe");
			boolean IsSocketStatus = intent.getBooleanExtra("IsSocketStatus",false);
			boolean IsNetwork = intent.getBooleanExtra("IsNetwork",false);
			run(context,Describe,IsSocketStatus,IsNetwork);
		}
	}
	/**
	 * 要执行的操作
	 */
	public void run(Context context,String Describe,boolean IsSocketStatus,boolean IsNetwork) {
	}
}
