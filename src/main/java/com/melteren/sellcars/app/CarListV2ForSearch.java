/*
 * Shows a pageable list of cars together with the filter panels that narrow it. Search criteria
 * arrive as intent extras and are kept in string fields. Most list loads pass these fields to
 * getCarList, which posts to the CheLiangList service and fills the shared data list behind the
 * adapter. Four lookup requests fired at start fill the maps, arrays and lists that the type,
 * brand, plate-location and storage-location pickers read. The pickers write their choices into
 * view tags, and submit copies the tags back into the fields before reloading page one. A Handler
 * runnable redraws the list each second while the screen is resumed and not being scrolled, and
 * tapping a car routes by login state and row flags.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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
import com.melteren.sellcars.app.ui.MyDialog.Dialogcallback;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarInfoModel;
import com.melteren.sellcars.model.SelectModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import entity.SelectItmeModel;

import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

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
 * Acts as its own click listener: onClick dispatches by view ID for the filter tabs, picker rows,
 * date buttons, submit and clear buttons and the three list tabs, and hands any other ID to the
 * parent class.
 */
public class CarListV2ForSearch extends AppUIActivity implements OnClickListener {

	/**
	 * Clickable rows of the filter panes; each one opens a picker dialog or a list screen through
	 * onClick.
	 */
	LinearLayout LinearLayoutType, LinearLayoutBrand, LinearLayoutKind,LinearLayoutSuozaidi,LinearLayoutZancundi;
	/**
	 * The drop-down filter panel and its three states, content, loading and error; the
	 * showFiltrate* methods keep exactly one of the three visible.
	 */
	LinearLayout LinearLayoutFiltrate, LinearLayoutFiltrateContent, LinearLayoutFiltrateLoading, LinearLayoutFiltrateError;
	/**
	 * LinearLayoutDiqu and LinearLayoutScreening are the region and screening panes; the last
	 * three are the tab headers whose ID is held in showFiltrateLinearLayoutId while their panel
	 * is open.
	 */
	LinearLayout LinearLayoutDiqu,LinearLayoutScreening, LinearLayoutQuanBuDiQu, LinearLayoutShaiXuan, LinearLayoutMoRenPaiXu;
	Button btnTime1, btnTime2, btnSubmit, btnClear;
	Button btnSubmitDiqu, btnClearDiqu;
	/**
	 * Pulling down calls firstData and reaching the last row calls addData, both wired in
	 * initEventOther.
	 */
	PullToRefreshListView mPullRefreshListView;
	CarListAdapter adapter;
	/**
	 * Rows behind adapter, changed only in the getCarList response handler: cleared and refilled
	 * for a first page, appended to for later pages.
	 */
	List<CarInfoModel> data;
	private LinearLayout ll_allcar;
	private LinearLayout ll_myauction;
	private LinearLayout ll_myattention;
	private TextView tv_all_car;
	private TextView tv_my_auction;
	private TextView tv_my_attention;
	private LinearLayout ll_left;
	private TextView tv_title;
	TextView textViewType, textViewBrand, textViewKind,textViewSuozaidi,textViewZancundi;
	/**
	 * Picker labels; arrayType and arrayBrand keep the server's order, while the other arrays are
	 * filled from a HashMap key set.
	 */
	String[] arrayType, arrayBrand, arrayKind, arraySuozaidi, arrayZancundi;
	/**
	 * Checked flags kept index for index with the label arrays and passed to MyDialog, so a
	 * reopened picker shows the earlier choices.
	 */
	boolean[] arrayTypeboolean, arrayBrandboolean, arrayKindboolean, arraySuozaidiboolean, arrayZancundiboolean;
	/**
	 * Maps from display name to server ID; a name that appears twice keeps only the ID seen last.
	 */
	Map<String, String> mapType, mapBrand, mapKind, mapSuozaidi, mapZancundi;
	MyDialog leixingDialog, pingpaiDialog;
	Context mContext;
	AbstractWheel DateFrom, DateTo;
	NumericWheelAdapter DateFromAdapter, DateToAdapter;
	FieldAdapter sortAdapter, provinceAdapter;
	/**
	 * Full location lists handed to PingyinCheckList; their IsSelect flags carry the current
	 * selection from one visit of that screen to the next.
	 */
	ArrayList<SelectItmeModel> listSuozaidi=new ArrayList<SelectItmeModel>();
	ArrayList<SelectItmeModel> listZancundi=new ArrayList<SelectItmeModel>();
	/**
	 * Request codes for startActivityForResult; the three values 3, 4 and 5 differ so
	 * onActivityResult can tell the plate-location picker, the storage-location picker and login
	 * apart.
	 */
	private int IndexBarSuozaidi=3;
	private int IndexBarZancundi=4;
	private int LogIn = 5;//登录返回
	/**
	 * Index, within the last page parsed, of the last row flagged MainCar; a value above 1 makes
	 * the list jump to that row after a load.
	 */
	int selectCurrPaiMaiItem = 0;
	/**
	 * First visible row, updated on every scroll event and used to restore the position after a
	 * load.
	 */
	int FirstVisibleItem = 0;
	/**
	 * Replaced by the SeparateMin value of every successful list response.
	 */
	public long CountDownTime=30;
	/**
	 * Main-thread handler that schedules runnable; onPause, onResume, the scroll listener and the
	 * list callback remove and repost it.
	 */
	Handler handler = new Handler();
	/**
	 * True between onResume and onPause; a first-page load restarts the redraw loop only while
	 * this is set.
	 */
	private boolean resumed = false;
	/**
	 * Default span in years between the year wheels: the start wheel sits at index 100 - 20 = 80,
	 * twenty years before the end wheel's index 100.
	 */
	int qu_jian = 20;
	// 每秒刷新一次列表（倒计时显示）
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Redraws only when there are rows, yet always reschedules itself, so the loop keeps
			// running until removeCallbacks stops it.
			if (adapter != null && adapter.getCount() > 0) {
				adapter.notifyDataSetChanged();
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stored first because initDialog hands it to both MyDialog instances.
		mContext = this;
		// Reads the extras before setContentView and initDate, because initDate places the year
		// wheels from the yearStart and yearEnd extras.
		initIntentData();
		super.onCreate(savedInstanceState);
		// The list's image options: loading_img for empty or failed URIs, cached in memory and on
		// disk, with EXIF orientation applied.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(R.drawable.loading_img)
				.showImageOnFail(R.drawable.loading_img).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		// The layout has to be set before initDate, initView and initData look up their views.
		setContentView(R.layout.activity_car_list_v2);

		initDate();
		initView();  				// 初始化控件
		initEvent();				// 初始化事件
		initDialog();				// 初始化dialog
		initData();                 // 初始化数据
		//listData
		data = new ArrayList<CarInfoModel>();
		// initData already started the first list request; that request is asynchronous, and its
		// response handler reads data and adapter, which are created here.
		adapter = new CarListAdapter(this, data);
		listView.setAdapter(adapter);
		// initTitle runs after this call because it finds ll_left and tv_title in the title layout
		// set here.
		setStatusTitleView(R.layout.base_layout_title);

		this.initTitle();
	}

    private void initTitle() {

        // The back area of the title bar closes the screen.
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("车辆列表");
    }

	private void initData() {
		// Starts four independent lookup requests; each fills its own map, array and flags
		// whenever its response arrives, in no fixed order.
		getPingPai();
		getShiGuLeiXing();
		getZancundi();
		getSuozaidi();

		LinearLayout ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
		LinearLayout ll_screen = (LinearLayout) findViewById(R.id.ll_screen);
		// Only the sort bar is shown; the screen bar stays hidden.
		ll_sort.setVisibility(View.VISIBLE);
		ll_screen.setVisibility(View.GONE);


		ll_allcar = (LinearLayout) findViewById(R.id.ll_allcar);
		ll_myauction = (LinearLayout) findViewById(R.id.ll_myauction);
		ll_myattention = (LinearLayout) findViewById(R.id.ll_myattention);

		tv_my_attention = (TextView) findViewById(R.id.tv_my_attention);
		tv_my_auction = (TextView) findViewById(R.id.tv_my_auction);
		tv_all_car = (TextView) findViewById(R.id.tv_all_car);

		// The three tabs share onClick, which reloads page 1 for the chosen tab.
		ll_allcar.setOnClickListener(this);
		ll_myauction.setOnClickListener(this);
		ll_myattention.setOnClickListener(this);

		firstData(); // 加载列表数据

	}

