/*
 * Keeps a SignalR hub connection and turns its events into app broadcasts. onCreate builds the
 * connection and proxy and registers callbacks, but does not connect. Connecting starts from the
 * binder's startConnection, or from the closed callback, through SignalReconn. SignalReconn posts
 * SignalRConnect after Reconnect_Time. On a successful "Connect" invoke, SignalRConnect starts the
 * check thread, which broadcasts status once per Check_Time. When the connection closes, the check
 * thread is stopped and a reconnect is scheduled, unless onDestroy has already set isDestroyed.
 * Incoming hub messages go out as OnGetMessageReceiver broadcasts, and send results go out as
 * OnMessageStatusReceiver broadcasts.
 */
package com.melteren.sellcars.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.receiver.OnGetMessageReceiver;
import com.melteren.sellcars.receiver.OnMessageStatusReceiver;
import com.melteren.sellcars.receiver.OnSocketStatusReceiver;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.AndroidUtil;
import helper.DateUtil;
import helper.StringUtil;

import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.HttpClientTransport;

import receiver.NetStateReceiver;

import service.AIDLService;
import service.FrameService;

public class AppService extends FrameService {
	/**
	 * onCreate connects to the hub address stored as "SignalrUrl" (the one Base/GetSignalRServiceUrl
	 * gave, as for SignalRPresenter), else to the test URL; the work URL is never used in this class.
	 */
	String SignalR_Url_Test = "http://203.0.113.10:8082";
	String SignalR_Url_Work = "http://www.carsale.example";
	Handler handler = new Handler();
	/**
	 * MyLogger prints only while this flag is true. Nothing in this class sets it.
	 */
	private boolean isBug = false;
	// SignalR连接参数
	private int Reconnect_Time = 3000;// 重新连接服务器的间隔时间
	private int Check_Time = 1000;// 多久检查一次连接情况
	/**
	 * Incremented just before each delayed connect attempt and reset to 0 once "Connect" succeeds.
	 * The status text shows it plus one as the attempt number.
	 */
	private int Reconnect_Count = 0;// 尝试连接的次数 统计
	/**
	 * Keeps check from starting a second thread; clearing it ends the loop in the check thread.
	 */
	private boolean isCheckRun = false;// 检查连接是否正常网络是否连接 的多线程状态
	/**
	 * Volatile because the closed callback reads it on a thread other than the one running
	 * onDestroy.
	 */
	private volatile boolean isDestroyed = false;
	private Thread checkTread = null;// 检查连接是否正常网络是否连接多线程变量
	NetStateReceiver netStateReceiver=null;

	protected HubConnection conn = null;
	protected HubProxy hub = null;
	protected MyLogger myLogger = new MyLogger();
	/**
	 * Not assigned in this class, so the HubConnection is built with null for it.
	 */
	protected String queryString;
	List<String> subList = new ArrayList<String>();
	HttpClientTransport transport;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	AIDLService.Stub mBinder = new AIDLService.Stub() {
		@Override
		public void updateApp(String url) throws RemoteException {
		}

		@Override
		public void subscribe(String topic) throws RemoteException {
		}

		@Override
		public void stopConnection() throws RemoteException {

		}

		// Both arguments are ignored; the connection always uses the address chosen in onCreate.
		@Override
		public void startConnection(String url, String queryString) throws RemoteException {
			SignalReconn();
		}

		@Override
		public String sendMessage(String msg) throws RemoteException {

			send(msg);

			return null;
		}

		@Override
		public boolean isVerify() throws RemoteException {
			return true;
		}

		// Returns a fixed value whatever conn's state is; live state reaches the app only through
		// OnSocketStatusReceiver broadcasts.
		@Override
		public boolean isConnection() throws RemoteException {
			return false;
		}
	};

	/**
	 * Critical messages go to the error log; Information and Verbose go to the info log; every
	 * other level is dropped.
	 */
	public class MyLogger implements Logger {
		@Override
		public void log(String message, LogLevel level) {
			if (isBug) {
				switch (level) {
				case Critical:
					LogUtils.e("level=" + level + "--" + message);
					break;
				case Information:
					LogUtils.i("level=" + level + "--" + message);
					break;
				case Verbose:
					LogUtils.i("level=" + level + "--" + message);
					break;
				default:
					break;
				}
			}
		}
	}

