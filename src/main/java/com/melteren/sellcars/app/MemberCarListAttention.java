/*
 * Shows a paged car list loaded from BuyCenterCheLiangList, with pull-to-refresh, load-more on
 * scroll, a filter panel, per-row unfollow and a bid button that opens either an editable or a
 * read-only car page. onCreate wires the views, then starts two location lookups, and the success
 * callback of each lookup calls firstData. Filter values travel through view tags: the date
 * buttons hold Date objects, and the two location labels hold comma-joined IDs written by
 * onActivityResult. The search button copies these tags into fields that every page request reads.
 * The paging state in index and loadingMore is shared between addData, firstData and the request
 * callbacks, and rows are drawn by MemberCarAdapter with showCheSunType toggling the damage
 * indicators.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
 * Screen states go through showLoadingStyle, showErrorStyle, showEmptyStyle and hideAllStyle, and
 * rows use mInflater, imageLoader and options; none of these is declared here, so they come from
 * AppUIActivity.
 */
public class MemberCarListAttention extends AppUIActivity{
	private LinearLayout ll_left;
	private TextView tv_title, tv_right;
	ListView listView = null;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult compares against them to
	 * know which location picker returned.
	 */
	private int IndexBarSuozaidi = 1 , IndexBarZancundi = 2;
	
	/**
	 * Picker contents: the lookups fill them, they are passed to PingyinCheckList, and they are
	 * replaced by the picker's returned "item" list so the earlier selection flags are shown next
	 * time.
	 */
	ArrayList<SelectItmeModel> listSuozaidi = new ArrayList<SelectItmeModel>();
	ArrayList<SelectItmeModel> listZancundi = new ArrayList<SelectItmeModel>();
	
	LinearLayout LinearLayoutSearch = null,  LinearLayoutGone = null , LinearLayoutSuozaidi = null, LinearLayoutZancundi = null;
	TextView textViewZancundi = null ,textViewSuozaidi = null;
	PullToRefreshListView mPullRefreshListView;
	MemberCarAdapter adapter;
	LinearLayout listViewFooter;
	/**
	 * Snapshot of the filters taken when the search button is pressed. A null value means the
	 * filter is left out of the request. Dates are "yyyy-MM-dd" and locations are comma-joined
	 * IDs.
	 */
	String startDate = "" , endDate = "" ,suozaidi = "" ,zancundi = "";
	
	/**
	 * Next page number to request: firstData sets it to 1, a successful first page sets it to 2,
	 * and each non-empty later page adds one.
	 */
	int index = 1;
	/**
	 * Sent as page_size on every list request.
	 */
	int count = 30;
	/**
	 * True while a later-page request is in flight; only that request's onSuccess or onFailure
	 * clears it.
	 */
	boolean loadingMore = false;
	
	String searchVal = "";
	EditText editTextSearch;
	Button btnSearch,btnTime1,btnTime2;
	
	/**
	 * Possible values of the "tag" extra; the chosen one is sent unchanged as the tag query
	 * parameter.
	 */
	public final static String TagAttention = "attention";
	public final static String TagHistory = "history";
	public final static String TagDaigoufu = "daigoufu";
	public final static String TagYiwangcheng = "yiwangcheng";
	
