/*
 * Application subclass that stores itself as the shared instance at startup, configures the
 * Universal Image Loader singleton, and opens an xUtils database lazily on first request. Other
 * code reaches this object through getInstance, which returns the instance stored by onCreate.
 */
package application;

import android.app.Application;
import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class FrameApplication extends Application implements Thread.UncaughtExceptionHandler {
	protected static FrameApplication application = null;
	private static String serviceAction = "";
	public static String PackageName = "";
	/**
	 * Disk-cache age limit in seconds: 60 × 60 = 3600.
	 */
	public static long ImgTimeOut = (1 * 60) * 60L;//1小时
	private DbUtils db = null;
	public ApplicationMode CURR_ENVIRONMENT = ApplicationMode.DEVELOPER; // 当前环境

	public static FrameApplication getInstance() {
		if (application == null)
			application = new FrameApplication();
		return application;
	}

	@Override
	public void onCreate() {
		application = this;
		// The package name also serves as the prefix for xUtils log tags.
		PackageName = this.getPackageName(); 
		LogUtils.customTagPrefix = PackageName;
		initImageLoader(getApplicationContext());
		super.onCreate();
	}
	
	public static void setStartServiceAction(String Action) {
		serviceAction = Action;
	}
	
	public static String getStartServiceAction() {
		return serviceAction;
	}

	public DbUtils getDB() {
		// Created on the first call and reused afterwards.
		if (db == null) {
			db = DbUtils.create(this.getApplicationContext());
		}
		return db;
	}

	public static void initImageLoader(Context context) {
		LimitedAgeDiscCache ladc=new LimitedAgeDiscCache(StorageUtils.getIndividualCacheDirectory(context), ImgTimeOut);
		// Files cached on disk expire after ImgTimeOut and are named by an MD5 hash of the URI. Up
		// to five loader threads at priority 3 (NORM_PRIORITY 5 minus 2) serve requests in FIFO
		// order. The memory cache holds weak references and keeps one size per image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).discCache(ladc)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.threadPoolSize(5)
				.memoryCache(new WeakMemoryCache())
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Only logs the message; nothing else is done with the exception.
		LogUtils.e("警告!警告! 应用程序强制退出:"+ ex.getMessage());
	}
}
