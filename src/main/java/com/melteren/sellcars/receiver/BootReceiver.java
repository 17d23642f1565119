package com.melteren.sellcars.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import application.FrameApplication;

/**
 * 
 * 接收开机启动
 * 
 */
public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// The service is addressed by the action the application binds it by (AppService declares
		// it), within this app; BootReceiver ignores the incoming intent and starts it for any
		// broadcast it receives.
		Intent RI_push = new Intent(FrameApplication.getStartServiceAction()).setPackage(context.getPackageName());
		context.startService(RI_push);
	}
}