	String tag = TagAttention;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			// A missing extras Bundle throws here and falls back to TagAttention, but a Bundle
			// without the key yields null rather than the default.
			tag = getIntent().getExtras().getString("tag");
		}catch(Exception e){
			tag = TagAttention;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_car_list);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
		
		editTextSearch = (EditText)findViewById(R.id.editTextSearch);
		
		btnSearch = (Button)findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// btnTime1, btnTime2 and the two labels are assigned further down in onCreate, but
				// they are set before any click can arrive. An unpicked date or location has a
				// null tag and becomes null here, which keeps it out of the request.
				searchVal = editTextSearch.getText().toString();
				startDate = btnTime1.getTag() == null ? null : DateUtil.DateToString((Date)btnTime1.getTag(), "yyyy-MM-dd");
				endDate = btnTime2.getTag() == null ? null : DateUtil.DateToString((Date)btnTime2.getTag(), "yyyy-MM-dd");
				suozaidi = textViewSuozaidi.getTag() == null ? null : (String)textViewSuozaidi.getTag() ;
				zancundi = textViewZancundi.getTag() == null ? null : (String)textViewZancundi.getTag();
				// Applies the snapshot by restarting from page 1; firstData also hides the filter
				// panel.
				firstData();
			}
		});
		
		btnTime1 = (Button)findViewById(R.id.btnTime1);
		btnTime1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
				    @Override
				    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
				    	// The picker gives a zero-based month, so a month value of 0 is shown as
				    	// 1. The button text is not zero-padded, but the tag is parsed to a Date,
				    	// and the search click formats that Date back with padding.
				    	btnTime1.setText(year + "-" +(month+1) + "-" + day);
				    	btnTime1.setTag(DateUtil.StringToDate(year + "-" +(month+1) + "-" + day,"yyyy-MM-dd"));
				    }
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
			}
		});
		
		btnTime2 = (Button)findViewById(R.id.btnTime2);
		btnTime2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog datePickerDialog2 = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
				    @Override
				    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
				    	// Same as the start date; each date is stored and sent on its own.
				    	btnTime2.setText(year + "-" +(month+1) + "-" + day);
				    	btnTime2.setTag(DateUtil.StringToDate(year + "-" +(month+1) + "-" + day,"yyyy-MM-dd"));
				    }
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog2.show(getSupportFragmentManager(), "btnTime2");
			}
			
		});
			
		textViewSuozaidi = (TextView)findViewById(R.id.textViewSuozaidi);
		LinearLayoutSuozaidi = (LinearLayout)findViewById(R.id.LinearLayoutSuozaidi);
		LinearLayoutSuozaidi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens the picker with the current list. The choice comes back in
				// onActivityResult under IndexBarSuozaidi.
				Intent it = new Intent(MemberCarListAttention.this,PingyinCheckList.class);
				it.putExtra("title", "车牌所在地");
				it.putExtra("data", listSuozaidi);
				startActivityForResult(it, IndexBarSuozaidi);
			}
		});
		
		textViewZancundi = (TextView)findViewById(R.id.textViewZancundi);
		LinearLayoutZancundi = (LinearLayout)findViewById(R.id.LinearLayoutZancundi);
		LinearLayoutZancundi.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same flow as the plate-location picker, but it carries listZancundi and returns
				// under IndexBarZancundi.
				Intent it = new Intent(MemberCarListAttention.this,PingyinCheckList.class);
				it.putExtra("title", "车辆暂存地");
				it.putExtra("data", listZancundi);
				startActivityForResult(it, IndexBarZancundi);
			}
		});
		
		LinearLayoutGone = (LinearLayout)findViewById(R.id.LinearLayoutGone);
		LinearLayoutGone.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Only hides the panel. Values already applied stay in the fields, and unapplied
				// edits stay in the widgets until the next search press.
				LinearLayoutSearch.setVisibility(View.GONE);
			}
		});
		
		LinearLayoutSearch = (LinearLayout)findViewById(R.id.LinearLayoutSearch);
		// The panel starts hidden, and the title bar's right text shows it.
		LinearLayoutSearch.setVisibility(View.GONE);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-to-refresh reloads page 1 with the last applied filters.
						firstData();
					}
				});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Fires each time the last row, including the footer, becomes visible; addData
				// drops repeats while a page is loading.
				addData();
			}
		});
		listView = mPullRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the ListView's own adapter, which accounts for any header or footer
				// rows. The footer was added without data, so tapping it returns null and is
				// ignored.
				MemberCarInfoModel item = (MemberCarInfoModel) parent.getAdapter().getItem(position);
				if (item != null) {
					Intent it = new Intent(MemberCarListAttention.this,CarInfoDetail.class);
					it.putExtra("CarID",item.ID);
					startActivity(it);
				}
			}
		});
		// The footer is added before any adapter is set, which older platform versions require for
		// addFooterView. It starts in its loading state.
		listViewFooter = (LinearLayout) mInflater.inflate(R.layout.helper_frame_activity_footer_view, null);
		listView.addFooterView(listViewFooter);
		setFooterStatus(true);
		
		mEmptyLayout = new EmptyLayout(this, mPullRefreshListView, 0);
		// Both lookups run at once and their replies can arrive in either order. Each successful
		// reply calls firstData, so page 1 is requested once per successful lookup.
		getProvince();
		getSuozaidi();
	}
	
	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The title text is fixed and does not follow the tag extra.
		tv_title.setText("关注");

		this.ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setText("筛选");
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayoutSearch.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * true shows the "loading" part of the footer, and false shows the "no more" part.
	 */
	void setFooterStatus(boolean flag){
		LinearLayout LinearLayoutFooterLoading = (LinearLayout)listViewFooter.findViewById(R.id.LinearLayoutFooterLoading);
		LinearLayout LinearLayoutFooterFinish = (LinearLayout)listViewFooter.findViewById(R.id.LinearLayoutFooterFinish);
		if(flag){
			LinearLayoutFooterLoading.setVisibility(View.VISIBLE);
			LinearLayoutFooterFinish.setVisibility(View.GONE);
		}else{
			LinearLayoutFooterLoading.setVisibility(View.GONE);
			LinearLayoutFooterFinish.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Loads plate locations from GetChePaiAddress into listSuozaidi as unselected SelectItmeModel
	 * entries, then loads the first page of the list.
	 */
	void getSuozaidi(){
		HttpUtils http = new HttpUtils();

		RequestParams params = new RequestParams();
		// Each group of parameters has its own try, so an encoding failure in one group still lets
		// the later groups be added and the request be sent.
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		try {
			params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode("a", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetChePaiAddress"), params, new RequestCallBack<String>() {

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
						ArrayList<SelectItmeModel> data = new ArrayList<SelectItmeModel>();
						// Entries are appended without clearing, so each call adds its whole reply
						// to listSuozaidi again.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							String ID = obj.getString("ID");
							String Name = obj.getString("Name");
							SelectItmeModel sm = new SelectItmeModel(ID,Name,false);
							listSuozaidi.add(sm);
						}
						// On success the list is then fetched, so the filter options exist before
						// results are shown.
						firstData();
					}else{
						// A reply with Succeed false only shows its Message; the list is not
						// loaded from this path.
						MessageUtil.showShortToast(MemberCarListAttention.this, jsonResult.getString("Message"));
					}
				} catch (Exception e) {
					LogUtils.e(e.toString());
				}
				// Runs after every parsed or failed body. The list request started by firstData
				// shows its own loading style in its onStart.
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
	
	/**
	 * Loads storage cities from GetCheLianShuaiXuanCity into listZancundi, with the same session
	 * parameters and the same flow as getSuozaidi.
	 */
	void getProvince(){
		HttpUtils http = new HttpUtils();

		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",
					URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		try {
			params.addQueryStringParameter("paimaiHuiID", URLEncoder.encode(
					"", "UTF-8"));
		} catch (Exception e) {
			LogUtils.d(e.toString());
		}
		try {
			params.addQueryStringParameter("tag", URLEncoder.encode(
					"a", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetCheLianShuaiXuanCity"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						// Unlike getSuozaidi, this success path never calls hideAllStyle, so the
						// loading style it showed stays until the list request's callbacks change
						// the screen state.
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult.getJSONArray("Data");
								ArrayList<SelectItmeModel> data = new ArrayList<SelectItmeModel>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									String ID = obj.getString("ID");
									String Name = obj.getString("Name");
									SelectItmeModel sm = new SelectItmeModel(ID,Name,false);
									// Appended without clearing, as in getSuozaidi.
									listZancundi.add(sm);
								}
								firstData();
							}else{
								MessageUtil.showShortToast(MemberCarListAttention.this, jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							LogUtils.e(e.toString());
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
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * "1" asks for ascending order and "0" for descending, per the ascending parameter's comment.
	 * The default orderField is a field label sent as is. Nothing here reassigns either value, so
	 * every request sorts by that field in descending order.
	 */
	final String ASC="1", Desc = "0";
	String orderField="拍卖开始时间",ascending= Desc;
	
	void firstData(){
		// The reply to a first-page request replaces the adapter instead of appending to it.
		index = 1;
		LinearLayoutSearch.setVisibility(View.GONE);
		getBuyCenterCheLiangList(true,""+index,""+count,orderField,ascending,tag,searchVal,startDate,endDate,zancundi,suozaidi);
	}
	
	/**
	 * This can be called each time the last row becomes visible; a repeated trigger while a page
	 * is still loading is ignored.
	 */
	void addData() {
		if (loadingMore) {
			return;
		}
		// Set before sending so that further last-row events are ignored until the callback clears
		// the flag.
		loadingMore = true;
		// This switches the footer back to loading even after a previous reply marked it finished;
		// an empty reply marks it finished again.
		setFooterStatus(true);
		getBuyCenterCheLiangList(false,""+index,""+count,orderField,ascending,tag,searchVal,startDate,endDate,zancundi,suozaidi);
	}
	
	/**
	 * 关注车辆
	 * HttpService/BuyCenterCheLiangList
	 * @param isfirst 是否为第一页
	 * @param id 页码
	 * @param page_size 分页大小
	 */
	void getBuyCenterCheLiangList(final boolean isfirst,String id ,String page_size,String orderField,String ascending,String tag,String searchVal,String startDate,String endDate,String zancundi,String suozaidi){
		// Builds the query from the session values and the given filters, then posts it. isfirst
		// decides whether the reply replaces the list or appends to it.
		HttpUtils http = new HttpUtils();

		RequestParams params = new RequestParams();
		// A single try covers all parameters and logs, so one exception stops the remaining
		// parameters from being added, but the request is still sent.
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			
			// Parameters are added only when non-empty, so filters left null by the search button
			// are simply absent.
			if (!StringUtil.isEmpty(id))// 页码
				params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			if (!StringUtil.isEmpty(page_size))// 分页大小
				params.addQueryStringParameter("page_size",URLEncoder.encode(page_size, "UTF-8"));
			if (!StringUtil.isEmpty(orderField))// 排序字段
				params.addQueryStringParameter("orderField",URLEncoder.encode(orderField, "UTF-8"));
			if (!StringUtil.isEmpty(ascending))// 排序规则 1：升序 0：降序
				params.addQueryStringParameter("ascending",URLEncoder.encode(ascending, "UTF-8"));
			if (!StringUtil.isEmpty(tag))
				params.addQueryStringParameter("tag", URLEncoder.encode(tag, "UTF-8"));
			if (!StringUtil.isEmpty(searchVal))// 模糊搜索
				params.addQueryStringParameter("searchVal", URLEncoder.encode(searchVal, "UTF-8"));
			if (!StringUtil.isEmpty(startDate))// 开始时间
				params.addQueryStringParameter("startDate", URLEncoder.encode(startDate, "UTF-8"));
			if (!StringUtil.isEmpty(endDate))// 结束时间
				params.addQueryStringParameter("endDate", URLEncoder.encode(endDate, "UTF-8"));
			if (!StringUtil.isEmpty(suozaidi))// 车牌所在地
				params.addQueryStringParameter("chepaiAddress", URLEncoder.encode(suozaidi, "UTF-8"));
			if (!StringUtil.isEmpty(zancundi))// 车辆暂存地
				params.addQueryStringParameter("address", URLEncoder.encode(zancundi, "UTF-8"));
			// The current time in milliseconds makes every request's query differ.
			params.addQueryStringParameter("time", "" + DateUtil.Now().getTime());// 当前毫秒数
			
			// Logs each parameter as it is sent; the time logged comes from a second clock read
			// and can differ slightly from the one sent.
			LogUtils.e("关注车辆-userID:" + URLEncoder.encode(Application.getUserID(), "UTF-8"));
			LogUtils.e("关注车辆-userType:" + URLEncoder.encode(Application.getUserType(), "UTF-8"));
			LogUtils.e("关注车辆-deviceid:" + URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			LogUtils.e("关注车辆-id:" + id);
			LogUtils.e("关注车辆-page_size:" + page_size);
			LogUtils.e("关注车辆-orderField:" + orderField);
			LogUtils.e("关注车辆-ascending:" + ascending);
			LogUtils.e("关注车辆-tag:" + tag);
			LogUtils.e("关注车辆-searchVal:" + searchVal);
			LogUtils.e("关注车辆-startDate:" + startDate);
			LogUtils.e("关注车辆-endDate:" + endDate);
			LogUtils.e("关注车辆-chepaiAddress:" + suozaidi);
			LogUtils.e("关注车辆-address:" + zancundi);
			LogUtils.e("关注车辆-time:" + DateUtil.Now().getTime());
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST,HttpUrl.getFullUrl("HttpService/BuyCenterCheLiangList"), params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				// Cleared before parsing, so a parse error or a failed reply still lets the next
				// last-row event load again.
				if (!isfirst) {
					loadingMore = false;
				}
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						List<MemberCarInfoModel> data = new ArrayList<MemberCarInfoModel>();
						// TotalCount is compared only on the first page.
						int TotalCount = jsonResult.getInt("TotalCount");
						JSONArray jsonArray = jsonResult.getJSONArray("Data");
						
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							MemberCarInfoModel mcim = new MemberCarInfoModel();
							// Every key read with getString, getBoolean or getInt must be present.
							// A missing key throws, drops the whole page and leads to the error
							// style in the catch.
							mcim.ExistLiQuan = obj.getBoolean("ExistLiQuan");
							mcim.ID = obj.getString("ID");
							mcim.samllpicid = obj.getString("samllpicid");;
							mcim.CheLiangBianHao = obj.getString("CheLiangBianHao");
							mcim.PaiMaiLeiXing = obj.getString("PaiMaiLeiXing");
							mcim.PaiMaiLeiXingDaiMa = obj.getString("PaiMaiLeiXingDaiMa");
							mcim.PaiMaiHuiMingCheng = obj.getString("PaiMaiHuiMingCheng");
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
							// Nullable numeric fields become 0 when the JSON value is null.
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
							mcim.FuWuFei = obj.getString("FuWuFei");
							mcim.YongJingFei = (obj.isNull("YongJingFei") ? 0 : obj.getInt("YongJingFei"));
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
							
							mcim.PaiMaiHuiID = obj.getString("PaiMaiHuiID");
							mcim.Sort = obj.getString("Sort");
							mcim.GenRenZiZhi = obj.getBoolean("GenRenZiZhi");
							mcim.BaoZhenJing = obj.getBoolean("BaoZhenJing");
							mcim.ShiFouTuiBaoZhengJing = obj.getInt("ShiFouTuiBaoZhengJing");
							mcim.ChePaiHaoMaTwo = obj.getString("ChePaiHaoMaTwo");
							// Ratings become "" when null; showCheSunType also treats a literal
							// "null" text as empty.
							mcim.WaiGuanPingJi = (obj.isNull("WaiGuanPingJi") ? "" : obj.getString("WaiGuanPingJi"));
							mcim.GuJiaPingJi = (obj.isNull("GuJiaPingJi") ? "" : obj.getString("GuJiaPingJi"));
							
							// The nested GouFuObj object is required, and its fields are copied
							// into an inner-class instance tied to this row's model.
							JSONObject gouFuJsonObj = obj.getJSONObject("GouFuObj");
							MemberCarInfoModel.GouFuObj GouFuObj1 = mcim.new GouFuObj();
							GouFuObj1.GouFuID = gouFuJsonObj.getString("GouFuID");
							GouFuObj1.JiaKuanStatus = gouFuJsonObj.getString("JiaKuanStatus");
							GouFuObj1.TiCheStatus = gouFuJsonObj.getString("TiCheStatus");
							GouFuObj1.GouFuStatus = gouFuJsonObj.getString("GouFuStatus");
							GouFuObj1.GouFuZiLiaoShenHeStatus = gouFuJsonObj.getString("GouFuZiLiaoShenHeStatus");
							GouFuObj1.JiaKuanStatusLinkSheHeRecord = gouFuJsonObj.getString("JiaKuanStatusLinkSheHeRecord");
							GouFuObj1.TiCheStatusLinkSheHeRecord = gouFuJsonObj.getString("TiCheStatusLinkSheHeRecord");
							GouFuObj1.ShowTiCheBtn=(gouFuJsonObj.isNull("ShowTiCheBtn") ? 0 : gouFuJsonObj.getInt("ShowTiCheBtn"));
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
							GouFuObj1.UsedLiJuanMianE = gouFuJsonObj.isNull("UsedLiJuanMianE") ? 0 : gouFuJsonObj.getInt("UsedLiJuanMianE");
							GouFuObj1.UsedLiJuanJingE = gouFuJsonObj.isNull("UsedLiJuanJingE") ? 0 : gouFuJsonObj.getInt("UsedLiJuanJingE");
							
							mcim.GouFuObj=GouFuObj1;
							
							List<MemberCarInfoModel.Cause> listCause = new ArrayList<MemberCarInfoModel.Cause>();
							// Each damage-cause entry becomes a Cause holding the cause text and
							// its code; the text later drives the row's indicators.
							JSONArray ChesunyuanyinArry = obj.getJSONArray("chesunyuanyin");
							if(ChesunyuanyinArry != null){
								for (int x = 0; x < ChesunyuanyinArry.length(); x++) {
									JSONObject Chesunyuanyin = ChesunyuanyinArry.getJSONObject(x);
									MemberCarInfoModel.Cause cause = mcim.new Cause();
									cause.车损原因 = Chesunyuanyin.getString("车损原因");
									cause.车损原因代码 = Chesunyuanyin.getString("车损原因代码");
									listCause.add(cause);
								}
							}
							mcim.Chesunyuanyin = listCause;
							
							data.add(mcim);
						}

						// Paging example with count 30 and TotalCount 45. Page 1 returns 30 rows:
						// a new adapter is created, index becomes 2, and the footer keeps loading.
						// Page 2 returns 15 rows: they are appended and index becomes 3. Page 3
						// returns nothing: the footer switches to finished.
						if (data.size() > 0 || !isfirst) {
							if (isfirst) {
								// The adapter keeps this list object itself, so later add calls
								// grow it.
								adapter = new MemberCarAdapter(data);
								listView.setAdapter(adapter);
								index = 2;
								// With TotalCount 12 and 12 rows on page 1, the footer shows
								// finished at once. Later pages never compare against TotalCount;
								// only an empty page ends the list.
								if (adapter.getCount() == TotalCount) {
									setFooterStatus(false);
								}
							} else {
								// A later page with rows is appended and advances index. An empty
								// later page leaves the rows as they are and marks the footer
								// finished.
								if (data.size() > 0) {
									adapter.add(data);
									index++;
								} else {
									setFooterStatus(false);
								}
							}

							mPullRefreshListView.onRefreshComplete();
							hideAllStyle();
						} else {
							// An empty first page installs an empty adapter, so the previous
							// results disappear, and then shows the empty style.
							adapter = new MemberCarAdapter();
							listView.setAdapter(adapter);
							setFooterStatus(false);
							mPullRefreshListView.onRefreshComplete();
							showEmptyStyle();
						}
					} else {
						// A reply with Succeed false keeps the current rows and passes the server
						// Message to Application.MessageRestart.
						mPullRefreshListView.onRefreshComplete();
						Application.MessageRestart(MemberCarListAttention.this,
								jsonResult.getString("Message"));
					}
				} catch (Exception e) {
					// Any parse exception leaves the rows already shown and switches to the error
					// style.
					mPullRefreshListView.onRefreshComplete();
					showErrorStyle();
					LogUtils.e(e.toString());
				}
			}

			@Override
			public void onStart() {
				// Only first-page requests show the full loading style; later pages rely on the
				// footer's loading row.
				if (isfirst) {
					showLoadingStyle();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The flag is cleared here too, so a failed load-more does not block the next one.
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
	 * Maps a damage-cause text, matched without regard to case against string resources, to a
	 * drawable. isBigImg picks the large tip image over the small button image. The result is -1
	 * for empty text or text that matches no resource.
	 */
	int getCheSunYuanYinImgRID(String yuanYin, boolean isBigImg) {
		int RID = -1;
		if(!StringUtil.isEmpty(yuanYin)){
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
	 * Row source for the list. getItemId returns the position, and del and add mutate the backing
	 * list in place before refreshing the view.
	 */
	class MemberCarAdapter extends BaseAdapter {
		List<MemberCarInfoModel> data = null;
		public MemberCarAdapter() {
			data = new ArrayList<MemberCarInfoModel>();
		}
		/**
		 * Keeps the given list object rather than copying it, so add appends into that same list.
		 */
		public MemberCarAdapter(List<MemberCarInfoModel> data) {
			this.data = data;
		}
		/**
		 * Does nothing when no list is set.
		 */
		public void add(List<MemberCarInfoModel> data) {
			if (this.data != null) {
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}
		/**
		 * Removes by index; an index outside the list makes List.remove throw.
		 */
		public void del(int position) {
			if (data != null) {
				data.remove(position);
				notifyDataSetChanged();
			}
		}
		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}
		@Override
		public MemberCarInfoModel getItem(int position) {
			return (data != null ? data.get(position) : null);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row view inflates its layout once and keeps its child views in a ViewHolder
			// tag; a recycled row reuses that holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_item_member_car_list_attention, null);
				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.imgType = (ImageView) convertView.findViewById(R.id.imgType);
				viewHolder.btnJingPai = (Button) convertView.findViewById(R.id.btnJingPai);
				viewHolder.textViewChuChangRiQi = (TextView) convertView.findViewById(R.id.textViewChuChangRiQi);
				viewHolder.textViewXuanZeXiLie = (TextView) convertView.findViewById(R.id.textViewXuanZeXiLie);
				viewHolder.textViewPrice = (TextView) convertView.findViewById(R.id.textViewPrice);
				viewHolder.imageButtonAttention = (ImageButton) convertView.findViewById(R.id.imageButtonAttention);
				viewHolder.textViewSort = (TextView) convertView.findViewById(R.id.textViewSort);
				viewHolder.textViewBianHao = (TextView) convertView.findViewById(R.id.textViewBianHao);
				viewHolder.textViewPaiMaiHuiRiQi = (TextView) convertView.findViewById(R.id.textViewPaiMaiHuiRiQi);

				viewHolder.textViewPaiZhao = (TextView) convertView.findViewById(R.id.textViewPaiZhao);
				viewHolder.textViewZanFangDi = (TextView) convertView.findViewById(R.id.textViewZanFangDi);
				viewHolder.state_huo = (ImageView) convertView.findViewById(R.id.state_huo);
				viewHolder.state_shui = (ImageView) convertView.findViewById(R.id.state_shui);
				viewHolder.state_chai = (ImageView) convertView.findViewById(R.id.state_chai);
				viewHolder.state_peng = (ImageView) convertView.findViewById(R.id.state_peng);
				viewHolder.state_qiang = (ImageView) convertView.findViewById(R.id.state_qiang);
				viewHolder.state_er = (ImageView) convertView.findViewById(R.id.state_er);
				viewHolder.state_xin = (ImageView) convertView.findViewById(R.id.state_xin);
				viewHolder.state_other = (ImageView) convertView.findViewById(R.id.state_other);
				viewHolder.tv_state_pj = (TextView) convertView.findViewById(R.id.tv_state_pj);
				convertView.setTag(viewHolder);
			}  else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final MemberCarInfoModel model = this.getItem(position);
			// Captured for the unfollow click, which removes this index when the server confirms.
			final int positionF = position;
			if (model != null) {
				viewHolder.imageButtonAttention.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clearTakeAttention(model.ID, positionF);
					}
				});
				// The bid button is shown only for the status code CheLiangZhuangTai_JinRuPaiMai.
				// INVISIBLE keeps its space, so the row layout does not shift.
				if (model.CheLiangZhuangTaiDaiMa.equalsIgnoreCase("CheLiangZhuangTai_JinRuPaiMai")) {
					viewHolder.btnJingPai.setVisibility(View.VISIBLE);
				} else {
					viewHolder.btnJingPai.setVisibility(View.INVISIBLE);
				}
				// The listener is attached even when the button is hidden, and a click does
				// nothing when PaiMaiHuiID is empty.
				viewHolder.btnJingPai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!StringUtil.isEmpty(model.PaiMaiHuiID)) {
							// Bidding opens only when both BaoZhenJing and GenRenZiZhi are true
							// and ShiFouTuiBaoZhengJing is not 2. Any other mix opens the
							// read-only page with those three values passed along.
							if (model.BaoZhenJing && model.GenRenZiZhi && model.ShiFouTuiBaoZhengJing != 2) {
								// 进入可出价页面
								Intent it = new Intent(MemberCarListAttention.this, CarInfoActivity.class);
								it.putExtra("CarID", model.ID);
								it.putExtra("Type", CarInfoViewModel.Info);
								it.putExtra("paiMaiID",model.PaiMaiHuiID);
								startActivity(it);
							} else {
								// 不可出价页面
								Intent it = new Intent(MemberCarListAttention.this, CarInfoOnlyRead.class);
								it.putExtra("CarID", model.ID);
								it.putExtra("BaoZhenJing", model.BaoZhenJing);
								it.putExtra("GenRenZiZhi", model.GenRenZiZhi);
								it.putExtra("ShiFouTuiBaoZhengJing", model.ShiFouTuiBaoZhengJing);
								startActivity(it);
							}
						}
					}
				});
				// The thumbnail URL is built from ShowImage with the row's FileID as the id
				// parameter.
				Map<String, String> parm = new HashMap<String, String>();
				parm.put("id", model.FileID);
				String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);
				imageLoader.displayImage(url, viewHolder.img, options);
				viewHolder.textViewChuChangRiQi.setText(model.ChuChangRiQi);
				// Shows the series followed by the displacement, separated by a space.
				viewHolder.textViewXuanZeXiLie.setText(model.XuanZeXiLie + " " + model.PaiLiang);
				viewHolder.textViewPrice.setText(model.ZuiXinChuJia);
				viewHolder.textViewSort.setText(model.Sort);
				viewHolder.textViewBianHao.setText(model.CheLiangBianHao);
				viewHolder.textViewPaiMaiHuiRiQi.setText(model.PaiMaiHuiKaiShiShiJian);
				viewHolder.textViewPaiZhao.setText(model.ChePaiHaoMaTwo);
				viewHolder.textViewZanFangDi.setText(model.CheLiangZanCunDi);
				// Every indicator is hidden first because rows are recycled; without this step a
				// reused row would keep the icons of an earlier car.
				viewHolder.state_huo.setVisibility(View.GONE);
				viewHolder.state_shui.setVisibility(View.GONE);
				viewHolder.state_chai.setVisibility(View.GONE);
				viewHolder.state_peng.setVisibility(View.GONE);
				viewHolder.state_qiang.setVisibility(View.GONE);
				viewHolder.state_er.setVisibility(View.GONE);
				viewHolder.state_xin.setVisibility(View.GONE);
				viewHolder.state_other.setVisibility(View.GONE);
				viewHolder.tv_state_pj.setVisibility(View.GONE);
				// Called once per cause, so several indicators can be visible on one row.
				if (model.Chesunyuanyin != null && model.Chesunyuanyin.size() > 0) {
					for (MemberCarInfoModel.Cause cause : model.Chesunyuanyin) {
						if (cause != null) {
							showCheSunType(viewHolder,cause.车损原因,model);
						}
					}
				}
			}
			return convertView;
		}
	}
	/**
	 * Child views of one row, cached in the row's tag so getView avoids repeated findViewById
	 * calls.
	 */
	class ViewHolder {
		public ImageView state_shui,state_huo,state_chai,state_peng,state_qiang,state_xin,state_er,state_other;
		ImageView img;
		ImageView imgType;
		TextView textViewChuChangRiQi;
		TextView textViewXuanZeXiLie;
		TextView textViewPrice;
		Button btnJingPai;
		ImageButton imageButtonAttention;
		TextView textViewSort;
		TextView textViewBianHao;
		TextView textViewPaiMaiHuiRiQi;
		TextView textViewPaiZhao ,  textViewZanFangDi;
		public TextView tv_state_pj;
	}
	
	/**
	 * 取消关注
	 * 
	 * @param id 车辆ID
	 * @param position 列表中的位置
	 */
	void clearTakeAttention(String id,final int position) {
		// Sends type 0 for the given car ID to TakeAttention. On success it removes the row that
		// was bound with position and shows a toast.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			// 设置类别 0取消关注
			params.addQueryStringParameter("type", URLEncoder.encode("0", "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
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
						// Uses the index captured when the row was bound, not a lookup by car ID.
						adapter.del(position);
						MessageUtil.showShortToast(MemberCarListAttention.this, getString(R.string.member_car_delete_succeed));
					} else {
						// A reply with Succeed false leaves the row in place and passes the
						// Message to Application.MessageRestart.
						Application.MessageRestart(MemberCarListAttention.this, jsonResult.getString("Message"));
					}
				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.toString());
				}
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
	 * Compares the cause text without regard to case against the string resources in a fixed order
	 * and makes the first matching indicator visible. It only turns indicators on; getView hides
	 * them before the calls.
	 */
	public void showCheSunType(ViewHolder viewHolder, String yuanYin, final MemberCarInfoModel model) {
		if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding))) {
			viewHolder.state_shui.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash))) {
			viewHolder.state_peng.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal))) {
			viewHolder.state_qiang.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn))) {
			viewHolder.state_huo.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling))) {
			viewHolder.state_chai.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new))) {
			viewHolder.state_xin.setVisibility(View.VISIBLE);
		} else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second))) {
			// For the second-hand cause, the text view shows the two ratings when both are
			// non-empty. Null values and a literal "null" text count as empty, and in that case
			// the plain second-hand icon is shown instead.
			String strGuJiaPingJi = model.GuJiaPingJi == null ? "" : model.GuJiaPingJi;
			String strWaiGuanPingJi = model.WaiGuanPingJi == null ? "" : model.WaiGuanPingJi;
			if(strGuJiaPingJi.equals("null")){
				strGuJiaPingJi = "";
			}
			if(strWaiGuanPingJi.equals("null")){
				strWaiGuanPingJi = "";
			}
			if (!TextUtils.isEmpty(strGuJiaPingJi) && !TextUtils.isEmpty(strWaiGuanPingJi)) {
				viewHolder.tv_state_pj.setVisibility(View.VISIBLE);
				viewHolder.tv_state_pj.setText(strGuJiaPingJi + " " + strWaiGuanPingJi);
			} else {
				viewHolder.state_er.setVisibility(View.VISIBLE);
			}
			
		}else if (yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_other))) {
			viewHolder.state_other.setVisibility(View.VISIBLE);
		}else{
			viewHolder.state_other.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the labels, tags and lists as they were.
		if(resultCode == RESULT_OK){
			// The "data" extra holds the chosen entries; its names and IDs build the label and the
			// tag.
			ArrayList<SelectItmeModel> list = (ArrayList<SelectItmeModel>)data.getSerializableExtra("data");
			// No choice clears the filter: the label reverts to the hint, the null tag keeps the
			// value out of the next search, and every entry is unselected.
			if(list == null || list.size() == 0){
				if(requestCode == IndexBarSuozaidi){
					textViewSuozaidi.setText(getString(R.string.screening_text_hint));
					textViewSuozaidi.setTag(null);
					for(int i=0;i < listSuozaidi.size(); i++){
						listSuozaidi.get(i).IsSelect = false;
					}
					Log.d("-------", "data is null suozaidi");
				}else if(requestCode == IndexBarZancundi){
					textViewZancundi.setText(getString(R.string.screening_text_hint));
					textViewZancundi.setTag(null);
					for(int i=0;i < listZancundi.size(); i++){
						listZancundi.get(i).IsSelect = false;
					}
					Log.d("-------", "data is null zancundi");
				}
			}else {
				Log.d("-------", "data isn`t null");
				// The "item" extra, when present, replaces the whole source list so the picker
				// reopens with these flags; when it is absent the old list is kept.
				ArrayList<SelectItmeModel> item = (ArrayList<SelectItmeModel>)data.getSerializableExtra("item");
				if(item == null || item.size() == 0){
					Log.d("-------", "item is null");
				}else{
					if(requestCode == IndexBarSuozaidi){
						listSuozaidi.clear();
						listSuozaidi.addAll(item);
						Log.d("-------", "item isn`t null suozaidi " + item.get(0).IsSelect);
					}else if(requestCode == IndexBarZancundi){
						listZancundi.clear();
						listZancundi.addAll(item);
						Log.d("-------", "item isn`t null zancundi " + item.get(0).IsSelect);
					}
				}
				
				
				// Joins the chosen entries with commas. For example, entries with IDs "3" and "7"
				// give the tag "3,7", and their names joined the same way give the label.
				StringBuffer sbVal = new StringBuffer();
				StringBuffer sbKey = new StringBuffer();
				for(SelectItmeModel sm : list){
					if(sbVal.length() > 0){
						sbVal.append(",");
					}
					sbVal.append(sm.Name);
					
					if(sbKey.length() > 0){
						sbKey.append(",");
					}
					sbKey.append(sm.ID);
				}
				
				// Only the label and tag change here; the filter takes effect when the search
				// button is pressed next.
				if(requestCode == IndexBarSuozaidi){
					textViewSuozaidi.setText(sbVal.toString());
					textViewSuozaidi.setTag(sbKey.toString());
				}else if(requestCode == IndexBarZancundi){
					textViewZancundi.setText(sbVal.toString());
					textViewZancundi.setTag(sbKey.toString());
				}
				
			}
		}
	}

}
