/*
 * Runs one auction session's car list screen: it pages cars from the server, lets the user filter,
 * sort and switch between tabs, and routes a tapped car to a detail, read-only or login screen.
 * onCreate copies intent extras into the filter fields, builds the views and wheels, and asks for
 * the auction list that feeds the title popup. onResume calls firstData, which passes every filter
 * field to getCarList. The response fills the shared data list behind CarListAdapter. A
 * self-reposting runnable then re-notifies the adapter each second while canRunnable is true.
 * Results from the screening, login, place-picker and car info screens come back through
 * onActivityResult, which rewrites the filter fields and reloads page one.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quadaren.emptylayout.EmptyLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.carinfo.CarInfoViewModel;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.ui.MyDialog;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.AuctionBean;
import com.melteren.sellcars.bean.IsAuctionStopBean;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.model.SelectModel;
import com.melteren.sellcars.pop.PriorityNoticePop;
import com.melteren.sellcars.pop.VipNoticePop;
import com.melteren.sellcars.pop.auction_list.AuctionListPop;
import com.melteren.sellcars.tools.MyApplication;
import com.melteren.sellcars.tools.SharePreferHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import entity.SelectItmeModel;

import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick switch handles the filter bar, panel buttons and tab buttons, and setOnPopItemClick
 * reacts when another auction is picked from the title popup.
 */
public class CarListV2 extends AppUIActivity implements OnClickListener, AuctionListPop.OnPopItemClickListener {
	
	private LinearLayout ll_title;
	private AuctionListPop pop;
	private TextView tv_title;
	
	/**
	 * Per-auction notice inputs, set from intent extras, from the popup choice or from a CarInfo
	 * result; setpop compares them to decide which notice, if any, to show.
	 */
	private String PriorEndTime;
	private String Title;
	private String VIPCount;
	private String bidLevel;

	/**
	 * Sets all three tab labels to black; each caller then colours the chosen tab with #ee2e34, so
	 * only one label is highlighted at a time.
	 */
	public void removeTextColor() {
		tv_my_attention.setTextColor(Color.parseColor("#000000"));
		tv_my_auction.setTextColor(Color.parseColor("#000000"));
		tv_all_car.setTextColor(Color.parseColor("#000000"));
	}
	
	/**
	 * Empties these eight filter fields so the next getCarList leaves them out, since it only
	 * sends non-empty values; sort, search text, series and auction dates keep their values.
	 */
	public void removeSelect() {
		shiGuLeiXing = "";
		cheLiangPinPai = "";
		suozaidi = "";
		zancundi = "";
		yearStart = "";
		yearEnd = "";
		yxp = "";
		clly = "";
	}


	/**
	 * Caches the two views of a filter row in the row's tag, so a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView img;
		TextView textViewTitle;
	}
	/**
	 * Backs the sort list in listViewFiltrate; a selected SelectModel row shows its image and red
	 * title, and the others hide the image and use black.
	 */
	public class FieldAdapter extends BaseAdapter {

		/**
		 * Starts with an empty list, so add has somewhere to append.
		 */
		public FieldAdapter() {
			data = new ArrayList<SelectModel>();
		}
		/**
		 * Keeps the caller's list itself, so later changes to that list show through this adapter.
		 */
		public FieldAdapter(List<SelectModel> data) {
			this.data = data;
		}
		List<SelectModel> data=null;
		/**
		 * Appends and redraws; when the adapter was built with a null list the call does nothing.
		 */
		public void add(List<SelectModel> data) {
			if(this.data!=null) {
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}
		/**
		 * Clears the flag and stored position on every row without redrawing; the caller marks the
		 * new choice and hides the panel right after.
		 */
		public void clearSelect() {
			if(data!=null) {
				for(SelectModel sm:data) {
					sm.IsSelect=false;
					sm.Position=0;
				}
			}
		}
		/**
		 * Returns the first flagged row, or null when none is flagged or there is no list;
		 * changeFiltrateLinearLayout uses its Position to scroll back to the choice.
		 */
		public SelectModel getCurrSelect() {
			if(data!=null) {
				for(SelectModel sm:data) {
					if(sm.IsSelect) {
						return sm;
					}
				}
			}
			return null;
		}
		@Override
		public int getCount() {
			return data!=null ? data.size() : 0;
		}
		@Override
		public SelectModel getItem(int position) {
			// Yields null only when the list is null or empty, so getView skips binding in that
			// case.
			return data!=null && data.size()>0 ? data.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(convertView==null)
			{
				convertView = mInflater.inflate(R.layout.adapter_item_car_list_filtrate, null);
				viewHolder=new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			
			SelectModel model=getItem(position);
			if(model!=null) {
				if(model.IsSelect) {
					viewHolder.img.setVisibility(View.VISIBLE);
					viewHolder.textViewTitle.setTextColor(Color.parseColor("#FF0000"));
				}else {
					viewHolder.img.setVisibility(View.GONE);
					viewHolder.textViewTitle.setTextColor(Color.parseColor("#000000"));
				}
				viewHolder.textViewTitle.setText(model.Title);
			}
			return convertView;
		}
	}

	/**
	 * Place choices handed to PingyinCheckList; onActivityResult replaces them with the returned
	 * flagged list, and the area clear button unflags every entry.
	 */
	ArrayList<SelectItmeModel> listSuozaidi=new ArrayList<SelectItmeModel>();
	ArrayList<SelectItmeModel> listZancundi=new ArrayList<SelectItmeModel>();
	
	TextView textViewType, textViewBrand, textViewKind;
	TextView textViewSuozaidi, textViewZancundi;
	LinearLayout LinearLayoutSuozaidi, LinearLayoutZancundi;
	LinearLayout LinearLayoutType, LinearLayoutBrand, LinearLayoutKind;
	LinearLayout LinearLayoutMoRenPaiXu;
	
	Button btnTime1, btnTime2, btnSubmit, btnClear;
	Button btnSubmitDiqu, btnClearDiqu;

	private LinearLayout ll_allcar;
	private LinearLayout ll_myauction;
	private LinearLayout ll_myattention;
	private TextView tv_all_car;
	private TextView tv_my_auction;
	private TextView tv_my_attention;

	private LinearLayout LinearSearchImage;
	/**
	 * Request codes for startActivityForResult, compared again in onActivityResult; the screening
	 * screen uses the literal 88 instead.
	 */
	private int IndexBarSuozaidi = 3, IndexBarZancundi = 4, LogIn = 5, CarInfo = 6;

	/**
	 * Listener objects are built in initEventData and attached in initEventOther, so they must
	 * exist before that attachment.
	 */
	private AbsListView.OnScrollListener myOnScrollListener;
	private AdapterView.OnItemClickListener myOnItemClickListener;
	private AdapterView.OnItemClickListener myOnItemClickListenerForlistViewFiltrate;

	CarListAdapter adapter;
	Context mContext;
	List<CarInfoModel> data;
	PullToRefreshListView mPullRefreshListView;
	ListView listView=null, listViewFiltrate=null;

	/**
	 * Each map goes from display name to server ID, each string array holds the names shown in a
	 * dialog, and each boolean array marks which names are checked, index for index.
	 */
	Map<String, String> mapSuozaidi, mapZancundi, mapType, mapBrand, mapKind;
	String[] arraySuozaidi, arrayZancundi, arrayType, arrayBrand, arrayKind;
	boolean[] arraySuozaidiboolean, arrayZancundiboolean, arrayTypeboolean, arrayBrandboolean, arrayKindboolean;
	MyDialog leixingDialog, pingpaiDialog;
	LinearLayout LinearLayoutFiltrateError, LinearLayoutFiltrateLoading, LinearLayoutFiltrateContent, LinearLayoutFiltrate, LinearLayoutDiqu, LinearLayoutScreening, LinearLayoutQuanBuDiQu, LinearLayoutShaiXuan;

	/**
	 * Index of the last MainCar row in the latest page; it is only written to the log.
	 */
	int selectCurrPaiMaiItem = 0;
	int FirstVisibleItem = 0;
	AbstractWheel DateFrom, DateTo;
	/**
	 * Replaced by the SeparateMin value of every successful list response.
	 */
	public long CountDownTime = 30;

	/**
	 * Main-thread handler that runs the refresh runnable and its delayed reposts.
	 */
	Handler handler = new Handler();
	FieldAdapter provinceAdapter, sortAdapter;
	/**
	 * index is the page to request next, reset to 1 for a fresh load and raised after each page
	 * that brings rows; count is the page size sent as page_size.
	 */
	int index = 1, count = 500;
	private boolean isFirstIn = true;
	/**
	 * Codes for the ascending parameter, 1 for ascending and 0 for descending per the getCarList
	 * Javadoc.
	 */
	final String ASC = "1", Desc = "0";

	/**
	 * Current filter values passed to getCarList; a null or empty value is left out of the
	 * request.
	 */
	String orderField = "", ascending = Desc, topText = "", shiGuLeiXing = "", cheLiangPinPai = "", xuanZeXiLie = "", yearStart = "", yearEnd = "", paiMaiKaiShiShiJian = "", paiMaiJieShuShiJian = "", jingDu = "", weiDu = "", commonSearchID = "", zancundi = "", suozaidi = "", paiMaiHuiLeiXing = "", paiMaiID = "",
			paiMaiName = "", platformDescript = "";
	/**
	 * showFiltrateLinearLayoutId holds the view ID of the bar entry whose panel is open, or -1
	 * when none is; qu_jian is how many years the From wheel starts behind the To wheel.
	 */
	int showFiltrateLinearLayoutId=-1, qu_jian=20;
	/**
	 * Stays true until the first page loads with rows, so the platform prompt and setpop run once
	 * per activity instance.
	 */
	private boolean isCrete = true;
	private String userID;
	/**
	 * Value stored under the key userID-paiMaiID; empty means no notice has yet been recorded for
	 * this user and auction.
	 */
	private String sp_paimaiId;
	private String yxp = "";
	private String clly = "";
	/**
	 * Kept as a string and compared with "0" in setpop.
	 */
	private String prioeCount = "0";
	private LinearLayout ll_right;
	private LinearLayout ll_left;
	// 列表类型：全部车辆--空, 竞拍动态--Bid, 我的关注--Attention
	private String carListType = "";
	/**
	 * Shared helper used by the auction list and auction stop requests; the other requests build
	 * their own HttpUtils.
	 */
	OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		initIntentData();
		isCrete = true;
		super.onCreate(savedInstanceState);
		// 异步加载图片
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(R.drawable.loading_img)
				.showImageOnFail(R.drawable.loading_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).build();

		// Layout and title bar must be in place before initDate and initView look up their views.
		setContentView(R.layout.activity_car_list_v2);
		// 添加头部标题栏
		setStatusTitleView(R.layout.base_layout_carlist_title);
		// 初始化所有的拍卖会列表数据
		getAllAuctionList();
		// The filter views come first, then listeners, dialogs and tab buttons, then the adapter
		// on the inner list view, and initTitle last.
		initDate();
		initView();
		initEvent();
		initDialog();
		initData();
		// This list is shared with the adapter and changed in place by getCarList, so it must stay
		// the same instance.
		data = new ArrayList<CarInfoModel>();
		adapter = new CarListAdapter(this, data);
		listView.setAdapter(adapter);
		initTitle();
	}

	private boolean isActivityBack = false;

