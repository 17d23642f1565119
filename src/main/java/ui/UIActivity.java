/*
 * Base activity that wraps each screen in a side-drawer layout holding a title strip and a content
 * area. It also supplies loading, error and empty overlays, image loading, a lazily created
 * database and a click debounce. On every resume it binds to an app service named by an action
 * from FrameApplication and, if enabled, registers a network receiver; every pause undoes both.
 * Once the service connects, a single-thread executor asks it whether the user is verified and
 * posts the answer to a main-thread handler. The handler runs the IVerify callback registered with
 * verifyUser and refreshes the options menu.
 */
package ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import application.FrameApplication;

import com.quadaren.emptylayout.EmptyLayout;
import com.libraryhelperframe.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import helper.AndroidUtil;
import helper.DateUtil;

import interfaces.IVerify;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import receiver.NetStateReceiver;

import service.AIDLService;

/**
 * 界面基类 所有界面需要继承此类 （提供了通用的参数调用以及方法）
 */
public class UIActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Message codes that verify() and bindAppService send to uiHandler: 0 reports failure and 1
	 * reports success.
	 */
	private final int VerifyFailureStatus=0; //验证结果-消息(fail)
	private final int VerifySucceedStatus=1;//验证结果-消息(succeed)
	/**
	 * Read by both bindReceivers and unBindReceivers, so it must keep the same value from a resume
	 * to the following pause.
	 */
	private boolean isBindReceivers = false;//是否绑定广播
	private NetStateReceiver netStateReceiver = null;//网络状态广播
	/**
	 * Null until the first accepted click; after that it holds the time of the last click that was
	 * let through.
	 */
	private Date lastOnClickTime = null;
	/**
	 * Debounce window in milliseconds.
	 */
	private long lastOnClickTimeInterval = 500;
	/**
	 * Set in onServiceConnected. A disconnect only clears mBound, so the last proxy stays here.
	 */
	private AIDLService mService = null;
	private boolean mBound = false;// 绑定服务标识
	/**
	 * Last answer from the service. unBindAppService resets it to false, so after each pause it is
	 * false until the next answer arrives.
	 */
	private boolean isVerify = false;
	/**
	 * With looping off, executeVerifyFunctionCount limits the callback to the first result. For
	 * example, the first success runs OnSucceed and the count goes from 0 to 1. Results after
	 * later resumes skip the callback but still hide the spinner.
	 */
	private boolean isLoopVerifyFunction=false;
	private int executeVerifyFunctionCount=0;
	/**
	 * Built once by bindAppService. It stays null when no start action is configured, and then no
	 * service is started and verification never runs.
	 */
	private Intent serviceIntent = null;
	private IVerify verifyFonction = null;
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			LogUtils.d("绑定服务成功::" + className + "***" + service.toString());
			// Wraps the binder in the AIDL proxy, then marks the activity bound, then asks for
			// verification. verify() reads mService, so this order matters.
			mService = AIDLService.Stub.asInterface(service);
			mBound = true;
			verify();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mBound = false;
		}
	};
	/**
	 * Created while the activity is constructed on the main thread, so results posted from the
	 * executor thread run their callbacks and menu refresh on the UI thread.
	 */
	private Handler uiHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// An exception from the callback is caught and dropped, so a failing callback does not
			// crash the activity. That includes the case where none is registered.
			try {
				if (msg.what == VerifyFailureStatus) {
					// The callback runs when looping is on or when it has not run yet.
					if (isLoopVerifyFunction || executeVerifyFunctionCount<=0) {
						verifyFonction.OnFailure();
						executeVerifyFunctionCount++;
					}
					// The spinner that onResume showed is hidden on either result. Success also
					// rebuilds the menu, so subclasses can add items based on isVerifyUser.
					setProgressBarIndeterminateVisibility(false);
				} else if (msg.what == VerifySucceedStatus) {
					if (isLoopVerifyFunction || executeVerifyFunctionCount<=0) {
						verifyFonction.OnSucceed();
						executeVerifyFunctionCount++;
					}
					invalidateOptionsMenu();
					setProgressBarIndeterminateVisibility(false);
				}
			} catch (Exception e) {
			}
			return false;
		}
	});
	private DbUtils db = null;
	private MenuDrawer mMenuDrawer;
	/**
	 * Default drawer options: dragged with the window and sliding in from the right. onCreate
	 * reads them only once.
	 */
	private int MenuDrawer_MENU_DRAG=MenuDrawer.MENU_DRAG_WINDOW;
	private Position MenuDrawer_Position=Position.RIGHT;
	/**
	 * 设置MenuDrawer的属性值
	 * @param menuDrawer
	 */
	public void setMenuDrawerInit(MenuDrawer menuDrawer){
		// 设置菜单内容
		menuDrawer.setMenuView(R.layout.helper_frame_menu_scrollview);
		// 必须調用，設置Drawable的大小
		menuDrawer.setMenuSize(AndroidUtil.dp2px(getApplicationContext(), 80.0F));
		//设置触摸方式（不可滑动）
		menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
	}
	/**
	 * 设置窗体方式
	 * @param MenuDrawer_MENU_DRAG
	 * @param position
	 */
	private void setMenuDrawerPosition(int MenuDrawer_MENU_DRAG,Position position){
		// 设置菜单样式
		mMenuDrawer = MenuDrawer.attach(this, 
				MenuDrawer_MENU_DRAG, 
				position);
		//设置内容
		mMenuDrawer.setContentView(R.layout.helper_frame_activity_ui);
		// 是否绘制是在硬件层上进行，还是在view层
		mMenuDrawer.setHardwareLayerEnabled(false);
		// Public hook that runs right after the frame layout is attached. Subclasses can override
		// it to set their own menu view, size and touch mode. The default size is 80 dp converted
		// to pixels.
		setMenuDrawerInit(mMenuDrawer);
	}
	/**
	 * 设置MenuDrawer窗体方式
	 * @param MenuDrawer_MENU_DRAG 需要在onCreate之前进行赋值
	 */
	public void setMenuDrawerMenuDrag(int MenuDrawer_MENU_DRAG) {
		this.MenuDrawer_MENU_DRAG = MenuDrawer_MENU_DRAG;
	}
	/**
	 * 设置MenuDrawer滑出方向
	 * @param position 需要在onCreate之前进行赋值
	 */
	public void setMenuDrawerMenuPosition(Position position) {
		this.MenuDrawer_Position = position;
	}
	/**
	 * 通用-内容显示区
	 */
	protected LinearLayout mContentView = null;
	/**
	 * 通用-标题栏区域
	 */
	protected LinearLayout mStatusTitle = null;
	/**
	 * 通用-导航标题所在视图（标题栏区域与内容区的共同父布局）
	 */
	protected View customNavTitle = null;
	/**
	 * 布局初始化
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//开启进度条
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		// Android accepts window features only before content is set, so both are requested before
		// the drawer attaches the frame layout.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		// Default display options used by displayImage(uri, view). RGB_565 halves memory per pixel
		// compared with ARGB_8888.
		options =new DisplayImageOptions.Builder()
		// 这个是下载图片中等待的图片
		.showImageOnLoading(R.drawable.loading_img)
		// 这个是URL地址为空时加载的图片
		.showImageForEmptyUri(R.drawable.ic_empty)
		// 图片加载或解码失败时候使用
		.showImageOnFail(R.drawable.ic_empty)
		// 内存缓存
		.cacheInMemory(true)
		// 硬盘缓存
		.cacheOnDisc(true)
		// 图片的Exif信息将会对解码成Bitmap是否正确的显示
		.considerExifParams(true)
		// 把 decode的图片转换成给定的类型（RGB_565可以存大图片，因为一个像素占2个字节,而默认的ARGB_8888占4个字节）
		.bitmapConfig(Bitmap.Config.RGB_565)
		// 设置图片的缩放方式
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		// 设置菜单样式
		setMenuDrawerPosition(MenuDrawer_MENU_DRAG,MenuDrawer_Position);

		mInflater = LayoutInflater.from(this);
		// These views come from the frame layout that setMenuDrawerPosition has just attached, so
		// they must be looked up after that call.
		mContentView = (LinearLayout) findViewById(R.id.ui_content);
		mStatusTitle = (LinearLayout) findViewById(R.id.ui_status_title);
		// customNavTitle is the shared parent of the title strip and the content area.
		customNavTitle = (View) mStatusTitle.getParent();
		// The overlays cover only the content area, not the title strip. Their loading background
		// is fully transparent.
		mEmptyLayout = new EmptyLayout(this, mContentView, 0);
		mEmptyLayout.setLoadingBackgroundColoc("#00FFFFFF");
		// Always created, but registered only when isBindReceivers is true.
		netStateReceiver = new NetStateReceiver();
	}
	public void toggleMenuDrawer(){
		// The drawer is null before onCreate attaches it, so the three drawer calls do nothing if
		// made earlier.
		if (mMenuDrawer != null) {
			mMenuDrawer.toggleMenu();
		}
	}
	public void closeMenuDrawer(){
		if (mMenuDrawer != null) {
			mMenuDrawer.closeMenu();
		}
	}
	public void openMenuDrawer(){
		if (mMenuDrawer != null) {
			mMenuDrawer.openMenu();
		}
	}
	/**
	 * 获取数据库
	 * 
	 * @return db
	 */
	public DbUtils getDB() {
		if (db == null) {
			// Created on first use with the application context rather than this activity, then
			// reused.
			db = DbUtils.create(this.getApplicationContext());
		}
		return db;
	}
	/**
	 * 加载动画辅助显示
	 */
	protected EmptyLayout mEmptyLayout;
	/**
	 * 显示Loading界面
	 */
	public void showLoadingStyle(){
		mEmptyLayout.showLoading("#00FFFFFF");
	}
	/**
	 * 显示Loading界面
	 * @param animationResource
	 * @param backgroundColor
	 */
	public void showLoadingStyle(int animationResource,String backgroundColor){
		// The animation is set before showing, so it applies to this loading view and to later
		// ones.
		mEmptyLayout.setLoadingAnimationListRes(animationResource);
		mEmptyLayout.showLoading(backgroundColor);
	}
	/**
	 * 显示Loading界面
	 * @param animationResource
	 */
	public void showLoadingStyle(int animationResource){
		mEmptyLayout.setLoadingAnimationListRes(animationResource);
		mEmptyLayout.showLoading("#00ffffff");
	}
	/**
	 * 隐藏所有界面
	 */
	public void hideAllStyle() {
		mEmptyLayout.hide(500L, 400L);
	}
	/**
	 * 隐藏所有界面
	 * @param duration
	 *            从消失到另一个显示需要的时间（毫秒），-1 立即隐藏
	 */
	public void hideAllStyle(long duration) {
		// -1 hides at once; any other value is passed on with a fixed second argument of 500.
		if (duration==-1) {
			mEmptyLayout.hide();
		} else {
			mEmptyLayout.hide(duration, 500L);
		}	}
	/**
	 * 显示错误界面
	 */
	public void showErrorStyle() {
		mEmptyLayout.showError();
	}
	/**
	 * 显示空白界面
	 */
	public void showEmptyStyle() {
		mEmptyLayout.showEmpty();
	}
	protected DisplayImageOptions options;//imageloader图片显示样式
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public void displayImage(String uri, ImageView imageView,DisplayImageOptions options){
		// Uses the caller's options; the two-argument overload uses the activity default, which is
		// null until onCreate builds it.
		imageLoader.displayImage(uri, imageView,options);
	}
	public void displayImage(String uri, ImageView imageView){
		imageLoader.displayImage(uri, imageView,options);
	}
	public ImageLoader getImageLoader(){
		return imageLoader;
	}
	/**
	 * Runs verification requests one at a time, in the order they were submitted, off the UI
	 * thread.
	 */
	protected ExecutorService mSingleThreadES = Executors.newSingleThreadExecutor();
	protected LayoutInflater mInflater;
	/**
	 * 执行验证用户方法
	 */
	private void verify() {
		// Without a registered callback the service is never asked, and isVerify stays false.
		if (verifyFonction!=null) {
			// The Thread object serves only as a Runnable: it is never started, and the executor
			// calls its run().
			mSingleThreadES.execute(new Thread() {
				@Override
				public void run() {
					try {
						// The remote call may block, which is why it runs on the executor. On
						// RemoteException only a log is written and no message is sent, so the
						// spinner stays visible.
						if (mService.isVerify()) {
							LogUtils.d("用户验证-成功");
							isVerify = true;
							uiHandler.sendEmptyMessage(VerifySucceedStatus);
						} else {
							LogUtils.d("用户验证-失败");
							isVerify = false;
							uiHandler.sendEmptyMessage(VerifyFailureStatus);
						}
					} catch (RemoteException e) {
						LogUtils.e(e.getMessage());
					}			
				}
			});
		}
	}
	/**
	 * 获取服务对象
	 * @return AIDLService 服务对象实例
	 * @throws Exception
	 */
	public AIDLService getAppService() throws Exception {
		// Null until the first connection.
		return mService;
	}
	/**
	 * 设置界面显示布局（内容区域）
	 */
	@Override
	public void setContentView(int layoutResID) {
		try {
			// Inflates into the content area, keeping the drawer and title strip around it.
			View.inflate(this, layoutResID, mContentView);
		} catch (Exception e) {
			// If inflating into mContentView throws, the platform setContentView is used instead
			// and replaces the window content.
			super.setContentView(layoutResID);
		}
	}
	/**
	 * 内容-标题区域
	 * @param layoutResID
	 */
	public void setStatusTitleView(int layoutResID) {
		// Cleared first, so repeated calls replace the title rather than stack titles.
		mStatusTitle.removeAllViews();
		View.inflate(this, layoutResID, mStatusTitle);
	}
	/**
	 * 设置默认通用标题
	 * @return
	 */
	public View setDefaultStatusTitle(){
		setStatusTitleView(R.layout.activity_ui_status_title);
		return mStatusTitle;
	}
	/**
	 * 设置内容区标题是否显示
	 * @param onOff true-显示 false-不显示
	 * @return 内容对象
	 */
	public View setStatusTitleShowOrHide(boolean onOff) {
		if (onOff) {
			mStatusTitle.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the strip's layout space for the content area.
			mStatusTitle.setVisibility(View.GONE);
		}
		return mStatusTitle;
	}
	/**
	 *  用户验证执行方法
	 * @param verifyFonction 执行方法
	 * @param isLoop 一直循环调用
	 */
	public void verifyUser(IVerify verifyFonction,boolean isLoop) {
		// Only stores the callback; the check runs on the next service connection. The run count
		// is not reset here, so with isLoop false a callback set after an earlier one already ran
		// is never invoked.
		this.verifyFonction = verifyFonction;
		this.isLoopVerifyFunction = isLoop;
	}
	/**
	 *  用户验证执行方法
	 * @param verifyFonction 执行方法
	 */
	public void verifyUser(IVerify verifyFonction) {
		verifyUser(verifyFonction,false);
	}
	/**
	 *  用户验证执行方法（不执行回调）
	 */
	public void verifyUser() {
		// A no-op callback still makes verify() query the service, which is enough to keep
		// isVerify current.
		verifyUser(new IVerify() {
			
			@Override
			public void OnSucceed() {
			}
			
			@Override
			public void OnFailure() {
				
			}
		},false);
	}
	/**
	 * 判断用户是否验证通过
	 * @return true-验证成功 false-验证失败或者未验证
	 */
	public boolean isVerifyUser() {
		return isVerify;
	}
	/**
	 * 设置返回按钮
	 * @param onOff true-显示 false-不显示
	 */
	public void setBackButton(boolean onOff) {
		getActionBar().setDisplayHomeAsUpEnabled(onOff);
	}
	/**
	 * Home图标启用
	 * @param onOff true 显示 false 不显示
	 */
	public void setHomeEnabled(boolean onOff) {
		getActionBar().setDisplayShowHomeEnabled(onOff);
	}
	/**
	 * 标题启用
	 * @param onOff true 显示 false 不显示
	 */
	public void setTitleEnabled(boolean onOff) {
		getActionBar().setDisplayShowTitleEnabled(onOff);
	}
	/**
	 * 设置菜单(方法内部清空默认菜单)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clears any items and returns true so a menu is still shown. Subclasses call super first
		// and then add their items.
		menu.clear();
		return true;
	}
	/**
	 * 私有设置按钮（Home键执行返回）
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow goes through onBackPressed, so it hides the keyboard and closes the
		// drawer like the back key. Every item is reported as handled.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}
	/**
	 * 设置系统返回键处理方法
	 */
	@Override
	public void onBackPressed() {
		// The keyboard is hidden and the drawer closed before the default back handling finishes
		// or pops the screen.
		AndroidUtil.hideIME(this, true);
		closeMenuDrawer();
		super.onBackPressed();
	}
	/**
	 * 设置快速点击时间限制
	 * @param lastOnClickTimeInterval
	 */
	public void setLastOnClickTimeInterval(long lastOnClickTimeInterval) {
		this.lastOnClickTimeInterval = lastOnClickTimeInterval;
	}
	/**
	 * 设置点击监听事件时间限制，返回布尔值
	 * @param lastOnClickTimeInterval
	 *            时间毫秒
	 * @return true：需要不继续 false：继续
	 */
	public boolean isQuickClick(long lastOnClickTimeInterval) {
		// Also stores the interval permanently, so the no-argument overload uses it afterwards.
		setLastOnClickTimeInterval(lastOnClickTimeInterval);
		boolean reStatus=false;
		if (lastOnClickTime==null) {
			reStatus=false;
		} else {
		    // Example with a 500 ms window and the last accepted click at 1000: a click at 1300
		    // differs by 300, not over 500, so it is quick. A click at exactly 1500 is also quick.
		    // A click at 1600 differs by 600 and passes.
		    reStatus=(DateUtil.Now().getTime() - lastOnClickTime.getTime())>this.lastOnClickTimeInterval?false:true;
		}
		if (!reStatus) {
			// Only accepted clicks move the timestamp, so the window always counts from the last
			// click that passed.
			lastOnClickTime=DateUtil.Now();
		}
		return reStatus;
	}
	/**
	 * 使用当前时间限制判断是否快速点击
	 * @return true：需要不继续 false：继续
	 */
	public boolean isQuickClick() {
		return isQuickClick(lastOnClickTimeInterval);
	}
	@Override
	public void onClick(View v) {
		// Only updates the debounce state; the early return does not reach subclasses, so they
		// check isQuickClick themselves.
		if (isQuickClick()) {
			return;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		//开启进度条显示
		if (verifyFonction!=null) {
			// The progress bar is shown only when a verify callback will later hide it. Each call
			// has its own try, so if one window feature fails the other still runs.
			try {
				setProgress(Window.PROGRESS_END);
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
			try {
				setProgressBarIndeterminateVisibility(true);
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
		}
		//菜单刷新
		invalidateOptionsMenu();
		//当前Activity绑定服务
		bindAppService();
		//当前Activity绑定广播
		bindReceivers();
	}
	@Override
	protected void onPause() {
		// The receiver and the service are released on every pause, so they stay active only while
		// the screen is in the foreground. The next resume rebinds and verifies again.
		super.onPause();
		//当前Activity暂停，解绑所有广播
		unBindReceivers();
		//当前Activity暂停，解绑服务
		unBindAppService();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 设置是否绑定网络状态广播(需要调用 <BR>
	 * &lt;uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/&gt; <BR>
	 * ，否则不能正常监听网络状态广播(当然，如果不需要判断网络状态，可以不用调用此权限))
	 * @param F
	 */
	public void setIsBindReceivers(boolean F) {
		// Must be set before onResume for registration to happen.
		isBindReceivers = F;
	} 
	/**
	 * 绑定广播
	 */
	public void bindReceivers() {
		// Registered on each resume and unregistered on each pause, so the receiver is registered
		// at most once at a time.
		if (isBindReceivers) {
			// 注册网络监听广播
			registerReceiver(netStateReceiver, new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE"));
		}
	}
	/**
	 * 解绑广播
	 */
	public void unBindReceivers() {
		if (isBindReceivers) {
			unregisterReceiver(netStateReceiver);
		}
	}
	/**
	 * 绑定服务
	 */
	private void bindAppService() {
		// Built only when the configured action is neither null nor empty.
		if (serviceIntent==null && FrameApplication.getStartServiceAction()!=null && !FrameApplication.getStartServiceAction().equalsIgnoreCase("")) {
			// Android 5+ refuses implicit service intents: the action is looked up among this app's own services.
			serviceIntent=new Intent(FrameApplication.getStartServiceAction()).setPackage(getPackageName());
		}
		if (serviceIntent!=null) {
			try {
				// Started as well as bound, so the service keeps running after unbinding until
				// stopService is called.
				startService(serviceIntent);
				// 绑定本地服务
				if (!mBound) {
					// Binding is asynchronous; verification starts later in onServiceConnected.
					bindService(serviceIntent, mConnection,
							Context.BIND_AUTO_CREATE);
				} else {
					// If still bound, success is reported directly without asking the service.
					uiHandler.sendEmptyMessage(VerifySucceedStatus);
				}
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
		}
	}
	/**
	 * 停止服务
	 */
	public void stopService(){
		// Uses the Context overload with the intent that bindAppService built.
		stopService(serviceIntent);
	}
	/**
	 * 解绑服务
	 */
	private void unBindAppService() {
		// 解绑本地服务
		if (mBound) {
			unbindService(mConnection);
			mBound = false;
			// Clearing the flag makes the next resume bind again and run a fresh check.
			isVerify = false;
		}
	}
	/**
	 * 报告设备的配置已更改，如屏幕方向改变等
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android delivers this only for changes the manifest declares as handled; for other
		// changes it recreates the activity. Here the orientation is only logged.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtils.d("当前屏幕为横屏");
		} else {
			LogUtils.d("当前屏幕为竖屏");
		}
	}
}
