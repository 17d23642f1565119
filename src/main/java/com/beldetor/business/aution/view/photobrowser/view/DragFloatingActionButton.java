/*
 * An ImageView that follows the finger across the screen and, on release after a drag, slides to
 * the right edge. init caches the margin, screen size and bar heights once; onTouchEvent moves the
 * view with layout() on each move and keeps it within the margins. A touch whose largest single
 * move step stayed under 3 pixels on both axes is delivered to the stored click listener, and the
 * step tracking is reset on each ACTION_UP.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.beldetor.business.aution.utils.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class DragFloatingActionButton extends ImageView {

	/**
	 * 上一次的X坐标
	 */
	private int lastRawX;
	/**
	 * 上一次的Y坐标
	 */
	private int lastRawY;
	// 屏幕的宽度和高度，屏幕的一半宽度
	private int screenWidth;
	private int screenHeight;
	private int halfScreenWidth;
	/**
	 * 最大移动像素点
	 */
	private int maxMoveY = 0;
	/**
	 * These hold the largest single step between two move events, not the total distance, so a
	 * slow long drag can still count as a click.
	 */
	private int maxMoveX = 0;
	// 手机状态栏高度
	private int statusBarHeight;
	// 手机屏幕底部的导航栏高度
	private int navigationBarHeight;
	// 边缘预留的空间
	private int edgeMargin;
	// 是否是在拖动操作，为了区分点击
	private boolean isDrag;

	/**
	 * 要设置的点击监听
	 */
	private OnClickListener clickListener;

	public DragFloatingActionButton(Context context) {
		super(context);
		init();
	}

	public DragFloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		edgeMargin = DensityUtils.dp2px(getContext(), 20.0F);

		screenWidth = DensityUtils.getScreenWidth(getContext());
		new StringBuilder().append(screenWidth);
		halfScreenWidth = this.screenWidth / 2;
		screenHeight = DensityUtils.getScreenHeight(getContext());
		new StringBuilder().append(screenHeight);
		// Casting the context to Activity means the view must be created with an Activity context,
		// or this throws ClassCastException.
		statusBarHeight = DensityUtils.getStatusBarHeight((Activity) getContext());
		new StringBuilder().append(statusBarHeight);
		navigationBarHeight = DensityUtils.getNavigationBarHeight((Activity) getContext());
		new StringBuilder().append(navigationBarHeight);
	}

	/**
	 * Keeps the listener instead of passing it to the base view, so that only the ACTION_UP check
	 * below decides whether a touch counts as a click; the view is made clickable, as the base
	 * setter would, so that it receives the whole gesture.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		int action = event.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				isDrag = false;
				// This stops the parent from intercepting the moves that follow, so a scrolling
				// container cannot take the gesture away mid-drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				lastRawX = rawX;
				lastRawY = rawY;
				break;
			case MotionEvent.ACTION_MOVE:
				// Any move, however small, marks a drag. That is enough for the snap animation and
				// for consuming events, while the click decision still rests on the step sizes.
				isDrag = true;
				int deltaX = rawX - lastRawX;
				int deltaY = rawY - lastRawY;
				if (Math.abs(deltaX) > maxMoveX) {
					maxMoveX = Math.abs(deltaX);
				}
				if (Math.abs(deltaY) > maxMoveY) {
					maxMoveY = Math.abs(deltaY);
				}

				new StringBuilder("maxY=").append(maxMoveY).append(",").append("maxX=").append(maxMoveX);

				// New bounds shift the current layout by the raw delta since the previous event,
				// so the view keeps its offset under the finger.
				int left = getLeft() + deltaX;
				int bottom = getBottom() + deltaY;
				int right = getRight() + deltaX;
				int top = getTop() + deltaY;

				// 下面判断移动是否超出屏幕
				if (left < edgeMargin) {
					left = edgeMargin;
					right = left + getWidth();
				}
				// A top above the screen is pushed down to edgeMargin, not to 0, and a bottom past
				// screenHeight is set edgeMargin above it, so clamped positions keep a gap from
				// the edge.
				if (top < 0) {
					top = edgeMargin;
					bottom = top + getHeight();
				}
				if (right > screenWidth - edgeMargin) {
					right = screenWidth - edgeMargin;
					left = right - getWidth();
				}
				if (bottom > screenHeight) {
					bottom = screenHeight - edgeMargin;
					top = bottom - getHeight();
				}
				layout(left, top, right, bottom);
				// The stored position is reset to this event, so the next delta is relative to it
				// and not to the touch-down point.
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				// 重绘
				postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				// 判断贴边
				if (isDrag) {
					setPressed(false);
					// The view always snaps right, never left. For example, screenWidth 1080,
					// width 150, edgeMargin 60 and x 400 give xBy 470, leaving x at 870.
					animate().setInterpolator(new DecelerateInterpolator()).setDuration(200)
							.xBy(screenWidth - getWidth() - getX() - edgeMargin).start();
				}
				// The listener was never passed to the base view, so this check is the only place
				// a click is fired.
				if (maxMoveX < 3 && maxMoveY < 3) {
					if (null != clickListener) {
						// 调用点击事件
						clickListener.onClick(this);// 执行点击事件
					}
				}
				maxMoveX = 0;
				maxMoveY = 0;
				break;

		}
		// After a drag the event is consumed here, so the base view's press and click handling
		// never sees the gesture.
		if (isDrag) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