	public void send(String msg) {
		// A true status is broadcast only from the done callback, that is, after the server
		// completes the invoke. The false status goes out at once when there is no connected hub.
		if (hub != null && conn.getState() == ConnectionState.Connected) {
			LogUtils.i("发送消息:" + msg);
			hub.invoke("SendMessageToAllForAndroid", msg).done(new Action<Void>() {
				@Override
				public void run(Void obj) throws Exception {
					LogUtils.d("发送消息成功!!!");
					sendMessageStatus(true);
				}
			});
		} else {
			LogUtils.e("你还没有连接服务器呢");
			sendMessageStatus(false);
		}
	}

	/** Tells the screens (OnMessageStatusReceiver) whether the hub took the message. */
	private void sendMessageStatus(boolean sent) {
		Intent it = new Intent();
		it.setAction(OnMessageStatusReceiver.Action);
		it.putExtra("MessageStatus", sent);
		sendBroadcast(it);
	}

	public void onCreate() {
		super.onCreate();
		String signalrUrl = SharePreferHelper.getStrValues("SignalrUrl", "");
		// Reads the address that SharePreferHelper stored as "SignalrUrl", and falls back to the
		// test URL when it is empty. The final true argument is handed to HubConnection as given.
		conn = new HubConnection(StringUtil.isEmpty(signalrUrl) ? SignalR_Url_Test : signalrUrl, queryString, true, myLogger);
		hub = conn.createHubProxy("WebDeviceHub");
		hub.on("onAndroidMessageReceive", new SubscriptionHandler1<String>() {
			@Override
			public void run(String json) {
				if (StringUtil.isEmpty(json)) {
					LogUtils.e("SignalR竟然接收到了 null 数据.");
				}else{
					Intent it = new Intent();
					it.setAction(OnGetMessageReceiver.Action);
					it.putExtra("Json", json);
					sendBroadcast(it);
					LogUtils.d("onAndroidMessageReceive:" + json);
				}
			}
		}, String.class);
		// Only logs the state change; reconnect logic lives in the closed callback and
		// SignalReconn.
		conn.stateChanged(new StateChangedCallback() {
			@Override
			public void stateChanged(ConnectionState oldState, ConnectionState newState) {
				switch (newState) {
				case Connecting:
					LogUtils.d("stateChanged---连接中....oldState:" + oldState + "--newState:" + newState);
					break;
				case Connected:
					LogUtils.d("stateChanged---连接成功oldState:" + oldState + "--newState:" + newState);
					break;
				case Reconnecting:
					LogUtils.d("stateChanged---重新连接中....oldState:" + oldState + "--newState:" + newState);
					break;
				case Disconnected:
					LogUtils.d("stateChanged---连接断开oldState:" + oldState + "--newState:" + newState);
					break;
				}
			}
		});
		conn.connectionSlow(new Runnable() {
			@Override
			public void run() {
				LogUtils.d("-----------connectionSlow----");
			}
		});
		conn.error(new ErrorCallback() {
			@Override
			public void onError(Throwable ex) {
				LogUtils.d("-------------conn.erro----");
				LogUtils.e(ex.getMessage());
			}
		});
		conn.closed(new Runnable() {
			@Override
			public void run() {
				LogUtils.d("-------------conn.closed----");
				// The check thread is stopped first, so it does not keep broadcasting the
				// reconnecting status alongside the status that SignalReconn sends.
				unCheck();
				if (isDestroyed) {
					return;
				}
				SignalReconn();
			}
		});
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Set before disconnect so that the closed callback, which disconnect can trigger, returns
		// without scheduling a reconnect.
		isDestroyed = true;
		// Cancels a reconnect that SignalReconn posted and has not yet run.
		handler.removeCallbacksAndMessages(null);
		unCheck();
		if (conn != null) {
			conn.disconnect();
		}
		// Cleared again after disconnect to drop anything posted while disconnecting.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/*
	 * 连接SignalR服务器
	 */
	public void SignalRConnect() {
		conn.start().done(new Action<Void>() {
			@Override
			public void run(Void obj) throws Exception {
				LogUtils.d("done 成功");
				// Connected state is re-checked before the "Connect" invoke, because the done
				// callback does not guard the state itself.
				if (hub != null && conn.getState() == ConnectionState.Connected) {
					hub.invoke("Connect", "").done(new Action<Void>() {
						@Override
						public void run(Void obj) throws Exception {
							LogUtils.d("Connect成功!!!");
							Reconnect_Count = 0;
							Intent it = new Intent();
							it.setAction(OnSocketStatusReceiver.Action);
							it.putExtra("Describe", getApplicationContext().getString(R.string.socket_ok));
							it.putExtra("IsSocketStatus", true);
							it.putExtra("IsNetwork", true);
							sendBroadcast(it);
							// The check thread is started only after "Connect" succeeds, so status
							// polling begins once the hub has accepted the client.
							check();
						}
					});
				} else {
					LogUtils.e("你还没有连接服务器呢");
				}
			}
		});
	}

	/**
	 * SignalR重新连连接
	 */
	public void SignalReconn() {
		// Scheduling nothing while connected keeps repeated calls, for example from
		// startConnection, from stacking extra connect attempts.
		if (conn != null && conn.getState() == ConnectionState.Connected) {
			LogUtils.d("signalR连接正常 不用重连...");
		} else {
			// 发送广播告诉APP 现在 是什么状态
			if (AndroidUtil.networkStatusOK(getApplicationContext())) {
				String tiem = DateUtil.DateToString(DateUtil.Now(), DateUtil.TimeFormatOne);
				Intent it = new Intent();
				it.setAction(OnSocketStatusReceiver.Action);
				it.putExtra("Describe",
						getApplicationContext().getString(R.string.socket_connecting) + "\r\n" + tiem + "尝试:" + (Reconnect_Count + 1));
				it.putExtra("IsSocketStatus", false);
				it.putExtra("IsNetwork", true);
				sendBroadcast(it);
			} else {
				Intent it = new Intent();
				it.setAction(OnSocketStatusReceiver.Action);
				it.putExtra("Describe", getApplicationContext().getString(R.string.socket_no_network));
				it.putExtra("IsSocketStatus", false);
				it.putExtra("IsNetwork", false);
				sendBroadcast(it);
			}
			// The attempt runs on the handler's thread after Reconnect_Time, 3000 ms, which the
			// log line shows as 3 seconds. The broadcast above goes out at once.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtils.d((Reconnect_Time / 1000) + "秒之后,尝试重新连接");
					Reconnect_Count++;
					SignalRConnect();
				}
			}, Reconnect_Time);
		}
	}

	/**
	 * With isReconnect true, SignalReconn runs right after disconnect. The state is then no longer
	 * Connected, so a new attempt is posted.
	 */
	public void SignalRClose(boolean isReconnect) {
		if (conn != null) {
			conn.disconnect();
			if (isReconnect) {
				SignalReconn();
			}
		}
	}

	void check() {
		// A second call made while the thread is running does nothing, so there is at most one
		// checker per run flag.
		if (!isCheckRun) {
			isCheckRun = true;
			checkTread = new Thread() {
				public void run() {
					// Each pass broadcasts either the connected status or the reconnecting or
					// no-network status, then sleeps for Check_Time, which is 1000 ms.
					while (isCheckRun) {
						try {
							if (conn.getState() == ConnectionState.Connected) {
								// 发送广播告诉APP 现在 是什么状态
								Intent it = new Intent();
								it.setAction(OnSocketStatusReceiver.Action);
								it.putExtra("Describe", getApplicationContext().getString(R.string.socket_ok));
								it.putExtra("IsSocketStatus", true);
								it.putExtra("IsNetwork", true);
								sendBroadcast(it);
								LogUtils.d("连接正常..........");
							} else {
								LogUtils.d("连接断开..........");
								// 发送广播告诉APP 现在 是什么状态
								if (AndroidUtil.networkStatusOK(getApplicationContext())) {
									String tiem = DateUtil.DateToString(DateUtil.Now(), DateUtil.TimeFormatOne);
									Intent it = new Intent();
									it.setAction(OnSocketStatusReceiver.Action);
									it.putExtra("Describe", getApplicationContext().getString(R.string.socket_connecting) + "\r\n" + tiem + "尝试:"
											+ (Reconnect_Count + 1));
									it.putExtra("IsSocketStatus", false);
									it.putExtra("IsNetwork", true);
									sendBroadcast(it);
								} else {
									Intent it = new Intent();
									it.setAction(OnSocketStatusReceiver.Action);
									it.putExtra("Describe", getApplicationContext().getString(R.string.socket_no_network));
									it.putExtra("IsSocketStatus", false);
									it.putExtra("IsNetwork", false);
									sendBroadcast(it);
								}
							}
							Thread.sleep(Check_Time);
						} catch (Exception e) {
							// Any exception ends the loop; this includes the InterruptedException
							// that unCheck causes by interrupting the sleep.
							isCheckRun = false;
							LogUtils.e(e.getMessage());
						}
					}
				}
			};
			checkTread.start();
		}
	}

	void unCheck() {
		if (isCheckRun) {
			// The flag is cleared before the interrupt, so the loop exits even if the thread is
			// between sleeps when the interrupt arrives.
			isCheckRun = false;
			if (checkTread != null) {
				checkTread.interrupt();
			}
		}
	}
}
