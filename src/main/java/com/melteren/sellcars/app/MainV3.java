/*
 * Runs the app's home screen: a looping banner carousel, tiles that open auction lists,
 * recommended cars, parts, notices and the user area, a message button with a red dot, and a QR
 * scanner whose result decides which car screen opens. onCreate binds the views, reads the
 * launching intent's extras (openType, JsonData, Banner) and starts location on the LocationClient
 * held by the Application. The first fix with a city stops that client and, when logged in,
 * reports the city to the server. Each onResume fires xUtils POST requests for server time, counts
 * and badges, the version check and the message dot, and their callbacks write fields and views.
 * Fields such as Banner, FRAGMENTS and ChaiCheJianUrlJson are filled by those callbacks and read
 * later by click handlers, so what a tap does depends on which responses have arrived.
 */
package com.melteren.sellcars.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import application.HttpUrl;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.auction.AuctionActivity;
import com.melteren.sellcars.app.carInfoOfBidSuccess.CarInfoOfBidSuccessActivity;
import com.melteren.sellcars.app.carInfoOfNotAuction.CarInfoOfNotAuctionActivity;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.carinfo.CarInfoViewModel;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.qr_codescan.MipcaActivityCapture;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.SelectModel;
import com.melteren.sellcars.receiver.NotificationReceiver;
import com.melteren.sellcars.salvage.RecyclingPagerAdapter;
import com.melteren.sellcars.tools.SharePreferHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.LinePageIndicator;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import helper.DeviceInformant;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainV3 extends AppUIActivity {

	/**
	 * Filled from the first location fix with every "市" character removed; updateLoginRecord
	 * uploads this displayed text, not the raw city name.
	 */
	TextView textViewCity;
	LocationClient mLocationClient;
	HomeLocationListener mMyLocationListener;
	/**
	 * Stays null until a fix with both city and cityCode arrives; onDestroy reads null as
	 * "listener still registered on the client".
	 */
	LatLng currLocation = null;
	boolean isFirstIntoThisView = true;
	boolean isLogin = false;

	ProgressBar progressBanner;
	ImageView imageViewBanner;

	TextView textViewCanBidCount;
	RelativeLayout imgmipca;
	/**
	 * Made visible by notification broadcasts and by a CheckExistsMessage response with
	 * ExistNewMessage true; made invisible in onResume when logged out.
	 */
	ImageView redPoint;

	// 消息
	RelativeLayout btnMessage;
	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts only reach this screen
	 * while it is in the foreground.
	 */
	private NotificationReceiver notificationReceiver;

	// Layout
	private LinearLayout LinearLayoutPaiMaiShiGu;
	private LinearLayout LinearLayoutPaiMaiErShou;
	private LinearLayout LinearLayoutTuiJianCheLiang;
	private LinearLayout LinearLayoutChaichejian;
	private LinearLayout LinearLayoutMy;
	private LinearLayout LinearLayoutNotice;
	/**
	 * Badge on the recommended-cars tile; the text holds the count or "99+", and the layout is
	 * hidden when the count is zero or less.
	 */
	TextView point_txt_tuijiancheliang;
	RelativeLayout point_layout_tuijiancheliang;
	/**
	 * Badge on the notice tile, following the same zero / 1-99 / "99+" rule as the
	 * recommended-cars badge.
	 */
	TextView point_txt_notice;
	RelativeLayout point_layout_notice;

	private ImageView image_PaiMaiShiGu;
	private ImageView image_PaiMaiErShou;
	private ImageView image_TuiJianCheLiang;
	private ImageView image_Chaichejian;
	private ImageView image_My;
	private ImageView image_Notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate, but run can only fire after registration in onResume, and
		// by then initView has bound redPoint.
		notificationReceiver = new NotificationReceiver() {
			public void run(Context context) {
				super.run(context);
				redPoint.setVisibility(View.VISIBLE);
			}
		};
		Log.e("ISLOGIN",Application.ISLOGIN+"");
		// Registers with ExitAppUtil so that confirming the exit dialog in onBackPressed can close
		// this screen along with the others it holds.
		ExitAppUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_v3);
		// Order matters: initView binds pager and indicator, which getIntentData needs when it
		// calls initBanner; initEvent attaches to the bound views; isFirstRegister reads openType,
		// which getIntentData sets.
		initView();
		getIntentData();
		initEvent();
		isFirstRegister();
		// The client comes from the Application, so registering, starting and later stopping act
		// on that instance rather than on one owned by this screen.
		mLocationClient = ((Application) getApplication()).getLocationClient();
		mMyLocationListener = new HomeLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();
	}

	/**
	 * stop() here also stops the Application's client, which matters only if another screen uses
	 * the same instance.
	 */
	@Override
	protected void onDestroy() {
		// Until a usable fix has arrived, the listener is still registered on the shared client.
		if (currLocation == null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Click handlers check Application.ISLOGIN at tap time, not at registration, so logging in on
	 * another screen takes effect without rebuilding them.
	 */
	private void initEvent() {
		this.imgmipca.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scanner needs the camera group granted at runtime; only a grant continues to
				// goErWeiMa, while a denial closes the request with no message.
				AndPermission
						.with(MainV3.this)
						.runtime()
						.permission(Permission.Group.CAMERA)
						.onGranted(new Action<List<String>>() {
							@Override
							public void onAction(List<String> data) {
								goErWeiMa();
							}
						}).onDenied(new Action<List<String>>() {
							@Override
							public void onAction(List<String> data) {
							}
						}).start();
			}
		});

		this.btnMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// The message page URL is built from the path "httpservice/PushMessage#/"
					// followed by session/userID/0/deviceid; with session "s", user "u" and device
					// "d" the tail is "s/u/0/d".
					if (Application.ISLOGIN) {
						// 开启下一个activity
						Intent it = new Intent(MainV3.this,
								MessageListActivity.class);
						it.putExtra("title", "消息");
						String url = HttpUrl
								.getFullUrl("httpservice/PushMessage#/")
						+ Application.getSession()
						+ "/"
						+ Application.getUserID()
						+ "/"
						+ "0" 
						+"/"+Application.getDeviceid();
						it.putExtra("url", url);
						MainV3.this.startActivity(it);
					} else {
						startLogin();
					}
				} catch (Exception ex) {
					// Any exception while building the URL (for example from a getter) is only
					// logged, and no screen opens.
					LogUtils.e("" + ex.toString());
				}
			}
		});

		// The two auction tiles differ only in the paiMaiHuiLeiXing extra, "10" here and "20"
		// below.
		this.LinearLayoutPaiMaiShiGu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MainV3.this, AuctionActivity.class);
				it.putExtra("paiMaiHuiLeiXing", "10");
				MainV3.this.startActivity(it);
			}
		});

		this.LinearLayoutPaiMaiErShou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MainV3.this, AuctionActivity.class);
				it.putExtra("paiMaiHuiLeiXing", "20");
				MainV3.this.startActivity(it);
			}
		});

		// Recommended cars require login; logged-out users get the Login screen.
		this.LinearLayoutTuiJianCheLiang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Application.ISLOGIN) {
							Intent it = new Intent(MainV3.this,TuiJianCarList.class);
							MainV3.this.startActivity(it);
						} else {
							startLogin();
						}						
					}
				});

		// ChaiCheJianUrlJson is filled by the GetCanBidCount or GetHomePage response and must
		// parse as a JSON object with "url" and "title".
		this.LinearLayoutChaichejian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (ChaiCheJianUrlJson != null
							&& !ChaiCheJianUrlJson.equalsIgnoreCase("")) {
						JSONObject json = new JSONObject(ChaiCheJianUrlJson);
						// 开启下一个activity
						Intent it = new Intent(MainV3.this,
								NoticeDetailShare.class);
						it.putExtra("url", json.getString("url"));
						it.putExtra("title", json.getString("title"));
						it.putExtra("imageType", 1);
						it.putExtra("image", "CaiChejian");
						MainV3.this.startActivity(it);
						LogUtils.e("拆车件 标题：" + json.getString("title"));
					} else {
						// Nothing stored yet: show a toast and request the data again, so a later
						// tap can succeed once the response arrives.
						MessageUtil.showShortToast(MainV3.this, "无法打开 : 未获得相应信息,请稍后联网重试...");
						getCanBidCountORgetHomePage();
					}

				} catch (Exception ex) {
					// A malformed value or a missing "url" or "title" key ends here; the error is
					// logged and nothing opens.
					LogUtils.e("" + ex.toString());
				}
			}
		});

		this.LinearLayoutMy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MainV3.this, My.class);
				MainV3.this.startActivity(it);
			}
		});

		this.LinearLayoutNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(MainV3.this, Notice.class);
				MainV3.this.startActivity(it);
			}
		});

	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP is set on the scanner intent; its result comes back to
	 * onActivityResult under SCANNIN_GREQUEST_CODE.
	 */
	private void goErWeiMa() {
		if (Application.ISLOGIN) {
			// 启动MipcaActivityCapture
			Intent intent = new Intent();
			intent.setClass(MainV3.this, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
		} else {
			startLogin();
		}
	}

	/**
	 * Binds every view field; the other methods dereference these without null checks, so this
	 * must run before them.
	 */
	private void initView() {
		this.imgmipca = (RelativeLayout) this.findViewById(R.id.imgmipca);
		this.progressBanner = (ProgressBar) this
				.findViewById(R.id.progressBanner);
		this.textViewCanBidCount = (TextView) this
				.findViewById(R.id.textViewCanBidCount);
		// Runs before getIntentData, so CanBidCount is still 0 here; the number shown is later
		// replaced by the TotalCount string from the request sent in onResume.
		textViewCanBidCount.setText(CanBidCount + "");
		this.point_layout_notice = (RelativeLayout) this.findViewById(R.id.point_layout_notice);
		this.point_txt_notice = (TextView) this.findViewById(R.id.point_txt_notice);
		this.point_layout_tuijiancheliang = (RelativeLayout) this.findViewById(R.id.point_layout_tuijiancheliang);
		this.point_txt_tuijiancheliang = (TextView) this.findViewById(R.id.point_txt_tuijiancheliang);
		// The pager and indicator are configured only in initBanner, once banner JSON is
		// available.
		pager = (AutoScrollViewPager) findViewById(R.id.pager);

		indicator = (LinePageIndicator) findViewById(R.id.indicator);
		this.btnMessage = (RelativeLayout) this.findViewById(R.id.btnMessage);
		this.redPoint = (ImageView) this.findViewById(R.id.redpoint);

		LinearLayoutPaiMaiShiGu = (LinearLayout) this
				.findViewById(R.id.LinearLayoutPaiMaiShiGu);
		LinearLayoutPaiMaiErShou = (LinearLayout) this
				.findViewById(R.id.LinearLayoutPaiMaiErShou);
		LinearLayoutTuiJianCheLiang = (LinearLayout) this
				.findViewById(R.id.LinearLayoutTuiJianCheLiang);
		LinearLayoutChaichejian = (LinearLayout) this
				.findViewById(R.id.LinearLayoutChaichejian);
		LinearLayoutMy = (LinearLayout) this.findViewById(R.id.LinearLayoutMy);
		LinearLayoutNotice = (LinearLayout) this.findViewById(R.id.LinearLayoutNotice);
		
		image_PaiMaiShiGu = (ImageView) this.findViewById(R.id.image_PaiMaiShiGu);
		image_PaiMaiErShou = (ImageView) this.findViewById(R.id.image_PaiMaiErShou);
		image_TuiJianCheLiang = (ImageView) this.findViewById(R.id.image_TuiJianCheLiang);
		image_Chaichejian = (ImageView) this.findViewById(R.id.image_Chaichejian);
		image_My = (ImageView) this.findViewById(R.id.image_My);
		image_Notice = (ImageView) this.findViewById(R.id.image_Notice);
		
		textViewCity = (TextView) findViewById(R.id.textViewCity);
	}

	/**
	 * Extras from the launching intent; each stays null when its extra is missing or unreadable.
	 */
	String openType = null;// IntentData
	String JsonData = null;
	String Banner = null;
	String MessageData = null;
	/**
	 * Holds only the intent's value; counts from the server are written straight to
	 * textViewCanBidCount as strings.
	 */
	int CanBidCount = 0;

	/**
	 * Three independent try blocks, so a missing or bad openType or JsonData does not stop the
	 * banner step.
	 */
	private void getIntentData() {
		try {
			// getExtras() returns null when the intent has no extras; the exception lands in the
			// catch and openType stays null.
			openType = getIntent().getExtras().getString("openType");
		} catch (Exception ex) {
			openType = null;
		}
		try {
			// JsonData
			JsonData = getIntent().getExtras().getString("JsonData");
			JSONObject jsonResult = new JSONObject(JsonData);
			// A missing or JSON-null CanBidCount becomes 0.
			CanBidCount = jsonResult.isNull("CanBidCount") ? 0 : jsonResult
					.getInt("CanBidCount");// 竞拍车辆量
			// If "MessageData" is absent, getString throws, the catch sets JsonData to null even
			// though CanBidCount was already read, and the banner fallback below then goes
			// straight to getHomePager.
			MessageData = jsonResult.getString("MessageData");
			LogUtils.e("可以拍卖的车辆：" + MessageData);
		} catch (Exception ex) {
			JsonData = null;
		}
		try {
			// A missing or malformed Banner extra, or a failure inside initBanner, falls through
			// to the catch block.
			Banner = getIntent().getExtras().getString("Banner");
			initBanner();
		} catch (Exception ex) {
			Log.e("MainV3", "BannerGetError:" + ex.toString());
			// Without banner data in the extras (opened from a notification, for example) the
			// banners are fetched from the server, as when JsonData holds none.
			if (JsonData != null && !JsonData.equals("")) {
				// 如果JsonData不空
				try {
					// In JsonData the banner array sits under Data.Banner, while CanBidCount and
					// MessageData are read from the top level.
					JSONObject jsonResult = new JSONObject(JsonData);
					Banner = jsonResult.getJSONObject("Data").getString(
							"Banner");
					initBanner();
				} catch (JSONException e) {
					Log.e("MainV3", "JsonDataHaventBannerData:"
							+ e.toString());
					getHomePager();
				}

			} else {
				getHomePager();
			}
		}
	}

	// 按序号选择首页图标并加载网络图片，原图作为占位图
	private void initICON(String url, int imagename) {
		// Indexes 1-6 select a tile icon; any other index gets a new ImageView that is not in the
		// layout, so the image loads into nothing on screen.
		ImageView imageview;
		switch (imagename) {
		case 1:
			imageview = image_PaiMaiShiGu;
			break;
		case 2:
			imageview = image_PaiMaiErShou;
			break;
		case 3:
			imageview = image_Chaichejian;
			break;
		case 4:
			imageview = image_TuiJianCheLiang;
			break;
		case 5:
			imageview = image_My;
			break;
		case 6:
			imageview = image_Notice;
			break;
		default:
			imageview = new ImageView(this);
			break;
		}
		Drawable drawable = imageview.getDrawable();
		showICON(url, imageview, drawable);
	}

	/**
	 * The icon's current drawable is used for the loading, empty-URI and failure states, so the
	 * bundled icon stays if the download fails; results are cached in memory and on disc and
	 * decoded as RGB_565.
	 */
	private void showICON(String itemurl, ImageView imageview, Drawable drawable) {
		imageLoader.displayImage(
				itemurl,
				imageview,
				new DisplayImageOptions.Builder().showImageOnLoading(drawable)
						.showImageForEmptyUri(drawable)
						.showImageOnFail(drawable).cacheInMemory(true)
						.cacheOnDisc(true).considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.imageScaleType(ImageScaleType.EXACTLY).build());
	}

	// Banner
	List<SelectModel> FRAGMENTS;
	ImagePagerAdapter adapter = null;
	AutoScrollViewPager pager = null;
	LinePageIndicator indicator = null;
	private int pagerIndex = 0;

	/**
	 * Rebuilds FRAGMENTS and a new adapter on every call; the calls come from getIntentData or
	 * from the GetHomePage callbacks.
	 */
	private void initBanner() throws JSONException {
		FRAGMENTS = new ArrayList<SelectModel>();

		// Banner must be a JSON array string, and each item needs Title, Url and FileID; a missing
		// key throws before the adapter is set, leaving FRAGMENTS partly filled.
		JSONArray array = new JSONArray(Banner);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			String Title = obj.getString("Title");
			String Url = obj.getString("Url");
			String FileID = obj.getString("FileID");
			FRAGMENTS.add(new SelectModel(FileID, Title, Url));
		}

		// setInfiniteLoop(true) makes getCount return Integer.MAX_VALUE for a non-empty list, and initBanner's starting
		// position depends on that.
		adapter = new ImagePagerAdapter(this, FRAGMENTS)
				.setInfiniteLoop(true);

		// A new adapter replaces any earlier one, so a second call with fresh data redraws the
		// carousel.
		pager.setAdapter(adapter);

		// 指示器只需要页数，用一个空的ViewPager承载
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return FRAGMENTS.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return false;
			}
		};
		// This ViewPager is never attached to the layout; the indicator only reads the page count
		// from its adapter.
		ViewPager vp = new ViewPager(this);
		vp.setAdapter(mPagerAdapter);

		indicator.setViewPager(vp);

		// 3000 ms between automatic slides; auto-scroll itself starts only in onResume.
		pager.setInterval(3000);
		pager.setAutoScrollDurationFactor(5.5);
		pager.setSlideBorderMode(1);
		pager.setCycle(true);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (FRAGMENTS != null) {
					// Maps the pager's very large position back to a real banner index; with 3
					// banners, position 1073741824 gives 1073741824 % 3 = 1.
					int i = position % FRAGMENTS.size();
					indicator.setCurrentItem(i);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		try {
			
			// Starts near Integer.MAX_VALUE / 2, rounded down to a multiple of the list size, so
			// the first banner shows and the user can swipe either way. With 2 banners, 1073741823
			// % 2 = 1 gives 1073741822, index 0. An empty list throws ArithmeticException on % 0,
			// which is caught and logged.
			pager.setCurrentItem(1073741823 - 1073741823 % FRAGMENTS.size());
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}
	}

	/**
	 * Must stay paired with registration in onResume: unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		pager.stopAutoScroll();
		unregisterReceiver(notificationReceiver);
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so each request below is sent again each time.
		super.onResume();
		if (SharePreferHelper.getBooleanValues("isShowMessage", false)) {
			// The flag is cleared before the dialog opens, so each set of isShowMessage shows the
			// bid message once.
			SharePreferHelper.setBooleanValues("isShowMessage", false);
			showMessageData();
		}
		updateServiceTime();
		getCanBidCountORgetHomePage();
		checkNewVer();
		// Auto-scroll starts only when there is more than one banner. FRAGMENTS is null until
		// initBanner has run (opened without banner data, or while GetHomePage is still loading).
		if (FRAGMENTS != null && FRAGMENTS.size() > 1) {
			this.pager.startAutoScroll();
		}

		registerReceiver(notificationReceiver, new IntentFilter(
				NotificationReceiver.Action));
		// Logged in: ask the server whether new messages exist. Logged out: hide the dot, even if
		// a broadcast showed it earlier.
		if (Application.ISLOGIN) {
			getCheckExistsMessage();
		} else {
			this.redPoint.setVisibility(View.INVISIBLE);
		}
		if(Application.ISLOGIN){
			// 启动获取广播
			 Log.e("SetChannelID","start");			
			// Uploads device and channel IDs on every resume while logged in.
			ReceiveChannel();
		}
		
	}

	/**
	 * Only an openType equal to "register" (ignoring case) shows the certification dialog; a null
	 * or empty value returns at once.
	 */
	private void isFirstRegister() {
		if (StringUtil.isEmpty(openType)) {
			return;
		}
		if (openType.equalsIgnoreCase("register")) {
			MessageUtil.ShowCustomAlertDialog(
					this,
					getString(R.string.auction_certification_title),
					getString(R.string.main_auction_certification),
					getString(R.string.main_auction_certification_1),
					getString(R.string.main_auction_certification_2),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Login is checked when the button is tapped, so the user may have
							// logged out since the dialog opened.
							if (Application.ISLOGIN) {
								// 开启下一个activity
								Intent it = new Intent(
										MainV3.this,
										com.melteren.sellcars.app.auctioncertification.AuctionCertificationV2.class);
								MainV3.this.startActivity(it);
							} else {
								startLogin();
							}
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
		}
	}

	// 退出程序的确认
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never closes the screen directly; only the
		// confirm button exits, through ExitAppUtil.
		MessageUtil.ShowCustomAlertDialog(this, getString(R.string.logout),
				getString(R.string.login_app_exit),
				getString(R.string.confirm), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ExitAppUtil.getInstance().exit();
					}
				});
	}

	private void getCanBidCountORgetHomePage() {
		// Logged-in users get the GetCanBidCount request with session parameters; others get
		// GetHomePage, which sends no parameters.
		if (Application.ISLOGIN) {
			// 具体请求服务器的代码的代码
			getCanBidCount();
		} else {
			// 具体请求服务器的代码的代码
			getHomePage();
		}

	}

	private void getCanBidCount() {
		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();
		try {

			// Each value is URL-encoded as UTF-8. If any step throws (for example on a null
			// value), the parameters after it are skipped, but the request is still sent.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(
					Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(
					Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(
					Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(
					Application.getDeviceid(), "UTF-8"));
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetCanBidCount"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							// When Succeed is false, the server's Message is passed to
							// Application.MessageRestart and no view changes.
							if (jsonResult.getBoolean("Succeed")) {
								// TotalCount is read as a string and shown as it is, without going
								// through the CanBidCount field.
								String CanBidCount = jsonResult
										.getString("TotalCount");

								int RecommandCount = jsonResult
										.getInt("RecommandCount");
								int NotifiNewsCount = jsonResult
										.getInt("NotifiNewsCount");

								// Badge rule: 0 or less hides it, above 99 shows "99+", otherwise
								// the number; 150 shows "99+", 7 shows "7".
								if (RecommandCount <= 0) {
									point_layout_tuijiancheliang
											.setVisibility(View.GONE);

								} else if (RecommandCount > 99) {
									point_layout_tuijiancheliang
											.setVisibility(View.VISIBLE);
									point_txt_tuijiancheliang.setText("99+");

								} else {
									point_layout_tuijiancheliang
											.setVisibility(View.VISIBLE);
									point_txt_tuijiancheliang.setText(""
											+ RecommandCount);
								}

								Log.e("~~~~~~~~~~~~~~NotifiNewsCount", ""
										+ NotifiNewsCount);
								if (NotifiNewsCount <= 0) {
									point_layout_notice
											.setVisibility(View.GONE);

								} else if (NotifiNewsCount > 99) {
									point_layout_notice
											.setVisibility(View.VISIBLE);
									point_txt_notice.setText("99+");
								} else {
									point_layout_notice
											.setVisibility(View.VISIBLE);
									point_txt_notice.setText("" + NotifiNewsCount);	
								}

								// Kept as a raw string; the parts tile parses it as JSON only when
								// tapped.
								ChaiCheJianUrlJson = jsonResult
										.getString("ChaiCheJianUrl");
								// Throws when ChaiCheJianUrl is not a JSON object, which skips
								// storing ZiZingZhuShouUrlJson and updating the count text.
								jsonResult.getJSONObject("ChaiCheJianUrl");

								ZiZingZhuShouUrlJson = jsonResult
										.getString("ZiZingZhuShouUrl");

								textViewCanBidCount.setText(CanBidCount + "");
							} else {
								Application.MessageRestart(MainV3.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Logged-out counterpart of getCanBidCount: values come from the Data object, and both badges
	 * are hidden because this response carries no counts for them.
	 */
	private void getHomePage() {
		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetHomePage"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject data = jsonResult
										.getJSONObject("Data");
								String CanBidCount = data
										.getString("TotalCount");
								point_layout_tuijiancheliang
										.setVisibility(View.GONE);
								point_layout_notice.setVisibility(View.GONE);
								ChaiCheJianUrlJson = data
										.getString("ChaiCheJianUrl");
								textViewCanBidCount.setText(CanBidCount + "");
							} else {
								Application.MessageRestart(MainV3.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Sends the displayed city name with the session parameters; a failed encoding is logged and
	 * the request goes out without the remaining parameters.
	 */
	private void updateLoginRecord(String city) {
		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();
		try {

			params.addQueryStringParameter("sessionID", URLEncoder.encode(
					Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(
					Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(
					Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(
					Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("city",
					URLEncoder.encode(city, "UTF-8"));
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/UpdateLoginRecord"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								LogUtils.d("GPS城市信息发送成功");
							} else {
								LogUtils.d("GPS城市信息发送失败");
								// A Succeed of false here also goes to Application.MessageRestart
								// with the server's Message.
								Application.MessageRestart(MainV3.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	String ChaiCheJianUrlJson = null;
	String ZiZingZhuShouUrlJson = null;

	/**
	 * deviceType "0" is sent as the only parameter; the response decides whether the blocking
	 * update dialog appears.
	 */
	private void checkNewVer() {

		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("deviceType", "0");
			Log.e("检测新版本", HttpUrl.getFullUrl("HttpService/CheckNewVer"));
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/CheckNewVer"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {

							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							String webVersion = jsonResult
									.getString("Version");
							String Description = jsonResult
									.getString("Description");
							// A numeric versionCode in the response selects the code comparison;
							// without one, the dotted version strings are compared instead.
							boolean isHaveCode = false;
							int webCode = 0;
							try {
								webCode = jsonResult.getInt("versionCode");
								isHaveCode = true;
							} catch (JSONException e) {
								e.printStackTrace();
								LogUtils.e(e.toString());
							}
							if (isHaveCode) {
								newCheckNewVer(jsonResult, webVersion,
										Description, webCode);
							} else {
								oldCheckNewVer(jsonResult, webVersion,
										Description);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.e(e.toString());
						}
						isFirstIntoThisView = false;
					}

					// Prompts when the installed version code is lower than the server's; with 12
					// installed and 13 on the server, F is true. If either code is 0 or less, it
					// falls back to the string comparison.
					private void newCheckNewVer(JSONObject jsonResult,
							String webVersion, String Description, int webCode)
							throws JSONException {
						if (jsonResult.getBoolean("Succeed")) {
							int Code = Application
									.getVersionCode(getApplicationContext());
							if (Code > 0 && webCode > 0) {
								boolean F = false;
								if (Code < webCode) {
									F = true;
								}
								checkNewVer(webVersion, Description, F);
							} else {
								oldCheckNewVer(jsonResult, webVersion,
										Description);
							}
						} else {
							Application.MessageRestart(MainV3.this,
									jsonResult.getString("Message"));
						}
					}

					private void oldCheckNewVer(JSONObject jsonResult,
							String webVersion, String Description)
							throws JSONException {
						if (jsonResult.getBoolean("Succeed")) {
							DeviceInformant df = new DeviceInformant(
									MainV3.this);
							String benjiVersion = (String) df.getParamMap().get(
									"version");
							String[] webVerArr = webVersion.split("\\.");
							String[] benjiVerArr = benjiVersion.split("\\.");
							// Any version that does not split into exactly four parts is only
							// logged, and no prompt appears.
							if (webVerArr.length == 4
									&& benjiVerArr.length == 4) {
								boolean F = false;
								for (int i = 0; i < webVerArr.length; i++) {
									int bv1 = Integer.parseInt(webVerArr[i]);
									int bv2 = Integer.parseInt(benjiVerArr[i]);
									if (bv1 != bv2) {
										F = bv1 > bv2;
										break;
									}
								}
								checkNewVer(webVersion, Description, F);
							} else {
								LogUtils.d("版本号长度不正确");
							}
						} else {
							Application.MessageRestart(MainV3.this,
									jsonResult.getString("Message"));
						}
					}

					// Shadows the outer checkNewVer by name; it only shows the dialog when F is
					// true, and its button opens AppUpdate.
					private void checkNewVer(String webVersion,
							String Description, boolean F) {
						if (F) {
							String msgStr = Description;
							MessageUtil.ShowCustomAlertSingletonOneDialog(
									MainV3.this,
									false,
									"检查到新版本:" + webVersion,
									"请您更新后再继续使用博车网",
									msgStr,
									"马上更新",
									null,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent it = new Intent(
													MainV3.this,
													AppUpdate.class);
											MainV3.this.startActivity(it);
										}
									}, null);

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	private void updateServiceTime() {
		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetServerTime"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								String Data = jsonResult.getString("Data");

								// The server time string goes to Application.setDelta_T2, which
								// other screens can read through Application.
								Application.setDelta_T2(Data);
								// local和服务器时间不同步 用该delta保存
							} else {
								Application.MessageRestart(MainV3.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	/*
	 * 服务器消息接口 HttpService/CheckExistsMessage，
	 * 检查是否有新消息（ExistNewMessage），有则显示红点
	 */
	private void getCheckExistsMessage() {
		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/CheckExistsMessage"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								if (jsonResult.getBoolean("ExistNewMessage")) {
									MainV3.this.redPoint
											.setVisibility(View.VISIBLE);
								} else {
									MainV3.this.redPoint
											.setVisibility(View.INVISIBLE);
								}

							}
						} catch (Exception ex) {
							LogUtils.e("" + ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
						Log.e("================", error.toString());
					}
				});
	}

	/**
	 * 上传渠道
	 */
	private void ReceiveChannel() {
		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();
		try {
			
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("channelId",
					URLEncoder.encode(Application.getChannelId(), "UTF-8"));	
			params.addQueryStringParameter("deviceType",
					URLEncoder.encode("Android", "UTF-8"));	
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/ReceiveChannel"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							// The response is only logged; nothing on screen changes.
							LogUtils.e("================" + jsonResult.toString());
							jsonResult.getBoolean("Succeed");
						} catch (Exception ex) {
							LogUtils.e("" + ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
						Log.e("================", error.toString());
					}
				});
	}
	// 二维码扫面

	protected static final int SCANNIN_GREQUEST_CODE = 3;
	/**
	 * A result under this code reopens the scanner unless its extras carry isHome true.
	 */
	protected static final int CAR_INFOR_CODE = 4;

	/**
	 * Routes the scanner result by TypeName; every branch assumes data and its extras are present
	 * when resultCode is RESULT_OK.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			Log.e("resultCode", resultCode + "");
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String bidID = "";// 订阅ID
				bundle.getString("UniCodeType");
				String typeID = bundle.getString("TypeID");
				String cartype = bundle.getString("TypeName");
				String carId = bundle.getString("VehicleID");
				String paiMaiID_New = bundle.getString("PaiMaiHuiID");
				String AuctionCarRegStatus = bundle
						.getString("AuctionCarRegStatus"); // 车辆报名状态
				boolean BaoZhenJing = bundle.getBoolean("BaoZhenJing"); // 是否是保证金车辆
				boolean GenRenZiZhi = bundle.getBoolean("GenRenZiZhi"); // 是否是跟人资质车辆
				int BaoZhengJingYuE = bundle.getInt("BaoZhengJingYuE"); // 保证金余额
				String Platform = bundle.getString("Platform"); // 平台
				int ShiFouTuiBaoZhengJing = bundle
						.getInt("ShiFouTuiBaoZhengJing"); //是否退保证金

				// TypeName picks the target: "1" auction car, "0" and "4" non-auction details, "2"
				// auction prompt, "3" sold-car details; any other value shows a toast.
				switch (cartype) {
				// 拍卖
				case "1":
					if (Application.ISLOGIN) {
						// With no PaiMaiHuiID, or a Platform other than "5" or "10", nothing
						// opens.
						if (paiMaiID_New != null) {
							Log.e("CarListV2", "paiMaiID:" + paiMaiID_New);

							if (Platform.equalsIgnoreCase("5")) {
								Log.e("CarListV2", "Platform:5");
								// Platform "5" allows bidding only with a deposit, the personal
								// qualification, and ShiFouTuiBaoZhengJing other than 2; otherwise
								// the read-only screen opens.
								if (BaoZhenJing && GenRenZiZhi
										&& ShiFouTuiBaoZhengJing != 2) {// 跳转竞购界面
									// 订阅消息
									try {
										// The subscription key is userID and auction ID joined by
										// a comma; a failure to subscribe is logged, and the car
										// screen still opens.
										bidID = Application.getUserID() + "," + paiMaiID_New;
										getAppService().subscribe(bidID);

									} catch (Exception ex) {
										LogUtils.e(ex.toString());
									}
									startActivityForCarInfo(carId, paiMaiID_New);
								} else {// 跳转只读界面
									startActivityForCarInfoOnlyRead(carId,
											BaoZhenJing, GenRenZiZhi,
											ShiFouTuiBaoZhengJing, Platform,
											BaoZhengJingYuE,
											AuctionCarRegStatus);
								}

							} else if (Platform.equalsIgnoreCase("10")) {
								Log.e("CarListV2", "Platform:10");
								// Platform "10" also needs no registration status and a deposit
								// balance of at least 20000; a balance of 15000 opens the
								// read-only screen.
								if (BaoZhenJing && ShiFouTuiBaoZhengJing !=2
										&& StringUtil.isEmpty(AuctionCarRegStatus)
										&& BaoZhengJingYuE >= 20000) {
									// 跳转竞购界面
									try {
										bidID = Application.getUserID() + "," + paiMaiID_New;
										getAppService().subscribe(bidID);

									} catch (Exception ex) {
										LogUtils.e(ex.toString());
									}
									startActivityForCarInfo(carId, paiMaiID_New);
								} else {															
									startActivityForCarInfoOnlyRead(carId,BaoZhenJing,GenRenZiZhi,ShiFouTuiBaoZhengJing,Platform,BaoZhengJingYuE,AuctionCarRegStatus);
								}

							}

						}
					} else {
						startLogin();
					}

					break;

				// "0" and "4" open the same details screen and pass the type along in Cartype.
				case "0":
					Intent intent = new Intent(MainV3.this,
							CarInfoOfNotAuctionActivity.class);
					intent.putExtra("VehicleID", carId);// 跳转到车辆详情
					intent.putExtra("Cartype", cartype);
					startActivity(intent);
					break;
				case "2":
					// 竞价
					dialog1(paiMaiID_New, typeID);
					break;
				case "3":
					// 成交车辆详情
					Intent intent2 = new Intent(MainV3.this,
							CarInfoOfBidSuccessActivity.class);
					intent2.putExtra("VehicleID", carId);// 跳转到车辆详情
					startActivity(intent2);
					break;
				case "4":
					Intent intent1 = new Intent(MainV3.this,
							CarInfoOfNotAuctionActivity.class);
					intent1.putExtra("VehicleID", carId);// 跳转到车辆详情
					intent1.putExtra("Cartype", cartype);
					startActivity(intent1);
					break;
				default:
					// The duration argument is passed as the literal 2000.
					Toast.makeText(this, "请扫描正确的二维码 ", 2000).show();
					break;
				}

			}
			break;
		case CAR_INFOR_CODE:
			// Only the isHome flag is read; false, or a missing value, opens the scanner again
			// with the same request code.
			Bundle bundle = data.getExtras();
			boolean isHome = bundle.getBoolean("isHome");
			if (!isHome) {// 如果不是返回主界面 跳转二维码界面
				Intent intent = new Intent();
				intent.setClass(MainV3.this, MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			}
			break;
		}

	}

	/**
	 * Opens the bidding-capable details screen in Info mode with the car and auction IDs.
	 */
	private void startActivityForCarInfo(String carId, String paiMaiID_New) {
		Intent it = new Intent(this, CarInfoActivity.class);
		it.putExtra("CarID", carId);
		it.putExtra("Type", CarInfoViewModel.Info);
		it.putExtra("paiMaiID", paiMaiID_New);
		this.startActivity(it);
	}

	/**
	 * 跳转只读车辆详情
	 */
	private void startActivityForCarInfoOnlyRead(String carId,
			boolean BaoZhenJing, boolean GenRenZiZhi,
			int ShiFouTuiBaoZhengJing, String Platform, int BaoZhengJingYuE,
			String AuctionCarRegStatus) {
		// Passes on every value the eligibility check used, so the read-only screen gets the same
		// flags that failed the bidding test.
		Intent it = new Intent(this, CarInfoOnlyRead.class);
		it.putExtra("CarID", carId);
		it.putExtra("BaoZhenJing", BaoZhenJing);
		it.putExtra("GenRenZiZhi", GenRenZiZhi);
		it.putExtra("ShiFouTuiBaoZhengJing", ShiFouTuiBaoZhengJing);
		it.putExtra("Platform", Platform);
		it.putExtra("BaoZhengJingYuE", BaoZhengJingYuE);
		it.putExtra("AuctionCarRegStatus", AuctionCarRegStatus);
		
		this.startActivity(it);
	}

	/**
	 * The auction ID is captured for the button; login is checked when it is tapped, not when the
	 * dialog opens.
	 */
	private void dialog1(final String ID, String Tip) {
		MessageUtil.ShowCustomAlertDialog(this, "提示", Tip, "去拍卖会",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Application.ISLOGIN) {
							// 开启下一个activity
							Intent it = new Intent(MainV3.this,
									AuctionActivity.class);
							it.putExtra("paiMaiID", ID);
							MainV3.this.startActivity(it);
						} else {
							startLogin();
						}
					}
				});
	}

	/**
	 * A plain AlertDialog whose single neutral button only dismisses it.
	 */
	private void dialog2(String Tip) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(Tip);
		builder.setTitle("提示");
		builder.setNeutralButton("关闭",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	void showMessageData() {
		// Reads the bid message from preferences, replacing any MessageData taken from the intent;
		// an empty value shows nothing.
		MessageData = SharePreferHelper.getStrValues("BidMessage", "");
		if (!StringUtil.isEmpty(MessageData)) {
			MessageUtil.ShowCustomAlertDialog(this, "温馨提示", MessageData,
					getString(R.string.confirm), null, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}, null);
		}
	}

	// 广告页
	class ImagePagerAdapter extends RecyclingPagerAdapter {

		private Context context;

		private boolean isInfiniteLoop;
		/**
		 * Captured at construction and used by getPosition; initBanner always builds a new list
		 * and adapter, so this stays in step with imageIdList.
		 */
		private int size;
		private List<SelectModel> imageIdList;

		public ImagePagerAdapter(Context context, List<SelectModel> list) {
			this.context = context;
			imageIdList = list;
			size = list.size();
			isInfiniteLoop = false;
		}

		public int getCount() {
			// Infinite loop
			return isInfiniteLoop && imageIdList.size() > 0 ? Integer.MAX_VALUE : imageIdList.size();
		}

		private int getPosition(int position) {
			// Maps a pager position to a list index; with 4 banners, position 9 becomes 1.
			return isInfiniteLoop ? position % size : position;
		}

		@Override
		public View getView(int position, View view, ViewGroup container) {
			ViewHolder holder;
			// Inflates once per recycled view and keeps the child views in a ViewHolder tag, so
			// reuse skips findViewById.
			if (view == null) {
				view = mInflater.inflate(R.layout.fragment_advertisement, null);
				holder = new ViewHolder();
				holder.imageView1 = (ImageView) view
						.findViewById(R.id.imageView1);
				holder.textView1 = (TextView) view.findViewById(R.id.textView1);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final SelectModel model = imageIdList.get(getPosition(position));
			Map<String, String> parm = new HashMap<String, String>();
			parm.put("id", model.ID);
			// The banner image is fetched from HttpService/ShowImage with the model's ID as the id
			// parameter.
			final String imgUrl = HttpUrl.getFullUrl("HttpService/ShowImage",
					parm);
			LogUtils.e("首页banner：" + imgUrl);
			imageLoader.displayImage(imgUrl, holder.imageView1, options);
			holder.textView1.setText(model.Name);
			
			// The click listener is set only for banners with a non-empty Url.
			if (!StringUtil.isEmpty(model.Url)) {
				holder.imageView1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(model.Url.indexOf("http://")<0 && model.Url.indexOf("https://")<0){
							model.Url = "http://"+model.Url;
						}
						// 开启下一个activity
						Intent it = new Intent(MainV3.this,
								NoticeDetailShare.class);
						it.putExtra("url", model.Url);
						it.putExtra("title", model.Name);
						Log.e("imageurl`````````", imgUrl);
						it.putExtra("image", model.ID);
						MainV3.this.startActivity(it);

					}
				});
			}
			return view;
		}

		public boolean isInfiniteLoop() {
			return isInfiniteLoop;
		}

		public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
			this.isInfiniteLoop = isInfiniteLoop;
			return this;
		}

		private class ViewHolder {
			ImageView imageView1;
			TextView textView1;
		}
	}

	/**
	 * Reads Data.Banner from the response and rebuilds the carousel, the same way getHomePager
	 * does; a false Succeed is ignored without a message.
	 */
	private void getICON() {

		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl(""), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject data = jsonResult
										.getJSONObject("Data");
								Banner = data.getString("Banner");
								initBanner();
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Uses the same GetHomePage endpoint as getHomePage but only takes Data.Banner; the counts in
	 * the response are left alone.
	 */
	private void getHomePager() {
		HttpUtils http = new HttpUtils();
		// RequestParams: >> 封装url请求参数
		RequestParams params = new RequestParams();

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetHomePage"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// 处理jsonString
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONObject data = jsonResult
										.getJSONObject("Data");

								Banner = data.getString("Banner");
								initBanner();
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	private void startLogin() {
		Intent it = new Intent(this, Login.class);
		// isBegin false is passed to the Login screen.
		it.putExtra("isBegin", false);
		this.startActivity(it);
	}

	// 获取经纬度
	private class HomeLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without city or cityCode is only logged, and the client keeps delivering until
			// one has both.
			String city = location.getCity();
			String cityCode = location.getCityCode();
			LogUtils.d("city=" + city + ",cityCode=" + cityCode
					+ ",getLatitude()=" + location.getLatitude()
					+ ",getLongitude()=" + location.getLongitude()
					+ ",getLocType=" + location.getLocType());
			if (city != null && cityCode != null) {
				// 定位成功后停止定位
				currLocation = new LatLng(location.getLatitude(),
						location.getLongitude());
				// Stopping after the first usable fix is why onDestroy skips its cleanup once
				// currLocation is set.
				mLocationClient.unRegisterLocationListener(mMyLocationListener);
				mLocationClient.stop();

				// textViewCity
				textViewCity.setText(city.replace("市", ""));
				if (Application.ISLOGIN) {
					// Only logged-in users report their city, using the text just displayed.
					updateLoginRecord(textViewCity.getText().toString());
				}

			}
		}
	}

}
