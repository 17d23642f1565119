package com.melteren.sellcars.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 接收开机启动
 * 
 */
public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The service is addressed only by this action string, so it must match the action the
		// service declares; BootReceiver ignores the incoming intent and starts it for any
		// broadcast it receives.
		Intent RI_push = new Intent("com.melteren.i8.AIDLService");
		context.startService(RI_push);
	}
}
