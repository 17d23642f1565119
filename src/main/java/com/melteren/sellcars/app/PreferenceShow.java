/*
 * Shows the user's saved preference tags and a paged list of matching vehicles, both fetched from
 * the server. On every resume, LoadBobbyConfig posts the session fields to
 * HttpService/LoadBobbyConfig and rebuilds two tag containers from the returned type and brand
 * lists. firstData then resets the page index, and BobbyVehicleList posts to
 * HttpService/BobbyVehicleList, parsing each Data entry into a CarPreferenceModel that
 * CarListAdapter renders. Pulling down reloads from page 1, and reaching the last row asks for the
 * next page and appends it. The tag views and arrows are static fields, which is what lets the
 * static refreshtagT and refreshtagB methods reach them.
 */
package com.melteren.sellcars.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.ui.HotWordsView;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CarPreferenceModel;

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceShow extends AppUIActivity implements View.OnClickListener,View.OnTouchListener {

	/**
	 * Pull-to-refresh wrapper from onCreate; listView below is its inner ListView, and that inner
	 * view is where adapters are installed.
	 */
	private PullToRefreshListView mPullRefreshListView;
    private ListView listView = null;
    
    private TextView	tv_title,tv_right;
	private LinearLayout ll_left;
	
	/**
	 * Replaced with a fresh adapter by each successful first-page load; later pages append into
	 * whichever adapter that load installed.
	 */
	private CarListAdapter adapter;
	
	/**
	 * Made visible only when a first page comes back with no rows, and set to GONE after any other
	 * successful load.
	 */
	private LinearLayout emtypeLayout;
	
	/**
	 * Next page number, sent as the "id" parameter. firstData resets it to 1, and it only advances
	 * after a page that yields rows: a first load sends id=1 and leaves 2, so the next scroll to
	 * the end sends id=2.
	 */
	int		index	= 1;
	/**
	 * Sent as page_size on every request, so each page asks for up to 500 rows.
	 */
	int		count	= 500;
	
	/**
	 * Assigned in onCreate, so the static refreshtag methods need an instance to have been created
	 * first; each new instance overwrites these fields.
	 */
	private static HotWordsView layout_hot_type,layout_hot_brand;
	private static RelativeLayout layout_type,layout_brand;
	private static ImageView img_type_row,img_brand_row;
	private static	LinearLayout	layout_type_row,layout_brand_row;
	
	/**
	 * Finds the views, gives each tag container its own type code, wires the row toggles and title
	 * bar, then hooks pull-to-refresh, paging and row taps onto the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference_show);
		setStatusTitleView(R.layout.base_layout_title);
		
		emtypeLayout	= (LinearLayout)findViewById(R.id.emtypeLayout);
		
		
		
		layout_type		= 	(RelativeLayout)findViewById(R.id.layout_type);
		layout_brand	= 	(RelativeLayout)findViewById(R.id.layout_brand);
		
		// The type container gets "T" and the brand container "B", matching which list
		// LoadBobbyConfig later fills into each.
		layout_hot_type		= 	(HotWordsView)findViewById(R.id.layout_hot_type);
		layout_hot_type.setType("T");
		layout_hot_brand	= 	(HotWordsView)findViewById(R.id.layout_hot_brand);
		layout_hot_brand.setType("B");
		
		img_type_row		= 	(ImageView)findViewById(R.id.img_type_row);
		img_brand_row		= 	(ImageView)findViewById(R.id.img_brand_row);
		
		layout_type_row	=	(LinearLayout)findViewById(R.id.layout_type_row);
		layout_brand_row=	(LinearLayout)findViewById(R.id.layout_brand_row);
		
		// Both row layouts route clicks to this activity's onClick, which tells them apart by view
		// id.
		layout_type_row.setOnClickListener(this);
		layout_brand_row.setOnClickListener(this);
	
		initTitle();
		
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		 
		// Pulling down restarts from page 1, so the response replaces the adapter instead of
		// appending.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				firstData();
			}
		});

		// Reaching the last visible row requests the page at the current index, and its rows are
		// appended.
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				addData();
			}
		});
		
		
		listView = mPullRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns null when the list is empty, hence the check; the row's ID
				// travels to CarInfoDetail as the "CarID" extra.
				CarPreferenceModel item = (CarPreferenceModel)parent.getAdapter().getItem(position);
				if (item != null) {
					Intent it = new Intent(PreferenceShow.this, CarInfoDetail.class);
					it.putExtra("CarID", item.ID);
					startActivity(it);
				}
			}
		});
	}

	/**
	 * The left area goes back and the right text opens PreferenceV2; on return, onResume reloads
	 * the config and list, so edits made there show up here.
	 */
	private void initTitle() {
		ll_left = (LinearLayout)findViewById(R.id.ll_left);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("我的喜好");
		ll_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		tv_right = (TextView)findViewById(R.id.tv_right);
		tv_right.setText("配置");
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PreferenceShow.this,PreferenceV2.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Runs after onCreate and each time the activity returns to the front, so both the tag config
	 * and the first page are refetched every time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		LoadBobbyConfig();
		
		// Both tag containers are collapsed, and each arrow is then chosen from the state read
		// back: prefer_row_u when shown, prefer_row_d otherwise.
		layout_hot_type.setShow(false);
		layout_hot_brand.setShow(false);
		
		if (layout_hot_type.getShow()){
			img_type_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_u ));
		}
		else{
			img_type_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_d ));
		}
		
		if (layout_hot_brand.getShow()){
			img_brand_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_u ));
		}
		else{
			img_brand_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_d ));
		}
		
		firstData();
	}
	

	/**
	 * The base class handles the click first; each case then inverts its container's shown state
	 * and picks the arrow from the new state, so tapping a collapsed row shows it with
	 * prefer_row_u.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		

		switch (v.getId()) {
			case R.id.layout_type_row:
				Log.i("PrefereceShow Onclick","img_type_row");
				layout_hot_type.setShow(layout_hot_type.getShow()?false:true);
				
				if (layout_hot_type.getShow()){
					img_type_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_u ));
				}
				else{
					img_type_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_d ));
				}
				break;

			case R.id.layout_brand_row:
				Log.i("PrefereceShow Onclick","img_brand_row");
				layout_hot_brand.setShow(layout_hot_brand.getShow()?false:true);
				
				if (layout_hot_brand.getShow()){
					img_brand_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_u ));
				}
				else{
					img_brand_row.setBackground(getResources().getDrawable( R.drawable.prefer_row_d ));
				}
				break;
		}
	}
	
	 /**
	  * Resets to page 1 and passes isfirst true, so the loading style is shown and the response
	  * replaces the current rows.
	  */
	 void firstData(){
			index	= 1;
			Log.e("carlist", "735");
			BobbyVehicleList(true,""+index,""+count);
			Log.e("carlist", "739");
		}
		 
		 /**
		  * Passes isfirst false with the current index, so no loading style appears and the rows
		  * are appended to the existing adapter.
		  */
		 void addData(){
			Log.e("carlist", "746");
			BobbyVehicleList(false,""+index,""+count);
			Log.e("carlist", "750");
		 }
	
	/**
	 * The id argument is the page number and page_size the row limit, both as strings; either is
	 * left out of the query when empty.
	 */
	private void BobbyVehicleList(final boolean isfirst,String id,String page_size){
		Log.e("carlist", "1242");
		final HttpUtils http = new HttpUtils();
		
		RequestParams params = new RequestParams();
		// The session fields are URL-encoded as UTF-8 before they are added; if encoding throws,
		// the error is logged and the request still goes out with whatever parameters were added
		// by then.
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			if(!StringUtil.isEmpty(id)){
				params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			}
			if(!StringUtil.isEmpty(page_size)){
				params.addQueryStringParameter("page_size", URLEncoder.encode(page_size, "UTF-8"));
			}
		} catch (Exception e3) {
			LogUtils.e(e3.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/BobbyVehicleList"), params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {
				// Only a first-page load shows the loading style, so appending a page does not
				// cover the list.
				if(isfirst){
				    showLoadingStyle();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				Log.e("carlist", "s1");
				Log.d("carlist json", responseInfo.result);
				LogUtils.d(responseInfo.result);
				
				JSONObject jsonResult;
				
				// Every getString below throws if its key is missing, which sends the whole
				// response to the catch branch and the error style.
				try {
					jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						List<CarPreferenceModel> data = new ArrayList<CarPreferenceModel>();
						
						JSONArray jsonArray = jsonResult.getJSONArray("Data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							CarPreferenceModel cpm = new CarPreferenceModel();
							cpm.ID = obj.getString("ID");
							cpm.CheLiangBianHao = obj.getString("CheLiangBianHao");
							cpm.FileID = obj.getString("FileID");
							cpm.CheLiangPinPai = obj.getString("CheLiangPinPai");
							cpm.XuanZeXiLie = obj.getString("XuanZeXiLie");
							cpm.XuanZeZiXiLie = obj.getString("XuanZeZiXiLie");
							cpm.CheLiangXingHao = obj.getString("CheLiangXingHao");
							cpm.PaiLiang = obj.getString("PaiLiang");
							cpm.ChuChangRiQi = obj.getString("ChuChangRiQi");
							cpm.CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
							cpm.ZuiXinChuJia = obj.getString("ZuiXinChuJia");
							// Sort alone tolerates a missing or JSON null value, which becomes 0.
							cpm.Sort = obj.isNull("Sort") ? 0 : obj.getInt("Sort");
							cpm.ChePaiHao = obj.getString("ChePaiHaoMa");
							cpm.PaiMaiHuiStartTime = obj.getString("PaiMaiHuiStartTime");
							data.add(cpm);
						}
						
						Log.e("carlist", "s10");
						
						// An empty first page installs an empty adapter so that old rows
						// disappear, then shows the empty layout and ends the refresh.
						if (data.size() <= 0 && isfirst) {
							adapter = new CarListAdapter();
							listView.setAdapter(adapter);
							mPullRefreshListView.onRefreshComplete();
							myshowEmptyStyle();
							hideAllStyle();
							Log.e("carlist", "s11");
						} else {
							// A first page with rows installs a new adapter over the old rows and
							// moves index from 1 to 2.
							if(isfirst){
								Log.e("carlist", "s12");
								adapter = new CarListAdapter(data);
								listView.setAdapter(adapter);
								index++;
								Log.e("carlist", "s125");
							}else{
								Log.e("carlist", "s13");
								// A later page with rows is appended and advances index; an empty
								// later page leaves index unchanged and shows a toast, so the next
								// scroll asks for the same page again.
								if(data.size()>0){
									adapter.add(data);
									index++;
								}else{
									MessageUtil.showSingletonToast(PreferenceShow.this, getString(R.string.car_list_info_str7));
								}
							}
							mPullRefreshListView.onRefreshComplete();
							emtypeLayout.setVisibility(View.GONE);
							hideAllStyle();
						}
					} else {
						Log.e("carlist", "s14");
						mPullRefreshListView.onRefreshComplete();
						Application.MessageRestart(PreferenceShow.this, jsonResult.getString("Message"));
					}
				} catch (Exception e1) {
					Log.e("carlist", "s15s" + e1.toString());
					mPullRefreshListView.onRefreshComplete();
				    showErrorStyle();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure stops the refresh spinner and shows the error style.
				mPullRefreshListView.onRefreshComplete();
				showErrorStyle();
				Log.e("CARLIST1502", error.toString());
			}
		});
	}
	
	/**
	 * Holds the rows for the list. The list constructor keeps the caller's list as it is, and add
	 * appends into that same list.
	 */
	public class CarListAdapter extends BaseAdapter {
		List<CarPreferenceModel> data = null;
		
		public CarListAdapter() {
			data = new ArrayList<CarPreferenceModel>();
		}
		
		public CarListAdapter(List<CarPreferenceModel> data) {
			this.data = data;
		}
		
		public void add(List<CarPreferenceModel> data) {
			if(this.data != null) {
				this.data.addAll(data);
				// Tells the ListView its data changed so the appended rows are drawn.
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public CarPreferenceModel getItem(int position) {
			// Returns null when there are no rows.
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row only when there is no recycled view, stores the looked-up children in a
		 * ViewHolder tag, and reuses that holder on recycled rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_item_car_list, null);

				viewHolder = new ViewHolder();
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.imgType = (ImageView) convertView.findViewById(R.id.imgType);
				viewHolder.textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
				viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
				viewHolder.textViewBianHao = (TextView) convertView.findViewById(R.id.textViewBianHao);
				viewHolder.textViewPaiMaiHuiRiQi = (TextView) convertView.findViewById(R.id.textViewPaiMaiHuiRiQi);
				viewHolder.textViewZanFangDi = (TextView) convertView.findViewById(R.id.textViewZanFangDi);
				viewHolder.textViewPrice = (TextView) convertView.findViewById(R.id.textViewPrice);
				viewHolder.textViewSort = (TextView) convertView.findViewById(R.id.textViewSort);
				viewHolder.textViewPaiZhao = (TextView) convertView.findViewById(R.id.textViewPaiZhao);
				viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
				viewHolder.imageButtonAttention = (ImageButton) convertView.findViewById(R.id.imageButtonAttention);
				viewHolder.layout_state = (LinearLayout) convertView.findViewById(R.id.layout_state);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			CarPreferenceModel model = getItem(position);
			if (model != null) {
				
				// The thumbnail URL comes from getCarFullUrl with the row's FileID as "id";
				// imageLoader, options and mInflater are not declared here, so they come from the
				// activity's base classes.
				Map<String, String> parm = new HashMap<String, String>();
				parm.put("id", model.FileID);
				String url = HttpUrl.getCarFullUrl("HttpService/ShowImage", parm);
				imageLoader.displayImage(url, viewHolder.img, options);
				
				
				viewHolder.imgType.setVisibility(View.INVISIBLE); //状态图标不显示
				viewHolder.textViewDate.setText(model.ChuChangRiQi);
				// The title joins three model fields with single spaces.
				viewHolder.textViewTitle.setText(model.CheLiangPinPai + " " + model.XuanZeZiXiLie + " " + model.PaiLiang);
				viewHolder.textViewBianHao.setText(model.CheLiangBianHao);

				DateUtil.StringToDate(model.PaiMaiHuiStartTime, DateUtil.TimeFormatOne);
				viewHolder.textViewPaiMaiHuiRiQi.setText(model.PaiMaiHuiStartTime);

				viewHolder.textViewZanFangDi.setText(model.CheLiangZanCunDi);
				viewHolder.textViewPrice.setText(model.ZuiXinChuJia);
				viewHolder.textViewSort.setText(model.Sort+"");
				viewHolder.textViewPaiZhao.setText(model.ChePaiHao);//车牌
				
				viewHolder.layout_state.setVisibility(View.GONE);//不显示左下角状态图
				viewHolder.textViewTime.setVisibility(View.GONE);//不显示状态信息
				viewHolder.imageButtonAttention.setVisibility(View.GONE);//不显示关注按钮
			}

			return convertView;
		}
	}

	/**
	 * Shows the layout used when the first page has no rows.
	 */
	private void myshowEmptyStyle() {
		emtypeLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Caches a row's child views so getView does not repeat findViewById on recycled rows.
	 */
	class ViewHolder {
		ImageView img;
		ImageView imgType;
		TextView textViewDate;
		TextView textViewTitle;
		TextView textViewBianHao;
		TextView textViewPaiMaiHuiRiQi;
		TextView textViewZanFangDi;
		TextView textViewPrice;
		TextView textViewSort;
		TextView textViewPaiZhao;
		TextView textViewTime;
		ImageButton imageButtonAttention; 
		LinearLayout layout_state;
	}
	
	
	/**
	 * Reads the type container's line count; at exactly one line, the type section is made visible
	 * and its arrow hidden, and any other count leaves both unchanged.
	 */
	public static void refreshtagT(){
		Log.e("hot T line", "---------------------------");
		Log.e("hot T line", ""+layout_hot_type.getLine());
		Log.e("hot T line", "---------------------------");
		
		switch(layout_hot_type.getLine()){
			case 1:
				layout_type.setVisibility(View.VISIBLE);
				img_type_row.setVisibility(View.INVISIBLE);
			break;
			
		}
	}
	
	/**
	 * Same as refreshtagT, but for the brand container, its section and its arrow.
	 */
	public static void refreshtagB(){
		Log.e("hot B line", "---------------------------");
		Log.e("hot B line", ""+layout_hot_brand.getLine());
		Log.e("hot B line", "---------------------------");
		
		switch(layout_hot_brand.getLine()){
			case 1:
				layout_brand.setVisibility(View.VISIBLE);
				img_brand_row.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	

	/**
	 * Fetches the saved preferences with the same session fields plus an empty "tag", then
	 * rebuilds both tag containers from the response.
	 */
	void LoadBobbyConfig(){
		
		final HttpUtils http = new HttpUtils();
		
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
			params.addQueryStringParameter("tag",
					URLEncoder.encode("", "UTF-8"));
		} catch (Exception e) {

			LogUtils.e(e.toString());
		}
		
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/LoadBobbyConfig"),
				params, new RequestCallBack<String>() {

			// Shows the loading style for every config request.
			@Override
			public void onStart() {
				showLoadingStyle(); 
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				LogUtils.d(responseInfo.result);

				JSONObject jsonResult=null;
				
				try {
					jsonResult=new JSONObject(URLDecoder.decode(responseInfo.result));
				}catch(Exception e1){
					LogUtils.e("e1:"+e1.toString()+";"+responseInfo.result);
				}
				
				try {
					jsonResult = new JSONObject(responseInfo.result);
					LogUtils.e(jsonResult.toString());
					// On success, both containers are cleared, and both sections and arrows are
					// made visible before any empty list hides its section; with no brands, for
					// example, only the type section stays.
					if (jsonResult.getBoolean("Succeed")) {
						JSONObject data=jsonResult.getJSONObject("Data");
						JSONArray CheckeVehicleTypeList=data.getJSONArray("CheckeVehicleTypeList");
						JSONArray CheckedBrandList=data.getJSONArray("CheckedBrandList");
						data.getJSONArray("PingPaiList");

						layout_hot_type.removeAllViews();
						layout_hot_brand.removeAllViews();

						layout_type.setVisibility(View.VISIBLE);
						img_type_row.setVisibility(View.VISIBLE);
						layout_brand.setVisibility(View.VISIBLE);
						img_brand_row.setVisibility(View.VISIBLE);
						
						if (CheckeVehicleTypeList.length()==0){
							layout_type.setVisibility(View.GONE);
						}
						if (CheckedBrandList.length()==0){
							layout_brand.setVisibility(View.GONE);
						}
						
						// One tag view is added per entry, using its Name field, vehicle types
						// into the type container and brands into the brand container.
						for (int i = 0; i < CheckeVehicleTypeList.length(); i++) {
							JSONObject obj = CheckeVehicleTypeList.getJSONObject(i);
							layout_hot_type.addView(getView(obj.getString("Name")));
						}
						
						for (int i = 0; i < CheckedBrandList.length(); i++) {
							JSONObject obj = CheckedBrandList.getJSONObject(i);
							layout_hot_brand.addView(getView(obj.getString("Name")));
						}
						
					}else{
						Application.MessageRestart(PreferenceShow.this, jsonResult.getString("Message"));
					}
				} catch ( Exception e) {
					showErrorStyle(); 
					LogUtils.e(e.toString());
				}
				// Runs after every response that reached onSuccess, whether parsing succeeded,
				// Succeed was false or an exception was caught.
				hideAllStyle();
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle(); 
				LogUtils.e(error.toString());
			}
		});

	}
	
	/**
	 * Only defers to the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
	/**
	 * Builds one tag chip: 14-size black text, centered, single line with an ellipsis at the end,
	 * a drawable background, 20 by 10 padding and WRAP_CONTENT LinearLayout params with margins 5,
	 * 2, 2, 5. setBackground requires API level 16, which the NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	private View getView(String tag){
		TextView t1 =new TextView(this);
		t1.setText(tag);  
		t1.setTextSize (14);
		t1.setGravity(Gravity.CENTER);
		t1.setSingleLine(true);
		t1.setBackground(getResources().getDrawable(R.drawable.preference_tag));
		t1.setPadding(20, 10, 20, 10);
		t1.setEllipsize(TextUtils.TruncateAt.END);
		t1.setTextColor(Color.BLACK);
		
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
				);
		lp.setMargins(5,2,2,5);
		t1.setLayoutParams(lp);
		
	return t1;
	}


	/**
	 * Returns false, so the touch is not consumed and normal touch handling continues.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getId();
		
		return false;
	}
}
