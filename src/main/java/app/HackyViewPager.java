/*
 * Keeps the pager from crashing on touch: both touch entry points call the ViewPager
 * implementation and, if it throws IllegalArgumentException, log the exception and report the
 * event as not handled.
 */
package app;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lidroid.xutils.util.LogUtils;

/**
 * 图片浏览用的ViewPager：页面里是可缩放的PhotoView，多指缩放时ViewPager拦截触摸事件会因
 * pointerIndex越界抛出IllegalArgumentException，这里捕获后忽略该次事件，避免程序崩溃。
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 缩放手势中途抬起手指时出现，不拦截，交给PhotoView处理
			LogUtils.e(e.toString());
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LogUtils.e(e.toString());
			// False here means the pager does not consume this event; later events still reach
			// super.onTouchEvent as usual.
			return false;
		}
	}
}
