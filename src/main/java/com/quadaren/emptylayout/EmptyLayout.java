/*
 * Keeps the requested state and a generation counter. Every public show or hide bumps the
 * generation, drops pending posts and calls apply. apply first makes sure there is a container
 * (attach), then inflates the needed state view on first use, shows it and hides the other two.
 * Delayed hides and fade-end callbacks capture the generation and act only if nothing newer has
 * happened since. attach decides once how the views sit relative to the target; detach, triggered
 * by watchTarget when the target leaves its parent, clears that decision again.
 */
package com.quadaren.emptylayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 加载中、空数据、错误界面辅助显示
 * <p>
 * Shows a loading, empty or error view (layouts view_loading, view_empty and view_error) on top of
 * a target view, and hides it again. The state views are added on the first show, depending on the
 * target's parent:
 * <ul>
 * <li>FrameLayout: next to the target, with the same size, gravity and margins;</li>
 * <li>RelativeLayout: next to the target, aligned to its four edges;</li>
 * <li>LinearLayout: the target is put into a new FrameLayout that takes its place and layout
 * params in the parent, and the state views go into that FrameLayout above it (so the target must
 * not be a Fragment's root view inside a LinearLayout container);</li>
 * <li>anything else (a ViewPager, a ScrollView and the like): into the target itself when it is a
 * ViewGroup other than an AdapterView.</li>
 * </ul>
 * If the target is later taken out of that parent (a Fragment's view being removed, for example),
 * the state views are removed too and are added again on the next show.
 * <p>
 * If the target has no parent yet, the show is carried out once it is attached. Every method must
 * be called on the UI thread. A show cancels a pending delayed hide, and a hide cancels the
 * previous one.
 */
public class EmptyLayout {
	/**
	 * 加载样式：帧动画（imageViewLoading 显示 setLoadingAnimationListRes 设置的动画，默认 R.drawable.loading_anim）
	 */
	public static final int LOADING_TYPE_ANIMATION = 0;
	/**
	 * 加载样式：系统进度条（progressBarLoading）
	 */
	public static final int LOADING_TYPE_PROGRESS = 1;

	private static final String TAG = "EmptyLayout";
	/**
	 * mState holds one of these; apply maps each to its view, and NONE hides them all.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_EMPTY = 2;
	private static final int STATE_ERROR = 3;

	private final Context mContext;
	private final View mTargetView;
	private final LayoutInflater mInflater;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 状态界面所在的容器，第一次显示时确定
	 */
	private ViewGroup mContainer = null;
	/**
	 * attach sets at most one of these three; when the target is wrapped in a new FrameLayout, all
	 * stay false and addStateView takes its last branch.
	 */
	private boolean mAlignInRelativeLayout = false;
	private boolean mBesideInFrameLayout = false;
	private boolean mInsideTarget = false;
	/**
	 * Makes sure the listener is added only once per instance; detach never resets it.
	 */
	private boolean mWatchingTarget = false;

	/**
	 * Created when first shown and set back to null by detach, so the next show inflates them
	 * again in the new container.
	 */
	private View mLoadingView = null;
	private View mEmptyView = null;
	private View mErrorView = null;

	private int mLoadingType;
	private int mLoadingAnimationRes = R.drawable.loading_anim;
	private String mLoadingBackgroundColor = null;
	/**
	 * Color of the most recent showLoading call, applied by prepareLoadingView; separate from the
	 * default set through setLoadingBackgroundColoc.
	 */
	private String mCurrentLoadingBackgroundColor = null;
	private String mErrorMessage = null;

	/**
	 * 要显示的状态（目标未添加到界面时，等添加后再显示）
	 */
	private int mState = STATE_NONE;
	/**
	 * 每次显示或隐藏加一，使过期的延时隐藏和动画回调失效
	 */
	private int mGeneration = 0;
	/**
	 * Keeps a second post from being queued on the unattached target while one is pending.
	 */
	private boolean mApplyPosted = false;

	private final Runnable mApplyRunnable = new Runnable() {
		@Override
		public void run() {
			// Cleared before apply, so apply can post again if the target is still not attached.
			mApplyPosted = false;
			apply();
		}
	};

	/**
	 * @param context
	 * @param targetView
	 *            要覆盖的界面
	 */
	public EmptyLayout(Context context, View targetView) {
		this(context, targetView, LOADING_TYPE_ANIMATION);
	}

	/**
	 * @param context
	 * @param targetView
	 *            要覆盖的界面
	 * @param loadingType
	 *            加载样式：LOADING_TYPE_ANIMATION（0，帧动画）或 LOADING_TYPE_PROGRESS（1，进度条）
	 */
	public EmptyLayout(Context context, View targetView, int loadingType) {
		this.mContext = context;
		this.mTargetView = targetView;
		this.mInflater = LayoutInflater.from(context);
		// Any value other than 1 means the frame animation.
		this.mLoadingType = loadingType == LOADING_TYPE_PROGRESS ? LOADING_TYPE_PROGRESS : LOADING_TYPE_ANIMATION;
	}

	/**
	 * 设置加载界面的默认背景色（showLoading() 使用）
	 * 
	 * @param color
	 *            颜色，例如 "#00FFFFFF"（透明）、"#FFFFFF"；null 使用布局中的背景
	 */
	public void setLoadingBackgroundColoc(String color) {
		this.mLoadingBackgroundColor = color;
	}

	/**
	 * 设置加载动画（animation-list 资源），同时改为帧动画加载样式
	 * 
	 * @param res
	 *            动画资源ID，例如 R.drawable.loading_anim
	 */
	public void setLoadingAnimationListRes(int res) {
		this.mLoadingAnimationRes = res;
		// Takes effect the next time the loading view is shown, since prepareLoadingView reads the
		// type on every show.
		this.mLoadingType = LOADING_TYPE_ANIMATION;
	}

	/**
	 * 设置错误界面的提示文字（默认 R.string.error_message）
	 * 
	 * @param message
	 */
	public void setErrorMessage(String message) {
		this.mErrorMessage = message;
		// Updates an existing error view at once; otherwise apply sets the text when that view is
		// first shown.
		if (mErrorView != null) {
			setMessage(mErrorView, message);
		}
	}

	/**
	 * 显示加载界面（背景色为 setLoadingBackgroundColoc 设置的颜色）
	 */
	public void showLoading() {
		// With no default set this passes null, and the layout's own background is kept.
		showLoading(mLoadingBackgroundColor);
	}

	/**
	 * 显示加载界面
	 * 
	 * @param backgroundColor
	 *            背景色，例如 "#00FFFFFF"；null 使用布局中的背景
	 */
	public void showLoading(String backgroundColor) {
		mCurrentLoadingBackgroundColor = backgroundColor;
		show(STATE_LOADING);
	}

	/**
	 * 显示空数据界面
	 */
	public void showEmpty() {
		show(STATE_EMPTY);
	}

	/**
	 * 显示错误界面
	 */
	public void showError() {
		show(STATE_ERROR);
	}

	/**
	 * 立即隐藏所有界面
	 */
	public void hide() {
		// The new generation makes pending fades leave their views alone; removing callbacks
		// cancels any delayed hide.
		mGeneration++;
		mHandler.removeCallbacksAndMessages(null);
		mState = STATE_NONE;
		apply();
	}

	/**
	 * 延时隐藏所有界面（淡出）
	 * 
	 * @param delay
	 *            多久之后开始隐藏（毫秒）
	 * @param duration
	 *            淡出动画时长（毫秒），0 直接隐藏
	 */
	public void hide(long delay, final long duration) {
		// The runnable below keeps this value, and a show or hide made during the delay makes it
		// stale.
		final int generation = ++mGeneration;
		mHandler.removeCallbacksAndMessages(null);
		// A negative delay is treated as 0.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A show or hide made during the delay wins over this one.
				if (generation != mGeneration) {
					return;
				}
				// mState changes only when the delay is over; until then the current state stays
				// requested.
				mState = STATE_NONE;
				fadeOut(duration, generation);
			}
		}, delay < 0 ? 0 : delay);
	}

	private void show(int state) {
		// Same invalidation as hide: a pending delayed hide or fade can no longer remove what is
		// shown now.
		mGeneration++;
		mHandler.removeCallbacksAndMessages(null);
		mState = state;
		apply();
	}

	/**
	 * 按 mState 显示或隐藏状态界面
	 */
	private void apply() {
		if (!attach()) {
			// A post is made only when the target has no parent at all; a parent that attach
			// rejects is logged and nothing is shown.
			if (mState != STATE_NONE && !mApplyPosted && mTargetView != null && mTargetView.getParent() == null) {
				// Not in a hierarchy yet: View.post runs once the target is attached.
				mApplyPosted = true;
				mTargetView.post(mApplyRunnable);
			}
			return;
		}
		View show = null;
		if (mState == STATE_LOADING) {
			show = getLoadingView();
			// Prepared on every show, so a new color or loading type also reaches a view created
			// earlier.
			prepareLoadingView(show);
		} else if (mState == STATE_EMPTY) {
			show = getEmptyView();
		} else if (mState == STATE_ERROR) {
			show = getErrorView();
			// A null message keeps whatever text the view already has.
			if (mErrorMessage != null) {
				setMessage(show, mErrorMessage);
			}
		}
		hideView(mLoadingView, show);
		hideView(mEmptyView, show);
		hideView(mErrorView, show);
		if (show != null) {
			// Stops a fade still running on this view, so it shows at full opacity.
			show.clearAnimation();
			show.setVisibility(View.VISIBLE);
			if (mInsideTarget) {
				// Inside the target the view is an ordinary child, and bringToFront puts it above
				// children added since.
				show.bringToFront();
			}
			if (show == mLoadingView) {
				startLoadingAnimation(show);
			}
		}
	}

	private void hideView(View view, View except) {
		if (view != null && view != except) {
			view.clearAnimation();
			view.setVisibility(View.GONE);
			// The frame animation is stopped too, so it does not keep running while hidden.
			if (view == mLoadingView) {
				stopLoadingAnimation(view);
			}
		}
	}

	private void fadeOut(long duration, final int generation) {
		// With no container there is nothing visible to fade.
		if (!attach()) {
			return;
		}
		View[] views = new View[] { mLoadingView, mEmptyView, mErrorView };
		for (final View view : views) {
			// Only views still visible are faded.
			if (view == null || view.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (duration <= 0) {
				// A duration of 0 hides at once, with no animation.
				hideView(view, null);
				continue;
			}
			// The fade only changes how the view is drawn; onAnimationEnd is what sets it GONE.
			AlphaAnimation animation = new AlphaAnimation(1f, 0f);
			animation.setDuration(duration);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// clearAnimation from a later show also ends up here; only the hide that
					// started the fade may take the view away.
					if (generation == mGeneration) {
						hideView(view, null);
					}
				}
			});
			view.startAnimation(animation);
		}
	}

	/**
	 * 确定状态界面所在的容器（只在第一次执行）
	 * 
	 * @return true：已有容器 false：目标还没有添加到界面
	 */
	private boolean attach() {
		// Once a container is chosen, it is kept until detach.
		if (mContainer != null) {
			return true;
		}
		if (mTargetView == null) {
			return false;
		}
		ViewParent p = mTargetView.getParent();
		// No parent, or a parent that is not a ViewGroup, means the target is not in a hierarchy
		// yet.
		if (!(p instanceof ViewGroup)) {
			return false;
		}
		ViewGroup parent = (ViewGroup) p;
		if (parent instanceof RelativeLayout) {
			// Siblings aligned to the target need it to have an id.
			if (mTargetView.getId() == View.NO_ID) {
				mTargetView.setId(newViewId());
			}
			mContainer = parent;
			mAlignInRelativeLayout = true;
			watchTarget();
			return true;
		}
		// Only a plain FrameLayout matches; subclasses such as ScrollView go on to the other
		// checks.
		if (parent.getClass() == FrameLayout.class) {
			mContainer = parent;
			mBesideInFrameLayout = true;
			watchTarget();
			return true;
		}
		if (parent instanceof LinearLayout) {
			// Index and layout params are kept so the wrapper takes the target's exact place in
			// the parent.
			int index = parent.indexOfChild(mTargetView);
			ViewGroup.LayoutParams lp = mTargetView.getLayoutParams();
			FrameLayout frame = new FrameLayout(mContext);
			try {
				parent.removeViewAt(index);
				frame.addView(mTargetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// The state views go into frame after the target, so they are drawn above it.
				parent.addView(frame, index, lp);
				mContainer = frame;
				return true;
			} catch (RuntimeException e) {
				// A layout that redirects addView: put the target back where it was and try the
				// next way.
				Log.e(TAG, "cannot wrap " + mTargetView + ": " + e);
				// Undoes whichever step succeeded, so the target ends up back in the parent.
				if (mTargetView.getParent() == frame) {
					frame.removeView(mTargetView);
				}
				if (mTargetView.getParent() == null) {
					parent.addView(mTargetView, index, lp);
				}
			}
		}
		// An AdapterView does not accept addView, so its children cannot host a state view.
		if (mTargetView instanceof ViewGroup && !(mTargetView instanceof AdapterView)) {
			mContainer = (ViewGroup) mTargetView;
			mInsideTarget = true;
			return true;
		}
		Log.e(TAG, "cannot show a state view over " + mTargetView + " in " + parent);
		// The target has a parent, so apply posts nothing; this show simply does nothing.
		return false;
	}

	/**
	 * 目标从父布局中移除时，同时移除状态界面（下次显示时重新添加）
	 */
	private void watchTarget() {
		if (mWatchingTarget) {
			return;
		}
		mWatchingTarget = true;
		mTargetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// The parent is still set while this runs, so the check waits for the removal to
				// finish.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// Detaches only if the target left this container; a target re-added to
						// the same parent keeps its state views.
						if (mContainer != null && mTargetView.getParent() != mContainer) {
							detach();
						}
					}
				});
			}
		});
	}

	private void detach() {
		View[] views = new View[] { mLoadingView, mEmptyView, mErrorView };
		for (View view : views) {
			if (view != null) {
				// Each view is removed from whatever parent it has now.
				view.clearAnimation();
				if (view.getParent() instanceof ViewGroup) {
					((ViewGroup) view.getParent()).removeView(view);
				}
			}
		}
		if (mLoadingView != null) {
			stopLoadingAnimation(mLoadingView);
		}
		mLoadingView = null;
		mEmptyView = null;
		mErrorView = null;
		// With no container, the next show runs attach again and sees the target's new parent.
		mContainer = null;
		mAlignInRelativeLayout = false;
		mBesideInFrameLayout = false;
		mInsideTarget = false;
	}

	/**
	 * Fallback ids for API levels without generateViewId, counted up from a fixed start.
	 */
	private static int sNextId = 0x00FF0000;

	private static int newViewId() {
		// generateViewId hands out ids that do not clash with resource ids.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return View.generateViewId();
		}
		return sNextId++;
	}

	/**
	 * 填充状态界面并添加到容器（初始隐藏）
	 */
	private View addStateView(int layoutRes) {
		// The container is the inflate root, so the XML layout params get resolved, but the view
		// is not attached yet; the params are replaced below, except inside the target.
		View view = mInflater.inflate(layoutRes, mContainer, false);
		ViewGroup.LayoutParams lp;
		if (mAlignInRelativeLayout) {
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int id = mTargetView.getId();
			// The four align rules make the view cover the target's box, whatever WRAP_CONTENT
			// says.
			rlp.addRule(RelativeLayout.ALIGN_LEFT, id);
			rlp.addRule(RelativeLayout.ALIGN_TOP, id);
			rlp.addRule(RelativeLayout.ALIGN_RIGHT, id);
			rlp.addRule(RelativeLayout.ALIGN_BOTTOM, id);
			lp = rlp;
		} else if (mBesideInFrameLayout) {
			FrameLayout.LayoutParams flp;
			ViewGroup.LayoutParams tlp = mTargetView.getLayoutParams();
			if (tlp instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams source = (FrameLayout.LayoutParams) tlp;
				// The cast picks the MarginLayoutParams constructor, which copies size and
				// margins; gravity is copied on the next line.
				flp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) source);
				flp.gravity = source.gravity;
			} else {
				flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			lp = flp;
		} else if (mInsideTarget) {
			// Inflated with the target as root, the params already fit the target's own layout
			// type; only the size is forced to fill it.
			lp = view.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else {
			lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Stays GONE until apply shows it.
		view.setVisibility(View.GONE);
		if (mBesideInFrameLayout || mAlignInRelativeLayout) {
			// Right above the target, below any views that were already drawn over it.
			mContainer.addView(view, mContainer.indexOfChild(mTargetView) + 1, lp);
		} else {
			// In the wrapper frame or inside the target the view is added last, so it draws on
			// top.
			mContainer.addView(view, lp);
		}
		return view;
	}

	private View getLoadingView() {
		if (mLoadingView == null) {
			mLoadingView = addStateView(R.layout.view_loading);
		}
		return mLoadingView;
	}

	private View getEmptyView() {
		if (mEmptyView == null) {
			mEmptyView = addStateView(R.layout.view_empty);
			// Hidden once, when the view is created.
			hideButton(mEmptyView, R.id.buttonEmpty);
		}
		return mEmptyView;
	}

	private View getErrorView() {
		if (mErrorView == null) {
			mErrorView = addStateView(R.layout.view_error);
			hideButton(mErrorView, R.id.buttonError);
		}
		return mErrorView;
	}

	private void hideButton(View root, int id) {
		// No click listener is offered, so the buttons stay hidden.
		View button = root.findViewById(id);
		if (button != null) {
			button.setVisibility(View.GONE);
		}
	}

	private void setMessage(View root, String message) {
		// A layout without textViewMessage is left as it is.
		TextView textView = (TextView) root.findViewById(R.id.textViewMessage);
		if (textView != null) {
			textView.setText(message);
		}
	}

	private void prepareLoadingView(View view) {
		// The color goes on linearLayoutRoot when the layout has one, otherwise on the whole view.
		View root = view.findViewById(R.id.linearLayoutRoot);
		if (root == null) {
			root = view;
		}
		if (mCurrentLoadingBackgroundColor != null) {
			try {
				// Strings like "#FFFFFF" or "#00FFFFFF" parse; an unknown one is logged and the
				// background stays as it was.
				root.setBackgroundColor(Color.parseColor(mCurrentLoadingBackgroundColor));
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "unknown color " + mCurrentLoadingBackgroundColor);
			}
		}
		hideButton(view, R.id.buttonLoading);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageViewLoading);
		View progressBar = view.findViewById(R.id.progressBarLoading);
		// The loading type decides which of the two indicators is visible.
		if (mLoadingType == LOADING_TYPE_ANIMATION) {
			if (imageView != null) {
				imageView.setImageResource(mLoadingAnimationRes);
				imageView.setVisibility(View.VISIBLE);
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		} else {
			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	private void startLoadingAnimation(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.imageViewLoading);
		// With the progress-bar type the image is GONE, so there is nothing to start.
		if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
			return;
		}
		final Drawable drawable = imageView.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			// Posted because an AnimationDrawable started before its view is attached stays on
			// the first frame.
			imageView.post(new Runnable() {
				@Override
				public void run() {
					((AnimationDrawable) drawable).start();
				}
			});
		}
	}

	private void stopLoadingAnimation(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.imageViewLoading);
		// Stopping keeps a hidden or removed loading view from animating on.
		if (imageView != null && imageView.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).stop();
		}
	}
}