	/**
	 * 初始化所有的拍卖会列表数据
	 */
	private void getAllAuctionList() {
		// Posts the session values and, on a successful response, builds the title popup from the
		// auction list; failures and errors are ignored, so pop stays null and the title tap
		// returns early.
		String url = HttpUrl.getFullUrl("HttpService/GetPaiMaiHuiList");

		Map<String, String> params = new HashMap<String, String>();
		// If any value fails to encode, for example a null from the getters, the later parameters
		// are skipped but the request is still sent.
		try {
			params.put("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.put("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.put("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.put("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e2) {
			LogUtils.e("" + e2.toString().toString());
		}
		okHttpHelper.post(url, params, new com.melteren.sellcars.http.BaseCallback<AuctionBean>() {

			@Override
			public void onRequestBefore(Request request) {

			}

			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onSuccess(Response response,
					AuctionBean t) {
				if (t.isSucceed()) {
					List<AuctionBean.DataBean> auctionList = t.getData();
					initPop(auctionList);
				}
			}

			@Override
			public void onError(Response response, int errorCode,
					Exception e) {

			}
		});

	}

	/**
	 * Sizes the popup to fill the screen below the title bar: for a 1920-pixel screen with the bar
	 * at top 50 and 150 high, popHeight is 1920 - 150 - 50 = 1720.
	 */
	protected void initPop(List<AuctionBean.DataBean> auctionList) {
		// 显示内容列表popupWindow
		int[] location = new int[2];
		ll_title.getLocationOnScreen(location);
		int top = location[1];
		int y = ll_title.getHeight();
		int popHeight = MyApplication.screenHeight - y
				- top ;
		LogUtils.e("initPop--ll_title-Height:" + y);
		LogUtils.e("initPop--screenHeight:" + MyApplication.screenHeight);
		// The popup is given the current paiMaiID so it can mark the auction now shown.
		pop = new AuctionListPop(getApplicationContext(),
				auctionList, paiMaiID,popHeight);
		pop.setOnPopPositionListener(this);
	}

	/**
	 * 打开此界面的第一时间检查
	 */
	private void setpop() {
		// Shows at most one of the two notice popups, then the VIP bid dialog, and records the
		// auction under userID-paiMaiID each time something is shown. sp_paimaiId is read once
		// beforehand, so a VIP notice and the bid dialog can both appear in one call.
		Log.e("存储的字段sp", "sp_paimaiId:" + sp_paimaiId);
		if (!VIPCount.equals("0") && TextUtils.isEmpty(sp_paimaiId)) {
			VipNoticePop vipNoticePop = new VipNoticePop(this);
			vipNoticePop.showAtLocation(mPullRefreshListView, Gravity.CENTER,
					0, 0);
			SharePreferHelper.setStringValues(userID + "-" + paiMaiID, paiMaiID);
		} else {
			// Milliseconds until PriorEndTime; stays 0 when the time is empty or does not parse,
			// which keeps the priority notice hidden.
			long time = 0;

			if (PriorEndTime != null && !TextUtils.isEmpty(PriorEndTime)) {
				Date PriorEndTimeDate = DateUtil
						.JsonDateStringToDate(PriorEndTime);
				if (PriorEndTimeDate != null) {
					Date serverTime = DateUtil.Now();
					time = (PriorEndTimeDate.getTime() - serverTime.getTime());
				}
			}

			// 尚未结束
			if (!prioeCount.equals("0") && TextUtils.isEmpty(sp_paimaiId)
					&& time > 0) {
				PriorityNoticePop priorityNoticePop = new PriorityNoticePop(
						this);
				priorityNoticePop.showAtLocation(mPullRefreshListView,
						Gravity.CENTER, 0, 0);
				SharePreferHelper.setStringValues(userID + "-" + paiMaiID,
						paiMaiID);
			}
		}
		// Checked apart from the two notices above; the bidLevel text must match this literal
		// exactly.
		if (bidLevel.equals("VIP会员") && TextUtils.isEmpty(sp_paimaiId)) {
			showMessageBid();
			SharePreferHelper.setStringValues(userID + "-" + paiMaiID, paiMaiID);
		}
	}

	/**
	 * Runs at the end of onCreate and again after another auction is chosen, looking up the title
	 * views and setting their listeners each time so the title text follows Title.
	 */
	private void initTitle() {
		// 顶部导航栏，左边返回
		ll_left= (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.carlist_search);
		iv_down = (ImageView) findViewById(R.id.iv_down);
		
		iv_down.setVisibility(View.VISIBLE);
		
		tv_title.setText(Title);
		// Opening the screening screen first clears the local filters and selects the all-cars
		// tab, so its result (request and result code 88) starts from a blank filter.
		ll_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removeSelect();
				removeTextColor();
				tv_all_car.setTextColor(Color.parseColor("#ee2e34"));
				carListType = "";
				Intent it = new Intent(CarListV2.this, CarListScreening.class);
				it.putExtra("paiMaiHuiLeiXing", paiMaiHuiLeiXing);
				it.putExtra("paiMaiID", paiMaiID);
				startActivityForResult(it, 88);
			}
		});
		
