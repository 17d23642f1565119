/*
 * Runs the member account page: it shows the logged-in user's summary counts, deposit and
 * qualification status, and a list of rows that open other screens. onCreate sets up the title
 * bar, finds and wires the rows, and builds a two-page fragment pager with dot indicators. While
 * logged in, onResume requests the summary from GetVehilcSumCount and starts a runnable that
 * requests it again every handlerTime milliseconds; onPause cancels it. A separate GetCanBidCount
 * request fills ZiZingZhuShouUrlJson, which gates the fund-assistant row. onClick sends logged-out
 * users to Login for most rows; otherwise myOnClickEvent routes by view id, reading fields
 * (AppXieYiUrl, IsOpenFinAssistant, FinAssistantTip, the deposit text) that the summary response
 * fills in.
 */
package com.melteren.sellcars.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.auctioncertification.AuctionCertificationV2;
import com.melteren.sellcars.app.fragment.VipFragment1;
import com.melteren.sellcars.app.fragment.VipFragment2;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.toBeConfirmCcar.ToBeConfirmCarActivity;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.zxzf.paydeposit.PayTheDepositActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class My extends AppUIActivity implements OnClickListener {
	/**
	 * Menu rows of the page; initEvent binds each one to this activity as click listener, and
	 * onClick routes them by view id.
	 */
	LinearLayout LinearLayoutWangDianInfo, LinearLayoutGuanZhuCheLiang,
			LinearLayoutJingPaiChengGong, LinearLayoutJingPaiShiLi,
			LinearLayoutZiJinZhuShou, LinearLayoutQianbao,
			LinearLayoutGeRenZiLiao, LinearLayoutWoDeXiHao,
			LinearLayoutWoDeYouHuiQuan, LinearLayoutZiZhiRenZheng,
			LinearLayoutBaoZhengJin, LinearLayoutAbout, LinearLayoutLianxi,
			LinearLayoutZhuCeXieYi, LinearLayoutGengDuo, LinearLayoutXieYi;

	/**
	 * Summary fields filled from the GetVehilcSumCount response; the text of
	 * textViewCanPaiBaoZhenJing also decides what the deposit row does when tapped.
	 */
	TextView txt_QualificationType, txt_Level, textViewAttentionCnt,
			textViewWinCnt, textViewLostCnt, textViewCanPaiBaoZhenJing;
	/**
	 * True until the first summary response, success or failure, is handled; while true, onStart
	 * shows the loading style and a failure shows the error style and posts a retry instead of
	 * stopping the polling.
	 */
	boolean isFirstIntoThisView = true;
	boolean isLogin = false;
	/**
	 * URL prefix taken from the summary response; the URL-encoded session id is appended when the
	 * activity row is tapped. While it is null that row does nothing.
	 */
	String AppXieYiUrl = null;
	private LinearLayout layout_head;// 会员头
	private LinearLayout ll_left;// 返回
	private LinearLayout ll_right;
	private TextView tv_title;// 标题
	private ImageView iv_right;
	// viewpager指示器
	private View point1, point2;
	private LinearLayout ll_appreciation_service, ll_wait_submit_car;

	/**
	 * Both come from the summary response: the flag chooses between opening the fund assistant and
	 * showing this tip in a dialog.
	 */
	String FinAssistantTip;
	boolean IsOpenFinAssistant;
	// 等待出价入口
	private TextView tv_bidConfirm_count;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		ExitAppUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();

		// The fund-assistant URL is requested here and again in onResume, so a logged-in launch
		// sends two GetCanBidCount requests.
		if (Application.ISLOGIN) {
			getGetCanBidCount();
		}

		// Choices for the deposit dialog: index 0 opens the pay-deposit screen and index 1 the
		// refund screen, matching the which values checked in myOnClickEvent.
		arrayItemStr = new String[] { getString(R.string.my_info_str10),
				getString(R.string.my_info_str11) };
		// Order matters: initEvent needs the views found by initView, and initPager fills
		// fragments before onResume sends the summary request whose callback casts
		// fragments.get(0) and get(1).
		initView();
		initEvent();
		initPager();
	}

	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的");
		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the icon is set here; taps on ll_right go through the shared onClick and open the
		// service screen.
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.service_kefu);
	}

	private void initView() {
		layout_head = (LinearLayout) findViewById(R.id.layout_head);
		LinearLayoutWangDianInfo = (LinearLayout) findViewById(R.id.LinearLayoutWangDianInfo);
		LinearLayoutGuanZhuCheLiang = (LinearLayout) findViewById(R.id.LinearLayoutGuanZhuCheLiang);
		LinearLayoutJingPaiChengGong = (LinearLayout) findViewById(R.id.LinearLayoutJingPaiChengGong);

		LinearLayoutJingPaiShiLi = (LinearLayout) findViewById(R.id.LinearLayoutJingPaiShiLi);
		LinearLayoutZiJinZhuShou = (LinearLayout) findViewById(R.id.LinearLayoutZiJinZhuShou);
		LinearLayoutQianbao = (LinearLayout) findViewById(R.id.LinearLayoutQianbao);
		LinearLayoutGeRenZiLiao = (LinearLayout) findViewById(R.id.LinearLayoutGeRenZiLiao);
		LinearLayoutWoDeXiHao = (LinearLayout) findViewById(R.id.LinearLayoutWoDeXiHao);
		LinearLayoutWoDeYouHuiQuan = (LinearLayout) findViewById(R.id.LinearLayoutWoDeYouHuiQuan);
		LinearLayoutZiZhiRenZheng = (LinearLayout) findViewById(R.id.LinearLayoutZiZhiRenZheng);

		LinearLayoutBaoZhengJin = (LinearLayout) findViewById(R.id.LinearLayoutBaoZhengJin);
		LinearLayoutAbout = (LinearLayout) findViewById(R.id.LinearLayoutAbout);
		LinearLayoutLianxi = (LinearLayout) findViewById(R.id.LinearLayoutLianxi);
		LinearLayoutZhuCeXieYi = (LinearLayout) findViewById(R.id.LinearLayoutZhuCeXieYi);
		LinearLayoutGengDuo = (LinearLayout) findViewById(R.id.LinearLayoutGengDuo);
		LinearLayoutXieYi = (LinearLayout) findViewById(R.id.LinearLayoutXieYi);

		txt_QualificationType = (TextView) findViewById(R.id.txt_QualificationType);

		txt_Level = (TextView) findViewById(R.id.txt_Level);
		textViewAttentionCnt = (TextView) findViewById(R.id.textViewAttentionCnt);
		textViewWinCnt = (TextView) findViewById(R.id.textViewWinCnt);
		textViewLostCnt = (TextView) findViewById(R.id.textViewLostCnt);

		textViewCanPaiBaoZhenJing = (TextView) findViewById(R.id.textViewCanPaiBaoZhenJing);
		ll_appreciation_service = (LinearLayout) findViewById(R.id.ll_appreciation_service);
		ll_wait_submit_car = (LinearLayout) findViewById(R.id.ll_wait_submit_car);
		tv_bidConfirm_count = (TextView) findViewById(R.id.tv_bidConfirm_count);
	}

	/**
	 * Every row, plus ll_right, goes through onClick, which checks the login state before
	 * myOnClickEvent routes by id.
	 */
	private void initEvent() {
		layout_head.setOnClickListener(this);
		LinearLayoutWangDianInfo.setOnClickListener(this);
		LinearLayoutGuanZhuCheLiang.setOnClickListener(this);
		LinearLayoutJingPaiChengGong.setOnClickListener(this);
		LinearLayoutJingPaiShiLi.setOnClickListener(this);
		LinearLayoutZiJinZhuShou.setOnClickListener(this);
		LinearLayoutQianbao.setOnClickListener(this);
		LinearLayoutGeRenZiLiao.setOnClickListener(this);
		LinearLayoutWoDeXiHao.setOnClickListener(this);
		LinearLayoutWoDeYouHuiQuan.setOnClickListener(this);
		LinearLayoutZiZhiRenZheng.setOnClickListener(this);
		LinearLayoutBaoZhengJin.setOnClickListener(this);
		LinearLayoutAbout.setOnClickListener(this);
		LinearLayoutLianxi.setOnClickListener(this);
		LinearLayoutZhuCeXieYi.setOnClickListener(this);
		LinearLayoutGengDuo.setOnClickListener(this);
		LinearLayoutXieYi.setOnClickListener(this);
		ll_right.setOnClickListener(this);
		ll_appreciation_service.setOnClickListener(this);
		ll_wait_submit_car.setOnClickListener(this);
	}

	private ViewPager pager;
	private PagerAdapter adapter;
	/**
	 * Holds VipFragment1 at index 0 and VipFragment2 at index 1; the summary callback casts by
	 * exactly this order.
	 */
	private List<Fragment> fragments;
	private VipFragment1 vf1 = null;
	private VipFragment2 vf2 = null;

	/**
	 * Builds the two-page pager and marks the first dot directly with selectPage(0) instead of
	 * waiting for a page-change callback.
	 */
	private void initPager() {
		pager = (ViewPager) findViewById(R.id.viewpager_main);
		point1 = findViewById(R.id.point_1);
		point2 = findViewById(R.id.point_2);

		fragments = new ArrayList<Fragment>();
		vf1 = new VipFragment1();
		vf2 = new VipFragment2();
		fragments.add(vf1);
		fragments.add(vf2);

		adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				selectPage(position);
			}

			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(final int state) {

			}
		});
		pager.setCurrentItem(0, true);
		selectPage(0);
	}

	/**
	 * Clears both dots and then selects the one for index; any index other than 0 or 1 leaves both
	 * unselected.
	 */
	private void selectPage(final int index) {
		point1.setSelected(false);
		point2.setSelected(false);
		switch (index) {
		case 0:
			point1.setSelected(true);
			break;
		case 1:
			point2.setSelected(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Adapter over the activity's fragment list, which it shares by reference; a null or empty
	 * list is replaced by a new empty list, so getCount returns 0 and no page is built.
	 */
	private class PagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public PagerAdapter(final FragmentManager fm, final List<Fragment> list) {
			super(fm);
			if (null != list && list.size() > 0) {
				this.fragments = list;
			} else {
				this.fragments = new ArrayList<Fragment>();
			}
		}

		@Override
		public Fragment getItem(final int position) {
			// Position is expected to be in 0..size-1; the ViewPager asks only for positions below
			// getCount.
			return (null != fragments && fragments.size() > 0 ? fragments
					.get(position) : null);
		}

		@Override
		public int getCount() {
			return (null != fragments && fragments.size() > 0 ? fragments.size()
					: 0);
		}

		/**
		 * The FragmentManager can return a fragment it already holds, such as one restored after
		 * recreation, instead of the one from getItem; writing it back into the shared list keeps
		 * fragments pointing at the instances on screen, which the summary callback updates.
		 */
		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			Fragment f = (Fragment) super.instantiateItem(container, position);
			fragments.set(position, f);
			return f;
		}

	}

	@Override
	protected void onPause() {
		// Stops the polling loop while the page is in the background; onResume starts it again.
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The isShowMessage flag is cleared before the dialog is shown, so the stored message
		// appears once each time the flag is set.
		if (SharePreferHelper.getBooleanValues("isShowMessage", false)) {
			SharePreferHelper.setBooleanValues("isShowMessage", false);
			showMessageData();
		}

		if (Application.ISLOGIN) {
			getGetCanBidCount();
		}

		// Logged in, the summary is requested now and the runnable is posted to repeat it about
		// every 3000 ms; logged out, the header asks the user to sign in and any pending poll is
		// cancelled.
		if (Application.ISLOGIN) {
			txt_Level.setVisibility(View.VISIBLE);
			getVehilcSumCount();
			handler.postDelayed(runnable, handlerTime);
		} else {
			txt_Level.setVisibility(View.GONE);
			txt_QualificationType.setText("请登录/注册");
			txt_Level.setText("");

			handler.removeCallbacks(runnable);
		}
		super.onResume();
	}

	@Override
	public void onClick(final View v) {
		// Logged out, the listed rows open Login; rows not listed, such as about, contact,
		// qualification, service and appreciation service, still open normally.
		if (!Application.ISLOGIN) {
			switch (v.getId()) {
			case R.id.LinearLayoutJingPaiChengGong:
			case R.id.LinearLayoutJingPaiShiLi:
			case R.id.LinearAttentionImage:
			case R.id.LinearLayoutXieYi:
			case R.id.layout_head:
			case R.id.LinearLayoutGuanZhuCheLiang:
			case R.id.ll_wait_submit_car:
			case R.id.LinearLayoutGeRenZiLiao:
			case R.id.LinearLayoutBaoZhengJin:
			case R.id.LinearLayoutZiJinZhuShou:
			case R.id.LinearLayoutQianbao:
			case R.id.LinearLayoutWoDeXiHao:
			case R.id.LinearLayoutWoDeYouHuiQuan:
			case R.id.LinearLayoutZhuCeXieYi:
			case R.id.LinearLayoutWangDianInfo:
			case R.id.LinearLayoutGengDuo:
				startLogin();
				break;

			default:
				myOnClickEvent(v);
				break;
			}
		} else {
			myOnClickEvent(v);
		}
	}

	private void myOnClickEvent(final View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.LinearLayoutJingPaiChengGong:
			it = new Intent(this, MemberCarListSucceed.class);
			it.putExtra("tag", "daigoufu");
			startActivity(it);
			break;
		case R.id.LinearLayoutJingPaiShiLi:
			it = new Intent(this, MemberCarListFiltrate.class);
			it.putExtra("tag", "history");
			startActivity(it);
			break;
		case R.id.LinearLayoutAbout:
			it = new Intent(this, NoticeDetail2.class);
			// Static page built from Application.webUrl; this row passes tag=1 and the
			// registration-agreement row below passes tag=2.
			it.putExtra("url", Application.webUrl + "NewsInfo/AboutMobil?tag=1&t=635677263545156068");
			it.putExtra("title", getString(R.string.my_info_str15));
			startActivity(it);
			break;
		case R.id.LinearLayoutLianxi:
			it = new Intent(this, About.class);
			startActivity(it);
			break;
		case R.id.LinearLayoutXieYi:
			// Does nothing until a successful summary response has set AppXieYiUrl.
			if (!StringUtil.isEmpty(AppXieYiUrl)) {
				it = new Intent(this, NoticeDetail2.class);
				try {
					it.putExtra("url", AppXieYiUrl
							+ URLEncoder.encode(Application.getSession(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				it.putExtra("title", "我的活动");
				startActivity(it);
			}
			break;
		case R.id.ll_right:// 客服
			startActivity(new Intent(this, MyServicePersonActivity.class));
			break;
		// Logged in, the header has no action; logged out, onClick sends it to Login.
		case R.id.layout_head:

			break;
		case R.id.LinearLayoutGuanZhuCheLiang:
			it = new Intent(this, MemberCarListAttention.class);
			it.putExtra("tag", "attention");
			startActivity(it);
			break;
		case R.id.ll_appreciation_service:
			startActivity(new Intent(this, AppreciationServiceActivity.class));
			break;
		case R.id.ll_wait_submit_car:
			startActivity(new Intent(this, ToBeConfirmCarActivity.class));
			break;
		// Only one of this row and the next is visible, chosen by CanPaiZiZhi in the summary
		// response; both open the same certification screen.
		case R.id.LinearLayoutGeRenZiLiao:
			it = new Intent(this, AuctionCertificationV2.class);
			startActivity(it);
			break;
		case R.id.LinearLayoutZiZhiRenZheng:
			it = new Intent(this, AuctionCertificationV2.class);
			startActivity(it);
			break;
		case R.id.LinearLayoutBaoZhengJin:
			// The row acts on the status text last shown: the pay label offers a pay-or-refund
			// choice, the waiting label shows a toast, and any other text opens the pay-deposit
			// screen directly.
			if (textViewCanPaiBaoZhenJing.getText().toString().equalsIgnoreCase(
					getString(R.string.my_info_pay))) {
				MessageUtil.ShowItemAlertDialog(this, getString(R.string.register_select),
						arrayItemStr, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								if (which == 0) {
									startActivity(new Intent(My.this,
											PayTheDepositActivity.class));
								} else if (which == 1) {
									startActivity(new Intent(My.this, Refund.class));
								}
							}
						});
				return;
			} else if (textViewCanPaiBaoZhenJing.getText().toString().equalsIgnoreCase(
					getString(R.string.my_info_authenticated_wait))) {
				MessageUtil.showShortToast(this, R.string.my_info_authenticated_wait_text);
				return;
			}
			it = new Intent(this, PayTheDepositActivity.class);
			startActivity(it);
			break;

		// Three outcomes: with no URL from GetCanBidCount yet it shows a toast and requests it
		// again; with the assistant open it starts ZijinZhushouActivity with the frozen flag;
		// otherwise it shows FinAssistantTip in a dialog whose close button does nothing more.
		case R.id.LinearLayoutZiJinZhuShou:
			try {
				if (ZiZingZhuShouUrlJson == null || ZiZingZhuShouUrlJson.equalsIgnoreCase("")) {
					MessageUtil.showShortToast(this, "无法打开 : 未获得相应信息,请稍后联网重试...");
					getGetCanBidCount();
					return;
				}
				if (IsOpenFinAssistant) {
					it = new Intent(this, ZijinZhushouActivity.class);
					it.putExtra("IsFrozenFinAssistant", IsFrozenFinAssistant);
					startActivity(it);
					return;
				}
				MessageUtil.ShowCustomAlertDialog(this, "提示", FinAssistantTip, "关闭", null,
						new OnClickListener() {

							@Override
							public void onClick(final View view) {

							}
						}, null);
			} catch (Exception e) {
				LogUtils.e(e.toString() + "");
				e.printStackTrace();
			}
			break;
		case R.id.LinearLayoutQianbao:
			it = new Intent(this, Qianbao.class);
			startActivity(it);
			break;
		case R.id.LinearLayoutWoDeXiHao:
			it = new Intent(this, PreferenceShow.class);
			startActivity(it);
			break;
		case R.id.LinearLayoutWoDeYouHuiQuan:
			it = new Intent(this, CouponsListV2.class);
			startActivity(it);
			break;
		case R.id.LinearLayoutZhuCeXieYi:
			it = new Intent(this, NoticeDetail2.class);
			it.putExtra("url", Application.webUrl + "NewsInfo/AboutMobil?tag=2&t=635677263545156068");
			it.putExtra("title", getString(R.string.my_info_str14));
			startActivity(it);
			break;
		case R.id.LinearLayoutWangDianInfo:
			startActivity(new Intent(this, About_wangdian.class));
			break;
		case R.id.LinearLayoutGengDuo:
			it = new Intent(this, Set.class);
			startActivity(it);
			break;
		// Ids not handled here fall through to AppUIActivity's onClick.
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Set only by a GetCanBidCount response with Succeed true; the fund-assistant row treats null
	 * or empty as not loaded.
	 */
	String ZiZingZhuShouUrlJson = null;
	String[] arrayItemStr = null;
	private int REFRESH = 3;
	/**
	 * Created with no looper argument while the activity is being constructed on the main thread,
	 * so runnable runs on the UI thread and may update views.
	 */
	Handler handler = new Handler();
	/**
	 * One polling step: it requests the summary and reposts itself, so the loop runs until
	 * removeCallbacks is called in onPause, in onResume when logged out, or after a failed
	 * response that is not the first.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			getVehilcSumCount();
			handler.postDelayed(this, handlerTime);
		}
	};
	/**
	 * Polling interval in milliseconds; runnable reads it when it runs, after all field
	 * initializers have finished.
	 */
	int handlerTime = 3000;

	/**
	 * Sends the session, user id, user type and device id, each URL-encoded, as query parameters
	 * of a POST. If an encode call throws, for example on a null value, the exception is logged
	 * and the request still goes out with the parameters added before it.
	 */
	void getVehilcSumCount() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

			Log.e("接口信息", HttpUrl.getFullUrl("HttpService/GetVehilcSumCount"));
			Log.e("接口信息", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			Log.e("接口信息", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			Log.e("接口信息", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e1) {
			LogUtils.e("sessionID等:" + e1.toString());
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetVehilcSumCount"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(final long total, final long current,
							final boolean isUploading) {
					}

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						LogUtils.e("-----------------GetVehilcSumCount----------------");
						LogUtils.e(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							
							// Every key read with a get call must be present or a JSONException
							// jumps to the catch below; only bidConfirmCount is optional and
							// defaults to 0.
							if (jsonResult.getBoolean("Succeed")) {
								int AttentionCnt = jsonResult.getInt("AttentionCnt");
								int WinCnt = jsonResult.getInt("WinCnt");
								int LostCnt = jsonResult.getInt("LostCnt");
								int bidConfirmCount = 0;
								if (!jsonResult.isNull("bidConfirmCount")) {
									bidConfirmCount = jsonResult.getInt("bidConfirmCount");
								}
								int PainHaoCount = jsonResult.getInt("PainHaoCount");
								String CanPaiZiZhi = jsonResult.getString("CanPaiZiZhi");
								String CanPaiBaoZhenJing = jsonResult
										.getString("CanPaiBaoZhenJing");
								String QualificationType = jsonResult.getString("QualificationType");
								String Level = jsonResult.getString("Level");
								
								// 会员特权状态
								boolean PrivilegeStatus = jsonResult
										.getBoolean("PrivilegeStatus");

								AppXieYiUrl = jsonResult.getString("AppXieYiUrl");
								IsOpenFinAssistant = jsonResult.getBoolean("IsOpenFinAssistant");
								IsFrozenFinAssistant = jsonResult.getBoolean("IsFrozenFinAssistant");
								FinAssistantTip = jsonResult.getString("FinAssistantTip");

								// For example bidConfirmCount 2 shows "(2)", and QualificationType
								// "A" with Level "B" shows "A B" in txt_Level.
								tv_bidConfirm_count.setText("(" + bidConfirmCount + ")");// 设置等待拍牌的数量
								txt_QualificationType.setText("ID: " + Application.getUserPaiMaiID());// 拍卖id
								txt_Level.setText(QualificationType + " " + Level);// 会员类型

								textViewAttentionCnt.setText("" + AttentionCnt);
								textViewWinCnt.setText("" + WinCnt);
								textViewLostCnt.setText("" + LostCnt);

								textViewCanPaiBaoZhenJing.setText(CanPaiBaoZhenJing);

								// The personal-info row is shown once CanPaiZiZhi equals the
								// authenticated label; any other value shows the certification
								// row.
								if (CanPaiZiZhi.equalsIgnoreCase(getString(R.string.my_info_authenticated))) {
									LinearLayoutGeRenZiLiao.setVisibility(View.VISIBLE);
									LinearLayoutZiZhiRenZheng.setVisibility(View.GONE);
								} else {
									LinearLayoutGeRenZiLiao.setVisibility(View.GONE);
									LinearLayoutZiZhiRenZheng.setVisibility(View.VISIBLE);
								}
								// hideAllStyle clears the loading style on the first response
								// only; later polls just refresh the values. Both pager fragments
								// then receive PrivilegeStatus, relying on the order of fragments.
								if (isFirstIntoThisView) {
									hideAllStyle();
								}

								((VipFragment1) fragments.get(0)).setLayoutGray(PrivilegeStatus);
								((VipFragment2) fragments.get(1)).setLayoutGray(PrivilegeStatus);

								// Cleared last, so the first-response steps above run once.
								isFirstIntoThisView = false;
							} else {
								// On the first response a failure shows the error style and posts
								// a retry; on any later response it stops polling, so one failed
								// poll ends updates until the next onResume.
								if (isFirstIntoThisView) {
									isFirstIntoThisView = false;
									showErrorStyle();
									LogUtils.e("MyError1");
									handler.postDelayed(runnable, handlerTime);
								} else {
									handler.removeCallbacks(runnable);
								}
							}
						} catch (Exception e) {
							LogUtils.e("MyError2");
							if (isFirstIntoThisView) {
								isFirstIntoThisView = false;
								showErrorStyle();
								LogUtils.e("MyError22");
								handler.postDelayed(runnable, handlerTime);
							} else {
								handler.removeCallbacks(runnable);
							}
							LogUtils.e(e.toString());
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						// The loading style is shown only before the first response; later polls
						// run without it.
						if (isFirstIntoThisView)
							showLoadingStyle();
					}

					@Override
					public void onFailure(final HttpException error, final String msg) {
						// A network failure follows the same first-or-later policy as a failed
						// response.
						if (isFirstIntoThisView) {
							isFirstIntoThisView = false;
							showErrorStyle();
							LogUtils.e("MyError3");
							handler.postDelayed(runnable, handlerTime);
						} else {
							handler.removeCallbacks(runnable);
						}
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Fetches the fund-assistant URL; only a response with Succeed true sets ZiZingZhuShouUrlJson,
	 * and failures are only logged, leaving the previous value in place.
	 */
	private void getGetCanBidCount() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e1) {
			LogUtils.e(e1.toString());
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCanBidCount"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(final long total, final long current,
							final boolean isUploading) {
					}

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								ZiZingZhuShouUrlJson = jsonResult.getString("ZiZingZhuShouUrl");
							}
						} catch (Exception e) {
							LogUtils.e(e.toString());
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(final HttpException error, final String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * This activity is not finished, so after login it resumes and onResume rereads
	 * Application.ISLOGIN.
	 */
	private void startLogin() {
		Intent it;
		it = new Intent(this, Login.class);
		it.putExtra("isBegin", false);// 不是启动页
		startActivity(it);
	}

	/**
	 * Shows the stored BidMessage in a dialog; an empty or missing value shows nothing. The
	 * message itself is not cleared here, only the flag in onResume.
	 */
	void showMessageData() {
		String MessageData = SharePreferHelper.getStrValues("BidMessage", "");
		if (!StringUtil.isEmpty(MessageData))
			MessageUtil.ShowCustomAlertDialog(this, "温馨提示", MessageData,
					getString(R.string.confirm), null, new OnClickListener() {

						@Override
						public void onClick(final View view) {
						}
					}, null);
	}

	/**
	 * Frozen state from the summary response, passed to ZijinZhushouActivity as an extra; false
	 * until the first successful response.
	 */
	private boolean IsFrozenFinAssistant = false;
}
