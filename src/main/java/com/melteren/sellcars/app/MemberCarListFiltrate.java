/*
 * Shows a paged, pull-to-refresh list of cars from the BuyCenterCheLiangList service. The list is
 * filtered by a tag taken from the launching intent, a keyword, a date range and two multi-select
 * location filters. On start it fetches the two location option lists, and each successful fetch
 * calls firstData, which requests page 1 and replaces the adapter; addData, fired when the last
 * row becomes visible, requests the page held in index and appends it. Filter choices live in view
 * tags (a Date on each date button, comma-joined IDs on each location label, set by
 * onActivityResult from PingyinCheckList) and are copied into the request fields only when the
 * search button is pressed. The fields index and loadingMore are shared between the paging calls
 * and the response callback, which advances index and clears loadingMore.
 */
package com.melteren.sellcars.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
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
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.MemberCarInfoModel;

import entity.SelectItmeModel;

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.UnsupportedEncodingException;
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
 * @name 竞拍/买断 - 交易筛选 列表
 */
public class MemberCarListFiltrate extends AppUIActivity {

	/**
	 * Values for the tag extra and the tag request parameter; onCreate takes the value from the
	 * launching intent and list requests send it whenever it is not empty.
	 */
	public static final String TagAttention = "attention";
	public static final String TagHistory = "history";
	public static final String TagDaigoufu = "daigoufu";
	public static final String TagYiwangcheng = "yiwangcheng";

	private LinearLayout ll_left;
	private TextView tv_title;
	private TextView tv_right;

	/**
	 * mPullRefreshListView wraps listView; adapter is replaced on every first-page load and
	 * appended to on later pages, and listViewFooter is the loading/finished row switched by
	 * setFooterStatus.
	 */
	PullToRefreshListView mPullRefreshListView;
	MemberCarAdapter adapter;
	LinearLayout listViewFooter;
	Button btnSearch;
	Button btnTime1;
	Button btnTime2;

	EditText editTextSearch;

	/**
	 * Request codes passed to startActivityForResult for the two location pickers;
	 * onActivityResult compares them to tell which filter a result belongs to.
	 */
	private int IndexBarSuozaidi = 1;
	private int IndexBarZancundi = 2;

	/**
	 * Option lists for the two location pickers, filled by getSuozaidi and getProvince and later
	 * replaced by the picker's returned list with its IsSelect flags, so a reopened picker shows
	 * the earlier choices.
	 */
	ArrayList<SelectItmeModel> listSuozaidi = new ArrayList<SelectItmeModel>();
	ArrayList<SelectItmeModel> listZancundi = new ArrayList<SelectItmeModel>();

	LinearLayout LinearLayoutSearch = null;
	LinearLayout LinearLayoutGone = null;
	LinearLayout LinearLayoutSuozaidi = null;
	LinearLayout LinearLayoutZancundi = null;

	TextView textViewZancundi = null;
	TextView textViewSuozaidi = null;

	/**
	 * Filter values sent with list requests. They are copied from the views only when the search
	 * button is pressed, so paging and pull-to-refresh keep using the last searched filters even
	 * if the panel was edited since.
	 */
	String startDate = "";
	String endDate = "";
	String suozaidi = "";
	String zancundi = "";

	/**
	 * index is the page number the next request asks for: firstData resets it to 1 and a
	 * successful response moves it past the page just loaded. count is the page size, 30 rows.
	 * loadingMore is set by addData and cleared by the response callback, so only one append
	 * request is pending at a time.
	 */
	int index = 1;
	int count = 30;
	boolean loadingMore = false;

	ListView listView = null;
	String searchVal = "";// 搜索框查询关键字

	/**
	 * Values for the ascending parameter; by default the list is requested by orderField in
	 * descending order.
	 */
	final String ASC = "1";
	final String Desc = "0";

	String orderField = "拍卖开始时间";
	String ascending = Desc;

	/**
	 * Used when the activity is started without the extra.
	 */
	String tag = TagHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate. getExtras() returns null when the intent carries no extras,
		// and the resulting exception falls back to TagHistory.
		try {
			tag = getIntent().getExtras().getString("tag");
		} catch (Exception e) {
			tag = TagHistory;
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_member_car_list);
		setStatusTitleView(R.layout.base_layout_title);

		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		// Copies the current filter widgets into the fields used for paging, then calls firstData
		// to reload from page 1 and hide the panel. btnTime1 and btnTime2 are assigned further
		// down; this works because the fields are only read when the button is clicked.
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				searchVal = editTextSearch.getText().toString();