	// 列表类型（全部/竞拍/关注）
	private String carlistType;

	// 各种ID, 条件
	String paiMaiHuiLeiXing, orderField, topText, shiGuLeiXing, cheLiangPinPai, xuanZeXiLie, yearStart, yearEnd, paiMaiKaiShiShiJian, paiMaiJieShuShiJian, jingDu, weiDu, commonSearchID,zancundi,suozaidi, paiMaiID, paiMaiName,platformDescript;
	/**
	 * Sort direction codes sent as the ascending query parameter.
	 */
	final String ASC = "1", Desc = "0";// 升序/降序
	/**
	 * Replaced in initIntentData by the ascending extra: with no extras at all it becomes ASC, and
	 * with extras that lack the key it becomes null and the parameter is left out of requests.
	 */
	String ascending = Desc;           // ASC||Desc //默认为降序
	/**
	 * Sent as IsPrior by firstData and addData; filled from the yxp extra and cleared by
	 * removeSelect.
	 */
	private String yxp = "";
	/**
	 * Sent as clly by firstData and addData; filled from the clly extra and cleared by
	 * removeSelect.
	 */
	private String clly = "";

    @Override
    protected void onPause() {
        // Stops the one-second redraw loop while the screen is not visible.
        resumed = false;
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                // Removing before posting keeps this path from adding a second pending runnable,
                // which would double the redraw rate.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }
        }
        super.onResume();
    }

	public void removeTextColor() {

		// Resets all three tab labels so that onClick can then highlight only the chosen one.
		this.tv_my_attention.setTextColor(Color.parseColor("#000000"));
		this.tv_my_auction.setTextColor(Color.parseColor("#000000"));
		this.tv_all_car.setTextColor(Color.parseColor("#000000"));

	}

	/**
	 * Clears the type, brand, both location, year, yxp and clly filters; the sort field, order,
	 * auction dates, series and paiMaiID keep their values.
	 */
	public void removeSelect() {
		this.shiGuLeiXing = "";
		this.cheLiangPinPai ="";
		this.suozaidi = "";
		this.zancundi = "";
		this.yearStart = "";
		this.yearEnd = "";
		this.yxp = "";
		this.clly = "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnTime1:
			// The picker opens on today's date; onDateSet gets a zero-based month, hence month +
			// 1, and the tag keeps a Date that submit formats back to yyyy-MM-dd.
			final Calendar calendar = Calendar.getInstance();
			DatePickerDialog datePickerDialog = null;
			datePickerDialog = DatePickerDialog.newInstance(new OnDateSetListener() {

				@Override
				public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
					btnTime1.setText(year + "-" + (month + 1) + "-" + day);
					btnTime1.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
			datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
			break;
		case R.id.LinearLayoutQuanBuDiQu://地区
			// Tapping the tab whose panel is already open closes it; tapping another tab switches
			// the panel through changeFiltrateLinearLayout.
			if (showFiltrateLinearLayoutId != -1 && showFiltrateLinearLayoutId == LinearLayoutQuanBuDiQu.getId()) {
				hideFiltrateLinearLayout();
				showFiltrateLinearLayoutId = -1;
			} else changeFiltrateLinearLayout(LinearLayoutQuanBuDiQu);
			break;
		case R.id.LinearLayoutShaiXuan:
			if (showFiltrateLinearLayoutId != -1 && showFiltrateLinearLayoutId == LinearLayoutShaiXuan.getId()) {
				hideFiltrateLinearLayout();
				showFiltrateLinearLayoutId = -1;
			} else changeFiltrateLinearLayout(LinearLayoutShaiXuan);
			break;
		case R.id.LinearLayoutMoRenPaiXu:
			if (showFiltrateLinearLayoutId != -1 && showFiltrateLinearLayoutId == LinearLayoutMoRenPaiXu.getId()) {
				hideFiltrateLinearLayout();
				showFiltrateLinearLayoutId = -1;
			} else changeFiltrateLinearLayout(LinearLayoutMoRenPaiXu);
			break;
		case R.id.LinearLayoutFiltrate:
			// Clicking the panel container closes the panel without applying anything.
			hideFiltrateLinearLayout();
			break;
		case R.id.LinearLayoutScreening:
			break;
		case R.id.LinearLayoutDiqu://地区
			break;

		case R.id.LinearLayoutType:
			// Loads the current labels, name-to-ID map and checked flags into the shared dialog;
			// until the type lookup has answered these are still null.
			leixingDialog.setData(arrayType, mapType, arrayTypeboolean);
			leixingDialog.show();
			break;
		case R.id.LinearLayoutBrand:
			pingpaiDialog.setData(arrayBrand, mapBrand, arrayBrandboolean);
			pingpaiDialog.show();
			break;
		case R.id.LinearLayoutKind:
			// The series list depends on a brand: the brand tag set by pingpaiDialog is sent to
			// GetCheXi, and without one only a hint toast is shown.
			if (textViewBrand.getTag() != null) {
				String brand = (String) textViewBrand.getTag();
				getCheXi(brand);
			} else MessageUtil.showLongToast(this, getString(R.string.screening_info_str10));
			break;
		case R.id.btnTime2:
			Calendar calendar1 = Calendar.getInstance();
			DatePickerDialog datePickerDialog1 = null;
			datePickerDialog1 = DatePickerDialog.newInstance(new OnDateSetListener() {

				@Override
				public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
					btnTime2.setText(year + "-" + (month + 1) + "-" + day);
					btnTime2.setTag(DateUtil.StringToDate(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"));
				}
			}, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), false);
			datePickerDialog1.show(getSupportFragmentManager(), "btnTime2");
			break;
		case R.id.btnSubmit:
			submit();
			break;
		case R.id.btnClear:
			// Index 100 is the current year on both wheels, since each starts at the current year
			// minus 100; the start wheel goes back qu_jian years to index 80. Clearing the tags
			// keeps submit from reading the wheels until they are moved again.
			DateTo.setCurrentItem(100);
			DateTo.setTag(null);
			DateFrom.setCurrentItem(100 - qu_jian);
			DateFrom.setTag(null);
			// The year fields are nulled as well, so the next submit sends no year bounds unless a
			// wheel is moved first.
			yearEnd = null;
			yearStart = null;
			btnTime1.setText(getString(R.string.screening_info_str8));
			btnTime1.setTag(null);
			btnTime2.setText(getString(R.string.screening_info_str9));
			btnTime2.setTag(null);
			textViewType.setText(this.getString(R.string.screening_text_hint));
			textViewType.setTag(null);
			textViewBrand.setText(this.getString(R.string.screening_text_hint));
			textViewBrand.setTag(null);
			// Unchecks every type and brand so both dialogs reopen empty; the arrays stay null
			// until their lookups have answered.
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
		case R.id.ll_allcar://全部车辆
			// The all-cars tab reloads page 1 with the sort, series, dates, position and search
			// fields still in place, but with the filters removeSelect clears and with IsPrior and
			// clly passed empty.
			removeSelect();
			removeTextColor();
			this.carlistType = "";
			// index is reset here; getCarList moves it to 2 once a non-empty first page arrives.
			index = 1;
			tv_all_car.setTextColor(Color.parseColor("#ee2e34"));
			getCarList(true, "" + 1, "" + count, orderField, ascending, topText, shiGuLeiXing, cheLiangPinPai, xuanZeXiLie, yearStart, yearEnd, paiMaiKaiShiShiJian, paiMaiJieShuShiJian, jingDu, weiDu, commonSearchID, zancundi, suozaidi, paiMaiHuiLeiXing, carlistType, "", "");
			break;
		case R.id.ll_myauction://我的拍卖
            removeSelect();
            removeTextColor();
            carlistType = "Bid";
            index = 1;
            tv_my_auction.setTextColor(Color.parseColor("#ee2e34"));
            // The Bid tab passes only paging and TabInfo; getCarList still adds the session
            // values, the paiMaiID field and the time stamp.
            getCarList(true, "" + 1, "" + count, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", carlistType, "", "");
            break;
		case R.id.ll_myattention://我的关注
            removeSelect();
            removeTextColor();
            carlistType = "Attention";
            index = 1;
            tv_my_attention.setTextColor(Color.parseColor("#ee2e34"));
            // Same request as the Bid tab, with TabInfo set to Attention.
            getCarList(true, "" + 1, "" + count, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", carlistType, "", "");
            break;
		case R.id.LinearLayoutSuozaidi:
			// Opens the list picker with the current plate-location list, flags included; its
			// result returns to onActivityResult under IndexBarSuozaidi.
			Intent intentSuozaidi = new Intent(this,PingyinCheckList.class); // 新建一个显式意图，第一个参数为当前Activity类对象，第二个参数为你要打开的Activity类
			intentSuozaidi.putExtra("title", "车牌所在地");
			intentSuozaidi.putExtra("data", listSuozaidi);
			startActivityForResult(intentSuozaidi, IndexBarSuozaidi);
			break;
		case R.id.LinearLayoutZancundi:
			// Same as the plate-location picker, for the storage-location list under request code
			// IndexBarZancundi.
			Intent intentZancundi = new Intent(this,PingyinCheckList.class); // 新建一个显式意图，第一个参数为当前Activity类对象，第二个参数为你要打开的Activity类
			intentZancundi.putExtra("title", "车辆暂存地");
			intentZancundi.putExtra("data", listZancundi);
			startActivityForResult(intentZancundi, IndexBarZancundi);
			break;
		case R.id.btnSubmitDiqu:
			// The region pane applies through the same submit as the screening pane, which reads
			// every picker's tag, not just the two locations.
			submit();
			break;
		case R.id.btnClearDiqu:
			// Resets both location labels and tags and unchecks every entry, so the next submit
			// sends neither location.
			textViewSuozaidi.setText(this.getString(R.string.screening_text_hint));
			textViewSuozaidi.setTag(null);

			textViewZancundi.setText(this.getString(R.string.screening_text_hint));
			textViewZancundi.setTag(null);

			for (int i = 0; i < listSuozaidi.size(); i++) {
				listSuozaidi.get(i).IsSelect=false;
			}
			for (int i = 0; i < listZancundi.size(); i++) {
				listZancundi.get(i).IsSelect=false;
			}
			break;
		default:
			// Other IDs go to the parent class's click handling.
			super.onClick(v);
			break;
		}

	}

	private void initView() {
		// listView is the ListView inside the pull-to-refresh wrapper; the adapter and the item
		// click listener are set on it.
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView = mPullRefreshListView.getRefreshableView();
		listViewFiltrate = (ListView) findViewById(R.id.listViewFiltrate);
		LinearLayoutMoRenPaiXu = (LinearLayout) findViewById(R.id.LinearLayoutMoRenPaiXu);
		LinearLayoutShaiXuan = (LinearLayout) findViewById(R.id.LinearLayoutShaiXuan);
		LinearLayoutQuanBuDiQu = (LinearLayout) findViewById(R.id.LinearLayoutQuanBuDiQu);
		LinearLayoutScreening = (LinearLayout) findViewById(R.id.LinearLayoutScreening);
		FrameLayout FrameLayoutMain = (FrameLayout) findViewById(R.id.FrameLayoutMain);
		//筛选地区
		textViewType = (TextView) findViewById(R.id.textViewType);
		textViewBrand = (TextView) findViewById(R.id.textViewBrand);
		textViewKind = (TextView) findViewById(R.id.textViewKind);
		textViewSuozaidi=(TextView) findViewById(R.id.textViewSuozaidi);
		textViewZancundi=(TextView) findViewById(R.id.textViewZancundi);
		LinearLayoutSuozaidi=(LinearLayout) findViewById(R.id.LinearLayoutSuozaidi);
		LinearLayoutZancundi=(LinearLayout) findViewById(R.id.LinearLayoutZancundi);
		LinearLayoutType = (LinearLayout) findViewById(R.id.LinearLayoutType);
		LinearLayoutBrand = (LinearLayout) findViewById(R.id.LinearLayoutBrand);
		LinearLayoutKind = (LinearLayout) findViewById(R.id.LinearLayoutKind);
		btnSubmitDiqu = (Button) findViewById(R.id.btnSubmitDiqu);
		btnClearDiqu = (Button) findViewById(R.id.btnClearDiqu);
		btnTime1 = (Button) findViewById(R.id.btnTime1);
		btnTime2 = (Button) findViewById(R.id.btnTime2);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnClear = (Button) findViewById(R.id.btnClear);

		LinearLayoutFiltrate = (LinearLayout) findViewById(R.id.LinearLayoutFiltrate);
		LinearLayoutFiltrateContent = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateContent);
		LinearLayoutFiltrateLoading = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateLoading);
		LinearLayoutFiltrateError = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateError);

		LinearLayoutDiqu = (LinearLayout) findViewById(R.id.LinearLayoutDiqu);
		LinearLayout LinearLayoutMain = (LinearLayout) findViewById(R.id.LinearLayoutMain);
		mEmptyLayout = new EmptyLayout(this, mPullRefreshListView, 0);

	}

	/**
	 * initEventData has to run first: it creates the listener objects that initEventOther
	 * installs, which would otherwise still be null.
	 */
	private void initEvent() {
		// 列表事件
		initEventData();
		// 最外层点击事件调用点
		initEventOnClick();
		// 其他事件引用点
		initEventOther();
	}

	private void initEventOther() {
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down reloads page 1 and replaces the rows.
				firstData();
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Reaching the last row asks for the page number held in index and appends it.
				addData();
			}
		});
		listView.setOnItemClickListener(myOnItemClickListener);
		// Set on the pull-to-refresh view, which forwards it: set on the inner list it would
		// replace the view's own listener, and the next page would never be asked for.
		mPullRefreshListView.setOnScrollListener(myOnScrollListener);
		// Picks in the sort list are handled by myOnItemClickListenerForlistViewFiltrate.
		listViewFiltrate.setOnItemClickListener(myOnItemClickListenerForlistViewFiltrate);
	}

	private void initEventOnClick() {
		LinearLayoutSuozaidi.setOnClickListener(this);
		LinearLayoutZancundi.setOnClickListener(this);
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
		LinearLayoutType.setOnClickListener(this);
		LinearLayoutBrand.setOnClickListener(this);
		LinearLayoutKind.setOnClickListener(this);

	}

	private void initEventData() {
		myOnItemClickListenerForlistViewFiltrate = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignored while no panel is open; only the sort panel has a case, which makes the
				// pick the single selected entry, stores its title as orderField and reloads page
				// 1.
				if (showFiltrateLinearLayoutId != -1) {
					SelectModel item = (SelectModel) parent.getAdapter().getItem(position);
					switch (showFiltrateLinearLayoutId) {
					//排序选择
					case R.id.LinearLayoutMoRenPaiXu:
						sortAdapter.clearSelect();
						item.IsSelect = true;
						// Position lets changeFiltrateLinearLayout scroll back to this row the
						// next time the sort panel opens.
						item.Position = position;
						orderField = item.Title;
						LinearLayoutMoRenPaiXu.setTag(item);
						hideFiltrateLinearLayout();
						firstData();
						break;
					default:
						break;
					}// end switch
				} // end if
			}//end method
		};
		myOnScrollListener = new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Redraws stop while the user drags or flings and resume one second after the list
				// settles, so rows are not rebound during a scroll.
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					handler.removeCallbacks(runnable);
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					handler.postDelayed(runnable, 1000);
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					handler.removeCallbacks(runnable);
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Remembered so getCarList can put the list back at this row after a load.
				FirstVisibleItem = firstVisibleItem;
			}
		};
		myOnItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CarInfoModel item = (CarInfoModel) parent.getAdapter().getItem(position);
				// A tap with no logged-in user opens Login for result; onActivityResult reloads
				// page 1 when the login succeeded.
				if (item != null) {
					//判断是否登录
					if (Application.ISLOGIN) {
						Log.e("CarListV2", "ISLOGIN T");
						// Written to the shared field: later getCarList calls send this paiMaiID,
						// and startActivityForCarInfo passes it on.
						paiMaiID = item.PaiMaiHuiID;
						if (paiMaiID != null) {
							//拍卖会id不为空
							Log.e("CarListV2", "paiMaiID:" + paiMaiID);
							// Full access is decided per platform code; a row whose Platform is
							// neither 5 nor 10 opens nothing.
							if (item.Platform.equalsIgnoreCase("5")) {
								Log.e("CarListV2", "Platform:5");
								// Platform 5 needs BaoZhenJing and GenRenZiZhi true and
								// ShiFouTuiBaoZhengJing other than 2; otherwise the read-only
								// screen opens.
								if (item.BaoZhenJing && item.GenRenZiZhi && item.ShiFouTuiBaoZhengJing != 2) {
									//自动订阅
									try {
										// The subscribe key is the user ID and paiMaiID joined by
										// a comma; a failure is only logged, so the detail screen
										// still opens.
										String sub = Application.getUserID() + "," + paiMaiID;
										getAppService().subscribe(sub);
									} catch (Exception e) {
										LogUtils.e(e.toString());
									}
									//享受车辆信息
									startActivityForCarInfo(item);
								} else {
									//只读浏览
									startActivityForCarInfoOnlyRead(item);
								}
							} else if (item.Platform.equalsIgnoreCase("10")) {
								Log.e("CarListV2", "Platform:10");
								// Platform 10 needs BaoZhenJing true, ShiFouTuiBaoZhengJing other
								// than 2, an empty AuctionCarRegStatus and BaoZhengJingYuE of at
								// least 20000. Example: every other test passes but
								// BaoZhengJingYuE is 15000, so the read-only screen opens.
								if (item.BaoZhenJing && item.ShiFouTuiBaoZhengJing != 2 && StringUtil.isEmpty(item.AuctionCarRegStatus) && item.BaoZhengJingYuE >= 20000) {
									//自动订阅
									try {
										String sub = Application.getUserID() + "," + paiMaiID;
										getAppService().subscribe(sub);
									} catch (Exception e) {
										LogUtils.e(e.toString());
									}
									//享受车辆信息
									startActivityForCarInfo(item);
								} else {
									//只读浏览
									startActivityForCarInfoOnlyRead(item);
								}
							}
						} else {
							// Rows without PaiMaiHuiID open CarInfoDetail with only the car ID.
							Log.e("CarListV2", "paiMaiID is null");
							Intent it = new Intent(CarListV2ForSearch.this, CarInfoDetail.class);
							it.putExtra("CarID", item.ID);
							startActivity(it);
						}
					} else {
						Log.e("CarListV2", "ISLOGIN F");
						Intent it = new Intent(CarListV2ForSearch.this, Login.class);
						it.putExtra("isBegin", false);
						// LogIn (5) is the request code onActivityResult checks after login.
						startActivityForResult(it, LogIn);
					}
				}
				//end if null
			}
			//end method
			private void startActivityForCarInfo(CarInfoModel item) {
				// The full screen gets the car ID, the Info view type and the sale ID and name
				// taken from the fields.
				Intent it = new Intent(CarListV2ForSearch.this, CarInfoActivity.class);
				it.putExtra("CarID", item.ID);
				it.putExtra("Type", CarInfoViewModel.Info);
				it.putExtra("paiMaiID", paiMaiID);
				it.putExtra("paiMaiName", paiMaiName);
				startActivity(it);
			}

			private void startActivityForCarInfoOnlyRead(CarInfoModel item) {
				// The read-only screen receives the same flags that decided the route.
				Intent it = new Intent(CarListV2ForSearch.this, CarInfoOnlyRead.class);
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

	// 初始化页码
	int index = 1, count = 500;
	/**
	 * Inner list of mPullRefreshListView, assigned in initView.
	 */
	ListView listView = null;
	ListView listViewFiltrate = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; the data extra holds the picked entries and the item
		// extra the whole list with its flags.
		if(resultCode == RESULT_OK){
			ArrayList<SelectItmeModel> list = (ArrayList<SelectItmeModel>) data.getSerializableExtra("data");
			// Nothing picked: the matching location label and tag are reset and all of its entries
			// unchecked.
			if (list == null || list.size() == 0) {
				if(requestCode == IndexBarSuozaidi){
					textViewSuozaidi.setText(this.getString(R.string.screening_text_hint));
					textViewSuozaidi.setTag(null);
					for (int i = 0; i < listSuozaidi.size(); i++) {
						listSuozaidi.get(i).IsSelect=false;
					}
					Log.d("-------", "data is null suozaidi");
				}else if(requestCode == IndexBarZancundi){
					textViewZancundi.setText(this.getString(R.string.screening_text_hint));
					textViewZancundi.setTag(null);
					for (int i = 0; i < listZancundi.size(); i++) {
						listZancundi.get(i).IsSelect=false;
					}
					Log.d("-------", "data is null zancundi");
				}
			} else {
				Log.d("-------", "data isn`t null");
				ArrayList<SelectItmeModel> item = (ArrayList<SelectItmeModel>) data.getSerializableExtra("item");
				if (item == null || item.size() == 0) {
					Log.d("-------", "item is null");
				} else {
					// The returned full list replaces ours so the checked flags survive until the
					// next visit of the picker.
					if(requestCode == IndexBarSuozaidi){
						listSuozaidi.clear();
						listSuozaidi.addAll(item);
						Log.d("-------", "item isn`t null suozaidi "+item.get(0).IsSelect);
					}else if(requestCode == IndexBarZancundi){
						listZancundi.clear();
						listZancundi.addAll(item);
						Log.d("-------", "item isn`t null zancundi "+item.get(0).IsSelect);
					}
				}

				// Picked names and IDs are joined with commas, names into the label and IDs into
				// the tag that submit reads; picks with IDs 11 and 12 give the tag 11,12.
				StringBuffer sbVal = new StringBuffer();
				StringBuffer sbKey = new StringBuffer();
				for(SelectItmeModel sm : list){
					if(sbVal.length()>0)sbVal.append(",");
					sbVal.append(sm.Name);
					if(sbKey.length()>0)sbKey.append(",");
					sbKey.append(sm.ID);
				}
				if(requestCode == IndexBarSuozaidi){
					textViewSuozaidi.setText(sbVal.toString());
					textViewSuozaidi.setTag(sbKey.toString());
				}else if(requestCode == IndexBarZancundi){
					textViewZancundi.setText(sbVal.toString());
					textViewZancundi.setTag(sbKey.toString());
				}
			}
			// After Login returns OK with a live session, page 1 reloads for that user.
			if(requestCode == LogIn){
				if (Application.ISLOGIN) {
					firstData();
				}
			}

		}
	}

	/**
	 * Page numbering restarts at 1 and the response handler clears the rows before adding, so the
	 * list is replaced, not extended.
	 */
	void firstData() {
		index = 1;
		Log.e("carlist","735");
		getCarList(true, "" + index, "" + count, orderField, ascending, topText, shiGuLeiXing, cheLiangPinPai, xuanZeXiLie, yearStart, yearEnd, paiMaiKaiShiShiJian, paiMaiJieShuShiJian, jingDu, weiDu, commonSearchID, zancundi, suozaidi, paiMaiHuiLeiXing, carlistType, yxp, clly);
		Log.e("carlist","739");
		hideFiltrateLinearLayout();
	}

	void addData() {
		Log.e("carlist","746");
		// Requests the page in index, which each non-empty load advanced; an empty page leaves
		// index unchanged.
		getCarList(false, "" + index, "" + count, orderField, ascending, topText, shiGuLeiXing, cheLiangPinPai, xuanZeXiLie, yearStart, yearEnd, paiMaiKaiShiShiJian, paiMaiJieShuShiJian, jingDu, weiDu, commonSearchID, zancundi, suozaidi, paiMaiHuiLeiXing, carlistType, yxp, clly);
		Log.e("carlist","750");
		// Any open filter panel is closed once the load has been started.
		hideFiltrateLinearLayout();
	}

	// ************************************************************************************************************
	// 筛选
	// ************************************************************************************************************
	int showFiltrateLinearLayoutId = -1;

	/**
	 * Closes any open panel first so the previous tab's icons are reset, then records this tab and
	 * finds its icon, label and arrow by the view tags imageView1, textView1 and imageView2. A tab
	 * without one of these tags throws below, and the catch closes the panel again.
	 */
	void changeFiltrateLinearLayout(LinearLayout ll) {
		try {
			ImageView imageView1;
			TextView textView1;
			ImageView imageView2;
			hideFiltrateLinearLayout();
			showFiltrateLinearLayoutId = ll.getId();
			imageView1 = (ImageView) ll.findViewWithTag("imageView1");
			textView1 = (TextView) ll.findViewWithTag("textView1");
			imageView2 = (ImageView) ll.findViewWithTag("imageView2");
			// The region and screening tabs show their fixed panes; the sort tab shows
			// listViewFiltrate and fetches the sort fields the first time it opens.
			switch (ll.getId()) {
			//地区选择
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
				if (sortAdapter == null) {
					// First opening: the panel has no content state until getSortField answers and
					// shows content or error.
					getSortField();
				} else {
					listViewFiltrate.setAdapter(sortAdapter);
					if (sortAdapter.getCurrSelect() != null) {
						// Scrolls to the row saved as Position by the sort click handler.
						listViewFiltrate.setSelection(sortAdapter.getCurrSelect().Position);
					}
					showFiltrateContent();
				}
				break;
			default:
				break;
			}// end switch;
			// Marks the open tab: label recolored and arrow pointing up.
			textView1.setTextColor(Color.parseColor("#FF0000"));
			imageView2.setImageResource(R.drawable.condition_arrow_up);
			LinearLayoutFiltrate.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			LogUtils.e(e.toString());
			hideFiltrateLinearLayout();
		}// end error

	}

	/**
	 * Restores the open tab's label color, down arrow and its own icon, clears
	 * showFiltrateLinearLayoutId, then hides the panel and all three states; with no tab open only
	 * the hiding runs.
	 */
	void hideFiltrateLinearLayout() {
		ImageView imageView1;
		TextView textView1;
		ImageView imageView2;
		if (showFiltrateLinearLayoutId != -1) {
			LinearLayout linear = (LinearLayout) findViewById(showFiltrateLinearLayoutId);
			imageView1 = (ImageView) linear.findViewWithTag("imageView1");
			textView1 = (TextView) linear.findViewWithTag("textView1");
			imageView2 = (ImageView) linear.findViewWithTag("imageView2");

			textView1.setTextColor(Color.parseColor("#6A6A6A"));
			imageView2.setImageResource(R.drawable.condition_arrow_dn);
			switch (showFiltrateLinearLayoutId) {
			//恢复初始按钮状态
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
	 * After any one of these three methods exactly one of loading, content and error is visible.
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
	 * Only switches the panel to its loading state.
	 */
	void getScreening() {
		showFiltrateLoading();
	}

	/**
	 * Fetches the sortable field names for the sort panel; Data is a plain string array, and each
	 * string becomes a SelectModel Title and later the orderField value. An empty array or Succeed
	 * false shows the error state, while a parse failure is only logged.
	 */
	void getSortField() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetSortField"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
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
						} else showFiltrateError();
					} else {
						showFiltrateError();
						MessageUtil.showShortToast(CarListV2ForSearch.this, jsonResult.getString("Message"));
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
	
	/**
	 * Fetches the storage locations, filtered by paiMaiID and paiMaiHuiLeiXing when they are set.
	 * Each Data entry has ID and Name; listZancundi keeps every entry in server order with nothing
	 * selected, while mapZancundi is keyed by name so a repeated name keeps its last ID.
	 */
	void getZancundi() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCheLianShuaiXuanCity"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				Log.e("CarListV2=GetCheLianShuaiXuanCity", responseInfo.result);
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
							SelectItmeModel sm = new SelectItmeModel(Key, Value, false);
							listZancundi.add(sm);
						}
						// The array is sized by the response length but filled from the map's key
						// set, so its names follow HashMap iteration order, not the server's
						// order.
						arrayZancundi = new String[Data.length()];
						arrayZancundiboolean = new boolean[Data.length()];
						arrayZancundi = mapZancundi.keySet().toArray(arrayZancundi);
					} else showErrorStyle();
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
	 * Fetches the series of brand ID id and shows them in a single-choice dialog; the pick's name
	 * goes to the label and its ID to the tag, which submit sends as xuanZeXiLie. Names are listed
	 * in HashMap order and a repeated name appears once.
	 */
	void getCheXi(String id) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetCheXi"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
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
						MessageUtil.ShowItemAlertDialog(CarListV2ForSearch.this, "", arrayKind, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which indexes arrayKind as it stood when the dialog opened; the
								// map turns the picked name back into its ID.
								String key = arrayKind[which];
								String val = mapKind.get(key);
								textViewKind.setText(key);
								textViewKind.setTag(val);
							}
						});
					} else {
						showErrorStyle();
						Toast.makeText(CarListV2ForSearch.this, jsonResult.getString("Message"), Toast.LENGTH_LONG).show();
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
	 * Same flow as getZancundi for plate locations from GetChePaiAddress, filling listSuozaidi,
	 * mapSuozaidi and the two arrays under the same name-keyed rules.
	 */
	void getSuozaidi() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetChePaiAddress"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				Log.e("CarlistV2=GetChePaiAddress",responseInfo.result);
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
							SelectItmeModel sm = new SelectItmeModel(Key, Value, false);
							listSuozaidi.add(sm);
							mapSuozaidi.put(Value, Key);
						}
						arraySuozaidi = new String[Data.length()];
						arraySuozaidiboolean = new boolean[Data.length()];
						arraySuozaidi = mapSuozaidi.keySet().toArray(arraySuozaidi);
					} else showErrorStyle();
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
	 * Fetches the type options; each entry carries Key, used as the ID, and Value, shown to the
	 * user. arrayType keeps server order and arrayTypeboolean is sized to match, both starting
	 * unchecked on every response.
	 */
	void getShiGuLeiXing() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetShiGuLeiXing"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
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
					} else showErrorStyle();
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
	 * Fetches brand options with ID and Name and stores them like the types: arrayBrand in server
	 * order, mapBrand from name to ID, all flags false.
	 */
	void getPingPai() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode(paiMaiID, "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetPingPai"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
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
					} else showErrorStyle();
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
	 * Loads one page of cars. id is the page number and page_size the row count; callers pass
	 * zancundi as province and suozaidi as chepaiAddress, and paiMaiID is read from the field, not
	 * from the arguments. isfirst decides between replacing the rows and appending them.
	 */
	void getCarList(final boolean isfirst, String id, String page_size, String orderField, String ascending, String topText, String shiGuLeiXing, String cheLiangPinPai, String xuanZeXiLie, String yearStart, String yearEnd, String paiMaiKaiShiShiJian, String paiMaiJieShuShiJian, String jingDu, String weiDu, final String commonSearchID,final String province,final String chepaiAddress,  final String paiMaiHuiLeiXing, String TabInfo, String IsPrior, String clly) {
		Log.e("carlist","1242");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			// Session, user, user type and device ID go on each request; if one of them fails to
			// encode, the rest of this block is skipped and the request goes without those values.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e) {
			Log.e("Carlist1332",e.toString());
		}
		try {
			// Each filter is added only when StringUtil.isEmpty reports a value, so empty filters
			// stay out of the query.
			if (!StringUtil.isEmpty(id))
				params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			if (!StringUtil.isEmpty(page_size))
				params.addQueryStringParameter("page_size", URLEncoder.encode(page_size, "UTF-8"));
			if (!StringUtil.isEmpty(orderField))
				params.addQueryStringParameter("orderField", URLEncoder.encode(orderField, "UTF-8"));
			if (!StringUtil.isEmpty(ascending))
				params.addQueryStringParameter("ascending", URLEncoder.encode(ascending, "UTF-8"));
			if (!StringUtil.isEmpty(topText))
				params.addQueryStringParameter("topText", URLEncoder.encode(topText, "UTF-8"));
			if (!StringUtil.isEmpty(shiGuLeiXing))
				params.addQueryStringParameter("shiGuLeiXing", URLEncoder.encode(shiGuLeiXing, "UTF-8"));
			if (!StringUtil.isEmpty(cheLiangPinPai))
				params.addQueryStringParameter("cheLiangPinPai", URLEncoder.encode(cheLiangPinPai, "UTF-8"));
			if (!StringUtil.isEmpty(xuanZeXiLie))
				params.addQueryStringParameter("xuanZeXiLie", URLEncoder.encode(xuanZeXiLie, "UTF-8"));
			if (!StringUtil.isEmpty(yearStart))
				params.addQueryStringParameter("yearStart", URLEncoder.encode(yearStart, "UTF-8"));
			if (!StringUtil.isEmpty(yearEnd))
				params.addQueryStringParameter("yearEnd", URLEncoder.encode(yearEnd, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiKaiShiShiJian))
				params.addQueryStringParameter("paiMaiKaiShiShiJian", URLEncoder.encode(paiMaiKaiShiShiJian, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiJieShuShiJian))
				params.addQueryStringParameter("paiMaiJieShuShiJian", URLEncoder.encode(paiMaiJieShuShiJian, "UTF-8"));
			if (!StringUtil.isEmpty(jingDu))
				params.addQueryStringParameter("jingDu", URLEncoder.encode(jingDu, "UTF-8"));
			if (!StringUtil.isEmpty(weiDu))
			params.addQueryStringParameter("weiDu", URLEncoder.encode(weiDu, "UTF-8"));
			if (!StringUtil.isEmpty(commonSearchID))
				params.addQueryStringParameter("commonSearchID", URLEncoder.encode(commonSearchID, "UTF-8"));
			if (!StringUtil.isEmpty(province))
				params.addQueryStringParameter("province", URLEncoder.encode(province, "UTF-8"));
			if (!StringUtil.isEmpty(chepaiAddress))
				params.addQueryStringParameter("chepaiAddress", URLEncoder.encode(chepaiAddress, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiID))
				params.addQueryStringParameter("paiMaiID", URLEncoder.encode(paiMaiID, "UTF-8"));
			if (!StringUtil.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
			if (!StringUtil.isEmpty(TabInfo))
				params.addQueryStringParameter("TabInfo", URLEncoder.encode(TabInfo, "UTF-8"));
			if (!StringUtil.isEmpty(IsPrior))
				params.addQueryStringParameter("IsPrior", URLEncoder.encode(IsPrior, "UTF-8"));
			if (!StringUtil.isEmpty(clly))
				params.addQueryStringParameter("clly", URLEncoder.encode(clly, "UTF-8"));
			// The current time in milliseconds makes the query differ between calls.
			params.addQueryStringParameter("time", "" + DateUtil.Now().getTime());
		} catch (Exception e) {
			Log.e("Carlist1332",e.toString());
		}
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/CheLiangList"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("carlist","s1");
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					// SeparateMin is read before anything else, so a response without it falls
					// into the catch with the rows untouched.
					if (jsonResult.getBoolean("Succeed")) {
						// 处理列表
						CountDownTime=jsonResult.getLong("SeparateMin");
						// Rows are cleared before parsing, so a parse error in a first-page
						// response leaves an empty list.
						if (isfirst) data.clear();
						List<CarInfoModel> jsondata = new ArrayList<CarInfoModel>();
						// The value is not used; a missing TotalCount still throws and lands in
						// the catch.
						jsonResult.getString("TotalCount");
						JSONArray jsonArray = jsonResult.getJSONArray("Data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							CarInfoModel cfm = new CarInfoModel();
							// getString, getBoolean and getInt throw on a missing key, so one row
							// lacking a field fails the whole page; only Sort, BaoZhengJingYuE,
							// IsBoCheRenZheng, Clly, GuJiaPingJi and WaiGuanPingJi fall back, to
							// 0, 0, -1, -1 and empty text.
							cfm.PaiMaiHuiID = obj.getString("PaiMaiHuiID");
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
							// Attention is true only when the text matches the fixed followed
							// label, ignoring case.
							cfm.Attention = obj.getString("Attention").equalsIgnoreCase("已关注");
							cfm.PaiMaiHuiKaiShiShiJian = obj.getString("PaiMaiHuiKaiShiShiJian");
							cfm.IsPre = obj.getString("IsPre");
							cfm.PaiMaiKaiShiShiJian = obj.getString("PaiMaiKaiShiShiJian");
							cfm.PaiMaiKaiShiShiJianFriendly = obj.getString("PaiMaiKaiShiShiJianFriendly");
							cfm.PaiMaiJieShuShiJian = obj.getString("PaiMaiJieShuShiJian");
							cfm.PaiMaiJieShuShiJianTick = obj.getString("PaiMaiJieShuShiJianTick");
							cfm.LeaveTime = obj.getString("LeaveTime");
							cfm.CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
							cfm.PaiMaiLeiXing = obj.getString("PaiMaiLeiXing");
							cfm.PaiMaiLeiXingDaiMa = obj.getString("PaiMaiLeiXingDaiMa");
							cfm.PaiMaiHuiMingCheng = obj.getString("PaiMaiHuiMingCheng");
							cfm.Sort = obj.isNull("Sort") ? 0 : obj.getInt("Sort");
							cfm.ChePaiHao = obj.getString("ChePaiHao");
							// MainCar is true only for the text 1.
							cfm.MainCar = obj.getString("MainCar").equalsIgnoreCase("1");
							cfm.GenRenZiZhi = obj.getBoolean("GenRenZiZhi");
							cfm.BaoZhenJing = obj.getBoolean("BaoZhenJing");
							cfm.ShiFouTuiBaoZhengJing = obj.getInt("ShiFouTuiBaoZhengJing");
							cfm.PaiMaiHuiStartTime = obj.getString("PaiMaiHuiStartTime");
							cfm.NeedTick = obj.getString("NeedTick");
							cfm.Stn = obj.getString("Stn");
							cfm.Platform = obj.getString("Platform");
							cfm.BaoZhengJingYuE = obj.isNull("BaoZhengJingYuE") ? 0 : obj.getInt("BaoZhengJingYuE");
							cfm.AuctionCarRegStatus = obj.getString("AuctionCarRegStatus");
							cfm.IsPre = obj.getString("IsPre");
							cfm.PriorDeal = obj.getString("PriorDeal");
							cfm.IsPrior = obj.getString("IsPrior");
							cfm.IsVIP = obj.getString("IsVIP");
							cfm.IsBoCheRenZheng = obj.isNull("IsBoCheRenZheng") ? -1 : obj.getInt("IsBoCheRenZheng");
							cfm.Clly = obj.isNull("Clly") ? -1 : obj.getInt("Clly");
							cfm.GuJiaPingJi = obj.isNull("GuJiaPingJi") ? "" : obj.getString("GuJiaPingJi");
							cfm.WaiGuanPingJi = obj.isNull("WaiGuanPingJi") ? "" : obj.getString("WaiGuanPingJi");
							// The last MainCar row of the page wins; its index is used to scroll
							// after the load.
							if (cfm.MainCar) {
								selectCurrPaiMaiItem = i;
							}
							// 处理车损原因列表
							List<CarInfoModel.Cause> listCause = new ArrayList<CarInfoModel.Cause>();
							// A row without Chesunyuanyin throws here and fails the page like any
							// other missing key.
							JSONArray ChesunyuanyinArry = obj.getJSONArray("Chesunyuanyin");
							if (ChesunyuanyinArry != null) {
								for (int x = 0; x < ChesunyuanyinArry.length(); x++) {
									JSONObject Chesunyuanyin = ChesunyuanyinArry.getJSONObject(x);
									// Cause is an inner class of CarInfoModel, so each instance is
									// created through its car.
									CarInfoModel.Cause cause = cfm.new Cause();
									cause.车损原因 = Chesunyuanyin.getString("车损原因");
									cause.车损原因代码 = Chesunyuanyin.getString("车损原因代码");
									listCause.add(cause);
								}
							}
							cfm.Chesunyuanyin = listCause;
							jsondata.add(cfm);
						}
						// Goes on when rows came back or when appending; an empty first page shows
						// the empty state instead.
						if (jsondata.size() > 0 || !isfirst) {
							if (isfirst) {
								Log.e("carlist","s12");
								data.addAll(jsondata);
								// Example: page 1 with rows moves index to 2, so the next addData
								// asks for page 2.
								index++;
								Log.e("carlist","s121");
								if (adapter != null) {
									// The redraw loop restarts after three seconds, only while the
									// screen is resumed and the adapter has rows.
									if (adapter.getCount() > 0 && resumed) {
										handler.removeCallbacks(runnable);
										handler.postDelayed(runnable, 3000);
									}
								}
								Log.e("carlist","s122"+platformDescript);
								// With platformDescript 40 a prompt dialog follows every non-empty
								// first page.
								if (!StringUtil.isEmpty(platformDescript) && platformDescript.equalsIgnoreCase("40")) {
									Log.e("carlist","s123");
									showMessageData(getString(R.string.prompt_1));
									Log.e("carlist","s124");
								}
								Log.e("carlist","s125");
							} else {
								Log.e("carlist","s13");
								// An empty later page leaves index as it is and shows a single
								// toast.
								if (jsondata.size() > 0) {
									data.addAll(jsondata);
									index++;
								} else MessageUtil.showSingletonToast(CarListV2ForSearch.this, getString(R.string.car_list_info_str7));
							}
							mPullRefreshListView.onRefreshComplete();
							// Restores the scroll: a MainCar row beyond index 1 is jumped to,
							// otherwise the list returns to the first visible row recorded by the
							// scroll listener; selection errors are ignored.
							if (selectCurrPaiMaiItem > 1) {
								try {
									listView.setSelection(selectCurrPaiMaiItem);
								} catch (Exception e) {

								}
							} else {
								try {
									listView.setSelection(FirstVisibleItem);
								} catch (Exception e) {

								}
							}
							hideAllStyle();
						} else {
							showEmptyStyle();
							// An empty first page still ends the pull-to-refresh spinner.
							mPullRefreshListView.onRefreshComplete();
						}
						// Redraws after any successful response, including a first page that was
						// cleared above and came back empty.
						adapter.notifyDataSetChanged();
					} else {
						Log.e("carlist","s14");
						// Succeed false hands the server's message to Application.MessageRestart.
						Application.MessageRestart(CarListV2ForSearch.this, jsonResult.getString("Message"));
						mPullRefreshListView.onRefreshComplete();
					}
				} catch (Exception e) {
					Log.e("carlist","s15s"+e.toString());
					showErrorStyle();
					// Any parse error shows the error style and ends the spinner.
					mPullRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public void onStart() {
				// The loading style shows only for first pages, so appending keeps the current
				// rows on screen.
				if (isfirst) showLoadingStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the error style and ends the spinner; rows and index are
				// left as they were.
				showErrorStyle();
				mPullRefreshListView.onRefreshComplete();
				Log.e("CARLIST1502", error.toString());
			}
		});
	}

	/**
	 * Shows text in a dialog whose confirm handler does nothing; empty text shows no dialog.
	 */
	void showMessageData(String text) {
		if (!StringUtil.isEmpty(text)) {
			MessageUtil.ShowCustomAlertDialog(this, "温馨提示", text, getString(R.string.confirm), null, new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}, null);
		}
	}

	// listview的事件区
	private OnItemClickListener myOnItemClickListener;
	/**
	 * Assigned in initEventData and installed in initEventOther.
	 */
	private OnScrollListener myOnScrollListener;
	/**
	 * Assigned in initEventData and installed on listViewFiltrate in initEventOther.
	 */
	private OnItemClickListener myOnItemClickListenerForlistViewFiltrate;

	/**
	 * Both wheels list the years from the current year minus 100 to plus 100, 201 items, so index
	 * 100 is the current year and a year y sits at index y minus the current year plus 100. A
	 * wheel's tag is set only when it moves or a year extra places it, and submit reads the wheels
	 * only through those tags.
	 */
	private void initDate() {

		Calendar cal = Calendar.getInstance();
		// 现在年份
		int minYear = cal.get(Calendar.YEAR) - 100;
		int maxYear = cal.get(Calendar.YEAR) + 100;
		LogUtils.d(minYear + "," + cal.get(Calendar.YEAR));
		// 开始时间
		this.DateFromAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		this.DateFrom = (AbstractWheel) findViewById(R.id.DateFrom);
		this.DateFrom.setViewAdapter(DateFromAdapter);
		this.DateFrom.setCyclic(true);
		// Default start index 80 is qu_jian years before the current year.
		this.DateFrom.setCurrentItem(100 - this.qu_jian);
		this.DateFrom.setTag(null);
		DateFrom.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				// The tag holds the wheel index, which submit turns back into a year through the
				// adapter text.
				DateFrom.setTag(Integer.valueOf(newValue));
			}
		});
		try {
			if (!StringUtil.isEmpty(this.yearStart)) {
				// Example: with yearStart five years before the current year, len is -5 and the
				// wheel moves to index 95; a non-number is logged and the default position kept.
				int yearStart_i = Integer.parseInt(this.yearStart);
				if (yearStart_i > 0) {
					int len = yearStart_i - cal.get(Calendar.YEAR);
					DateFrom.setCurrentItem(len + 100);
					DateFrom.setTag(Integer.valueOf(len + 100));
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		// 结束时间
		DateToAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%04d");
		DateTo = (AbstractWheel) findViewById(R.id.DateTo);
		DateTo.setViewAdapter(DateToAdapter);
		DateTo.setCyclic(true);
		// Index 100 is the current year, the default end year.
		DateTo.setCurrentItem(100);
		DateTo.setTag(null);
		DateTo.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				DateTo.setTag(Integer.valueOf(newValue));
			}
		});
		try {
			if (!StringUtil.isEmpty(this.yearEnd)) {
				int yearEnd_i = Integer.parseInt(this.yearEnd);
				if (yearEnd_i > 0) {
					int len = yearEnd_i - cal.get(Calendar.YEAR);
					DateTo.setCurrentItem(len + 100);
					DateTo.setTag(Integer.valueOf(len + 100));
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

	}

	/**
	 * Each dialog's confirm writes the chosen text to the label and the tag that submit reads, and
	 * keeps the dialog's checked flags so the next setData in onClick reopens with the same
	 * checks.
	 */
	private void initDialog() {
		leixingDialog = new MyDialog(mContext);
		leixingDialog.setTitle("类型");
		leixingDialog.setDialogCallback(new Dialogcallback() {
			@Override
			public void dialogSure(String text, String tag) {
				textViewType.setTag(tag);
				textViewType.setText(text);
				arrayTypeboolean = leixingDialog.getBooleanArray();
			}
		});
		pingpaiDialog = new MyDialog(mContext);
		pingpaiDialog.setTitle("品牌");
		pingpaiDialog.setDialogCallback(new Dialogcallback() {
			@Override
			public void dialogSure(String text, String tag) {
				textViewBrand.setTag(tag);
				textViewBrand.setText(text);
				arrayBrandboolean = pingpaiDialog.getBooleanArray();
			}
		});
	}

	/**
	 * Each extra is read in its own try: with no extras at all getExtras() is null, the call
	 * throws and the field gets the catch value; with extras present a missing key gives null.
	 */
	private void initIntentData() {
		try {
			paiMaiHuiLeiXing = getIntent().getExtras().getString("paiMaiHuiLeiXing");
		} catch (Exception e) {
			paiMaiHuiLeiXing = null;
		}
		try {
			orderField = getIntent().getExtras().getString("orderField");
		} catch (Exception e) {
			orderField = null;
		}
		try {
			ascending = getIntent().getExtras().getString("ascending");
		} catch (Exception e) {
			ascending = ASC;
		}
		try {
			topText = getIntent().getExtras().getString("topText");
		} catch (Exception e) {
			topText = null;
		}
		try {
			shiGuLeiXing = getIntent().getExtras().getString("shiGuLeiXing");
		} catch (Exception e) {
			shiGuLeiXing = null;
		}
		try {
			cheLiangPinPai = getIntent().getExtras().getString("cheLiangPinPai");
		} catch (Exception e) {
			cheLiangPinPai = null;
		}
		try {
			xuanZeXiLie = getIntent().getExtras().getString("xuanZeXiLie");
		} catch (Exception e) {
			xuanZeXiLie = null;
		}
		try {
			yearStart = getIntent().getExtras().getString("yearStart");
		} catch (Exception e) {
			yearStart = null;
		}
		try {
			yearEnd = getIntent().getExtras().getString("yearEnd");
		} catch (Exception e) {
			yearEnd = null;
		}
		try {
			paiMaiKaiShiShiJian = getIntent().getExtras().getString("paiMaiKaiShiShiJian");
		} catch (Exception e) {
			paiMaiKaiShiShiJian = null;
		}
		try {
			paiMaiJieShuShiJian = getIntent().getExtras().getString("paiMaiJieShuShiJian");
		} catch (Exception e) {
			paiMaiJieShuShiJian = null;
		}
		try {
			jingDu = getIntent().getExtras().getString("jingDu");
		} catch (Exception e) {
			jingDu = null;
		}
		try {
			weiDu = getIntent().getExtras().getString("weiDu");
		} catch (Exception e) {
			weiDu = null;
		}
		try {
			commonSearchID = getIntent().getExtras().getString("commonSearchID");
		} catch (Exception e) {
			commonSearchID = null;
		}
		try {
			suozaidi = getIntent().getExtras().getString("Suozaidi");
		} catch (Exception e) {
			suozaidi = null;
		}
		try {
			zancundi = getIntent().getExtras().getString("Zancundi");
		} catch (Exception e) {
			zancundi = null;
		}
		try {
			paiMaiID = getIntent().getExtras().getString("paiMaiID");
		} catch (Exception e) {
			paiMaiID = null;
		}
		try {
			platformDescript = getIntent().getExtras().getString("platformDescript");
		} catch (Exception e) {
			platformDescript = null;
		}
		try {
			yxp = getIntent().getExtras().getString("yxp");
		} catch (Exception e) {
			yxp = null;
		}
		try {
			clly = getIntent().getExtras().getString("clly");
		} catch (Exception e) {
			clly = null;
		}
		try {
			paiMaiName = getIntent().getExtras().getString("paiMaiName");
			// The screen is registered with ExitAppUtil only when the intent carries extras,
			// because the line above throws otherwise.
			ExitAppUtil.getInstance().addTempActivity(this);
		} catch (Exception e) {
			paiMaiName = null;
		}
	}

	/**
	 * Copies every picker's tag into its field, null where nothing was chosen, formats both dates
	 * as yyyy-MM-dd and reloads page 1. The year fields change only when their wheel has a tag,
	 * otherwise they keep their previous value.
	 */
	void submit() {
		shiGuLeiXing = (textViewType.getTag() == null) ? null : (String) textViewType.getTag();
		cheLiangPinPai = (textViewBrand.getTag() == null) ? null : (String) textViewBrand.getTag();
		xuanZeXiLie = (textViewKind.getTag() == null) ? null : (String) textViewKind.getTag();
		paiMaiKaiShiShiJian = (btnTime1.getTag() == null) ? null : DateUtil.DateToString((Date) btnTime1.getTag(), "yyyy-MM-dd");
		paiMaiJieShuShiJian = (btnTime2.getTag() == null) ? null : DateUtil.DateToString((Date) btnTime2.getTag(), "yyyy-MM-dd");
		zancundi=textViewZancundi.getTag()==null? null :(String)textViewZancundi.getTag();
		suozaidi=textViewSuozaidi.getTag()==null? null :(String)textViewSuozaidi.getTag();
		if (DateFrom.getTag() != null) {
			// The tag is a wheel index and the adapter text gives its year; DateFromAdapter serves
			// both wheels, which share the same range, so one index gives the same year on either.
			int dateF = Integer.parseInt(DateFromAdapter.getItemText((Integer)DateFrom.getTag()).toString());
			yearStart = "" + dateF;
		}
		if (DateTo.getTag() != null) {
			int dateT = Integer.parseInt(DateFromAdapter.getItemText((Integer)DateTo.getTag()).toString());
			yearEnd = "" + dateT;
		}
		firstData();
	}

	/**
	 * Maps a damage cause text to a drawable by comparing it, ignoring case, with the localized
	 * cause strings: isBigImg picks the state_tip images, otherwise the state_btn ones. Empty or
	 * unmatched text returns -1.
	 */
	int getCheSunYuanYinImgRIDs(String yuanYin, boolean isBigImg) {
		int RID = -1;
		if (!StringUtil.isEmpty(yuanYin)) {
			if (isBigImg) {
				if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) RID = R.drawable.state_tip_flooding;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) RID = R.drawable.state_tip_crash;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) RID = R.drawable.state_tip_steal;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) RID = R.drawable.state_tip_burn;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) RID = R.drawable.state_tip_dismantling;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) RID = R.drawable.state_tip_new;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) RID = R.drawable.state_tip_second;
			} else {
				if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) RID = R.drawable.state_btn_flooding;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) RID = R.drawable.state_btn_crash;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) RID = R.drawable.state_btn_steal;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) RID = R.drawable.state_btn_burn;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) RID = R.drawable.state_btn_dismantling;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) RID = R.drawable.state_btn_new;
				else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) RID = R.drawable.state_btn_second;
			}
		}
		return RID;
	}

	// 关注/取消关注车辆，type为1时关注
	void takeAttention(String id, final int type, final View imageButton) {
		// Follows car id when type is 1 and unfollows it for any other type; on success it toasts
		// and switches the icon of imageButton. A view that is not an ImageButton fails the cast
		// into the catch, and a null view skips both toast and icon.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			params.addQueryStringParameter("type", URLEncoder.encode("" + type, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		try {
			if (!TextUtils.isEmpty(paiMaiHuiLeiXing))
				params.addQueryStringParameter("paiMaiHuiLeiXing", URLEncoder.encode(paiMaiHuiLeiXing, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/TakeAttention"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						ImageButton btn = (ImageButton) imageButton;
						// Succeed false instead hands the server's message to
						// Application.MessageRestart.
						if (btn != null) {
							if (type == 1) {
								MessageUtil.showShortToast(CarListV2ForSearch.this, getString(R.string.car_info_str26));
								btn.setImageResource(R.drawable.attention_btn_sel);
							} else {
								MessageUtil.showShortToast(CarListV2ForSearch.this, getString(R.string.car_info_str27));
								btn.setImageResource(R.drawable.attention_btn);
							}
						}
					} else {
						Application.MessageRestart(CarListV2ForSearch.this, jsonResult.getString("Message"));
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

	// ************************************************************************************************************
	// 内存适配器
	// ************************************************************************************************************

	public class FieldAdapter extends BaseAdapter {

		/**
		 * Backing list, used as given by the list constructor; add appends to it and redraws.
		 */
		List<SelectModel> data = null;

		public FieldAdapter() {
			this.data = new ArrayList<SelectModel>();
		}

		public FieldAdapter(List<SelectModel> data) {
			this.data = data;
		}

		public void add(List<SelectModel> data) {
			if (this.data != null) {
				this.data.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		/**
		 * Clears every flag and Position before one entry is marked, so the sort handler leaves at
		 * most one entry selected.
		 */
		public void clearSelect() {
			if (data != null) {
				for (SelectModel sm : data) {
					sm.IsSelect = false;
					sm.Position = 0;
				}
			}
		}

		/**
		 * Returns the first entry with IsSelect set, or null when none is.
		 */
		public SelectModel getCurrSelect() {
			if (data != null) {
				for (SelectModel sm : data) {
					if (sm.IsSelect) return sm;
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			return this.data != null ? this.data.size() : 0;
		}

		@Override
		public SelectModel getItem(int position) {
			// Null for an empty list; a position past the end of a non-empty list still throws.
			return this.data != null && this.data.size() > 0 ? this.data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row views are inflated once with their children cached in a ViewHolder tag, then
			// reused when the list recycles them.
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.adapter_item_car_list_filtrate, null);
				viewHolder = new ViewHolder();
				// name
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
				convertView.setTag(viewHolder);
			} else viewHolder = (ViewHolder) convertView.getTag();
			SelectModel item = (SelectModel) getItem(position);
			if (item != null) {
				// The selected entry shows its check image and highlighted title; the others hide
				// the image and use the plain color.
				if (item.IsSelect) {
					viewHolder.img.setVisibility(View.VISIBLE);
					viewHolder.textViewTitle.setTextColor(Color.parseColor("#FF0000"));
				} else {
					viewHolder.img.setVisibility(View.GONE);
					viewHolder.textViewTitle.setTextColor(Color.parseColor("#000000"));
				}
				// name
				viewHolder.textViewTitle.setText(item.Title);
			}
			return convertView;
		}
	}

    /**
     * Holds the two children of a filter row so getView skips findViewById on reused rows.
     */
    class ViewHolder {
		ImageView img;
		TextView textViewTitle;
	}
}