		ll_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.e("标题被点击");
				// pop is built only after the auction list request succeeds. A tap before then
				// is ignored.
				if (pop == null) {
					return;
				}
				// Re-marks the current auction each time, because paiMaiID changes when another
				// one is picked.
				pop.setCheckPosition(paiMaiID);
				pop.setFocusable(true);
				pop.showAsDropDown(ll_title);
			}
		});
	}

	private ImageView iv_right;

	private ImageView iv_down;
	/**
	 * Switches the screen to another auction only when its ID differs from the current one. Each
	 * field is read in its own try, so one failed getter only resets that field to its fallback.
	 */
	@Override
	public void setOnPopItemClick(View view, com.melteren.sellcars.bean.AuctionBean.DataBean dataBean) {
		if(!paiMaiID.equals(dataBean.getID())) {
			//接收拍卖会的列表，获取相关属性
			try {
				Title = dataBean.getTitle();
			} catch (Exception e1) {
				Title = "";
			}

			try {
				paiMaiHuiLeiXing = dataBean.getPaiMaiHuiLeiXing() + "";
			} catch (Exception e1) {
				paiMaiHuiLeiXing = null;
			}

			try {
				paiMaiID = dataBean.getID();
				// sp_paimaiId is re-read for the new auction, so any notice check uses that
				// auction's key.
				userID = "";
				if (Application.getUserID() != null)
					userID = Application.getUserID();
				sp_paimaiId = SharePreferHelper.getStrValues(userID + "-"
						+ paiMaiID, "");
			} catch (Exception e1) {
				paiMaiID = null;
			}

			try {
				platformDescript = dataBean.getPlatformDescript();
			} catch (Exception e1) {
				platformDescript = null;
			}

			try {
				prioeCount = dataBean.getPriorCount() + "";
			} catch (Exception e1) {
				prioeCount = "0";
			}

			try {
				PriorEndTime = dataBean.getPriorEndTime() + "";
			} catch (Exception e1) {
				PriorEndTime = "";
			}

			try {
				VIPCount = dataBean.getVIPCount() + "";
			} catch (Exception e1) {
				VIPCount = "0";
			}

			try {
				bidLevel = dataBean.getBidLevel() + "";
			} catch (Exception e1) {
				bidLevel = "";
			}

			// 初始化筛选数据
			shiGuLeiXing = null;
			// Each filter ends as an empty string, so the reload leaves them out; clly,
			// xuanZeXiLie, topText and the sort order keep their values. Then the title is rebuilt
			// and onResume reloads page one and repeats the auction stop check.
			shiGuLeiXing = "";
			cheLiangPinPai = null;
			cheLiangPinPai = "";
			yearStart = null;
			yearStart = "";
			yearEnd = null;
			yearEnd = "";
			suozaidi = null;
			suozaidi = "";
			zancundi = null;
			zancundi = "";
			yxp = null;
			yxp = "";
			
			//更新title的数据
			initTitle();
			//更新数据展示给用户
			onResume();
			
		}
	}

	/**
	 * The three tab buttons share this activity's onClick; their cases reload the list with their
	 * TabInfo value.
	 */
	private void initData() {
		ll_allcar = (LinearLayout) findViewById(R.id.ll_allcar);
		ll_myauction = (LinearLayout) findViewById(R.id.ll_myauction);
		ll_myattention = (LinearLayout) findViewById(R.id.ll_myattention);

		ll_allcar.setOnClickListener(this);
		ll_myauction.setOnClickListener(this);
		ll_myattention.setOnClickListener(this);

	}

	/**
	 * initEventData must run first, because initEventOther attaches the listener objects it
	 * creates.
	 */
	private void initEvent() {
		initEventData();
		initEventOnClick();
		initEventOther();
	}

	private void initEventOther() {
		// Pulling down reloads page one and replaces the list; reaching the last row requests the
		// page in index and appends it.
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						firstData();
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					public void onLastItemVisible() {
						addData();
					}
				});

		listView.setOnItemClickListener(myOnItemClickListener);
		// Set on the pull-to-refresh view, which forwards it: set on the inner list it would
		// replace the view's own listener, and the next page would never be asked for.
		mPullRefreshListView.setOnScrollListener(myOnScrollListener);
		listViewFiltrate.setOnItemClickListener(myOnItemClickListenerForlistViewFiltrate);
	}

	private void initEventOnClick() {
		LinearLayoutSuozaidi.setOnClickListener(this);
		LinearLayoutZancundi.setOnClickListener(this);
		LinearLayoutType.setOnClickListener(this);
		LinearLayoutBrand.setOnClickListener(this);
		LinearLayoutKind.setOnClickListener(this);
		btnTime1.setOnClickListener(this);
		btnTime2.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnClear.setOnClickListener(this);

		btnSubmitDiqu.setOnClickListener(this);
		btnClearDiqu.setOnClickListener(this);

		LinearLayoutFiltrate.setOnClickListener(this);
		LinearLayoutDiqu.setOnClickListener(this);
		LinearLayoutScreening.setOnClickListener(this);
		LinearLayoutQuanBuDiQu.setOnClickListener(this);
		LinearLayoutShaiXuan.setOnClickListener(this);
		LinearLayoutMoRenPaiXu.setOnClickListener(this);
	}

	private void initEventData() {
		// Only the sort panel is handled: the tapped row becomes the single selection, its title
		// becomes orderField, the bar entry's tag keeps it, the panel closes and page one reloads
		// in the new order.
		myOnItemClickListenerForlistViewFiltrate = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View cView, int position, long id) {
				if (showFiltrateLinearLayoutId != -1) {
					SelectModel item = (SelectModel) parent.getAdapter().getItem(position);
					switch (showFiltrateLinearLayoutId) {
					case R.id.LinearLayoutMoRenPaiXu:
						sortAdapter.clearSelect();
						item.IsSelect = true;
						item.Position = position;
						orderField = item.Title;
						LinearLayoutMoRenPaiXu.setTag(item);
						hideFiltrateLinearLayout();
						firstData();
						break;
					default:
						break;
					}
				}
			}
		};

		// Keeps the refresh runnable off while the list moves: going idle posts it after one
		// second, and touch scrolling or a fling removes the pending post, which also stops its
		// repost loop.
		myOnScrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 空闲状态
					handler.postDelayed(runnable, 1000);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// 滚动状态
					handler.removeCallbacks(runnable);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// 触摸后滚动
					handler.removeCallbacks(runnable);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only read by a log line in getCarList.
				FirstVisibleItem = firstVisibleItem;
			}
		};
		// Picks where a tapped car opens. A logged-out user goes to Login, and its RESULT_OK
		// reloads the list. With no auction ID the car opens CarInfoDetail. Otherwise the car's
		// Platform decides whether the full or the read-only detail screen opens.
		myOnItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View cView,
					int position, long id) {
				CarInfoModel item = (CarInfoModel) parent.getAdapter().getItem(
						position);
				if (item != null) {
					// 已登录
					if (Application.ISLOGIN) {
						Log.e("CarListV2", "ISLOGIN T");
						// 车辆拍卖号是否有效
						if (paiMaiID != null) {
							Log.e("CarListV2", "paiMaiID:" + paiMaiID);
							// Platform 5 opens the full screen only if BaoZhenJing and GenRenZiZhi
							// are both true and ShiFouTuiBaoZhengJing is not 2. A car with any
							// other Platform besides 5 and 10 opens nothing.
							if (item.Platform.equalsIgnoreCase("5")) {
								Log.e("CarListV2", "Platform:5");
								if (item.BaoZhenJing && item.GenRenZiZhi
										&& item.ShiFouTuiBaoZhengJing != 2) {
									// Subscribes with "userID,paiMaiID"; a failure is only logged
									// and the screen still opens.
									try {
										// 订阅 用户ID,拍卖会ID
										String subId = Application.getUserID()
												+ "," + paiMaiID;
										getAppService().subscribe(subId);
									} catch (Exception e) {
										LogUtils.e(e.toString());
									}
									startActivityForCarInfo(item);
								} else {
									startActivityForCarInfoOnlyRead(item);
								}

							} else if (item.Platform.equalsIgnoreCase("10")) {
								Log.e("CarListV2", "Platform:10");
								// Platform 10 also needs an empty AuctionCarRegStatus and a
								// BaoZhengJingYuE of at least 20000; a balance of 19999 with every
								// other check passing still opens the read-only screen.
								if (item.BaoZhenJing
										&& item.ShiFouTuiBaoZhengJing != 2
										&& StringUtil
												.isEmpty(item.AuctionCarRegStatus)
										&& (item.BaoZhengJingYuE >= 20000)) {
									try {
										// 订阅 用户ID,拍卖会ID
										String subId = Application.getUserID()
												+ "," + paiMaiID;
										getAppService().subscribe(subId);
									} catch (Exception e) {
										LogUtils.e(e.toString());
									}
									startActivityForCarInfo(item);
								} else {
									startActivityForCarInfoOnlyRead(item);
								}
							}
						} else {
							Log.e("CarListV2", "paiMaiID is null");
							Intent it = new Intent(CarListV2.this,
									CarInfoDetail.class);
							it.putExtra("CarID", item.ID);
							startActivity(it);
						}
					} else {
						Log.e("CarListV2", "ISLOGIN F");
						Intent it = new Intent(CarListV2.this, Login.class);
						it.putExtra("isBegin", false);
						startActivityForResult(it, LogIn);
					}
				}
			}

			// Started for a result so that a CarInfo result can switch this list to another
			// auction.
			private void startActivityForCarInfo(CarInfoModel item) {
				Intent it = new Intent(CarListV2.this, CarInfoActivity.class);
				it.putExtra("isFormCarList", true);
				it.putExtra("CarID", item.ID);
				it.putExtra("Type", CarInfoViewModel.Info);
				it.putExtra("paiMaiID", paiMaiID);
				it.putExtra("paiMaiName", paiMaiName);
				startActivityForResult(it, CarInfo);
			}

			// Passes every field the eligibility checks above look at, so the read-only screen has
			// the same inputs.
			private void startActivityForCarInfoOnlyRead(CarInfoModel item) {
				Intent it = new Intent(CarListV2.this, CarInfoOnlyRead.class);
				it.putExtra("CarID", item.ID);
				it.putExtra("BaoZhenJing", item.BaoZhenJing);
				it.putExtra("GenRenZiZhi", item.GenRenZiZhi);
				it.putExtra("ShiFouTuiBaoZhengJing", item.ShiFouTuiBaoZhengJing);
				it.putExtra("Platform", item.Platform);
				it.putExtra("BaoZhengJingYuE", item.BaoZhengJingYuE);
				it.putExtra("AuctionCarRegStatus", item.AuctionCarRegStatus);
				startActivity(it);
			}
		};
	}

	/**
	 * Routes every click registered with this activity; IDs not listed go to the base class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTime1: { //更新按钮的显示信息
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(
								DatePickerDialog datePickerDialog, int year,
								int month, int day) {
							// The picker's month is zero-based, so 1 is added for both the text
							// and the parsed date; the Date stored in the tag is what submit
							// formats as yyyy-MM-dd.
							btnTime1.setText("" + year + "-" + (month + 1)
									+ "-" + day);
							btnTime1.setTag(DateUtil.StringToDate(""+year+"-"+(month+1)+"-"+day, "yyyy-MM-dd"));
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), false);
			datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
		}
			break;
		/**
		 * 全部地区
		 */
		case R.id.LinearLayoutQuanBuDiQu:
			// Tapping the entry whose panel is open closes it; any other tap opens this entry's
			// panel and closes the previous one.
			if (showFiltrateLinearLayoutId != -1
					&& showFiltrateLinearLayoutId == R.id.LinearLayoutQuanBuDiQu) {
				hideFiltrateLinearLayout();
				showFiltrateLinearLayoutId = -1;
			} else {
				changeFiltrateLinearLayout(LinearLayoutQuanBuDiQu);
			}
			break;
		/**
		 * 筛选
		 */
		case R.id.LinearLayoutShaiXuan:
			if (showFiltrateLinearLayoutId != -1
					&& showFiltrateLinearLayoutId == R.id.LinearLayoutShaiXuan) {
				hideFiltrateLinearLayout();
				showFiltrateLinearLayoutId = -1;
			} else {
				changeFiltrateLinearLayout(LinearLayoutShaiXuan);
			}
			break;
		/**
		 * 默认排序
		 */
		case R.id.LinearLayoutMoRenPaiXu:
			if (showFiltrateLinearLayoutId != -1
					&& showFiltrateLinearLayoutId == R.id.LinearLayoutMoRenPaiXu) {
				hideFiltrateLinearLayout();
				showFiltrateLinearLayoutId = -1;
			} else {
				changeFiltrateLinearLayout(LinearLayoutMoRenPaiXu);
			}
			break;
		// A tap on the backdrop closes whatever panel is open.
		case R.id.LinearLayoutFiltrate:
			hideFiltrateLinearLayout();
			break;
		// Empty listeners still make these views clickable, so a tap on them is consumed there and
		// does nothing.
		case R.id.LinearLayoutScreening:
			break;
		case R.id.LinearLayoutDiqu:
			break;
		/**
		 * 弹出车辆种类列表
		 */
		case R.id.LinearLayoutType:
			// Hands the dialog the current names, name-to-ID map and checked flags, and its
			// dialogSure callback stores the choice.
			leixingDialog.setData(arrayType, mapType, arrayTypeboolean);
			leixingDialog.show();
			break;

		/**
		 * 弹出车辆品牌列表
		 */
		case R.id.LinearLayoutBrand:
			pingpaiDialog.setData(arrayBrand, mapBrand, arrayBrandboolean);
			pingpaiDialog.show();
			break;
		/**
		 * 选择车系的时候判断车辆品牌是否选择
		 */
		case R.id.LinearLayoutKind:
			// Loading series needs the brand ID that the brand dialog stores in the tag; without a
			// brand the user gets a toast and no request is sent.
			if (textViewBrand.getTag() != null) {
				String brand = (String) textViewBrand.getTag();
				getCheXi(brand);
			} else {
				MessageUtil.showLongToast(CarListV2.this, getString(R.string.screening_info_str10));
			}
			break;
		case R.id.btnTime2: {
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(
								DatePickerDialog datePickerDialog, int year,
								int month, int day) {
							btnTime2.setText("" + year + "-" + (month + 1)
									+ "-" + day);
							btnTime2.setTag(DateUtil.StringToDate(""+year+"-"+(month+1)+"-"+day, "yyyy-MM-dd"));
						}
					}, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), false);
			datePickerDialog.show(getSupportFragmentManager(), "btnTime2");
			break;
		}

		case R.id.btnSubmit:
			submit();
			break;
		case R.id.btnClear:

			// Resets the wheels to their defaults, index 100 for To and 100 - qu_jian for From,
			// and clears their tags so submit keeps the cleared year values; nothing reloads until
			// a submit.
			DateTo.setCurrentItem(100);
			DateTo.setTag(null);
			DateFrom.setCurrentItem(100 - qu_jian);
			DateFrom.setTag(null);
			yearEnd = null;
			yearStart = null;

			btnTime1.setText(getString(R.string.screening_info_str8));
			btnTime1.setTag(null);
			btnTime2.setText(getString(R.string.screening_info_str9));
			btnTime2.setTag(null);

			textViewType.setText(getString(R.string.screening_text_hint));
			textViewType.setTag(null);
			textViewBrand.setText(getString(R.string.screening_text_hint));
			textViewBrand.setTag(null);

			// The choice arrays are filled only by their fetch calls. If the types or brands were
			// never loaded, these arrays are null and are skipped.
			if (arrayTypeboolean != null) {
				for (int i = 0; i < arrayTypeboolean.length; i++) {
					arrayTypeboolean[i] = false;
				}
			}
			if (arrayBrandboolean != null) {
				for (int i = 0; i < arrayBrandboolean.length; i++) {
					arrayBrandboolean[i] = false;
				}
			}
			break;

		// -----------------------------------------------------
		// ----------按钮的响应，实现0车辆列表/1竞拍动态/2我的关注三者之间的切换--------
		case R.id.ll_allcar:
			// The all-cars tab reloads with the remaining filters and sort; paiMaiID still goes
			// out because getCarList reads that field, not a parameter.
			removeSelect();
			removeTextColor();
			tv_all_car.setTextColor(Color.parseColor("#ee2e34"));
			carListType = "";
			index = 1;
			getCarList(true, "1", "" + count, orderField, ascending, topText,
					shiGuLeiXing, cheLiangPinPai, xuanZeXiLie,

					yearStart, yearEnd, paiMaiKaiShiShiJian,
					paiMaiJieShuShiJian, jingDu, weiDu, commonSearchID,

					zancundi, suozaidi, paiMaiHuiLeiXing, carListType, "", "");

			break;

		case R.id.ll_myauction:
			removeSelect();
			removeTextColor();
			carListType = "Bid";
			index = 1;
			tv_my_auction.setTextColor(Color.parseColor("#ee2e34"));
			// The Bid and Attention tabs send only paging and TabInfo; paiMaiHuiLeiXing is passed
			// as "", so it is left out, while paiMaiID is still sent from the field.
			getCarList(true, "1", "" + count, "", "", "",

			"", "", "",

			"", "", "",

			"", "", "", "",

			"", "", "", carListType, "", "");
			break;

		case R.id.ll_myattention:
			removeSelect();
			removeTextColor();
			carListType = "Attention";
			index = 1;

			tv_my_attention.setTextColor(Color.parseColor("#ee2e34"));
			getCarList(true, "1", "" + count, "", "", "",

			"", "", "",

			"", "", "",

			"", "", "", "",

			"", "", "", "Attention", "", "");
			break;

		case R.id.LinearLayoutSuozaidi:
			// The picker gets the whole list with its current flags and sends the choice back
			// under IndexBarSuozaidi or IndexBarZancundi.
			Intent it = new Intent(this, PingyinCheckList.class);
			it.putExtra("title", "车牌所在地");
			it.putExtra("data", listSuozaidi);
			startActivityForResult(it, IndexBarSuozaidi);
			break;
		case R.id.LinearLayoutZancundi:
			Intent it1 = new Intent(this, PingyinCheckList.class);
			it1.putExtra("title", "车辆暂存地");
			it1.putExtra("data", listZancundi);
			startActivityForResult(it1, IndexBarZancundi);
			break;

		case R.id.btnSubmitDiqu:
			submit();
			break;
		case R.id.btnClearDiqu:
			// Clears both place choices and unflags every list entry; the list only reloads when
			// submit is pressed.
			textViewSuozaidi.setText(getString(R.string.screening_text_hint));
			textViewSuozaidi.setTag(null);
			textViewZancundi.setText(getString(R.string.screening_text_hint));
			textViewZancundi.setTag(null);

			for (int i = 0; i < listSuozaidi.size(); i++) {
				listSuozaidi.get(i).IsSelect = false;
			}
			for (int i = 0; i < listZancundi.size(); i++) {
				listZancundi.get(i).IsSelect = false;
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Binds the filter views; listView is the list inside the pull-to-refresh view, and an
	 * EmptyLayout is built over that view.
	 */
	private void initView() {

		textViewType = (TextView) findViewById(R.id.textViewType);
		textViewBrand = (TextView) findViewById(R.id.textViewBrand);
		textViewKind = (TextView) findViewById(R.id.textViewKind);
		textViewSuozaidi = (TextView) findViewById(R.id.textViewSuozaidi);
		textViewZancundi = (TextView) findViewById(R.id.textViewZancundi);
		LinearLayoutSuozaidi = (LinearLayout) findViewById(R.id.LinearLayoutSuozaidi);
		LinearLayoutZancundi = (LinearLayout) findViewById(R.id.LinearLayoutZancundi);
		LinearLayoutType = (LinearLayout) findViewById(R.id.LinearLayoutType);
		LinearLayoutBrand = (LinearLayout) findViewById(R.id.LinearLayoutBrand);
		LinearLayoutKind = (LinearLayout) findViewById(R.id.LinearLayoutKind);
		btnSubmitDiqu = (Button) findViewById(R.id.btnSubmitDiqu);
		btnClearDiqu = (Button) findViewById(R.id.btnClearDiqu);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView = mPullRefreshListView.getRefreshableView();
		listViewFiltrate = (ListView) findViewById(R.id.listViewFiltrate);
		btnTime1 = (Button) findViewById(R.id.btnTime1);
		btnTime2 = (Button) findViewById(R.id.btnTime2);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnClear = (Button) findViewById(R.id.btnClear);
		LinearLayoutFiltrate = (LinearLayout) findViewById(R.id.LinearLayoutFiltrate);
		LinearLayoutFiltrateContent = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateContent);
		LinearLayoutFiltrateLoading = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateLoading);
		LinearLayoutFiltrateError = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateError);
		LinearLayoutDiqu = (LinearLayout) findViewById(R.id.LinearLayoutDiqu);
		LinearLayoutScreening = (LinearLayout) findViewById(R.id.LinearLayoutScreening);
		LinearLayoutQuanBuDiQu = (LinearLayout) findViewById(R.id.LinearLayoutQuanBuDiQu);
		LinearLayoutShaiXuan = (LinearLayout) findViewById(R.id.LinearLayoutShaiXuan);
		LinearLayoutMoRenPaiXu = (LinearLayout) findViewById(R.id.LinearLayoutMoRenPaiXu);

		LinearLayout LinearLayoutMain = (LinearLayout) findViewById(R.id.LinearLayoutMain);
		FrameLayout FrameLayoutMain = (FrameLayout) findViewById(R.id.FrameLayoutMain);
		mEmptyLayout = new EmptyLayout(this, mPullRefreshListView, 0);

		tv_my_attention = (TextView) findViewById(R.id.tv_my_attention);
		tv_my_auction = (TextView) findViewById(R.id.tv_my_auction);
		tv_all_car = (TextView) findViewById(R.id.tv_all_car);

	}

	/**
	 * Both year wheels span the current year minus 100 to plus 100, so wheel index i is year
	 * minYear + i and index 100 is the current year.
	 */
	private void initDate() {
		Calendar cal = Calendar.getInstance();

		int minYear = cal.get(Calendar.YEAR) - 100;
		int maxYear = cal.get(Calendar.YEAR) + 100;

		LogUtils.d(minYear + "," + cal.get(Calendar.YEAR));

		DateFromAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateFrom = (AbstractWheel) findViewById(R.id.DateFrom);
		DateFrom.setViewAdapter(DateFromAdapter);
		DateFrom.setCyclic(true);
		// Index 100 - 20 = 80 starts From twenty years before the current year.
		DateFrom.setCurrentItem(100 - qu_jian);
		DateFrom.setTag(null);
		DateFrom.addChangingListener(new OnWheelChangedListener() {
			// Each change stores the new index in the tag, which submit turns back into a year.
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				DateFrom.setTag(newValue);
			}
		});
		try {
			if (!StringUtil.isEmpty(yearStart)) {
				int yearStart_i = Integer.parseInt(yearStart);
				if (yearStart_i > 0) {
					// The index is the year's offset from now plus 100: five years back gives 100
					// - 5 = 95, which is also put in the tag, so submit keeps that year.
					int len = yearStart_i - cal.get(Calendar.YEAR);
					DateFrom.setCurrentItem(len + 100);
					DateFrom.setTag(len + 100);
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		DateToAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateTo = (AbstractWheel) findViewById(R.id.DateTo);
		DateTo.setViewAdapter(DateToAdapter);
		DateTo.setCyclic(true);
		DateTo.setCurrentItem(100);
		DateTo.setTag(null);
		DateTo.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				DateTo.setTag(newValue);
			}
		});
		try {
			if (!StringUtil.isEmpty(yearEnd)) {
				int yearEnd_i = Integer.parseInt(yearEnd);
				if (yearEnd_i > 0) {
					int len = yearEnd_i - cal.get(Calendar.YEAR);
					DateTo.setCurrentItem(len + 100);
					DateTo.setTag(len + 100);
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
	}

	NumericWheelAdapter DateFromAdapter;
	NumericWheelAdapter DateToAdapter;

	/**
	 * Each dialog stores the chosen ID string in its text view's tag and keeps the dialog's
	 * checked flags, so the same choices show as checked the next time it opens.
	 */
	private void initDialog() {
		leixingDialog = new MyDialog(mContext);
		leixingDialog.setTitle("类型");
		leixingDialog.setDialogCallback(new MyDialog.Dialogcallback() {

			@Override
			public void dialogSure(String text, String tag) {
				textViewType.setTag(tag);
				textViewType.setText(text);
				arrayTypeboolean = leixingDialog.getBooleanArray();
			}
		});
		pingpaiDialog = new MyDialog(mContext);
		pingpaiDialog.setTitle("品牌");
		pingpaiDialog.setDialogCallback(new MyDialog.Dialogcallback() {

			@Override
			public void dialogSure(String text, String tag) {
				textViewBrand.setTag(tag);
				textViewBrand.setText(text);
				arrayBrandboolean = pingpaiDialog.getBooleanArray();
			}
		});
	}

	/**
	 * Every extra is read in its own try; only when getExtras() is null does a read throw and its
	 * fallback apply. An extra absent from a present bundle comes back null instead, so ascending,
	 * for example, is then left out of the request.
	 */
	private void initIntentData() {
		// 拍卖会名称
		try {
			Title = getIntent().getExtras().getString("Title");
		} catch (Exception e1) {
			Title = "";
		}
		// 拍卖会batID(拍卖汇类型)
		try {
			paiMaiHuiLeiXing = getIntent().getExtras().getString(
					"paiMaiHuiLeiXing");
		} catch (Exception e1) {
			paiMaiHuiLeiXing = null;
		}

		try {
			orderField = getIntent().getExtras().getString("orderField");
		} catch (Exception e1) {
			orderField = null;
		}

		try {
			ascending = getIntent().getExtras().getString("ascending");
		} catch (Exception e1) {
			ascending = ASC;
		}

		try {
			topText = getIntent().getExtras().getString("topText");
		} catch (Exception e1) {
			topText = null;
		}

		try {
			shiGuLeiXing = getIntent().getExtras().getString("shiGuLeiXing");
		} catch (Exception e1) {
			shiGuLeiXing = null;
		}

		try {
			cheLiangPinPai = getIntent().getExtras().getString("cheLiangPinPai");
		} catch (Exception e1) {
			cheLiangPinPai = null;
		}

		try {
			xuanZeXiLie = getIntent().getExtras().getString("xuanZeXiLie");
		} catch (Exception e1) {
			xuanZeXiLie = null;
		}

		try {
			yearStart = getIntent().getExtras().getString("yearStart");
		} catch (Exception e1) {
			yearStart = null;
		}

		try {
			yearEnd = getIntent().getExtras().getString("yearEnd");
		} catch (Exception e1) {
			yearEnd = null;
		}

		try {
			paiMaiKaiShiShiJian = getIntent().getExtras().getString(
					"paiMaiKaiShiShiJian");
		} catch (Exception e1) {
			paiMaiKaiShiShiJian = null;
		}

		try {
			paiMaiJieShuShiJian = getIntent().getExtras().getString(
					"paiMaiJieShuShiJian");
		} catch (Exception e1) {
			paiMaiJieShuShiJian = null;
		}

		try {
			jingDu = getIntent().getExtras().getString("jingDu");
		} catch (Exception e1) {
			jingDu = null;
		}

		try {
			weiDu = getIntent().getExtras().getString("weiDu");
		} catch (Exception e1) {
			weiDu = null;
		}

		try {
			commonSearchID = getIntent().getExtras().getString("commonSearchID");
		} catch (Exception e1) {
			commonSearchID = null;
		}

		try {
			suozaidi = getIntent().getExtras().getString("Suozaidi");
		} catch (Exception e1) {
			suozaidi = null;
		}

		try {
			zancundi = getIntent().getExtras().getString("Zancundi");
		} catch (Exception e1) {
			zancundi = null;
		}

		// sp_paimaiId is looked up under userID-paiMaiID, with an empty userID when none is known,
		// and later gates setpop's notices.
		try {
			paiMaiID = getIntent().getExtras().getString("paiMaiID");
			userID = "";
			if (Application.getUserID() != null)
				userID = Application.getUserID();
			sp_paimaiId = SharePreferHelper.getStrValues(
					userID + "-" + paiMaiID, "");
		} catch (Exception e1) {
			paiMaiID = null;
		}

		try {
			platformDescript = getIntent().getExtras()
					.getString("platformDescript");
		} catch (Exception e1) {
			platformDescript = null;
		}
		try {
			paiMaiHuiLeiXing = getIntent().getExtras().getString(
					"paiMaiHuiLeiXing");
		} catch (Exception e1) {
			paiMaiHuiLeiXing = null;
		}
		try {
			paiMaiName = getIntent().getExtras().getString("paiMaiName");
			// Registered with ExitAppUtil only when the intent carries extras, since getExtras()
			// throws first otherwise.
			ExitAppUtil.getInstance().addTempActivity(this);
		} catch (Exception e1) {
			paiMaiName = null;
		}

		try {
			yxp = getIntent().getExtras().getString("yxp");
		} catch (Exception e1) {
			yxp = null;
		}

		try {
			prioeCount = getIntent().getExtras().getString("prioeCount");
		} catch (Exception e1) {
			prioeCount = "0";
		}

		try {
			VIPCount = getIntent().getExtras().getString("VIPCount");
		} catch (Exception e1) {
			VIPCount = "0";
		}

		try {
			bidLevel = getIntent().getExtras().getString("bidLevel");
		} catch (Exception e1) {
			bidLevel = "";
		}

		try {
			PriorEndTime = getIntent().getExtras().getString("PriorEndTime");
		} catch (Exception e1) {
			PriorEndTime = "";
		}
		LogUtils.e("bidLevel4:" + bidLevel);

	}

	/**
	 * Clearing resumed keeps a finishing list request from restarting the timer, and removing the
	 * pending post ends the runnable's repost loop while the screen is hidden.
	 */
	@Override
	protected void onPause() {
		// 停止计时器
		resumed = false;
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Set before the reload so that its response may restart the timer.
		resumed = true;
		// 从其他页面返回且已处理返回结果时，不重复刷新列表
		if(!isActivityBack){
			// Skipped once after a screening or place-picker result; the screening path has
			// already reloaded, and place choices wait for a submit.
			firstData();
		}
		// The skip lasts only one resume.
		isActivityBack = false;
		if (adapter != null && adapter.getCount() > 0) {
			// 重新启动刷新计时
			handler.removeCallbacks(runnable);
			// The timer is removed before it is posted so that only one loop stays pending.
			handler.postDelayed(runnable, 1000);
		}
		// One-shot flag: cleared before the stored bid message is shown, so it shows once per set.
		if (SharePreferHelper.getBooleanValues("isShowMessage", false)) {
			SharePreferHelper.setBooleanValues("isShowMessage", false);
			showMessageData();
		}
		getIsAuctionStop();
		super.onResume();
	}
	
	/**
	 * Posts the current auction ID on every resume; when the server reports success an alert shows
	 * its message. Failures and errors are ignored.
	 */
	private void getIsAuctionStop() {
		String url = HttpUrl.getFullUrl("HttpService/IsAuctionStop");

		Map<String, String> params = new HashMap<String, String>();
		params.put("auctionid", paiMaiID);
		LogUtils.e("IsAuctionStop---url:" + paiMaiID);
		LogUtils.e("IsAuctionStop---paiMaiID:" + paiMaiID);
		okHttpHelper.post(url, params,  new BaseCallback<IsAuctionStopBean>() {

			@Override
			public void onRequestBefore(Request request) {

			}

			@Override
			public void onFailure(Request request, IOException e) {

			}

			@Override
			public void onSuccess(Response response, IsAuctionStopBean bean) {
				if (bean.isSucceed()) {
					MessageUtil.ShowCustomAlertDialog(CarListV2.this,
							getString(R.string.car_info_str49),
							bean.getMsg(),
							getString(R.string.car_info_str39),
							null, new OnClickListener() {

								@Override
								public void onClick(View v) {
									
								}
							}, null);
				}
			}

			@Override
			public void onError(Response response, int errorCode,
					Exception e) {
			}
		});
	}
	
	/**
	 * Shows the stored BidMessage; nothing shows when it is empty.
	 */
	void showMessageData() {
		String MessageData = SharePreferHelper.getStrValues("BidMessage", "");
		if (!StringUtil.isEmpty(MessageData)) {
			MessageUtil.ShowCustomAlertDialog(this, "温馨提示", MessageData,
					getString(R.string.confirm), null,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}, null);
		}
	}

	/**
	 * Resets to page one and sends every current filter with isfirst true, so the response
	 * replaces the list; the filter panel closes as well.
	 */
	void firstData() {
		index = 1;
		Log.e("carlist", "735");
		getCarList(true, "" + index, "" + count, orderField, ascending,
				topText, shiGuLeiXing, cheLiangPinPai, xuanZeXiLie, yearStart,
				yearEnd, paiMaiKaiShiShiJian, paiMaiJieShuShiJian, jingDu,
				weiDu, commonSearchID, zancundi, suozaidi, paiMaiHuiLeiXing,
				carListType, yxp, clly);
		Log.e("carlist", "739");
		hideFiltrateLinearLayout();
	}

	/**
	 * Requests the page in index with isfirst false, so rows are appended: after the first load
	 * index is 2, so page 2 of 500 follows.
	 */
	void addData() {
		Log.e("carlist", "746");
		getCarList(false, "" + index, "" + count, orderField, ascending,
				topText, shiGuLeiXing, cheLiangPinPai, xuanZeXiLie, yearStart,
				yearEnd, paiMaiKaiShiShiJian, paiMaiJieShuShiJian, jingDu,
				weiDu, commonSearchID, zancundi, suozaidi, paiMaiHuiLeiXing,
				carListType, yxp, clly);
		Log.e("carlist", "750");
		hideFiltrateLinearLayout();
	}

	// ---------------------------修改筛选条件----------------------------
	void changeFiltrateLinearLayout(LinearLayout linear) {
		// Closes any open panel first, records this entry as open, and finds its icon, label and
		// arrow by their tags. Then it shows the area section, the screening section or the sort
		// list, and highlights the label and arrow. Any exception, such as an absent tagged view,
		// is logged and the panel is closed again.
		try {
			hideFiltrateLinearLayout();

			showFiltrateLinearLayoutId = linear.getId();
			ImageView imageView1 = (ImageView) linear
					.findViewWithTag("imageView1");
			TextView textView1 = (TextView) linear.findViewWithTag("textView1");
			ImageView imageView2 = (ImageView) linear
					.findViewWithTag("imageView2");

			switch (linear.getId()) {
			case R.id.LinearLayoutQuanBuDiQu:
				imageView1.setImageResource(R.drawable.condition_filter_icon_sel);
				LinearLayoutDiqu.setVisibility(View.VISIBLE);
				LinearLayoutScreening.setVisibility(View.GONE);
				listViewFiltrate.setVisibility(View.GONE);
				showFiltrateContent();
				break;
			case R.id.LinearLayoutShaiXuan:
				imageView1.setImageResource(R.drawable.condition_filter_icon_sel);
				LinearLayoutScreening.setVisibility(View.VISIBLE);
				LinearLayoutDiqu.setVisibility(View.GONE);
				listViewFiltrate.setVisibility(View.GONE);
				showFiltrateContent();
				break;
			case R.id.LinearLayoutMoRenPaiXu:
				imageView1.setImageResource(R.drawable.condition_sort_icon_sel);
				LinearLayoutScreening.setVisibility(View.GONE);
				LinearLayoutDiqu.setVisibility(View.GONE);
				listViewFiltrate.setVisibility(View.VISIBLE);
				// The sort fields load on first open and getSortField shows the panel when they
				// arrive; later opens reuse the adapter and scroll to the saved Position.
				if (sortAdapter == null) {
					getSortField();
				} else {
					listViewFiltrate.setAdapter(sortAdapter);
					if (sortAdapter.getCurrSelect() != null) {
						listViewFiltrate.setSelection(sortAdapter
								.getCurrSelect().Position);
					}
					showFiltrateContent();
				}
				break;

			default:
				break;
			}
			textView1.setTextColor(Color.parseColor("#FF0000"));
			imageView2.setImageResource(R.drawable.condition_arrow_up);
			LinearLayoutFiltrate.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			LogUtils.e(e.toString());
			hideFiltrateLinearLayout();
		}
	}

	/**
	 * Restores the open entry's label colour, arrow and icon and resets the ID to -1. With no open
	 * entry only the panels are hidden.
	 */
	void hideFiltrateLinearLayout() {
		if (showFiltrateLinearLayoutId != -1) {
			LinearLayout linear = (LinearLayout) findViewById(showFiltrateLinearLayoutId);
			ImageView imageView1 = (ImageView) linear
					.findViewWithTag("imageView1");
			TextView textView1 = (TextView) linear.findViewWithTag("textView1");
			ImageView imageView2 = (ImageView) linear
					.findViewWithTag("imageView2");

			textView1.setTextColor(Color.parseColor("#6A6A6A"));
			imageView2.setImageResource(R.drawable.condition_arrow_dn);
			switch (showFiltrateLinearLayoutId) {
			case R.id.LinearLayoutQuanBuDiQu:
				imageView1.setImageResource(R.drawable.condition_region_icon);
				break;
			case R.id.LinearLayoutShaiXuan:
				imageView1.setImageResource(R.drawable.condition_filter_icon);
				break;
			case R.id.LinearLayoutMoRenPaiXu:
				imageView1.setImageResource(R.drawable.condition_sort_icon);
				break;
			default:
				break;
			}

			showFiltrateLinearLayoutId = -1;
		}
		LinearLayoutFiltrate.setVisibility(View.GONE);
		LinearLayoutFiltrateLoading.setVisibility(View.GONE);
		LinearLayoutFiltrateContent.setVisibility(View.GONE);
		LinearLayoutFiltrateError.setVisibility(View.GONE);

	}

	/**
	 * These three helpers keep loading, content and error exclusive: each shows one and hides the
	 * other two.
	 */
	void showFiltrateLoading() {
		LinearLayoutFiltrateLoading.setVisibility(View.VISIBLE);
		LinearLayoutFiltrateContent.setVisibility(View.GONE);
		LinearLayoutFiltrateError.setVisibility(View.GONE);
	}

	void showFiltrateContent() {
		LinearLayoutFiltrateLoading.setVisibility(View.GONE);
		LinearLayoutFiltrateContent.setVisibility(View.VISIBLE);
		LinearLayoutFiltrateError.setVisibility(View.GONE);
	}

	void showFiltrateError() {
		LinearLayoutFiltrateLoading.setVisibility(View.GONE);
		LinearLayoutFiltrateContent.setVisibility(View.GONE);
		LinearLayoutFiltrateError.setVisibility(View.VISIBLE);
	}

	/**
	 * Only switches the panel to its loading view.
	 */
	void getScreening() {
		showFiltrateLoading();
	}

	/**
	 * Expects Data to be an array of plain strings; each becomes a SelectModel title. An empty
	 * array or Succeed false shows the error view, the latter with the server's Message, and a
	 * parse exception is only logged.
	 */
	void getSortField() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		try {

			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing",
						URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetSortField"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult.getJSONArray("Data");
								List<SelectModel> list = new ArrayList<SelectModel>();
								for (int i = 0; i < jsonArray.length(); i++) {
									String val = jsonArray.getString(i);
									SelectModel sm = new SelectModel();
									sm.Title = val;
									list.add(sm);
								}
								if (list.size() > 0) {
									sortAdapter = new FieldAdapter(list);
									listViewFiltrate.setAdapter(sortAdapter);
									showFiltrateContent();
								} else {
									showFiltrateError();
								}
							} else {
								showFiltrateError();
								MessageUtil.showShortToast(CarListV2.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
						showFiltrateError();
					}
				});
	}

	// API 获取车辆暂存地
	void getZancundi() {
		// Rebuilds the stored-place choices from ID/Name pairs: listZancundi keeps the server
		// order, while arrayZancundi comes from the map's key set, in HashMap order. When names
		// repeat, the map keeps the last ID and the array, sized to the full count, ends in null
		// slots.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		try {
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paimaiHuiID",
						URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {

			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing",
						URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl
				.getFullUrl("HttpService/GetCheLianShuaiXuanCity"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray Data = jsonResult.getJSONArray("Data");
								mapZancundi = new HashMap<String, String>();
								listZancundi.clear();
								for (int i = 0; i < Data.length(); i++) {
									JSONObject obj = Data.getJSONObject(i);
									String Key = obj.getString("ID");
									String Value = obj.getString("Name");
									mapZancundi.put(Value, Key);
									SelectItmeModel sm = new SelectItmeModel(
											Key, Value, false);
									listZancundi.add(sm);
								}
								arrayZancundi = new String[Data.length()];
								arrayZancundiboolean = new boolean[Data
										.length()];
								arrayZancundi = mapZancundi.keySet().toArray(
										arrayZancundi);
							} else {
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	// API 获取车系
	void getCheXi(String id) {
		// Fetches series for the brand ID and offers them in a list dialog; the chosen name goes
		// to textViewKind's text and its ID to the tag, which submit sends as xuanZeXiLie.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		params.addQueryStringParameter("id", id);

		try {

			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing",
						URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetCheXi"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray Data = jsonResult.getJSONArray("Data");
								mapKind = new HashMap<String, String>();
								for (int i = 0; i < Data.length(); i++) {
									JSONObject obj = Data.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									mapKind.put(Name, ID);
								}
								arrayKind = new String[Data.length()];
								arrayKindboolean = new boolean[Data.length()];
								arrayKind = mapKind.keySet().toArray(arrayKind);
								MessageUtil.ShowItemAlertDialog(CarListV2.this,
										"", arrayKind,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												String Key = arrayKind[which];
												String Value = mapKind
														.get(Key);
												textViewKind.setText(Key);
												textViewKind.setTag(Value);
											}
										});
							} else {
								showErrorStyle();
								Toast.makeText(CarListV2.this,
										jsonResult.getString("Message"),
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	// API 获取车牌地址
	void getSuozaidi() {
		// Same flow as getZancundi but for the plate-place list: ID/Name pairs fill listSuozaidi
		// in server order, and arraySuozaidi is taken from the map's keys.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		try {
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paimaiHuiID",
						URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {

			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing",
						URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetChePaiAddress"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray Data = jsonResult.getJSONArray("Data");
								mapSuozaidi = new HashMap<String, String>();
								listSuozaidi.clear();
								for (int i = 0; i < Data.length(); i++) {
									JSONObject obj = Data.getJSONObject(i);
									String Key = obj.getString("ID");
									String Value = obj.getString("Name");
									SelectItmeModel sm = new SelectItmeModel(
											Key, Value, false);
									listSuozaidi.add(sm);
									mapSuozaidi.put(Value, Key);
								}
								arraySuozaidi = new String[Data.length()];
								arraySuozaidiboolean = new boolean[Data
										.length()];
								arraySuozaidi = mapSuozaidi.keySet().toArray(
										arraySuozaidi);
							} else {
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	// API 获取事故类型
	void getShiGuLeiXing() {
		// Reads Key/Value pairs; arrayType keeps the server order, and the checked flags are
		// replaced by a new all-false array, so earlier checks are dropped.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		try {

			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing",
						URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetShiGuLeiXing"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray Data = jsonResult.getJSONArray("Data");
								mapType = new HashMap<String, String>();
								arrayType = new String[Data.length()];
								arrayTypeboolean = new boolean[Data.length()];
								for (int i = 0; i < Data.length(); i++) {
									JSONObject obj = Data.getJSONObject(i);
									String Key = obj.getString("Key");
									String Value = obj.getString("Value");
									mapType.put(Value, Key);
									arrayType[i] = Value;
								}
							} else {
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	// API 获取车辆品牌
	void getPingPai() {
		// Reads ID/Name pairs for the auction and type; arrayBrand keeps the server order, and a
		// new all-false flag array replaces earlier checks.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		try {
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paimaiHuiID",
						URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {

			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing",
						URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetPingPai"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray Data = jsonResult.getJSONArray("Data");
								mapBrand = new HashMap<String, String>();
								arrayBrand = new String[Data.length()];
								arrayBrandboolean = new boolean[Data.length()];
								for (int i = 0; i < Data.length(); i++) {
									JSONObject obj = Data.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									mapBrand.put(Name, ID);
									arrayBrand[i] = Name;
								}
							} else {
								showErrorStyle();
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
						hideAllStyle();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * 
	 * @param id
	 *            页码
	 * @param page_size
	 *            页码长度
	 * @param orderField
	 * @param ascending
	 *            0倒序 1顺序
	 * @param topText
	 *            搜索字段
	 * @param shiGuLeiXing
	 *            事故类型
	 * @param cheLiangPinPai
	 *            车辆品牌
	 * @param xuanZeXiLie
	 *            选择系列
	 * @param yearStart
	 *            开始年份
	 * @param yearEnd
	 *            结束年份
	 * @param paiMaiKaiShiShiJian
	 * @param paiMaiJieShuShiJian
	 * @param jingDu
	 * @param weiDu
	 * @param commonSearchID
	 * @param province
	 * @param chepaiAddress
	 * @param paiMaiHuiLeiXing
	 * @param TabInfo
	 * @param IsPrior
	 * @param clly
	 */
	private void getCarList(final boolean isfirst, String id, String page_size,
			String orderField, String ascending, String topText,
			String shiGuLeiXing, String cheLiangPinPai, String xuanZeXiLie,
			String yearStart, String yearEnd, String paiMaiKaiShiShiJian,
			String paiMaiJieShuShiJian, String jingDu, String weiDu,
			String commonSearchID, String province, String chepaiAddress,
			String paiMaiHuiLeiXing, String TabInfo, String IsPrior, String clly) {
		// The parameters hide the fields of the same name, so callers decide each filter, but
		// paiMaiID is always read from the field. Null or empty values are left out, and the
		// session values go first.
		Log.e("carlist", "1242");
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
		} catch (Exception e2) {
			Log.e("Carlist1332", e2.toString());
		}
		try {

			if (!StringUtil.isEmpty(id))
				params.addQueryStringParameter("id",
						URLEncoder.encode(id, "UTF-8"));
			if (!StringUtil.isEmpty(page_size))
				params.addQueryStringParameter("page_size",
						URLEncoder.encode(page_size, "UTF-8"));
			if (!StringUtil.isEmpty(orderField))
				params.addQueryStringParameter("orderField",
						URLEncoder.encode(orderField, "UTF-8"));
			if (!StringUtil.isEmpty(ascending))
				params.addQueryStringParameter("ascending",
						URLEncoder.encode(ascending, "UTF-8"));
			if (!StringUtil.isEmpty(topText))
				params.addQueryStringParameter("topText",
						URLEncoder.encode(topText, "UTF-8"));
			if (!StringUtil.isEmpty(shiGuLeiXing))
				params.addQueryStringParameter("shiGuLeiXing",
						URLEncoder.encode(shiGuLeiXing, "UTF-8"));
			if (!StringUtil.isEmpty(cheLiangPinPai))
				params.addQueryStringParameter("cheLiangPinPai",
						URLEncoder.encode(cheLiangPinPai, "UTF-8"));
			if (!StringUtil.isEmpty(xuanZeXiLie))
				params.addQueryStringParameter("xuanZeXiLie",
						URLEncoder.encode(xuanZeXiLie, "UTF-8"));
			if (!StringUtil.isEmpty(yearStart))
				params.addQueryStringParameter("yearStart",
						URLEncoder.encode(yearStart, "UTF-8"));
			if (!StringUtil.isEmpty(yearEnd))
				params.addQueryStringParameter("yearEnd",
						URLEncoder.encode(yearEnd, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiKaiShiShiJian))
				params.addQueryStringParameter("paiMaiKaiShiShiJian",
						URLEncoder.encode(paiMaiKaiShiShiJian, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiJieShuShiJian))
				params.addQueryStringParameter("paiMaiJieShuShiJian",
						URLEncoder.encode(paiMaiJieShuShiJian, "UTF-8"));
			if (!StringUtil.isEmpty(jingDu))
				params.addQueryStringParameter("jingDu",
						URLEncoder.encode(jingDu, "UTF-8"));
			if (!StringUtil.isEmpty(weiDu))
				params.addQueryStringParameter("weiDu",
						URLEncoder.encode(weiDu, "UTF-8"));
			if (!StringUtil.isEmpty(commonSearchID))
				params.addQueryStringParameter("commonSearchID",
						URLEncoder.encode(commonSearchID, "UTF-8"));
			if (!StringUtil.isEmpty(province))
				params.addQueryStringParameter("province",
						URLEncoder.encode(province, "UTF-8"));
			if (!StringUtil.isEmpty(chepaiAddress))
				params.addQueryStringParameter("chepaiAddress",
						URLEncoder.encode(chepaiAddress, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paiMaiID",
						URLEncoder.encode(paiMaiID, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing",
						URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
			if (!StringUtil.isEmpty(TabInfo))
				params.addQueryStringParameter("TabInfo",
						URLEncoder.encode(TabInfo, "UTF-8"));
			if (!StringUtil.isEmpty(IsPrior))
				params.addQueryStringParameter("IsPrior",
						URLEncoder.encode(IsPrior, "UTF-8"));
			if (!StringUtil.isEmpty(clly))
				params.addQueryStringParameter("clly",
						URLEncoder.encode(clly, "UTF-8"));
			// The current time in milliseconds is added, so the parameters differ on every call.
			params.addQueryStringParameter("time", "" + DateUtil.Now().getTime());
			LogUtils.e("Url:" + HttpUrl.getFullUrl("HttpService/CheLiangList"));
			LogUtils.e("userID:" + URLEncoder.encode(Application.getUserID(), "UTF-8"));
			LogUtils.e("userType:" + URLEncoder.encode(Application.getUserType(), "UTF-8"));
			LogUtils.e("deviceid:" + URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			LogUtils.e("paiMaiID:" + paiMaiID);
			LogUtils.e("paiMaiHuiLeiXing:" + paiMaiHuiLeiXing);
		} catch (Exception e2) {
			Log.e("Carlist1332", e2.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/CheLiangList"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					// On Succeed the rows are parsed; a first load replaces the list and later
					// loads append, and the list is redrawn afterwards. A false Succeed goes to
					// Application.MessageRestart, and any parse exception shows the error style.
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("getCarList", responseInfo.result);
						Log.e("carlist", "s1");
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								CountDownTime = jsonResult.getLong("SeparateMin");
								List<CarInfoModel> jsondata = new ArrayList<CarInfoModel>();
								// Index of the first row whose NeedTick is "0" and whose Stn
								// differs from the string resource; stays -1 when no row matches.
								int startNumber = -1;
								if (isfirst) {
									// The list is emptied before parsing starts, so a parse error
									// partway leaves an empty list behind the error style.
									data.clear();
								}
								// The value is unused, but getString throws when the key is
								// absent, so such a response goes to the error branch.
								jsonResult.getString("TotalCount");

								JSONArray jsonArray = jsonResult.getJSONArray("Data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									CarInfoModel cfm = new CarInfoModel();
									cfm.ID = obj.getString("ID");
									cfm.FileID = obj.getString("FileID");
									cfm.CheLiangBianHao = obj.getString("CheLiangBianHao");
									cfm.CheLiangPinPai = obj.getString("CheLiangPinPai");
									cfm.XuanZeXiLie = obj.getString("XuanZeXiLie");
									cfm.XuanZeZiXiLie = obj.getString("XuanZeZiXiLie");
									cfm.PaiLiang = obj.getString("PaiLiang");
									cfm.ChuChangRiQi = obj.getString("ChuChangRiQi");
									cfm.ZuiXinChuJia = obj.getString("ZuiXinChuJia");
									cfm.QiPaiJia = obj.getString("QiPaiJia");
									cfm.Tag = obj.getString("Tag");
									// isNull checks turn JSON null into defaults: -1 for the two
									// int flags, 0 for Sort and the balance, and an empty string
									// for the two ratings.
									cfm.Attention = obj.getString("Attention").equalsIgnoreCase("已关注");
									cfm.PaiMaiHuiKaiShiShiJian = obj.getString("PaiMaiHuiKaiShiShiJian");
									cfm.IsPre = obj.getString("IsPre");
									cfm.PriorDeal = obj.getString("PriorDeal");
									cfm.IsPrior = obj.getString("IsPrior");
									cfm.PriorEndTime = obj.optString("PriorEndTime");

									cfm.IsVIP = obj.getString("IsVIP");
									cfm.IsBoCheRenZheng = obj .isNull("IsBoCheRenZheng") ? -1 : obj.getInt("IsBoCheRenZheng");
									cfm.Clly = obj.isNull("Clly") ? -1 : obj .getInt("Clly");

									cfm.PaiMaiKaiShiShiJian = obj.getString("PaiMaiKaiShiShiJian");
									cfm.PaiMaiKaiShiShiJianFriendly = obj .getString("PaiMaiKaiShiShiJianFriendly");
									cfm.PaiMaiJieShuShiJian = obj.getString("PaiMaiJieShuShiJian");
									cfm.PaiMaiJieShuShiJianTick = obj .getString("PaiMaiJieShuShiJianTick");
									cfm.LeaveTime = obj.getString("LeaveTime");
									cfm.CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
									cfm.PaiMaiLeiXing = obj.getString("PaiMaiLeiXing");
									cfm.PaiMaiLeiXingDaiMa = obj .getString("PaiMaiLeiXingDaiMa");
									cfm.PaiMaiHuiMingCheng = obj .getString("PaiMaiHuiMingCheng");

									cfm.Sort = obj.isNull("Sort") ? 0 : obj.getInt("Sort");
									cfm.ChePaiHao = obj.getString("ChePaiHao");
									cfm.MainCar = obj .getString("MainCar").equalsIgnoreCase("1");
									cfm.GenRenZiZhi = obj.getBoolean("GenRenZiZhi");
									cfm.BaoZhenJing = obj.getBoolean("BaoZhenJing");
									cfm.ShiFouTuiBaoZhengJing = obj.getInt("ShiFouTuiBaoZhengJing");
									cfm.PaiMaiHuiStartTime = obj .getString("PaiMaiHuiStartTime");
									cfm.NeedTick = obj.getString("NeedTick");
									cfm.Stn = obj.getString("Stn");
									cfm.Platform = obj.getString("Platform");
									cfm.BaoZhengJingYuE = obj.isNull("BaoZhengJingYuE") ? 0 : obj.getInt("BaoZhengJingYuE");
									cfm.AuctionCarRegStatus = obj .getString("AuctionCarRegStatus");
									cfm.GuJiaPingJi = obj.isNull("GuJiaPingJi") ? "" : obj.getString("GuJiaPingJi");
									cfm.WaiGuanPingJi = obj.isNull("WaiGuanPingJi") ? "" : obj.getString("WaiGuanPingJi");

									if (obj.has("PaiMaiHuiLeiXing")) {
										cfm.PaiMaiHuiLeiXing = obj.getString("PaiMaiHuiLeiXing") == null ? "" : obj.getString("PaiMaiHuiLeiXing");
									} else {
										cfm.PaiMaiHuiLeiXing = "";
									}
									if (obj.has("YiKouJia")) {
										cfm.YiKouJia = obj.getString("YiKouJia") == null ? "" : obj.getString("YiKouJia");
									} else {
										cfm.YiKouJia = "";
									}
									// A later MainCar row overwrites an earlier one.
									if (cfm.MainCar) {
										selectCurrPaiMaiItem = i;
									}
									LogUtils.d("NeedTick0");
									// Only the first match is kept: if rows 0 to 2 fail and row 3
									// passes, startNumber is 3.
									if (startNumber < 0) {
										if (cfm.NeedTick
												.equalsIgnoreCase("0")
												&& !cfm.Stn
														.equalsIgnoreCase(getString(R.string.car_list_info_str15))) {
											startNumber = i;
										}
									}
									// 车损原因
									List<CarInfoModel.Cause> listCause = new ArrayList<CarInfoModel.Cause>();
									// Each cause object gives its two fields to a Cause on this
									// model.
									JSONArray ChesunyuanyinArry = obj
											.getJSONArray("Chesunyuanyin");
									if (ChesunyuanyinArry != null) {
										for (int x = 0; x < ChesunyuanyinArry
												.length(); x++) {
											JSONObject Chesunyuanyin = ChesunyuanyinArry.getJSONObject(x);
											CarInfoModel.Cause cause = cfm.new Cause();
											cause.车损原因 = Chesunyuanyin.getString("车损原因");
											cause.车损原因代码 = Chesunyuanyin.getString("车损原因代码");
											listCause.add(cause);
										}
									}
									cfm.Chesunyuanyin = listCause;
									jsondata.add(cfm);
								}
								// An empty first page shows the empty style; an empty later page
								// shows a toast and leaves index as is, so the next scroll asks
								// for the same page again.
								if (jsondata.size() <= 0 && isfirst) {
									showEmptyStyle();
								} else {
									if (isfirst) {
										Log.e("carlist", "s12");
										data.addAll(jsondata);
										// After page one index becomes 2, ready for addData.
										index++;
										Log.e("carlist", "s121");
										if (adapter != null
												&& adapter.getCount() > 0 && resumed) {
											// 重新启动刷新计时
											handler.removeCallbacks(runnable);
											// The timer restarts only while the screen is resumed
											// and rows exist, first firing after three seconds.
											handler.postDelayed(runnable, 3000);
										}
										Log.e("carlist", "s122"
												+ platformDescript);
										// Runs once per activity instance, after the first load
										// that brings rows: platformDescript "40" shows the prompt
										// and setpop shows any notices.
										if (isCrete) {
											if (!StringUtil
													.isEmpty(platformDescript)) {
												if (platformDescript .equalsIgnoreCase("40")) {
													Log.e("carlist", "s123=======");
													showMessageDatas(getString(R.string.prompt_1));
													Log.e("carlist", "s124========");
												}
											}
											setpop();
											isCrete = false;
										}
										Log.e("carlist", "s125");
									} else {
										Log.e("carlist", "s13");
										if (jsondata.size() > 0) {
											data.addAll(jsondata);
											index++;
										} else {
											MessageUtil .showSingletonToast( CarListV2.this,
															getString(R.string.car_list_info_str7));
										}
									}
									mPullRefreshListView.onRefreshComplete();
									LogUtils.e("定位---selectCurrPaiMaiItem：" + selectCurrPaiMaiItem);
									LogUtils.e("定位---FirstVisibleItem：" + FirstVisibleItem);
									hideAllStyle();
								}
								adapter.notifyDataSetChanged();
								// Only the first successful response may jump the list, and only
								// when the match is below row 0; a match at row 0 is already at
								// the top.
								if (isFirstIn && startNumber > 0) {
									listView.setSelectionFromTop(startNumber, 0);
								}
								if (isFirstIn) {
									isFirstIn = false;
								}
							} else {
								Log.e("carlist", "s14");
								Application.MessageRestart(CarListV2.this, jsonResult.getString("Message"));
							}
						} catch (Exception e5) {
							Log.e("carlist", "s15s" + e5.toString());
							showErrorStyle();
						}
						// Every parsed response, failed or not, lets the runnable redraw again and
						// ends the pull-to-refresh indicator.
						canRunnable=true;
						mPullRefreshListView.onRefreshComplete();
					}

					@Override
					public void onStart() {
						// Only page-one loads show the full loading style; appends keep the
						// current list on screen.
						if (isfirst) {
							LogUtils.e("carlist Start and isfirst");
							showLoadingStyle();
						}
						canRunnable=false;
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						canRunnable=true;
						mPullRefreshListView.onRefreshComplete();
						Log.e("CARLIST1502", error.toString());
					}
				});
	}

	/**
	 * Shows an alert for non-empty text only; the button listener does nothing.
	 */
	void showMessageDatas(String text) {
		if (!StringUtil.isEmpty(text)) {
			MessageUtil.ShowCustomAlertDialog(this, "温馨提示", text,
					getString(R.string.confirm), null,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}, null);
		}
	}

	/**
	 * Shows a fixed alert with a do-nothing button listener.
	 */
	void showMessageBid() {
		MessageUtil.ShowCustomAlertDialog(this, "温馨提示",
				"VIP专场拍卖会，仅供VIP会员参拍！\n详情请咨询专属会员专员", getString(R.string.confirm),
				null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}, null);
	}

	/**
	 * Turns the panel's tags into filter fields: a null tag makes that filter null, so it is left
	 * out, and the date tags are formatted as yyyy-MM-dd. Then page one reloads.
	 */
	void submit() {
		shiGuLeiXing = textViewType.getTag() == null ? null : (String) textViewType.getTag();
		cheLiangPinPai = textViewBrand.getTag() == null ? null : (String) textViewBrand.getTag();
		xuanZeXiLie = textViewKind.getTag() == null ? null : (String) textViewKind.getTag();
		paiMaiKaiShiShiJian = btnTime1.getTag() == null ? null : DateUtil.DateToString((Date)btnTime1.getTag(), "yyyy-MM-dd");
		paiMaiJieShuShiJian = btnTime2.getTag() == null ? null : DateUtil.DateToString((Date)btnTime2.getTag(), "yyyy-MM-dd");
		
		zancundi = textViewZancundi.getTag() == null ? null : (String) textViewZancundi.getTag();
		suozaidi = textViewSuozaidi.getTag() != null ? (String) textViewSuozaidi.getTag() : null;
		// A wheel's tag is an index, turned into a year through the adapter text: index 95 gives
		// the current year minus 5. Both adapters have the same range, so either gives the same
		// year. With no tag, yearStart and yearEnd keep their earlier values.
		if (DateFrom.getTag() != null) {
			int dateF = Integer.parseInt(DateFromAdapter.getItemText(
					(Integer) DateFrom.getTag()).toString());
			yearStart = "" + dateF;
		}
		if (DateTo.getTag() != null) {
			int dateT = Integer.parseInt(DateFromAdapter.getItemText(
					(Integer) DateTo.getTag()).toString());
			yearEnd = "" + dateT;
		}
		firstData();

	}

	/**
	 * Matches a cause text against the cause string resources, ignoring case: the big form returns
	 * a state_tip drawable and the small form a state_btn drawable. Empty text or no match gives
	 * -1.
	 */
	int getCheSunYuanYinImgRIDs(String yuanYin, boolean isBigImg) {
		int RID = -1;
		if (!StringUtil.isEmpty(yuanYin)) {
			if (isBigImg) {
				if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_tip_flooding;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_tip_crash;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_tip_steal;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_tip_burn;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_tip_dismantling;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_tip_new;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_tip_second;
				}
			} else {
				if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_btn_flooding;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_btn_crash;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_btn_steal;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_btn_burn;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_btn_dismantling;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_btn_new;
				} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_btn_second;
				}
			}
		}
		return RID;
	}

	/**
	 * Sends a follow (type 1) or unfollow (any other type) for the car ID; on success the image
	 * button and a toast show the new state.
	 */
	void takeAttention(String id, final int type, final View imageButton) {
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

			params.addQueryStringParameter("id",
					URLEncoder.encode(id, "UTF-8"));
			params.addQueryStringParameter("type",
					URLEncoder.encode("" + type, "UTF-8"));
		} catch (Exception e2) {
			LogUtils.e(e2.toString());
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/TakeAttention"), params,
				new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							// A false Succeed goes to Application.MessageRestart. A view that is
							// not an ImageButton throws inside the try and is only logged; a null
							// view changes nothing on screen.
							if (jsonResult.getBoolean("Succeed")) {
								ImageButton btn = (ImageButton) imageButton;
								if (btn != null) {
									if (type == 1) {// 关注
										MessageUtil
												.showShortToast(
														CarListV2.this,
														getString(R.string.car_info_str26));
										btn.setImageResource(R.drawable.attention_btn_sel);
									} else {
										MessageUtil
												.showShortToast(
														CarListV2.this,
														getString(R.string.car_info_str27));
										btn.setImageResource(R.drawable.attention_btn);
									}
								}
							} else {
								Application.MessageRestart(CarListV2.this, jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * canRunnable is false while a list request is in flight and true after it ends; resumed
	 * follows onResume and onPause.
	 */
	private boolean canRunnable=false;
	private boolean resumed = false;
	
	/**
	 * Redraws a non-empty list once a second while no request is running. It reposts itself every
	 * time, so it keeps going until onPause or a scroll removes it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (canRunnable) {
				if(adapter!=null&&adapter.getCount()>0){
					LogUtils.e("adapter.notifyDataSetChanged()");
					adapter.notifyDataSetChanged();
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Handles the screening result with codes 88/88, then the RESULT_OK results from login, the
	 * two place pickers and CarInfo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "requestCode=" + requestCode+"   resultCode="+resultCode);
		if (requestCode == 88 && resultCode==88) {
			// 得到新Activity 关闭后返回的数据
			initIntentSelectData(data);
			// The screening result has already reloaded the list, so the next onResume skips its
			// own reload.
			isActivityBack = true;
			Log.e("intent返回","88fanhuile");
		}
		if (resultCode == RESULT_OK) {
			// After a login the list reloads only if the user is now logged in.
			if (requestCode == LogIn) {
				if (Application.ISLOGIN) {
					firstData();
				}
			} else if (requestCode == IndexBarSuozaidi
					|| requestCode == IndexBarZancundi) {
				// No reload follows a place pick; the choice is kept in the views' tags until
				// submit.
				isActivityBack = true;
				@SuppressWarnings("unchecked") ArrayList<SelectItmeModel> list = (ArrayList<SelectItmeModel>) data
						.getSerializableExtra("data");
				// "data" holds only the chosen entries and "item" the full list with flags, which
				// replaces the local list so the picker reopens with the same checks.
				if (list != null && list.size() != 0) {

					Log.d("-------", "data isn`t null");
					@SuppressWarnings("unchecked")
					ArrayList<SelectItmeModel> item = (ArrayList<SelectItmeModel>) data
							.getSerializableExtra("item");
					if (item != null && item.size() != 0) {
						if (requestCode == IndexBarSuozaidi) {
							// 更新所在地
							listSuozaidi.clear();
							listSuozaidi.addAll(item);
							Log.d("-------", "item isn`t null suozaidi "
									+ item.get(0).IsSelect);
						} else if (requestCode == IndexBarZancundi) {
							listZancundi.clear();
							listZancundi.addAll(item);
							Log.d("-------", "item isn`t null zancundi "
									+ item.get(0).IsSelect);
						}
					} else {
						Log.d("-------", "item is null");
					}
					// Joins the choices with commas: entries named A and B with IDs 1 and 2 show
					// "A,B" and tag "1,2".
					StringBuffer sbVal = new StringBuffer(), sbKey = new StringBuffer();
					for (SelectItmeModel sm : list) {
						if(sbVal.length()>0) {
							sbVal.append(",");
						}
						sbVal.append(sm.Name);
						if(sbKey.length()>0) {
							sbKey.append(",");
						}
						sbKey.append(sm.ID);
					}

					if (requestCode == IndexBarSuozaidi) {
						textViewSuozaidi.setText(sbVal.toString());
						textViewSuozaidi.setTag(sbKey.toString());
					} else if (requestCode == IndexBarZancundi) {
						textViewZancundi.setText(sbVal.toString());
						textViewZancundi.setTag(sbKey.toString());
					}
				} else {
					// Nothing chosen resets the view to its hint and unflags the whole list.
					if (requestCode == IndexBarSuozaidi) {
						textViewSuozaidi.setText(getString(R.string.screening_text_hint));
						textViewSuozaidi.setTag(null);
						for (int i = 0; i < listSuozaidi.size(); i++) {
							listSuozaidi.get(i).IsSelect = false;
						}
						Log.d("-------", "data is null suozaidi");
					} else if (requestCode == IndexBarZancundi) {
						textViewZancundi.setText(getString(R.string.screening_text_hint));
						textViewZancundi.setTag(null);
						for (int i = 0; i < listZancundi.size(); i++) {
							listZancundi.get(i).IsSelect = false;
						}
						Log.d("-------", "data is null zancundi");
					}
				}
			} else if(requestCode == CarInfo) {
				// A CarInfo result switches to the auction named in its extras, with fallbacks,
				// just as a popup pick does.
				try {
					Title = data.getExtras().getString("PaiMaiName");
				} catch (Exception e1) {
					Title = "";
				}
				// 拍卖会batID(拍卖汇类型)
				try {
					paiMaiHuiLeiXing = data.getExtras().getString(
							"PaiMaiHuiLeiXing");
				} catch (Exception e1) {
					paiMaiHuiLeiXing = null;
				}

				try {
					paiMaiID = data.getExtras().getString("PaiMaiID");
					userID = "";
					if (Application.getUserID() != null)
						userID = Application.getUserID();
					sp_paimaiId = SharePreferHelper.getStrValues(userID + "-"
							+ paiMaiID, "");
				} catch (Exception e1) {
					paiMaiID = null;
				}

				try {
					platformDescript = data.getExtras().getString("PlatformDescript");
				} catch (Exception e1) {
					platformDescript = null;
				}

				try {
					prioeCount = data.getExtras().getString("PriorCount");
				} catch (Exception e1) {
					prioeCount = "0";
				}

				try {
					PriorEndTime = data.getExtras().getString("PriorEndTime") == null ? ""
							: data.getExtras().getString("PriorEndTime");
				} catch (Exception e1) {
					PriorEndTime = "";
				}

				try {
					VIPCount = data.getExtras().getString("VIPCount");
				} catch (Exception e1) {
					VIPCount = "0";
				}

				try {
					bidLevel = data.getExtras().getString("BidLevel");
				} catch (Exception e1) {
					bidLevel = "";
				}

				// 初始化筛选数据
				shiGuLeiXing = null;
				// Each filter ends as an empty string; the title is rebuilt and onResume reloads
				// page one.
				shiGuLeiXing = "";
				cheLiangPinPai = null;
				cheLiangPinPai = "";
				yearStart = null;
				yearStart = "";
				yearEnd = null;
				yearEnd = "";
				suozaidi = null;
				suozaidi = "";
				zancundi = null;
				zancundi = "";
				yxp = null;
				yxp = "";
				
				//更新title的数据
				initTitle();
				//更新数据展示给用户
				onResume();
			}
		}
	}

	/**
	 * Copies the screening result into the filter fields. An extra that is absent ends as null, or
	 * empty for yxp and clly, and either way getCarList leaves it out.
	 */
	private void initIntentSelectData(Intent data) {
		Log.e("筛选条件返回：","进入initIntentSelectData");
		try {
			shiGuLeiXing = data.getExtras().getString("shiGuLeiXing");
			Log.e("筛选条件返回shiGuLeiXing：",shiGuLeiXing);
		} catch (Exception e1) {
			shiGuLeiXing = null;
			Log.e("筛选条件返回shiGuLeiXing：","null");
		}
		try {
			cheLiangPinPai = data.getExtras().getString("cheLiangPinPai");
			Log.e("筛选条件返回cheLiangPinPai：",cheLiangPinPai);
		} catch (Exception e1) {
			cheLiangPinPai = null;
			Log.e("筛选条件返回cheLiangPinPai：","null");
		}

		try {
			yearStart = data.getExtras().getString("yearStart");
			Log.e("筛选条件返回yearStart：",yearStart);
		} catch (Exception e1) {
			yearStart = null;
			Log.e("筛选条件返回yearStart：","null");
		}

		try {
			yearEnd = data.getExtras().getString("yearEnd");
			Log.e("筛选条件返回yearEnd：",yearEnd);
		} catch (Exception e1) {
			yearEnd = null;
			Log.e("筛选条件返回yearEnd：","null");
		}

		try {
			suozaidi = data.getExtras().getString("Suozaidi");
			Log.e("筛选条件返回suozaidi：",suozaidi);
		} catch (Exception e1) {
			suozaidi = null;
			Log.e("筛选条件返回suozaidi：","null");
		}

		try {
			zancundi = data.getExtras().getString("Zancundi");
			Log.e("筛选条件返回zancundi：",zancundi);
		} catch (Exception e1) {
			zancundi = null;
			Log.e("筛选条件返回zancundi：","null");
		}
		try {
			yxp = data.getExtras().getString("yxp");
			Log.e("筛选条件返回yxp：",yxp);
		} catch (Exception e1) {
			yxp = "";
			Log.e("筛选条件返回yxp：","");
		}
		try {
			clly = data.getExtras().getString("clly");
			Log.e("筛选条件返回yxp：",yxp);
		} catch (Exception e1) {
			clly = "";
			Log.e("筛选条件返回yxp：","");
		}
		
		// These are read without a try and are null when absent.
		topText = data.getStringExtra("topText");
		paiMaiKaiShiShiJian = data.getStringExtra("paiMaiKaiShiShiJian");
		paiMaiJieShuShiJian = data.getStringExtra("paiMaiJieShuShiJian");
		// The result always goes to the all-cars tab and page one; xuanZeXiLie and the sort order
		// keep their current values.
		carListType = "";
		index = 1;
		getCarList(true, "" + index, "" + count, orderField, ascending,
				topText, shiGuLeiXing, cheLiangPinPai, xuanZeXiLie, yearStart,
				yearEnd, paiMaiKaiShiShiJian, paiMaiJieShuShiJian, jingDu,
				weiDu, commonSearchID, zancundi, suozaidi, paiMaiHuiLeiXing,
				carListType, yxp, clly);
	}

}
