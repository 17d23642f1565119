/*
 * Keeps a process-wide record of open activities in two lists ordered by insertion, and closes
 * them on request: only the flow list, everything except the root, or everything, optionally also
 * ending the process. Each closing method first copies its list and then clears or trims it before
 * finishing anything, and finishAll skips entries that are already finishing. Activities that
 * close on their own stay referenced until removeActivity or one of the closing methods drops
 * them.
 */
package helper;

import android.app.Activity;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 界面管理（单例）：记录打开的Activity，用于逐层退出或退出程序
 * <p>
 * Two lists are kept. addActivity tracks the ordinary screens in the order they were opened, the
 * first one being the root (usually the main screen). addTempActivity tracks the screens of one
 * flow (for example a payment or certification flow) so the whole flow can be closed at once with
 * exitTempActivity. Call every method on the UI thread.
 */
public class ExitAppUtil {
	private static ExitAppUtil instance = null;
	/**
	 * 普通界面列表（按打开顺序）
	 */
	private final List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * 临时界面列表（逐层退出用）
	 */
	private final List<Activity> tempActivityList = new LinkedList<Activity>();

	private ExitAppUtil() {
	}

	/**
	 * 获取实例
	 * 
	 * @return ExitAppUtil 唯一实例
	 */
	public static synchronized ExitAppUtil getInstance() {
		// Created lazily on the first call; the method is synchronized so two threads cannot
		// create two instances.
		if (instance == null) {
			instance = new ExitAppUtil();
		}
		return instance;
	}

	/**
	 * 添加Activity到普通界面列表（同一个Activity只记录一次）
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// contains compares by identity for activities, so adding the same object again is
		// ignored, while a new instance of the same screen is added.
		if (activity != null && !activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * 从列表中移除Activity（一般在onDestroy中调用），两个列表都会移除
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityList.remove(activity);
			// List.remove leaves a list unchanged when the activity is absent, so calling this for
			// an untracked activity does nothing.
			tempActivityList.remove(activity);
		}
	}

	/**
	 * 添加Activity到临时界面列表（同一个Activity只记录一次），调用exitTempActivity时一起关闭
	 * 
	 * @param activity
	 */
	public void addTempActivity(Activity activity) {
		if (activity != null && !tempActivityList.contains(activity)) {
			tempActivityList.add(activity);
		}
	}

	/**
	 * 关闭临时界面列表中的所有Activity并清空该列表
	 */
	public void exitTempActivity() {
		// The list is copied and cleared first, so a finish() that reaches removeActivity cannot
		// change the list while it is walked.
		List<Activity> list = new ArrayList<Activity>(tempActivityList);
		tempActivityList.clear();
		finishAll(list);
	}

	/**
	 * 回到根界面：关闭所有临时界面，以及普通界面列表中除第一个（根界面）以外的所有Activity
	 */
	public void clearToTopActivity() {
		exitTempActivity();
		// With one or no tracked activity, there is nothing above the root to close.
		if (activityList.size() > 1) {
			// Example: with [Main, List, Detail] tracked, List and Detail are finished and Main
			// stays. A caller may still start a new activity afterwards; its own finish is only
			// carried out once it returns to the main loop.
			List<Activity> list = new ArrayList<Activity>(activityList.subList(1, activityList.size()));
			activityList.removeAll(list);
			finishAll(list);
		}
	}

	/**
	 * 关闭所有记录的Activity（普通和临时），不结束进程
	 */
	public void exitAllActivity() {
		// Temporary activities are closed first, then the normal list. An activity in both lists
		// is finished only once, because the second pass sees it already finishing.
		exitTempActivity();
		List<Activity> list = new ArrayList<Activity>(activityList);
		activityList.clear();
		finishAll(list);
	}

	/**
	 * 退出程序：关闭所有记录的Activity并结束进程
	 */
	public void exit() {
		try {
			exitAllActivity();
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		} finally {
			// Ends the process as well, so services and threads of this app stop too.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private void finishAll(List<Activity> list) {
		for (Activity activity : list) {
			// Skipping activities that are already finishing means finish is never called twice on
			// the same activity in one pass.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
