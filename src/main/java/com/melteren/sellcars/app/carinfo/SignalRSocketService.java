/*
 * An Android Service that owns a SignalRSocket and shares it with bound clients. onCreate creates
 * the socket and connects. onBind returns a binder whose getService hands back this instance, and
 * clients use it to send raw messages, structured messages and the initial Connect message. Each
 * send method first rebuilds and connects the socket if it is null. onDestroy closes the socket
 * and drops the reference.
 */
package com.melteren.sellcars.app.carinfo;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.app.SignalRSocket;

public class SignalRSocketService extends Service {

	private SignalRSocket signalRSocket = null;

	/**
	 * Returns the service object itself, so callers invoke its methods directly.
	 */
	public class SignalRSocketServiceBinder extends Binder {
		public SignalRSocketService getService() {
			return SignalRSocketService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		LogUtils.e("onCreate Service!!!");

		signalRSocket = new SignalRSocket(this);
		signalRConnect();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new SignalRSocketServiceBinder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		signalRClose();

	}

	public void sendMessage(String msgStr) {
		// signalRConnect creates the socket when it is null, so the send below then has an
		// instance.
		if (signalRSocket == null) 
		{
			signalRConnect();
			LogUtils.e("signalr链接sendMessage :null");
		}
		LogUtils.e("signalr链接sendMessage:不是null");
		signalRSocket.send(msgStr);		
	}

	public void sendMessageNew(String MessageType, String userName, String uID,
							   String vehicleID, int price, String securityPWD, String ifOver,
							   String noneUserChuJiaHuiYuanID, String isDaiLi, String paiMaiHuiID, String deviceType) {
		if (signalRSocket == null) {
			signalRConnect();
			LogUtils.e("signalr链接sendMessage :null");
		}
		LogUtils.e("signalr链接sendMessage:不是null");
		signalRSocket.sendNew(MessageType, userName, uID, vehicleID, price,
				securityPWD, ifOver, noneUserChuJiaHuiYuanID, isDaiLi,
				paiMaiHuiID,deviceType);
	}

	/**
	 * 第一次连接时发送的信息  发送车的id 拍卖会id
	 * @param Cheid 车的id
	 * @param PaiMaiHuiId 拍卖会的id
	 */

	public void sendMessageConnect(String Cheid, String PaiMaiHuiId, int deviceType, String sessionId) {
		if (signalRSocket == null) {
			signalRConnect();
			Log.e("signalr链接sendMessage", "null");
		}
		Log.e("signalr链接sendMessage", "不是null");
		signalRSocket.sendConnect(Cheid, PaiMaiHuiId, deviceType, sessionId);
	}

	// 初始化SignalR连接
	private void signalRConnect() {
		// Creates the socket only when it is missing, but always calls SignalRConnect, including
		// on an existing socket.
		if (signalRSocket == null) {
			Log.e("signalr链接signalRConnect", "null");
			signalRSocket = new SignalRSocket(this);
		}
		Log.e("signalr链接signalRConnect", "bushi null");
		signalRSocket.SignalRConnect();
	}

	// SignalR关闭链接
	private void signalRClose() {
		signalRSocket.SignalRClose();
		// Clearing the reference makes any later send build and connect a new socket.
		signalRSocket = null;
	}
}
