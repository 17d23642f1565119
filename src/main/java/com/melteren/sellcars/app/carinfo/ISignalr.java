/*
 * Callback contract for received message strings, connection success, close, and connection state
 * changes.
 */
package com.melteren.sellcars.app.carinfo;

public interface ISignalr {

	public void onAndroidMessageReceive(String message);
	public void onSignalrConnectSuccess();
	public void onSignalrClose();
	public void onSignalrConnectChange(String oldState,boolean isException,boolean isReUse);
}
