/*
 * Base for the app's background services: it logs creation and destruction with the concrete class
 * name and asks the system to restart the service after it is killed.
 */
package service;

import android.app.Service;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

/**
 * 服务基类 程序的后台服务需要继承此类
 * <p>
 * Subclasses supply onBind (usually returning an AIDLService.Stub). The service is sticky: when
 * the system kills it for memory, it is started again once memory allows.
 */
public abstract class FrameService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.d("服务创建:" + getClass().getName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// With START_STICKY a restart delivers a null intent when no start request is pending.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		LogUtils.d("服务销毁:" + getClass().getName());
		super.onDestroy();
	}
}
