/*
 * Shows a paged, pull-to-refresh list of cars fetched from the HttpService/BuyCenterCheLiangList
 * endpoint, with a hidden filter panel for a keyword, a date range and two multi-select location
 * filters. onCreate wires the views, then getSuozaidi and getProvince each load one set of
 * location options and, on success, call firstData, which resets index to 1 and requests page one;
 * reaching the last row calls addData for the next page, guarded by loadingMore. Filter values are
 * copied from widget tags into fields when the search button is pressed, and both firstData and
 * addData pass those fields to getBuyCenterCheLiangList. onActivityResult dispatches on request
 * code to update filter tags, patch one row held by MemberCarAdapter, or reload page one.
 */
package com.melteren.sellcars.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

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
 * [竞拍成功列表]
 * 
 */
public class MemberCarListSucceed extends AppUIActivity {
	/**
	 * Values for the "tag" extra and the "tag" request parameter; within this file TagDaigoufu is
	 * the one referenced, as the fallback for the tag field.
	 */
	public static final String TagAttention = "attention";
	public static final String TagDaigoufu = "daigoufu";
	public static final String TagHistory = "history";
	public static final String TagYiwangcheng = "yiwangcheng";

	EditText editTextSearch;
	Button btnSearch;
	Button btnTime1;
	Button btnTime2;
	/**
	 * Option lists for the two location pickers, filled from server responses and handed to
	 * PingyinCheckList as "data"; onActivityResult replaces their contents with the returned
	 * "item" list so each picker reopens with the earlier selection marks.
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
	 * Set to yyyy-MM-dd strings or null when search is pressed; empty values are left out of the
	 * request by the StringUtil.isEmpty checks in getBuyCenterCheLiangList.
	 */
	String startDate = "";
	String endDate = "";

	// 车牌所在地
	String suozaidi = "";
	// 车辆暂存地
	String zancundi = "";

	PullToRefreshListView mPullRefreshListView;
	MemberCarAdapter adapter;
	List<MemberCarInfoModel> listdata;
	/**
	 * Page number sent as the "id" parameter: firstData resets it to 1, a non-empty first page
	 * sets it to 2, and each non-empty later page adds one, so it always names the next page
	 * addData should ask for.
	 */
	int index = 1;
	/**
	 * Page size sent as "page_size"; also the number of rows each page can add.
	 */
	int count = 20;
	/**
	 * True while an addData request is in flight; cleared in onSuccess and onFailure of non-first
	 * requests so repeated last-item events do not send duplicate page requests.
	 */
	boolean loadingMore = false;
	ListView listView = null;
	LinearLayout listViewFooter;
	String searchVal = "";

	private LinearLayout ll_left; //返回
	private TextView tv_title;  //标题
	private TextView tv_right; //筛选
	/**
	 * Request codes for startActivityForResult; each value is distinct so onActivityResult can
	 * tell which screen returned.
	 */
	private int IndexBarSuozaidi = 1;
	private int IndexBarZancundi = 2;
	private int YouHui = 3;
	private int TiChe = 4;
	private int GuoHu = 5;
	private int Zijinzhushou = 6;

	/**
	 * Sent verbatim as the "ascending" parameter; the list starts in Desc order on the orderField
	 * below.
	 */
	final String ASC = "1";// 正序
	final String Desc = "0";// 逆序