				searchVal = editTextSearch.getText().toString();
				// Each date button's tag holds the Date picked for it and is formatted as
				// yyyy-MM-dd; a button never picked leaves the value null.
				startDate = btnTime1.getTag() == null ? null : DateUtil
						.DateToString((Date) btnTime1.getTag(), "yyyy-MM-dd");
				endDate = btnTime2.getTag() == null ? null : DateUtil
						.DateToString((Date) btnTime2.getTag(), "yyyy-MM-dd");
				// A location label's tag holds comma-joined IDs. It is null until a picker returns
				// a selection, and null again after a picker returns none.
				suozaidi = textViewSuozaidi.getTag() == null ? null
						: (String) textViewSuozaidi.getTag();
				zancundi = textViewZancundi.getTag() == null ? null
						: (String) textViewZancundi.getTag();

				firstData();
			}
		});

		// Opens a date picker preset to today; the chosen day becomes both the button text and, as
		// a Date, the button tag that the search button reads later.
		btnTime1 = (Button) findViewById(R.id.btnTime1);
		btnTime1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Calendar calendar = Calendar.getInstance();

				DatePickerDialog datePickerDialog = DatePickerDialog
						.newInstance(new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(
									DatePickerDialog datePickerDialog,
									int year, int month, int day) {

								// month arrives zero-based as in Calendar, so 1 is added: month
								// index 0 is written as 1. The parts are not zero-padded, so month
								// 3 day 5 gives text ending in -3-5, and that same string is
								// handed to DateUtil.StringToDate with the yyyy-MM-dd pattern for
								// the tag.
								btnTime1.setText(year + "-" + (month + 1) + "-"
										+ day);
								btnTime1.setTag(DateUtil.StringToDate(year
										+ "-" + (month + 1) + "-" + day,
										"yyyy-MM-dd"));

							}
						},

						calendar.get(Calendar.YEAR),
								calendar.get(Calendar.MONTH),
								calendar.get(Calendar.DAY_OF_MONTH), false);

				datePickerDialog.show(getSupportFragmentManager(), "btnTime1");

			}
		});

		// Same as btnTime1, for the end of the date range.
		btnTime2 = (Button) findViewById(R.id.btnTime2);
		btnTime2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Calendar calendar = Calendar.getInstance();

				DatePickerDialog datePickerDialog = DatePickerDialog
						.newInstance(new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(
									DatePickerDialog datePickerDialog,
									int year, int month, int day) {

								btnTime2.setText(year + "-" + (month + 1) + "-"
										+ day);
								btnTime2.setTag(DateUtil.StringToDate(year
										+ "-" + (month + 1) + "-" + day,
										"yyyy-MM-dd"));

							}
						},

								calendar.get(Calendar.YEAR), calendar
										.get(Calendar.MONTH), calendar
										.get(Calendar.DAY_OF_MONTH), false);

				datePickerDialog.show(getSupportFragmentManager(), "btnTime2");

			}
		});
		textViewSuozaidi = (TextView) findViewById(R.id.textViewSuozaidi);
		LinearLayoutSuozaidi = (LinearLayout) findViewById(R.id.LinearLayoutSuozaidi);
		// Opens PingyinCheckList with the options loaded by getSuozaidi and their current
		// selection flags; the choice returns to onActivityResult under IndexBarSuozaidi.
		LinearLayoutSuozaidi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MemberCarListFiltrate.this,
						PingyinCheckList.class);
				it.putExtra("title", "车牌所在地");
				it.putExtra("data", listSuozaidi);
				startActivityForResult(it, IndexBarSuozaidi);
			}
		});
		textViewZancundi = (TextView) findViewById(R.id.textViewZancundi);
		LinearLayoutZancundi = (LinearLayout) findViewById(R.id.LinearLayoutZancundi);
		// Same as the location picker above, with listZancundi and request code IndexBarZancundi.
		LinearLayoutZancundi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(MemberCarListFiltrate.this,
						PingyinCheckList.class);
				it.putExtra("title", "车辆暂存地");
				it.putExtra("data", listZancundi);
				startActivityForResult(it, IndexBarZancundi);
			}
		});

		LinearLayoutGone = (LinearLayout) findViewById(R.id.LinearLayoutGone);
		// Tapping this area hides the filter panel without applying its contents; nothing is
		// reloaded.
		LinearLayoutGone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LinearLayoutSearch.setVisibility(View.GONE);
			}
		});

		LinearLayoutSearch = (LinearLayout) findViewById(R.id.LinearLayoutSearch);
		// The filter panel starts hidden; the right-hand title text shows it, and firstData hides
		// it again.
		LinearLayoutSearch.setVisibility(View.GONE);

		// ListView
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull-to-refresh restarts from page 1 with the stored filters.
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						firstData();
					}
				});
		// Reaching the last row asks for the next page; addData ignores the call while an append
		// request is still pending.
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					public void onLastItemVisible() {
						addData();
					}
				});

		listView = mPullRefreshListView.getRefreshableView();
		// Rows are read through the adapter the list view reports, because adding a footer makes
		// ListView wrap the adapter field, and the click position refers to that wrapper. A null
		// item, as for a position without a car, opens nothing; otherwise the car's ID goes to
		// CarInfoDetail as CarID.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				MemberCarInfoModel item = (MemberCarInfoModel) arg0
						.getAdapter().getItem(arg2);
				if (item != null) {
					Intent it = new Intent(MemberCarListFiltrate.this,
							CarInfoDetail.class);
					it.putExtra("CarID", item.ID);
					startActivity(it);
				}
			}
		});

		// 加载进度条
		mEmptyLayout = new EmptyLayout(this, mPullRefreshListView, 0);

		initTitle();
		// 底部加载更多
		listViewFooter = (LinearLayout) mInflater.inflate(
				R.layout.helper_frame_activity_footer_view, null);
		// The footer is added once here and stays across later setAdapter calls. Starting it in
		// the loading state shows progress until the first page arrives.
		listView.addFooterView(listViewFooter);
		setFooterStatus(true);

		// Both lookups run at the same time. Each calls firstData when it succeeds, so the car
		// list is requested after whichever lookup finishes first and again after the other.
		getSuozaidi();
		getProvince();
	}

	/**
	 * Sets a fixed title, makes the left area finish the activity, and makes the right-hand text
	 * reveal the filter panel.
	 */
	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("竞拍失利");
		ll_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("筛选");
		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LinearLayoutSearch.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * @Title: setFooterStatus
	 * @Description: 是否显示更多
	 * @param status
	 * @return void
	 * @throws
	 */
	void setFooterStatus(boolean status) {
		// true shows the loading row and hides the finished row; false does the reverse. Both rows
		// are looked up on every call inside the footer inflated in onCreate, so listViewFooter
		// must be set before the first call.
		LinearLayout LinearLayoutFooterLoading = (LinearLayout) listViewFooter
				.findViewById(R.id.LinearLayoutFooterLoading);
		LinearLayout LinearLayoutFooterFinish = (LinearLayout) listViewFooter
				.findViewById(R.id.LinearLayoutFooterFinish);

		if (status) {
			LinearLayoutFooterLoading.setVisibility(View.VISIBLE);
			LinearLayoutFooterFinish.setVisibility(View.GONE);
		} else {
			LinearLayoutFooterLoading.setVisibility(View.GONE);
			LinearLayoutFooterFinish.setVisibility(View.VISIBLE);
		}
	}

	// 车牌所在地
	void getSuozaidi() {
		// Sends the session identifiers plus a blank paimaiHuiID and tag f to GetChePaiAddress.
		// Encoding failures are only logged, so a value that fails leaves out the later parameters
		// of its try block and the request is still sent.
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
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		try {
			params.addQueryStringParameter("paimaiHuiID",
					URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag",
					URLEncoder.encode("f", "UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetChePaiAddress"), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

						showLoadingStyle();

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);

						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {

								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");

								ArrayList<SelectItmeModel> temp = new ArrayList<SelectItmeModel>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									SelectItmeModel sm = new SelectItmeModel(
											ID, Name, false);

									listSuozaidi.add(sm);
								}

								// The list load starts here, only after this lookup has succeeded.
								firstData();
							} else {
								MessageUtil.showShortToast(
										MemberCarListFiltrate.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}

						hideAllStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure shows the error style, and no list load is started
						// from here.
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	// 暂存地
	void getProvince() {
		// Same request shape as getSuozaidi, sent to GetCheLianShuaiXuanCity; its options fill
		// listZancundi for the second location filter.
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
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		try {
			params.addQueryStringParameter("paimaiHuiID",
					URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag",
					URLEncoder.encode("f", "UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetCheLianShuaiXuanCity"), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

						showLoadingStyle();

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);

						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {

								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");

								ArrayList<SelectItmeModel> temp = new ArrayList<SelectItmeModel>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									SelectItmeModel sm = new SelectItmeModel(
											ID, Name, false);

									listZancundi.add(sm);
								}

								// This also starts a first-page load. When both lookups succeed,
								// the list is requested twice, and whichever response arrives
								// later replaces the adapter.
								firstData();

							} else {
								MessageUtil.showShortToast(
										MemberCarListFiltrate.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * @Title: firstData
	 * @Description: 重零开始加载数据
	 * @param
	 * @return void
	 * @throws
	 */
	void firstData() {
		// Resets paging to page 1, hides the filter panel and requests with isfirst true, so the
		// response replaces the adapter instead of appending. loadingMore is left as it is, so an
		// append already pending keeps addData blocked until that append returns.
		index = 1;

		LinearLayoutSearch.setVisibility(View.GONE);
		getBuyCenterCheLiangList(true, index + "", count + "", orderField,
				ascending, tag, searchVal, startDate, endDate, zancundi,
				suozaidi);
	}

	/**
	 * @Title: addData
	 * @Description: 添加数据
	 * @param
	 * @return void
	 * @throws
	 */
	void addData() {
		// A repeated trigger while a page is still loading is ignored.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		setFooterStatus(true);

		// Requests the page held in index with the stored filters. Only a successful response
		// advances index, so a failed append is retried with the same page number on the next
		// trigger.
		getBuyCenterCheLiangList(false, index + "", count + "", orderField,
				ascending, tag, searchVal, startDate, endDate, zancundi,
				suozaidi);
	}

	/**
	 * @Title: getBuyCenterCheLiangList
	 * @Description: 按筛选条件加载车辆列表
	 * @param isfirst
	 * @param id
	 * @param page_size
	 * @param orderField
	 * @param ascending
	 * @param tag
	 * @param searchVal
	 * @param startDate
	 * @param endDate
	 * @param zancundi
	 * @param suozaidi
	 * @return void
	 * @throws
	 */
	void getBuyCenterCheLiangList(final boolean isfirst, final String id,
			final String page_size, final String orderField,
			final String ascending, final String tag, final String searchVal,
			final String startDate, final String endDate,
			final String zancundi, final String suozaidi) {
		// Builds the list query. The session identifiers are always added, and each filter is
		// added only when StringUtil.isEmpty says it is not empty; suozaidi is sent as
		// chepaiAddress and zancundi as address, and id is the page number. An exception while
		// encoding is logged, and the request is sent with the parameters added up to that point.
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
			if (!StringUtil.isEmpty(id)) {
				params.addQueryStringParameter("id",
						URLEncoder.encode(id, "UTF-8"));
			}
			if (!StringUtil.isEmpty(page_size)) {
				params.addQueryStringParameter("page_size",
						URLEncoder.encode(page_size, "UTF-8"));
			}
			if (!StringUtil.isEmpty(orderField)) {
				params.addQueryStringParameter("orderField",
						URLEncoder.encode(orderField, "UTF-8"));
			}
			if (!StringUtil.isEmpty(ascending)) {
				params.addQueryStringParameter("ascending",
						URLEncoder.encode(ascending, "UTF-8"));
			}
			if (!StringUtil.isEmpty(tag)) {
				params.addQueryStringParameter("tag",
						URLEncoder.encode(tag, "UTF-8"));
			}
			if (!StringUtil.isEmpty(searchVal)) {
				params.addQueryStringParameter("searchVal",
						URLEncoder.encode(searchVal, "UTF-8"));
			}
			if (!StringUtil.isEmpty(startDate)) {
				params.addQueryStringParameter("startDate",
						URLEncoder.encode(startDate, "UTF-8"));
			}
			if (!StringUtil.isEmpty(endDate)) {
				params.addQueryStringParameter("endDate",
						URLEncoder.encode(endDate, "UTF-8"));
			}
			if (!StringUtil.isEmpty(suozaidi)) {
				params.addQueryStringParameter("chepaiAddress",
						URLEncoder.encode(suozaidi, "UTF-8"));
			}
			if (!StringUtil.isEmpty(zancundi)) {
				params.addQueryStringParameter("address",
						URLEncoder.encode(zancundi, "UTF-8"));
			}
			// The current time in milliseconds makes each request's query string distinct.
			params.addQueryStringParameter("time", "" + DateUtil.Now().getTime());
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/BuyCenterCheLiangList"), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Only first-page loads show the full loading style; appends show only the
						// footer row.
						if (isfirst) {
							showLoadingStyle();
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// Cleared before parsing, so a response that fails to parse still lets the
						// next append run.
						if (!isfirst) {
							loadingMore = false;
						}
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {

								List<MemberCarInfoModel> data = new ArrayList<MemberCarInfoModel>();
								// TotalCount is the server's row count for the whole query; it is
								// compared below with the rows held after the first page.
								int TotalCount = jsonResult
										.getInt("TotalCount");
								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");
								// Each Data entry is mapped field by field. getString, getBoolean,
								// getJSONObject and getJSONArray throw when a key is missing,
								// which sends the whole page to the catch below and shows the
								// error style. QiPaiJia, YongJingFei and GouFuBaoZhengJing become
								// 0 when their value is JSON null.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									MemberCarInfoModel mcim = new MemberCarInfoModel();
									mcim.ExistLiQuan = obj
											.getBoolean("ExistLiQuan");
									mcim.ID = obj.getString("ID");
									mcim.samllpicid = obj
											.getString("samllpicid");
									mcim.CheLiangBianHao = obj
											.getString("CheLiangBianHao");
									mcim.PaiMaiLeiXing = obj
											.getString("PaiMaiLeiXing");
									mcim.PaiMaiLeiXingDaiMa = obj
											.getString("PaiMaiLeiXingDaiMa");
									mcim.CheLiangZhuangTai = obj
											.getString("CheLiangZhuangTai");
									mcim.CheLiangZhuangTaiDaiMa = obj
											.getString("CheLiangZhuangTaiDaiMa");
									mcim.XinXiShouCiLuRuShiJian = obj
											.getString("XinXiShouCiLuRuShiJian");
									mcim.KuWei = obj.getString("KuWei");
									mcim.FileID = obj.getString("FileID");
									mcim.CheLiangZhongLei = obj
											.getString("CheLiangZhongLei");
									mcim.CheLiangZhongLeiDaiMa = obj
											.getString("CheLiangZhongLeiDaiMa");
									mcim.ChePaiHaoMa = obj
											.getString("ChePaiHaoMa");
									mcim.FaDongJiHao = obj
											.getString("FaDongJiHao");
									mcim.CheLiangShiBieHao = obj
											.getString("CheLiangShiBieHao");
									mcim.CheLiangPinPai = obj
											.getString("CheLiangPinPai");
									mcim.CheLiangPinPaiDaiMa = obj
											.getString("CheLiangPinPaiDaiMa");
									mcim.XuanZeXiLie = obj
											.getString("XuanZeXiLie");
									mcim.XuanZeZiXiLie = obj
											.getString("XuanZeZiXiLie");
									mcim.CheLiangLeiXing = obj
											.getString("CheLiangLeiXing");
									mcim.CheLiangLeiXingDaiMa = obj
											.getString("CheLiangLeiXingDaiMa");
									mcim.CheLiangXingHao = obj
											.getString("CheLiangXingHao");
									mcim.CheShenYanSe = obj
											.getString("CheShenYanSe");
									mcim.RanLiaoLeiXing = obj
											.getString("RanLiaoLeiXing");
									mcim.RanLiaoLeiXingDaiMa = obj
											.getString("RanLiaoLeiXingDaiMa");
									mcim.PaiLiang = obj.getString("PaiLiang");
									mcim.ZaiKeZhongLiang = obj
											.getString("ZaiKeZhongLiang");
									mcim.ShiYongXingZhi = obj
											.getString("ShiYongXingZhi");
									mcim.ShiYongXingZhiDaiMa = obj
											.getString("ShiYongXingZhiDaiMa");
									mcim.ChuChangRiQi = obj
											.getString("ChuChangRiQi");
									mcim.CheLiangZanCunDi = obj
											.getString("CheLiangZanCunDi");
									mcim.HuanBaoBiaoZhi = obj
											.getString("HuanBaoBiaoZhi");
									mcim.BiaoXianLiCheng = obj
											.getString("BiaoXianLiCheng");
									mcim.YongJinLeiXing = obj
											.getString("YongJinLeiXing");
									mcim.ZuiXinChuJia = obj
											.getString("ZuiXinChuJia");

									mcim.ZuiXinChuJiaForHis = obj
											.getString("ZuiXinChuJiaForHis");

									mcim.BidHisForLost = obj
											.getString("BidHisForLost");

									mcim.QiPaiJia = obj.isNull("QiPaiJia") ? 0
											: obj.getInt("QiPaiJia");
									mcim.YuJiPaiMaiRiQi = obj
											.getString("YuJiPaiMaiRiQi");
									mcim.PaiMaiKaiShiShiJian = obj
											.getString("PaiMaiKaiShiShiJian");
									mcim.PaiMaiJieShuShiJian = obj
											.getString("PaiMaiJieShuShiJian");
									mcim.ShiFouKouChuYongJin = obj
											.getString("ShiFouKouChuYongJin");
									mcim.ChaiJieFei = obj.getString("ChaiJieFei");
									mcim.CreateTime = obj
											.getString("CreateTime");
									mcim.UpdateTime = obj
											.getString("UpdateTime");
									mcim.CheJiaoRenID = obj
											.getString("CheJiaoRenID");
									mcim.CheJiaoRenName = obj
											.getString("CheJiaoRenName");
									mcim.YongJingFei = obj.isNull("YongJingFei") ? 0
											: obj.getInt("YongJingFei");
									mcim.FuWuFei = obj.getString("FuWuFei");
									mcim.GouFuBaoZhengJing = obj
											.isNull("GouFuBaoZhengJing") ? 0
											: obj.getInt("GouFuBaoZhengJing");
									mcim.Tag = obj.getString("Tag");
									mcim.ShiJiuFei = obj.getString("ShiJiuFei");
									mcim.GuanBiShiJian = obj
											.getString("GuanBiShiJian");
									mcim.Attention = obj
											.getString("Attention");
									mcim.PaiMaiHuiKaiShiShiJian = obj
											.getString("PaiMaiHuiKaiShiShiJian");
									mcim.IsPre = obj
											.getString("IsPre");
									mcim.PaiMaiKaiShiShiJianFriendly = obj
											.getString("PaiMaiKaiShiShiJianFriendly");
									mcim.PaiMaiJieShuShiJianTick = obj
											.getString("PaiMaiJieShuShiJianTick");
									mcim.LeaveTime = obj.getString("LeaveTime");
									mcim.Sort = obj.getString("Sort");
									mcim.ChePaiHaoMaTwo = obj.getString("ChePaiHaoMaTwo");
									

									// 购付
									JSONObject gouFuJsonObj = obj
											.getJSONObject("GouFuObj");
									MemberCarInfoModel.GouFuObj gouFuObj = mcim.new GouFuObj();
									gouFuObj.GouFuID = gouFuJsonObj
											.getString("GouFuID");
									gouFuObj.JiaKuanStatus = gouFuJsonObj
											.getString("JiaKuanStatus");
									gouFuObj.TiCheStatus = gouFuJsonObj
											.getString("TiCheStatus");
									gouFuObj.GouFuStatus = gouFuJsonObj
											.getString("GouFuStatus");
									gouFuObj.GouFuZiLiaoShenHeStatus = gouFuJsonObj
											.getString("GouFuZiLiaoShenHeStatus");
									gouFuObj.JiaKuanStatusLinkSheHeRecord = gouFuJsonObj
											.getString("JiaKuanStatusLinkSheHeRecord");
									gouFuObj.TiCheStatusLinkSheHeRecord = gouFuJsonObj
											.getString("TiCheStatusLinkSheHeRecord");
									gouFuObj.ShowTiCheBtn = gouFuJsonObj
											.isNull("ShowTiCheBtn") ? 0
													: gouFuJsonObj
													.getInt("ShowTiCheBtn");

									gouFuObj.GouFuZiLiaoShenHeLinkSheHeRecord = gouFuJsonObj
											.getString("GouFuZiLiaoShenHeLinkSheHeRecord");

									gouFuObj.TimeEnd = gouFuJsonObj
											.getString("TimeEnd");
									gouFuObj.CompeletTime = gouFuJsonObj
											.getString("CompeletTime");

									gouFuObj.chengJiaoJia = gouFuJsonObj
											.getString("chengJiaoJia");
									gouFuObj.yongjingFei = gouFuJsonObj
											.getString("yongjingFei");
									gouFuObj.fuWuFei = gouFuJsonObj
											.getString("fuWuFei");
									gouFuObj.chaiJieFei = gouFuJsonObj
											.getString("chaiJieFei");
									gouFuObj.shiJiuFei = gouFuJsonObj
											.getString("shiJiuFei");
									gouFuObj.SumFee = gouFuJsonObj
											.getString("SumFee");

									gouFuObj.SumFeeAct = gouFuJsonObj
											.getString("SumFeeAct");

									gouFuObj.GouFuJiShiXing = gouFuJsonObj
											.getString("GouFuJiShiXing");

									gouFuObj.UsedLiJuan = gouFuJsonObj
											.getBoolean("UsedLiJuan");
									gouFuObj.UsedLiJuanMianE = gouFuJsonObj
											.isNull("UsedLiJuanMianE") ? 0
													: gouFuJsonObj
													.getInt("UsedLiJuanMianE");
									gouFuObj.UsedLiJuanJingE = gouFuJsonObj
											.isNull("UsedLiJuanJingE") ? 0
													: gouFuJsonObj
													.getInt("UsedLiJuanJingE");
									mcim.GouFuObj = gouFuObj;

									// 车损原因
									List<MemberCarInfoModel.Cause> listCause = new ArrayList<MemberCarInfoModel.Cause>();

									JSONArray ChesunyuanyinArry = obj
											.getJSONArray("chesunyuanyin");
									if (ChesunyuanyinArry != null) {
										for (int x = 0; x < ChesunyuanyinArry
												.length(); x++) {
											JSONObject Chesunyuanyin = ChesunyuanyinArry
													.getJSONObject(x);
											MemberCarInfoModel.Cause cause = mcim
													.new Cause();
											cause.车损原因 = Chesunyuanyin
													.getString("车损原因");
											cause.车损原因代码 = Chesunyuanyin
													.getString("车损原因代码");
											listCause.add(cause);
										}
									}

									mcim.Chesunyuanyin = listCause;

									data.add(mcim);
								}

								// An empty first page installs an empty adapter so the old rows
								// disappear, then shows the finished footer and the empty style.
								// An empty later page goes to the else branch instead.
								if (data.size() <= 0 && isfirst) {// 没有数据才显示提示
									adapter = new MemberCarAdapter();
									listView.setAdapter(adapter);
									setFooterStatus(false);
									mPullRefreshListView.onRefreshComplete();
									showEmptyStyle();
								} else {
									// First page: the new adapter wraps the parsed list, and index
									// becomes the requested page plus one, e.g. id "1" gives 2. If
									// every row is already held, for example 30 rows with
									// TotalCount 30, the finished footer is shown.
									if (isfirst) {
										adapter = new MemberCarAdapter(data);
										listView.setAdapter(adapter);
										index = Integer.parseInt(id) + 1;

										if (adapter.getCount() == TotalCount) {
											setFooterStatus(false);
										}
									} else {
										// Later page: the rows are appended and index advances by
										// one, e.g. from 2 to 3. An empty page means there is no
										// more data and shows the finished footer. The row count
										// is not compared with TotalCount here.
										if (data.size() > 0) {
											adapter.add(data);
											index++;
										} else {
											setFooterStatus(false);
										}
									}
									// Stops the pull-to-refresh indicator for first and later
									// pages alike.
									mPullRefreshListView.onRefreshComplete();
									hideAllStyle();
								}
							} else {
								mPullRefreshListView.onRefreshComplete();
								Application.MessageRestart(
										MemberCarListFiltrate.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							mPullRefreshListView.onRefreshComplete();
							showErrorStyle();
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure clears the append guard as onSuccess does, stops the
						// refresh indicator and shows the error style, leaving index unchanged.
						if (!isfirst) {
							loadingMore = false;
						}
						mPullRefreshListView.onRefreshComplete();
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * @ClassName: MemberCarAdapter
	 * @Description: 数据绑定adapter
	 */
	class MemberCarAdapter extends BaseAdapter {

		/**
		 * Holds the list given to the constructor by reference; add appends into that same list.
		 */
		List<MemberCarInfoModel> data = null;

		public MemberCarAdapter() {
			data = new ArrayList<MemberCarInfoModel>();
		}

		public MemberCarAdapter(List<MemberCarInfoModel> data) {
			this.data = data;
		}

		/**
		 * @Title: add
		 * @Description: 批量添加一个列表的数据
		 * @param data
		 * @return void
		 * @throws
		 */
		public void add(List<MemberCarInfoModel> data) {
			// Appends the rows and notifies the list view; when data is null nothing happens.
			if (this.data != null) {
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public MemberCarInfoModel getItem(int position) {
			// Returns null for an empty list instead of throwing; for a non-empty list a position
			// past the end still throws.
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;

			// Each row view is inflated once, and its child views are cached in a ViewHolder
			// stored as the view tag, so recycled rows reuse the holder without new lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adapter_item_member_car_list_failures, null);

				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.imgType = (ImageView) convertView
						.findViewById(R.id.imgType);
				viewHolder.textViewBianHao = (TextView) convertView
						.findViewById(R.id.textViewBianHao);
				viewHolder.textViewChuChangRiQi = (TextView) convertView
						.findViewById(R.id.textViewChuChangRiQi);
				viewHolder.textViewXuanZeXiLie = (TextView) convertView
						.findViewById(R.id.textViewXuanZeXiLie);

				viewHolder.textViewSumFee = (TextView) convertView
						.findViewById(R.id.textViewSumFee);
				viewHolder.textViewBidHisForLost = (TextView) convertView
						.findViewById(R.id.textViewBidHisForLost);

				viewHolder.textViewPaiMaiHuiKaiShiShiJian = (TextView) convertView
						.findViewById(R.id.textViewPaiMaiHuiKaiShiShiJian);
				viewHolder.textViewCheLiangZanCunDi = (TextView) convertView
						.findViewById(R.id.textViewCheLiangZanCunDi);
				viewHolder.LinearLayoutStateTipImg = (LinearLayout) convertView
						.findViewById(R.id.LinearLayoutStateTipImg);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// When getItem gives null, the row is returned with whatever content its views already
			// had.
			MemberCarInfoModel model = getItem(position);
			if (model != null) {

				Map<String, String> parm = new HashMap<String, String>();
				// The thumbnail URL is ShowImage with the car's FileID as the id parameter.
				parm.put("id", model.FileID);

				String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);
				imageLoader.displayImage(url, viewHolder.img, options);

				viewHolder.textViewBianHao.setText(model.CheLiangBianHao);
				viewHolder.textViewChuChangRiQi.setText(model.ChuChangRiQi);
				viewHolder.textViewXuanZeXiLie.setText(model.XuanZeXiLie + " "
						+ model.PaiLiang);

				viewHolder.textViewSumFee.setText(model.ZuiXinChuJiaForHis);
				viewHolder.textViewBidHisForLost.setText(model.BidHisForLost);

				viewHolder.textViewPaiMaiHuiKaiShiShiJian
						.setText(model.PaiMaiHuiKaiShiShiJian);
				viewHolder.textViewCheLiangZanCunDi
						.setText(model.CheLiangZanCunDi);

				// Recycled rows keep the icons of the car they showed before, so the icon strip is
				// emptied before this car's causes are added.
				viewHolder.LinearLayoutStateTipImg.removeAllViews();
				if (model.Chesunyuanyin != null) {
					if (model.Chesunyuanyin.size() > 0) {

						viewHolder.LinearLayoutStateTipImg.removeAllViews();

						for (MemberCarInfoModel.Cause cause : model.Chesunyuanyin) {
							if (cause != null) {
								// Each recognised cause text gets a 30dp square icon with a 5dp
								// left margin; a cause with no matching drawable (RID -1) adds
								// nothing.
								int RID = getCheSunYuanYinImgRID(cause.车损原因,
										true);
								if (RID != -1) {

									ImageView image = new ImageView(
											getApplicationContext());
									image.setImageResource(RID);

									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											(int) getResources()
													.getDimensionPixelSize(
															R.dimen.size_30dp),
											(int) getResources()
													.getDimensionPixelSize(
															R.dimen.size_30dp));
									params.leftMargin = (int) getResources()
											.getDimensionPixelSize(
													R.dimen.size_5dp);
									image.setLayoutParams(params);

									viewHolder.LinearLayoutStateTipImg
											.addView(image);
								}
							}
						}
					}
				}
			}

			return convertView;
		}
	}

	/**
	 * Cached child views of one row, kept in that row's tag by getView.
	 */
	class ViewHolder {
		ImageView img;
		ImageView imgType;
		TextView textViewBianHao;
		TextView textViewChuChangRiQi;
		TextView textViewXuanZeXiLie;
		TextView textViewSumFee;
		TextView textViewBidHisForLost;
		TextView textViewPaiMaiHuiKaiShiShiJian;
		TextView textViewCheLiangZanCunDi;
		LinearLayout LinearLayoutStateTipImg;
	}

	/**
	 * Handles results from the two PingyinCheckList launches, processing only RESULT_OK. A result
	 * changes only the label text, the label tag and the stored option list; the car list reloads
	 * only when the search button is pressed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {

			ArrayList<SelectItmeModel> list = (ArrayList<SelectItmeModel>) data
					.getSerializableExtra("data");

			// 返回的是空，
			if (list == null || list.size() == 0) {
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

			} else {
				Log.d("-------", "data isn`t null");

				// 返回的是已经点击过的
				ArrayList<SelectItmeModel> item = (ArrayList<SelectItmeModel>) data
						.getSerializableExtra("item");
				if (item == null || item.size() == 0) {
					Log.d("-------", "item is null");
				} else {
					if (requestCode == IndexBarSuozaidi) {
						listSuozaidi.clear();
						listSuozaidi.addAll(item);
						Log.d("-------",
								"item isn`t null suozaidi "
										+ item.get(0).IsSelect);
					} else if (requestCode == IndexBarZancundi) {
						listZancundi.clear();
						listZancundi.addAll(item);
						Log.d("-------",
								"item isn`t null zancundi "
										+ item.get(0).IsSelect);
					}
				}

				// Joins the selected options in list order, names for the label and IDs for the
				// tag, separated by commas. For two picks named A and B with IDs 3 and 7 the label
				// reads A,B and the tag 3,7, which the search button then sends as the filter
				// value.
				StringBuffer sbVal = new StringBuffer();
				StringBuffer sbKey = new StringBuffer();

				for (SelectItmeModel sm : list) {
					if (sbVal.length() > 0) {
						sbVal.append(",");
					}
					sbVal.append(sm.Name);

					if (sbKey.length() > 0) {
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
			}
		}
	}

	/**
	 * Maps a cause text to a drawable by comparing it, ignoring case, with seven string resources.
	 * isBigImg picks the state_tip set, otherwise the state_btn set; empty or unmatched text
	 * returns -1. getView calls it with true.
	 */
	int getCheSunYuanYinImgRID(String yuanYin, boolean isBigImg) {

		int RID = -1;

		if (!StringUtil.isEmpty(yuanYin)) {

			if (isBigImg) {
				if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_tip_flooding;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_tip_crash;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_tip_steal;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_tip_burn;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_tip_dismantling;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_tip_new;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_tip_second;
				}
			} else {
				if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
					RID = R.drawable.state_btn_flooding;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
					RID = R.drawable.state_btn_crash;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
					RID = R.drawable.state_btn_steal;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
					RID = R.drawable.state_btn_burn;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
					RID = R.drawable.state_btn_dismantling;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
					RID = R.drawable.state_btn_new;
				} else if (yuanYin
						.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
					RID = R.drawable.state_btn_second;
				}
			}
		}

		return RID;
	}
}