	String orderField = "拍卖开始时间";
	String ascending = Desc;
	/**
	 * Default for the list category; onCreate overwrites it from the launching intent.
	 */
	String tag = TagDaigoufu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With no extras at all, getExtras() returns null and the resulting exception falls back
		// to TagDaigoufu; a bundle that exists but lacks the key makes getString return null,
		// which then leaves tag null.
		try {
			tag = getIntent().getExtras().getString("tag");

		} catch (Exception ex) {
			tag = TagDaigoufu;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_car_list);
		setStatusTitleView(R.layout.base_layout_title);
		editTextSearch = (EditText) findViewById(R.id.editTextSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Snapshots every filter widget at the moment of the click; later picker or date
				// changes have no effect until the button is pressed again.
				searchVal = editTextSearch.getText().toString();
				// The dates come from the Date objects stored in the buttons' tags, not from their
				// labels; a button never picked has no tag and yields null.
				startDate = (btnTime1.getTag() == null ? null : DateUtil
						.DateToString((Date) btnTime1.getTag(), "yyyy-MM-dd"));
				endDate = (btnTime2.getTag() == null ? null : DateUtil
						.DateToString((Date) btnTime2.getTag(), "yyyy-MM-dd"));

				// 车牌所在地
				suozaidi = (textViewSuozaidi.getTag() == null ? null
						: (String) textViewSuozaidi.getTag());
				// 车辆暂存地
				zancundi = (textViewZancundi.getTag() == null ? null
						: (String) textViewZancundi.getTag());

				// Reloads from page one so the new filters apply to the whole list instead of
				// being mixed with rows from the old query.
				firstData();
			}
		});

		btnTime1 = (Button) findViewById(R.id.btnTime1);
		btnTime1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the current day; Calendar.MONTH is 0-based, which is why the
				// listener adds one to monthOfYear (0 becomes 1).
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog datePickerDialog = DatePickerDialog
						.newInstance(
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(
											DatePickerDialog dialog, int year,
											int monthOfYear, int dayOfMonth) {
										// Label is unpadded, for example month 3 and day 5 give
										// "-3-5" rather than "-03-05".
										btnTime1.setText(year + "-"
												+ (monthOfYear + 1) + "-"
												+ dayOfMonth);
										// Keeps a parsed Date in the tag so the search click can
										// reformat it as yyyy-MM-dd independently of the label
										// text.
										btnTime1
												.setTag(DateUtil
														.StringToDate(year
																+ "-"
																+ (monthOfYear + 1)
																+ "-"
																+ dayOfMonth,
																"yyyy-MM-dd"));
									}
								}, calendar.get(Calendar.YEAR), calendar
										.get(Calendar.MONTH), calendar
										.get(Calendar.DAY_OF_MONTH), false);
				// The string passed here is the fragment tag the dialog is registered under in the
				// support fragment manager.
				datePickerDialog.show(getSupportFragmentManager(),
						"btnTime1");
			}
		});
		// Same picker flow as btnTime1, feeding endDate through this button's tag.
		btnTime2 = (Button) findViewById(R.id.btnTime2);
		btnTime2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog datePickerDialog = DatePickerDialog
						.newInstance(
								new DatePickerDialog.OnDateSetListener() {
									@Override
									public void onDateSet(
											DatePickerDialog dialog, int year,
											int monthOfYear, int dayOfMonth) {
										btnTime2.setText(year + "-"
												+ (monthOfYear + 1) + "-"
												+ dayOfMonth);
										btnTime2
												.setTag(DateUtil
														.StringToDate(year
																+ "-"
																+ (monthOfYear + 1)
																+ "-"
																+ dayOfMonth,
																"yyyy-MM-dd"));
									}
								}, calendar.get(Calendar.YEAR), calendar
										.get(Calendar.MONTH), calendar
										.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(),
						"btnTime2");
			}
		});

		textViewZancundi = (TextView) findViewById(R.id.textViewZancundi);
		LinearLayoutZancundi = (LinearLayout) findViewById(R.id.LinearLayoutZancundi);
		LinearLayoutZancundi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the multi-select list with the current options and their selection flags;
				// the choice comes back through onActivityResult under IndexBarZancundi.
				Intent it = new Intent(MemberCarListSucceed.this,
						PingyinCheckList.class);
				it.putExtra("title", "车辆暂存地");
				it.putExtra("data", listZancundi);
				startActivityForResult(it, IndexBarZancundi);
			}
		});

		textViewSuozaidi = (TextView) findViewById(R.id.textViewSuozaidi);
		LinearLayoutSuozaidi = (LinearLayout) findViewById(R.id.LinearLayoutSuozaidi);
		LinearLayoutSuozaidi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the Zancundi picker, with the Suozaidi options and request code
				// IndexBarSuozaidi.
				Intent it = new Intent(MemberCarListSucceed.this,
						PingyinCheckList.class);
				it.putExtra("title", "车牌所在地");
				it.putExtra("data", listSuozaidi);
				startActivityForResult(it, IndexBarSuozaidi);
			}
		});
		// Hides the filter panel without touching the filter fields, so the list keeps whatever
		// query was last applied.
		LinearLayoutGone = (LinearLayout) findViewById(R.id.LinearLayoutGone);
		LinearLayoutGone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayoutSearch.setVisibility(View.GONE);
			}
		});
		// Assigned after the LinearLayoutGone listener refers to it; this works because that
		// listener only runs on a later click, after onCreate has finished.
		LinearLayoutSearch = (LinearLayout) findViewById(R.id.LinearLayoutSearch);
		LinearLayoutSearch.setVisibility(View.GONE);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull-down restarts at page one; reaching the last visible row asks for the next page
		// through addData.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						firstData();
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						addData();
					}
				});
		// The inner ListView is what receives the adapter, the footer and item clicks.
		listView = mPullRefreshListView.getRefreshableView();

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Because a footer is added, the ListView wraps the adapter, and the footer row
				// has no item, so this can be null; the check ignores taps on the footer.
				MemberCarInfoModel item = (MemberCarInfoModel) parent.getAdapter().getItem(position);
				if (item != null) {
					Intent it = new Intent(MemberCarListSucceed.this, CarInfoDetail.class);
					it.putExtra("CarID", item.ID);
					startActivity(it);
				}
			}
		});

		// Footer shows either a loading state or a finished state; it starts as loading until a
		// response says there is no more data.
		listViewFooter = (LinearLayout) this.mInflater.inflate(R.layout.helper_frame_activity_footer_view, null);
		listView.addFooterView(listViewFooter);
		setFooterStatus(true);

		// 设置无数据源
		mEmptyLayout = new EmptyLayout(this, mPullRefreshListView, 0);
		// getSuozaidi and getProvince run in parallel and each calls firstData when it succeeds,
		// so a page-one load follows each successful option response.
		initTitle();
		getSuozaidi();
		getProvince();
	}

	/** 初始化标题 */
	private void initTitle() {
		// These views belong to the title layout installed by setStatusTitleView above, so this
		// must run after that call.
		ll_left = (LinearLayout) findViewById(R.id.ll_left);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("竞拍成功");
		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("筛选");
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The filter panel starts hidden and is shown only from this title-bar action.
				LinearLayoutSearch.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * 设置底部信息
	 * 
	 * @param flag
	 *            true 显示加载中 false 显示已加载全部
	 */
	void setFooterStatus(boolean flag) {
		// Looks the two footer sections up on each call and makes exactly one of them visible.
		LinearLayout LinearLayoutFooterLoading = (LinearLayout) listViewFooter
				.findViewById(R.id.LinearLayoutFooterLoading);
		LinearLayout LinearLayoutFooterFinish = (LinearLayout) listViewFooter
				.findViewById(R.id.LinearLayoutFooterFinish);
		if (flag) {
			LinearLayoutFooterLoading.setVisibility(View.VISIBLE);
			LinearLayoutFooterFinish.setVisibility(View.GONE);
		} else {
			LinearLayoutFooterLoading.setVisibility(View.GONE);
			LinearLayoutFooterFinish.setVisibility(View.VISIBLE);
		}
	}

	/** 获取车牌所在地 */
	void getSuozaidi() {
		// Builds the session parameters shared by all three requests; an exception from any of the
		// four values skips the rest of this block, yet the request is still sent with what was
		// added.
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
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}
		try {
			// paimaiHuiID is sent empty and tag as "s"; failures of these encodings are only
			// logged.
			params.addQueryStringParameter("paimaiHuiID",
					URLEncoder.encode("", "UTF-8"));
		} catch (Exception ex) {
			LogUtils.d(ex.toString());
		}
		try {
			params.addQueryStringParameter("tag",
					URLEncoder.encode("s", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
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
						Log.e("===", responseInfo.result);
						JSONObject jsonResult;
						try {
							jsonResult = new JSONObject(responseInfo.result);
							// On a successful response every {ID, Name} entry is appended to
							// listSuozaidi unselected; nothing clears the list first, so entries
							// accumulate if this runs again.
							if (jsonResult.getBoolean("Succeed")) {

								JSONArray jsonArray = jsonResult.getJSONArray("Data");
								List<SelectItmeModel> lst = new ArrayList<SelectItmeModel>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									SelectItmeModel sm = new SelectItmeModel(ID, Name, false);

									listSuozaidi.add(sm);
								}

								// Triggers the first page load once the Suozaidi options are in
								// place.
								firstData();
							} else {
								// A response with Succeed false only shows the server message; the
								// list is not loaded from this path.
								MessageUtil.showShortToast(
										MemberCarListSucceed.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}

						// Runs after both branches and after a parse exception, ending the loading
						// style started in onStart.
						hideAllStyle();
					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/** 获取车辆暂存地 */
	void getProvince() {
		// Mirrors getSuozaidi with a different endpoint, filling listZancundi instead; unlike
		// getSuozaidi, its success handler does not call hideAllStyle.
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
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}
		try {
			params.addQueryStringParameter("paimaiHuiID",
					URLEncoder.encode("", "UTF-8"));
		} catch (Exception ex) {
			LogUtils.d(ex.toString());
		}
		try {
			params.addQueryStringParameter("tag",
					URLEncoder.encode("s", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetCheLianShuaiXuanCity"),
				params, new RequestCallBack<String>() {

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
								List<SelectItmeModel> lst = new ArrayList<SelectItmeModel>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									SelectItmeModel sm = new SelectItmeModel(ID, Name, false);

									listZancundi.add(sm);
								}

								firstData();
							} else {
								MessageUtil.showShortToast(
										MemberCarListSucceed.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception ex) {
							LogUtils.e(ex.toString());
						}
					}

					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						LogUtils.e(error.toString());
					}
				});
	}

	/**
	 * Starts from page one and hides the filter panel so the results are visible; the isfirst=true
	 * flag makes the response replace the adapter instead of appending.
	 */
	void firstData() {
		index = 1;
		LinearLayoutSearch.setVisibility(View.GONE);

		// Page number and size are sent as strings; field values are passed in the parameter order
		// zancundi then suozaidi that getBuyCenterCheLiangList declares.
		getBuyCenterCheLiangList(true, "" + index, "" + count, orderField,
				ascending, tag, searchVal, startDate, endDate, zancundi,
				suozaidi);
	}

	/**
	 * Called when the last row becomes visible; index is not changed here, only after a non-empty
	 * page arrives, and a repeated trigger while a page is still loading is ignored.
	 */
	void addData() {
		if (loadingMore) {
			return;
		}
		// Set before sending so another last-item event during the request returns early at the
		// check above.
		loadingMore = true;
		// Puts the footer back into its loading state in case an earlier empty page had switched
		// it to finished.
		setFooterStatus(true);
		getBuyCenterCheLiangList(false, "" + index, "" + count, orderField,
				ascending, tag, searchVal, startDate, endDate, zancundi,
				suozaidi);
	}

	/**
	 * 综合查询竞拍成功车辆
	 */
	void getBuyCenterCheLiangList(final boolean isfirst, String id,
			String page_size, String orderField, String ascending, String tag,
			String searchVal, String startDate, String endDate,
			String zancundi, String suozaidi) {
		// The parameters shadow the fields of the same names; suozaidi is sent as chepaiAddress
		// and zancundi as address.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// All parameters share one try, so an exception in any step skips every later parameter,
		// including the client time, and the request still goes out.
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",
					URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",
					URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",
					URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			// Each optional value is added only when non-empty, so a cleared filter simply
			// disappears from the query.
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

			// 客户端的时间
			params.addQueryStringParameter("time", "" + DateUtil.Now().getTime());
		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/BuyCenterCheLiangList"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("json", responseInfo.result);
						// Cleared before parsing so a later scroll can request again even if this
						// response fails to parse.
						if (!isfirst) {
							loadingMore = false;
						}
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								// A fresh list per response; for a non-empty first page the
								// adapter takes this same list object as its backing data, so
								// clearing listdata later also empties the adapter.
								listdata = new ArrayList<MemberCarInfoModel>();
								// Server-side total, compared with the first page's row count to
								// decide whether more pages exist.
								int TotalCount = jsonResult.getInt("TotalCount");
								JSONArray jsonArray = jsonResult.getJSONArray("Data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);

									MemberCarInfoModel mcim = new MemberCarInfoModel();
									// Every key is read with a strict getter, so one missing key
									// throws and discards the whole page into the catch below; the
									// isNull guards cover only the int fields, and a JSON null on
									// a string field comes back as the text "null".
									mcim.ExistLiQuan = obj.getBoolean("ExistLiQuan");
									mcim.ID = obj.getString("ID");
									mcim.samllpicid = obj.getString("samllpicid");
									mcim.CheLiangBianHao = obj.getString("CheLiangBianHao");
									mcim.PaiMaiLeiXing = obj.getString("PaiMaiLeiXing");
									mcim.PaiMaiLeiXingDaiMa = obj.getString("PaiMaiLeiXingDaiMa");
									mcim.CheLiangZhuangTai = obj.getString("CheLiangZhuangTai");
									mcim.CheLiangZhuangTaiDaiMa = obj.getString("CheLiangZhuangTaiDaiMa");
									mcim.XinXiShouCiLuRuShiJian = obj.getString("XinXiShouCiLuRuShiJian");
									mcim.KuWei = obj.getString("KuWei");
									mcim.FileID = obj.getString("FileID");
									mcim.CheLiangZhongLei = obj.getString("CheLiangZhongLei");
									mcim.CheLiangZhongLeiDaiMa = obj.getString("CheLiangZhongLeiDaiMa");
									mcim.ChePaiHaoMa = obj.getString("ChePaiHaoMa");
									mcim.FaDongJiHao = obj.getString("FaDongJiHao");
									mcim.CheLiangShiBieHao = obj.getString("CheLiangShiBieHao");
									mcim.CheLiangPinPai = obj.getString("CheLiangPinPai");
									mcim.CheLiangPinPaiDaiMa = obj.getString("CheLiangPinPaiDaiMa");
									mcim.XuanZeXiLie = obj.getString("XuanZeXiLie");
									mcim.XuanZeZiXiLie = obj.getString("XuanZeZiXiLie");
									mcim.CheLiangLeiXing = obj.getString("CheLiangLeiXing");
									mcim.CheLiangLeiXingDaiMa = obj.getString("CheLiangLeiXingDaiMa");
									mcim.CheLiangXingHao = obj.getString("CheLiangXingHao");
									mcim.CheShenYanSe = obj.getString("CheShenYanSe");
									mcim.RanLiaoLeiXing = obj.getString("RanLiaoLeiXing");
									mcim.RanLiaoLeiXingDaiMa = obj.getString("RanLiaoLeiXingDaiMa");
									mcim.PaiLiang = obj.getString("PaiLiang");
									mcim.ZaiKeZhongLiang = obj.getString("ZaiKeZhongLiang");
									mcim.ShiYongXingZhi = obj.getString("ShiYongXingZhi");
									mcim.ShiYongXingZhiDaiMa = obj.getString("ShiYongXingZhiDaiMa");
									mcim.ChuChangRiQi = obj.getString("ChuChangRiQi");
									mcim.CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
									mcim.HuanBaoBiaoZhi = obj.getString("HuanBaoBiaoZhi");
									mcim.BiaoXianLiCheng = obj.getString("BiaoXianLiCheng");
									mcim.YongJinLeiXing = obj.getString("YongJinLeiXing");
									mcim.ZuiXinChuJia = obj.getString("ZuiXinChuJia");
									mcim.ZuiXinChuJiaForHis = obj.getString("ZuiXinChuJiaForHis");
									mcim.BidHisForLost = obj.getString("BidHisForLost");
									mcim.QiPaiJia = (obj.isNull("QiPaiJia") ? 0 : obj.getInt("QiPaiJia"));
									mcim.YuJiPaiMaiRiQi = obj.getString("YuJiPaiMaiRiQi");
									mcim.PaiMaiKaiShiShiJian = obj.getString("PaiMaiKaiShiShiJian");
									mcim.PaiMaiJieShuShiJian = obj.getString("PaiMaiJieShuShiJian");
									mcim.ShiFouKouChuYongJin = obj.getString("ShiFouKouChuYongJin");
									mcim.ChaiJieFei = obj.getString("ChaiJieFei");
									mcim.CreateTime = obj.getString("CreateTime");
									mcim.UpdateTime = obj.getString("UpdateTime");
									mcim.CheJiaoRenID = obj.getString("CheJiaoRenID");
									mcim.CheJiaoRenName = obj.getString("CheJiaoRenName");
									mcim.YongJingFei = (obj.isNull("YongJingFei") ? 0 : obj.getInt("YongJingFei"));
									mcim.FuWuFei = obj.getString("FuWuFei");
									mcim.GouFuBaoZhengJing = (obj.isNull("GouFuBaoZhengJing") ? 0 : obj.getInt("GouFuBaoZhengJing"));
									mcim.Tag = obj.getString("Tag");
									mcim.ShiJiuFei = obj.getString("ShiJiuFei");
									mcim.GuanBiShiJian = obj.getString("GuanBiShiJian");
									mcim.Attention = obj.getString("Attention");
									mcim.PaiMaiHuiKaiShiShiJian = obj.getString("PaiMaiHuiKaiShiShiJian");
									mcim.IsPre = obj.getString("IsPre");
									mcim.PaiMaiKaiShiShiJianFriendly = obj.getString("PaiMaiKaiShiShiJianFriendly");
									mcim.PaiMaiJieShuShiJianTick = obj.getString("PaiMaiJieShuShiJianTick");
									mcim.LeaveTime = obj.getString("LeaveTime");
									mcim.Sort = obj.getString("Sort");
									mcim.ChePaiHaoMaTwo = obj.getString("ChePaiHaoMaTwo");

									// GouFuObj must be present on every row; it is created through
									// the outer model instance because it is an inner class of
									// MemberCarInfoModel.
									JSONObject gouFuJsonObj = obj.getJSONObject("GouFuObj");
									MemberCarInfoModel.GouFuObj GouFuObj1 = mcim.new GouFuObj();
									GouFuObj1.GouFuID = gouFuJsonObj.getString("GouFuID");
									GouFuObj1.JiaKuanStatus = gouFuJsonObj.getString("JiaKuanStatus");
									GouFuObj1.TiCheStatus = gouFuJsonObj.getString("TiCheStatus");
									GouFuObj1.GouFuStatus = gouFuJsonObj.getString("GouFuStatus");
									GouFuObj1.GouFuZiLiaoShenHeStatus = gouFuJsonObj.getString("GouFuZiLiaoShenHeStatus");
									GouFuObj1.JiaKuanStatusLinkSheHeRecord = gouFuJsonObj.getString("JiaKuanStatusLinkSheHeRecord");
									GouFuObj1.TiCheStatusLinkSheHeRecord = gouFuJsonObj.getString("TiCheStatusLinkSheHeRecord");
									// Null numbers default to 0; for FinAssMoney that default
									// makes getView show the usable fund-helper button.
									GouFuObj1.ShowTiCheBtn = (gouFuJsonObj.isNull("ShowTiCheBtn") ? 0 : gouFuJsonObj.getInt("ShowTiCheBtn"));
									GouFuObj1.IsChaiJie = (gouFuJsonObj.isNull("IsChaiJie") ? 0 : gouFuJsonObj.getInt("IsChaiJie"));
									GouFuObj1.GouFuZiLiaoShenHeLinkSheHeRecord = gouFuJsonObj.getString("GouFuZiLiaoShenHeLinkSheHeRecord");
									GouFuObj1.TimeEnd = gouFuJsonObj.getString("TimeEnd");
									GouFuObj1.CompeletTime = gouFuJsonObj.getString("CompeletTime");
									GouFuObj1.chengJiaoJia = gouFuJsonObj.getString("chengJiaoJia");
									GouFuObj1.yongjingFei = gouFuJsonObj.getString("yongjingFei");
									GouFuObj1.fuWuFei = gouFuJsonObj.getString("fuWuFei");
									GouFuObj1.chaiJieFei = gouFuJsonObj.getString("chaiJieFei");
									GouFuObj1.shiJiuFei = gouFuJsonObj.getString("shiJiuFei");
									GouFuObj1.SumFee = gouFuJsonObj.getString("SumFee");
									GouFuObj1.SumFeeAct = gouFuJsonObj.getString("SumFeeAct");
									GouFuObj1.GouFuJiShiXing = gouFuJsonObj.getString("GouFuJiShiXing");
									GouFuObj1.UsedLiJuan = gouFuJsonObj.getBoolean("UsedLiJuan");
									GouFuObj1.UsedLiJuanMianE = (gouFuJsonObj.isNull("UsedLiJuanMianE") ? 0 : gouFuJsonObj.getInt("UsedLiJuanMianE"));
									GouFuObj1.UsedLiJuanJingE = (gouFuJsonObj.isNull("UsedLiJuanJingE") ? 0 : gouFuJsonObj.getInt("UsedLiJuanJingE"));
									GouFuObj1.FinAssMoney = (gouFuJsonObj.isNull("FinAssMoney") ? 0 : gouFuJsonObj.getInt("FinAssMoney"));
									mcim.GouFuObj = GouFuObj1;

									listdata.add(mcim);
								}

								// An empty first page installs an empty adapter so old rows
								// disappear.
								if (listdata.size() <= 0 && isfirst) {
									adapter = new MemberCarAdapter();
									listView.setAdapter(adapter);
									// No rows at all means nothing more to load, so the footer
									// switches to finished and the empty style replaces the list.
									setFooterStatus(false);
									mPullRefreshListView.onRefreshComplete();
									showEmptyStyle();
								} else {
									if (isfirst) {
										// Page two is next; for example TotalCount 15 with count
										// 20 gives 15 rows, getCount equals 15, and the footer
										// switches to finished right away.
										adapter = new MemberCarAdapter(listdata);
										listView.setAdapter(adapter);
										index = 2;

										// With TotalCount 45 the counts differ, so the footer
										// stays in loading and scrolling fetches page 2 (20 rows,
										// index 3) and page 3 (5 rows, index 4); only the empty
										// page 4 ends it below.
										if (adapter.getCount() == TotalCount) {
											setFooterStatus(false);
										}
									} else {
										// Later pages append to the existing adapter; index
										// advances only when rows arrive, so an empty page leaves
										// it pointing at the same page.
										if (listdata.size() > 0) {
											adapter.add(listdata);
											index++;
										} else {
											setFooterStatus(false);
										}
									}

									// Ends the pull-to-refresh indicator started by a pull-down;
									// harmless when the request came from addData.
									mPullRefreshListView.onRefreshComplete();
									hideAllStyle();
								}
							} else {
								// Server-reported failure is passed with its message to
								// Application.MessageRestart, and the list is left as it was.
								mPullRefreshListView.onRefreshComplete();
								Application.MessageRestart(
										MemberCarListSucceed.this,
										jsonResult.getString("Message"));
							}
						} catch (Exception ex) {
							// Any parse problem ends the refresh and shows the error style;
							// loadingMore was already cleared above.
							mPullRefreshListView.onRefreshComplete();
							showErrorStyle();
							Log.e("me success701", ex.toString());
						}
					}

					@Override
					public void onStart() {
						// Load-more requests skip the full-screen loading style because the footer
						// already shows progress.
						if (isfirst) {
							showLoadingStyle();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Clearing the flag lets the next last-item event retry the same page,
						// since index was not advanced.
						if (!isfirst) {
							loadingMore = false;
						}
						mPullRefreshListView.onRefreshComplete();
						showErrorStyle();
						Log.e("me success 719", error.toString());
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A fund-helper result with data empties the rows, redraws, and reloads page one so the
		// changed amounts come from the server.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == Zijinzhushou) {
			if (data != null) {
				listdata.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				firstData();
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == IndexBarSuozaidi || requestCode == IndexBarZancundi) {
			if (data != null) {
				// "data" holds the options the user selected; a null or empty list clears the
				// label back to the hint, drops the tag and unmarks every stored option, so the
				// next search omits that filter.
				ArrayList<SelectItmeModel> list = (ArrayList<SelectItmeModel>) data.getSerializableExtra("data");
				if (list == null || list.size() == 0) {
					if (requestCode == IndexBarSuozaidi) {
						textViewSuozaidi.setText(getString(R.string.screening_text_hint));// 车牌所在地
						textViewSuozaidi.setTag(null);
						for (int i = 0; i < listSuozaidi.size(); i++) {
							listSuozaidi.get(i).IsSelect = false;
						}
						Log.d("-------", "data is null suozaidi");
					} else if (requestCode == IndexBarZancundi) {
						textViewZancundi.setText(getString(R.string.screening_text_hint));// 车辆暂存地
						textViewZancundi.setTag(null);
						for (int i = 0; i < listZancundi.size(); i++) {
							listZancundi.get(i).IsSelect = false;
						}
						Log.d("-------", "data is null zancundi");
					}
				} else {
					Log.d("-------", "data isn`t null");
					// 暂时保存用于再次选择
					ArrayList<SelectItmeModel> item = (ArrayList<SelectItmeModel>) data.getSerializableExtra("item");
					if (item == null || item.size() == 0) {
						Log.d("-------", "item is null");
					} else {
						if (requestCode == IndexBarSuozaidi) {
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
					}

					// Joins the selection in order; for example IDs "a","b" with names "X","Y"
					// give label "X,Y" and tag "a,b", and only the tag is read when search is
					// pressed.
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
						textViewSuozaidi.setText(sbVal.toString());// 车牌所在地
						textViewSuozaidi.setTag(sbKey.toString());
					} else if (requestCode == IndexBarZancundi) {
						textViewZancundi.setText(sbVal.toString());// 车辆暂存地
						textViewZancundi.setTag(sbKey.toString());
					}
				}
			}
		} else {
			// Remaining results must carry an "ID" extra naming a row; with no data the exception
			// is swallowed, id stays null, and nothing changes.
			String id = null;
			try {
				id = data.getExtras().getString("ID");
			} catch (Exception e) {
			}
			if (id != null) {
				// Marks the matching row as discounted with the "money" amount (0 if absent) and
				// redraws, so its status box switches to the used state without a reload.
				if (requestCode == YouHui && resultCode == Activity.RESULT_OK) {
					// 优惠券效果显示
					if (this.adapter != null) {
						int money = 0;
						try {
							money = (int) data.getExtras().getInt("money");
						} catch (Exception e) {
						}

						MemberCarInfoModel mci = this.adapter.getItemForID(id);
						if (mci != null) {
							mci.GouFuObj.UsedLiJuan = true;
							mci.GouFuObj.UsedLiJuanJingE = money;
							this.adapter.notifyDataSetChanged();
						}
					}
				} else if (requestCode == TiChe && resultCode == Activity.RESULT_OK) {
					// Setting ShowTiCheBtn to 0 makes the row's button open the record list
					// instead of EntrustCar; a missing adapter or row is caught and logged.
					try {
						MemberCarInfoModel mci = this.adapter.getItemForID(id);
						mci.GouFuObj.ShowTiCheBtn = 0;
						this.adapter.notifyDataSetChanged();
					} catch (Exception ex) {
						LogUtils.e(ex.toString());
					}
				} else if (requestCode == GuoHu && resultCode == Activity.RESULT_OK) {
					try {
						// Status "30" stores one fixed text and any other status another; getView
						// compares this text with member_car_str17 to choose the btnGuoHu label.
						String status = data.getExtras().getString("status");

						MemberCarInfoModel mci = this.adapter.getItemForID(id);
						if (status.equalsIgnoreCase("30")) {
							mci.GouFuObj.GouFuZiLiaoShenHeLinkSheHeRecord = "待审核";
						} else {
							mci.GouFuObj.GouFuZiLiaoShenHeLinkSheHeRecord = "未审核(过户资料)";
						}
						this.adapter.notifyDataSetChanged();
					} catch (Exception ex) {
						LogUtils.e(ex.toString());
					}
				}
			}
		}
	}

	/**
	 * Adapter over the rows; the no-arg constructor starts empty, while the list constructor uses
	 * the given list directly, so later changes to that list show up here.
	 */
	class MemberCarAdapter extends BaseAdapter {

		List<MemberCarInfoModel> data = null;

		public MemberCarAdapter() {
			data = new ArrayList<MemberCarInfoModel>();
		}

		public MemberCarAdapter(List<MemberCarInfoModel> data) {
			this.data = data;
		}

		/**
		 * Appends a page and redraws; when data is null the page is dropped without notice.
		 */
		public void add(List<MemberCarInfoModel> data) {
			if (this.data != null) {
				this.data.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public MemberCarInfoModel getItem(int position) {
			// Returns null for an empty list, which the item-click and getView null checks rely
			// on.
			return (data != null && data.size() > 0) ? data.get(position)
					: null;
		}

		/** 按ID获取条目 */
		public MemberCarInfoModel getItemForID(String id) {
			if (data != null && data.size() > 0) {
				for (MemberCarInfoModel model : data) {
					if (model.ID.equalsIgnoreCase(id)) {
						return model;
					}
				}
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when rows are inserted or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and caches child views only for new rows; recycled rows reuse the holder
			// stored in the view tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.adapter_item_member_car_list_succeed, null);
				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.imgTypeWeiguohu = (ImageView) convertView
						.findViewById(R.id.imgTypeWeiguohu);
				viewHolder.imgTypeYiguohu = (ImageView) convertView
						.findViewById(R.id.imgTypeYiguohu);
				viewHolder.imgTypeWeijiaokuan = (ImageView) convertView
						.findViewById(R.id.imgTypeWeijiaokuan);
				viewHolder.imgTypeYitiche = (ImageView) convertView
						.findViewById(R.id.imgTypeYitiche);
				viewHolder.imgTypeWeitiche = (ImageView) convertView
						.findViewById(R.id.imgTypeWeitiche);

				viewHolder.textViewPaiMaiKaiShiShiJian = (TextView) convertView
						.findViewById(R.id.textViewPaiMaiKaiShiShiJian);
				viewHolder.textViewSort = (TextView) convertView
						.findViewById(R.id.textViewSort);
				viewHolder.textViewCheLiangPinPai_and_XuanZeFuXiLie = (TextView) convertView
						.findViewById(R.id.textViewCheLiangPinPai_and_XuanZeFuXiLie);
				viewHolder.textViewChePaiHaoMa = (TextView) convertView
						.findViewById(R.id.textViewChePaiHaoMa);
				viewHolder.textViewCheLiangZanCunDi = (TextView) convertView
						.findViewById(R.id.textViewCheLiangZanCunDi);
				viewHolder.textViewchengJiaoJia = (TextView) convertView
						.findViewById(R.id.textViewchengJiaoJia);

				viewHolder.textViewSumFee = (TextView) convertView
						.findViewById(R.id.textViewSumFee);
				viewHolder.textViewUsedLiJuanJingE = (TextView) convertView
						.findViewById(R.id.textViewUsedLiJuanJingE);

				// 状态按钮
				viewHolder.textViewStatus = (TextView) convertView
						.findViewById(R.id.textViewStatus);
				// 已使用资金助手
				viewHolder.LinearLayoutUsedLiQuan = (LinearLayout) convertView
						.findViewById(R.id.LinearLayoutUsedLiQuan);
				// 使用优惠券按钮
				viewHolder.LinearLayoutStatus = (LinearLayout) convertView
						.findViewById(R.id.LinearLayoutStatus);
				// 使用资金助手按钮
				viewHolder.btnUseLiQuan = (Button) convertView
						.findViewById(R.id.btnUseLiQuan);
				viewHolder.btnEntrustCar = (Button) convertView
						.findViewById(R.id.btnEntrustCar);
				viewHolder.btnGuoHu = (Button) convertView
						.findViewById(R.id.btnGuoHu);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Because rows are recycled, every text, visibility and listener below is set again
			// for each position so nothing leaks over from the previously bound car.
			final MemberCarInfoModel model = (MemberCarInfoModel) getItem(position);
			if (model != null) {
				// 图片地址
				Map<String, String> parm = new HashMap<String, String>();
				// The image URL is built from the row's FileID as the "id" query value;
				// imageLoader and options come from AppUIActivity.
				parm.put("id", model.FileID);
				String url = HttpUrl.getCarFullUrl("HttpService/ShowImage",
						parm);
				imageLoader.displayImage(url, viewHolder.img, options);

				// 拍卖开始时间
				viewHolder.textViewPaiMaiKaiShiShiJian
						.setText(model.PaiMaiHuiKaiShiShiJian);
				// 拍卖序号
				viewHolder.textViewSort.setText(model.Sort);
				// 车辆品牌 选择副系列
				viewHolder.textViewCheLiangPinPai_and_XuanZeFuXiLie
						.setText(model.CheLiangPinPai + " "
								+ model.XuanZeZiXiLie);

				// 车牌号码
				viewHolder.textViewChePaiHaoMa.setText(model.ChePaiHaoMa);
				// 车辆暂存地
				viewHolder.textViewCheLiangZanCunDi
						.setText(model.CheLiangZanCunDi);
				// 成交价
				viewHolder.textViewchengJiaoJia
						.setText(model.GouFuObj.chengJiaoJia);
				// 费用合计
				viewHolder.textViewSumFee.setText(model.GouFuObj.SumFee);
				// 优惠劵减免
				viewHolder.textViewUsedLiJuanJingE
						.setText(getString(R.string.member_car_str16).replace("{0}",
								"" + model.GouFuObj.UsedLiJuanJingE));

				// ShowTiCheBtn 0 means the pickup record view; other values offer pickup via
				// EntrustCar, whose TiChe result sets the flag to 0.
				if (model.GouFuObj.ShowTiCheBtn == 0) {// 查看提车记录
					viewHolder.btnEntrustCar.setText(R.string.member_car_str18);
				} else {// 委托提车
					viewHolder.btnEntrustCar.setText(R.string.member_car_str12);
				}
				// The listener reads ShowTiCheBtn at click time, so a flag changed by
				// onActivityResult takes effect even before the next redraw.
				viewHolder.btnEntrustCar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (model.GouFuObj.ShowTiCheBtn == 0) {
							Intent it = new Intent(MemberCarListSucceed.this, EntrustRecordList.class);
							it.putExtra("CarID", model.ID);
							startActivity(it);
						} else {
							Intent it = new Intent(MemberCarListSucceed.this, EntrustCar.class);
							it.putExtra("CarID", model.ID);
							startActivityForResult(it, TiChe);
						}
					}
				});

				if (model.GouFuObj.GouFuZiLiaoShenHeLinkSheHeRecord.equalsIgnoreCase(getString(R.string.member_car_str17))) {
					viewHolder.btnGuoHu.setText(R.string.member_car_str17);
				} else {
					viewHolder.btnGuoHu.setText(R.string.member_car_str13);
				}
				// Sends the identifiers GuoHu needs; its result under request code GuoHu rewrites
				// GouFuZiLiaoShenHeLinkSheHeRecord for this row.
				viewHolder.btnGuoHu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(MemberCarListSucceed.this,
								GuoHu.class);
						it.putExtra("CheLiangBianHao", model.CheLiangBianHao);
						it.putExtra("ChePaiHaoMa", model.ChePaiHaoMa);
						it.putExtra("id", model.GouFuObj.GouFuID);
						it.putExtra("CarID", model.ID);
						it.putExtra("IsChaiJie", model.GouFuObj.IsChaiJie);
						startActivityForResult(it, GuoHu);
					}
				});

				// A used coupon gets a filled background and a toast-only click; otherwise the box
				// opens CouponsListV2, whose YouHui result marks the row as used.
				if (model.GouFuObj.UsedLiJuan) {
					viewHolder.LinearLayoutStatus
							.setBackground(getResources().getDrawable(
									R.drawable.succeed_state_redfill));
					viewHolder.textViewStatus.setText("已减免");
					// WHITE is a static constant reached through a throwaway Color instance; it is
					// the same value as Color.WHITE.
					viewHolder.textViewStatus.setTextColor(new Color()
							.WHITE);
					viewHolder.LinearLayoutStatus
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(MemberCarListSucceed.this,
											"已使用优惠券", Toast.LENGTH_LONG).show();
								}
							});
				} else {
					viewHolder.LinearLayoutStatus
							.setBackground(getResources().getDrawable(
									R.drawable.succeed_state_red));
					viewHolder.textViewStatus.setText("使用礼券");
					viewHolder.textViewStatus.setTextColor(new Color()
							.RED);
					viewHolder.LinearLayoutStatus
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent it = new Intent(
											MemberCarListSucceed.this,
											CouponsListV2.class);
									it.putExtra("CarID", model.ID);
									it.putExtra("GouFuID",
											model.GouFuObj.GouFuID);
									it.putExtra("Type", "use");
									startActivityForResult(it, YouHui);
								}
							});
				}

				// FinAssMoney 0 offers the fund-helper screen, a positive amount shows it as used,
				// and -1 shows a gray button that only toasts; other values set none of these
				// views and leave them as the recycled row had them.
				if (model.GouFuObj.FinAssMoney == 0) {
					viewHolder.btnUseLiQuan.setVisibility(View.VISIBLE);
					viewHolder.btnUseLiQuan.setBackground(getResources()
							.getDrawable(R.drawable.selector_set_btn));
					viewHolder.btnUseLiQuan.setTextColor(new Color().BLACK);
					viewHolder.LinearLayoutUsedLiQuan.setVisibility(View.GONE);

					viewHolder.btnUseLiQuan
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent it = new Intent(
											MemberCarListSucceed.this,
											UseZijinzhushou.class);
									it.putExtra("GouFuID",
											model.GouFuObj.GouFuID);
									startActivityForResult(it, Zijinzhushou);
								}
							});
				} else if (model.GouFuObj.FinAssMoney > 0) {
					viewHolder.btnUseLiQuan.setVisibility(View.GONE);

					viewHolder.LinearLayoutUsedLiQuan
							.setVisibility(View.VISIBLE);
					// Reuses the coupon text view for the fund-helper amount, replacing the text
					// set earlier in this method.
					viewHolder.textViewUsedLiJuanJingE.setText("使用资金助手"
							+ model.GouFuObj.FinAssMoney + "元");
				} else if (model.GouFuObj.FinAssMoney == -1) {
					viewHolder.btnUseLiQuan.setVisibility(View.VISIBLE);
					viewHolder.btnUseLiQuan
							.setBackground(getResources().getDrawable(
									R.drawable.corners_gray2));
					viewHolder.btnUseLiQuan.setTextColor(new Color().WHITE);
					viewHolder.LinearLayoutUsedLiQuan.setVisibility(View.GONE);

					viewHolder.btnUseLiQuan
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Toast.makeText(MemberCarListSucceed.this,
											"不可使用资金助手", Toast.LENGTH_LONG).show();
								}
							});
				}

				// All status icons are hidden first, then at most one is shown by precedence:
				// unpaid, then not picked up, then transfer state; imgTypeYitiche is not made
				// visible anywhere in this method.
				viewHolder.imgTypeWeiguohu.setVisibility(View.GONE);
				viewHolder.imgTypeYiguohu.setVisibility(View.GONE);
				viewHolder.imgTypeWeijiaokuan.setVisibility(View.GONE);
				viewHolder.imgTypeYitiche.setVisibility(View.GONE);
				viewHolder.imgTypeWeitiche.setVisibility(View.GONE);

				if (model.GouFuObj.JiaKuanStatus.equalsIgnoreCase("0")) {// 未交款
					viewHolder.imgTypeWeijiaokuan.setVisibility(View.VISIBLE);
				} else if (model.GouFuObj.TiCheStatus.equalsIgnoreCase("0")) {// 未提车
					viewHolder.imgTypeWeitiche.setVisibility(View.VISIBLE);
				} else {
					// Reached only when both JiaKuanStatus and TiCheStatus are not "0"; for
					// example JiaKuanStatus "1", TiCheStatus "1" and GouFuStatus "2" show
					// imgTypeYiguohu.
					if (model.GouFuObj.GouFuStatus.equalsIgnoreCase("0") || model.GouFuObj.GouFuStatus.equalsIgnoreCase("3")) {
						viewHolder.imgTypeWeiguohu.setVisibility(View.VISIBLE);
					} else {
						// Here JiaKuanStatus "1" or "2" shows the done-transfer icon, "3" the
						// pending one, and any other value leaves every icon hidden.
						if (model.GouFuObj.JiaKuanStatus.equalsIgnoreCase("1")) {
							viewHolder.imgTypeYiguohu.setVisibility(View.VISIBLE);
						} else if (model.GouFuObj.JiaKuanStatus.equalsIgnoreCase("2")) {
							viewHolder.imgTypeYiguohu.setVisibility(View.VISIBLE);
						} else if (model.GouFuObj.JiaKuanStatus.equalsIgnoreCase("3")) {
							viewHolder.imgTypeWeiguohu.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's child views so getView can rebind a recycled row without repeated
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView img;
		ImageView imgTypeWeiguohu;// 未过户
		ImageView imgTypeYiguohu;// 已过户
		ImageView imgTypeWeijiaokuan;// 未交款
		ImageView imgTypeYitiche;// 已提车
		ImageView imgTypeWeitiche;// 未提车
		TextView textViewPaiMaiKaiShiShiJian;
		TextView textViewSort;
		TextView textViewCheLiangPinPai_and_XuanZeFuXiLie;
		TextView textViewChePaiHaoMa;
		TextView textViewCheLiangZanCunDi;
		TextView textViewStatus;
		TextView textViewUsedLiJuanJingE;
		TextView textViewchengJiaoJia;
		TextView textViewSumFee;
		LinearLayout LinearLayoutUsedLiQuan;
		LinearLayout LinearLayoutStatus;
		Button btnUseLiQuan;
		Button btnEntrustCar;
		Button btnGuoHu;
	}
}
