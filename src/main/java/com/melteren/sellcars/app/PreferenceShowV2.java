/*
 * Shows the signed-in user's saved car preferences and the vehicles that match them, using two
 * HTTP POSTs built from the session values held by Application. onResume fires LoadBobbyConfig,
 * which rebuilds the type and brand tag chips, and firstData, which loads page one of the vehicle
 * list into a pull-to-refresh ListView. Further pages are appended when the last row becomes
 * visible, and the shared index field tracks which page to request next. The header rows toggle
 * each chip panel open or closed. Static view fields let the static refreshtagT/refreshtagB
 * methods adjust the panels from outside an instance.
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

/**
 * Registers itself as click listener for the two panel header rows, and routes other ids through
 * super.onClick first.
 */
public class PreferenceShowV2 extends AppUIActivity implements View.OnClickListener,View.OnTouchListener{
	private ImageView iv_right;
	private TextView tv_title,tv_right;
	private LinearLayout ll_left,ll_right;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView=null;
	/**
	 * Shown by myshowEmptyStyle when the first page comes back with no rows, and hidden again on
	 * any non-empty or append result.
	 */
	private LinearLayout emtypeLayout;
	private CarListAdapter adapter;
	/**
	 * These views are static so that the static refreshtag methods can reach them; they always
	 * point at the views of the most recently created instance, so those methods only work after
	 * onCreate has run.
	 */
	private static ImageView img_type_row;
	private static ImageView img_brand_row;
	private static LinearLayout layout_type_row;
	private static LinearLayout layout_brand_row;
	private static RelativeLayout layout_type;
	private static HotWordsView layout_hot_type;
	private static RelativeLayout layout_brand;
	private static HotWordsView layout_hot_brand;
	
	/**
	 * Next page number to send as "id"; firstData resets it to 1 and each successful non-empty
	 * load adds one, so after a 3-row first page it becomes 2.
	 */
	int index = 1;
	/**
	 * Sent as "page_size" on every list request.
	 */
	int count = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference_show);
		emtypeLayout = (LinearLayout) findViewById(R.id.emtypeLayout);
		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
		layout_brand = (RelativeLayout) findViewById(R.id.layout_brand);
		layout_hot_type = (HotWordsView) findViewById(R.id.layout_hot_type);
		// The type tag sets "T" and the brand tag sets "B", so each HotWordsView knows which
		// preference group it displays.
		layout_hot_type.setType("T");
		layout_hot_brand = (HotWordsView) findViewById(R.id.layout_hot_brand);
		layout_hot_brand.setType("B");
		img_type_row = (ImageView) findViewById(R.id.img_type_row);
		img_brand_row = (ImageView) findViewById(R.id.img_brand_row);
		layout_type_row = (LinearLayout) findViewById(R.id.layout_type_row);
		layout_brand_row = (LinearLayout) findViewById(R.id.layout_brand_row);
		layout_type_row.setOnClickListener(this);
		layout_brand_row.setOnClickListener(this);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		// Pulling down reloads from page one and replaces the adapter, while reaching the last row
		// asks for the next page and appends to it.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				firstData();
			}

		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

			public void onLastItemVisible() {
				addData();
			}
		});

		listView = mPullRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reading the row through parent.getAdapter() rather than the adapter field keeps
				// position mapped correctly if the ListView wraps its adapter, and a null item
				// from an empty list opens nothing.
				CarPreferenceModel it=((CarPreferenceModel)parent.getAdapter().getItem(position));
				if(it!=null){
					Intent intent=new Intent(PreferenceShowV2.this,CarInfoDetail.class);
					intent.putExtra("CarID",it.ID);
					startActivity(intent);
				}
			}
		});
		
	}
	
	private void initTitle() {
		ll_left = (LinearLayout)findViewById(R.id.ll_left);
		tv_title= (TextView)findViewById(R.id.tv_title);
		ll_right = (LinearLayout)findViewById(R.id.ll_right);
		iv_right = (ImageView)findViewById(R.id.iv_right);
		tv_right= (TextView)findViewById(R.id.tv_right);
	
	    tv_title.setText("\u6211\u7684\u559c\u597d");
	    
	    ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();				
			}
		});
	    
	    tv_right.setText("\u914d\u7f6e");
	    // Opens the preference editor; on return, onResume reloads both the tags and the list so
	    // edits show up.
	    tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PreferenceShowV2.this, PreferenceV2.class);
				startActivity(intent);
			}
		});
	}
	
	protected void onResume() {
		super.onResume();
		// Both requests start here without waiting for each other, so either callback may finish
		// first; each shows and hides the shared loading style on its own.
		LoadBobbyConfig();
		// Both panels start collapsed on every resume, and the arrows are then chosen from
		// whatever getShow reports, with prefer_row_u for open and prefer_row_d for closed.
		layout_hot_type.setShow(false);
		layout_hot_brand.setShow(false);
		
		if(layout_hot_type.getShow())
			img_type_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_u));
		else 
			img_type_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_d));
		
		if(layout_hot_brand.getShow())
			img_brand_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_u));
		else
			img_brand_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_d));
		
		firstData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {			
			case R.id.layout_type_row:
				Log.i("PrefereceShow Onclick", "img_type_row");
				// Flips the panel's show flag, then sets the arrow to match the new state; brand
				// below works the same way.
				layout_hot_type.setShow(layout_hot_type.getShow() ? false : true);
				if(layout_hot_type.getShow())
					img_type_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_u));
				else 
					img_type_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_d));
				break;
			case R.id.layout_brand_row:
				Log.i("PrefereceShow Onclick", "img_brand_row");
				layout_hot_brand.setShow(layout_hot_brand.getShow() ? false : true);
				if(layout_hot_brand.getShow())
					img_brand_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_u));
				else 
					img_brand_row.setBackground(getResources().getDrawable(R.drawable.prefer_row_d));
				break;
		}
	}

	//first load.
	void firstData(){
		// Restarts paging so that the reply replaces the adapter instead of appending to it.
		index=1;
		Log.e("carlist","735");
		BobbyVehicleList(true,""+index,""+count);
		Log.e("carlist","739");
	}

	//continuous load.
	void addData(){
		Log.e("carlist","746");
		// Sends the current index without resetting it; index only advances in onSuccess, so a
		// failed or empty append asks for the same page next time.
		BobbyVehicleList(false,""+index,""+count);
		Log.e("carlist","750");
	}

	
	/*BobbyVehicleList：我的喜好车辆列表*/
	private void BobbyVehicleList(final boolean isfirst,String id,String page_size){
		Log.e("carlist","1242");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			// If any value fails to encode, for example when encode is given null, the catch logs
			// it and skips the remaining parameters, but the request is still sent with those
			// already added.
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			// Empty id or page size are left off the query entirely rather than sent blank.
			if(!StringUtil.isEmpty(id))
				params.addQueryStringParameter("id",URLEncoder.encode(id, "UTF-8"));
			if(!StringUtil.isEmpty(page_size))
				params.addQueryStringParameter("page_size",URLEncoder.encode(page_size, "UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/BobbyVehicleList"), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Only a first load shows the loading overlay, so appending while scrolling does
				// not cover the list.
				if(isfirst)
				showLoadingStyle();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("carlist","s1");
				Log.d("carlist json",responseInfo.result);
				LogUtils.d(responseInfo.result);
				JSONObject jsonResult = null;

				try {
					jsonResult = new JSONObject(responseInfo.result);
					// A false Succeed goes to the else branch, and a missing key or malformed body
					// throws into the catch, which shows the error style; onRefreshComplete runs
					// on every path so the pull indicator always stops.
					if(jsonResult.getBoolean("Succeed")){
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
							// Sort is the only field that tolerates JSON null, defaulting to 0;
							// every other getString throws if its key is missing, which drops the
							// whole page into the catch.
							cpm.Sort = obj.isNull("Sort") ? 0 : obj.getInt("Sort");
							cpm.ChePaiHao = obj.getString("ChePaiHaoMa");
							cpm.PaiMaiHuiStartTime = obj.getString("PaiMaiHuiStartTime");
							data.add(cpm);
						}
						Log.e("carlist","s10");
						// Three cases: a non-empty first page builds a new adapter; any append
						// either adds rows or, when empty, shows the no-more-data toast; only an
						// empty first page reaches the else branch and shows the empty layout.
						if(data.size()>0||!isfirst){
							if(isfirst){
								Log.e("carlist","s12");
								adapter=new CarListAdapter(data);
								listView.setAdapter(adapter);
								// Advances only on a non-empty first page; after an empty first
								// page index stays at 1.
								index++;
								Log.e("carlist","s125");
							}else{
								Log.e("carlist","s13");
								if(data.size()>0){
									adapter.add(data);
									index++;
								}else{
									MessageUtil.showSingletonToast(PreferenceShowV2.this,getString(R.string.car_list_info_str7));
								}
							}
							mPullRefreshListView.onRefreshComplete();

							emtypeLayout.setVisibility(View.GONE);
							hideAllStyle();
						}else{
							// An empty adapter replaces the old one so that rows from an earlier
							// load do not stay on screen.
							adapter=new CarListAdapter();
							listView.setAdapter(adapter);
							myshowEmptyStyle();
							hideAllStyle();
							mPullRefreshListView.onRefreshComplete();
							Log.e("carlist","s11");
						}
					}else{
						Log.e("carlist","s14");
						mPullRefreshListView.onRefreshComplete();
						// The server's Message text is passed on to Application.MessageRestart,
						// and the list is left as it was.
						Application.MessageRestart(PreferenceShowV2.this,jsonResult.getString("Message"));
					}
				}catch (Exception e) {
					Log.e("carlist", "s15s"+e.toString());
					showErrorStyle();
					mPullRefreshListView.onRefreshComplete();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Transport failures show the error style and stop the refresh spinner, and index
				// is left unchanged.
				showErrorStyle();
				mPullRefreshListView.onRefreshComplete();
				Log.e("CARLIST1502",error.toString());
			}


		});
	}

	private void myshowEmptyStyle() {
		emtypeLayout.setVisibility(View.VISIBLE);
	}

	// Preference_Type
	public static void refreshtagT(){
		Log.e("hot T line","---------------------------");
		Log.e("hot T line",""+layout_hot_type.getLine());
		Log.e("hot T line","---------------------------");
		// A single line of chips makes the type section visible and its arrow INVISIBLE, which
		// still keeps the arrow's layout space; any other line count leaves both unchanged.
		switch (layout_hot_type.getLine()) {
		case 1:
			layout_type.setVisibility(View.VISIBLE);
			img_type_row.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	// Preference_Brand
	public static void refreshtagB(){
		Log.e("hot B line","---------------------------");
		Log.e("hot B line",""+layout_hot_brand.getLine());
		Log.e("hot B line","---------------------------");
		// Same rule as refreshtagT, applied to the brand section.
		switch (layout_hot_brand.getLine()) {
		case 1:
			layout_brand.setVisibility(View.VISIBLE);
			img_brand_row.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	void LoadBobbyConfig(){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		
		try {
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			// Always sends an empty tag value.
			params.addQueryStringParameter("tag", URLEncoder.encode("", "UTF-8"));
		
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/LoadBobbyConfig"), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Unlike the list request, this always shows the loading style.
				showLoadingStyle();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				JSONObject jsonResult = null;
				
				try {
					// A failure of this URL-decoded parse is only logged; the parse below reads
					// the raw body again and replaces this result.
					jsonResult=new JSONObject(URLDecoder.decode(responseInfo.result));
				} catch (Exception e1) {
					LogUtils.e("e1:"+e1.toString()+";"+responseInfo.result);
				}
				
				try {
					jsonResult = new JSONObject(responseInfo.result);
					LogUtils.e(jsonResult.toString());
					if(jsonResult.getBoolean("Succeed")){
						JSONObject data = jsonResult.getJSONObject("Data");
						
						JSONArray CheckeVehicleTypeList = data.getJSONArray("CheckeVehicleTypeList");
						JSONArray CheckedBrandList = data.getJSONArray("CheckedBrandList");
						// The result is not kept, but getJSONArray throws if PingPaiList is
						// missing or not an array, which sends the reply into the catch before any
						// chips are touched.
						data.getJSONArray("PingPaiList");
						
						// Clearing before refilling keeps repeated resumes from stacking duplicate
						// chips; every section is first made visible, and any section whose list
						// is empty is then hidden.
						layout_hot_type.removeAllViews();
						layout_hot_brand.removeAllViews();
						layout_type.setVisibility(View.VISIBLE);
						img_type_row.setVisibility(View.VISIBLE);
						layout_brand.setVisibility(View.VISIBLE);
						img_brand_row.setVisibility(View.VISIBLE);
						if(CheckeVehicleTypeList.length()==0){
							layout_type.setVisibility(View.GONE);
						}
						if(CheckedBrandList.length()==0){
							layout_brand.setVisibility(View.GONE);
						}
						// Each entry's Name becomes one chip built by getView(String).
						for (int i = 0; i < CheckeVehicleTypeList.length(); i++) {
							JSONObject obj = CheckeVehicleTypeList.getJSONObject(i);
							layout_hot_type.addView(getView(obj.getString("Name")));						
						}
						for (int i = 0; i < CheckedBrandList.length(); i++) {
							JSONObject obj = CheckedBrandList.getJSONObject(i);
							layout_hot_brand.addView(getView(obj.getString("Name")));
						}
					}else{
						Application.MessageRestart(PreferenceShowV2.this,jsonResult.getString("Message"));
					}
				}catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.toString());
				}
				// Runs after both the success path and the caught-exception path, including right
				// after showErrorStyle.
				hideAllStyle();
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure leaves the existing chips and panel visibility as they were.
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}
	
	
	/**
	 * Caches the row's child views on the recycled convertView through setTag, so findViewById
	 * runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView img;
		ImageView imgType;
		LinearLayout layout_preferencegone;
		TextView textViewDate;
		TextView textViewTitle;
		TextView textViewBianHao;
		TextView textViewPaiMaiHuiRiQi;
		TextView textViewZanFangDi;
		TextView textViewPrice;
		TextView textViewSort;
		TextView textViewPaiZhao;
	}

	/**
	 * The data list may be the caller's own list; add appends to it in place and notifies the
	 * ListView.
	 */
	public class CarListAdapter extends BaseAdapter {

		List<CarPreferenceModel> data = null;

		public CarListAdapter() {
			data = new ArrayList<CarPreferenceModel>();
		}

		public CarListAdapter(List<CarPreferenceModel> data) {
			this.data = data;
		}

		/**
		 * Appends in place and redraws; if data was set to null through the one-argument
		 * constructor, the call does nothing.
		 */
		public void add(List<CarPreferenceModel> data) {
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
		public CarPreferenceModel getItem(int position) {
			// Returns null for an empty list; for a non-empty list, get throws on an out-of-range
			// position.
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A null convertView means a fresh row must be inflated; otherwise the holder stored
			// in its tag is reused.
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
				viewHolder.layout_preferencegone = (LinearLayout) convertView.findViewById(R.id.layout_preferencegone);
				convertView.setTag(viewHolder);
			}
			else
				viewHolder = (ViewHolder) convertView.getTag();
			// mInflater, imageLoader and options are not declared here, so they come from
			// AppUIActivity.
			CarPreferenceModel model = getItem(position);
			if(model!=null){
				// The row image URL is the ShowImage endpoint with the model's FileID passed as
				// "id".
				Map<String,String> parm = new HashMap<String,String>();
				parm.put("id",model.FileID);
				String url = HttpUrl.getFullUrl("HttpService/ShowImage",parm);
				imageLoader.displayImage(url, viewHolder.img,options);
				// The type badge is always hidden in this list, and so is layout_preferencegone
				// below.
				viewHolder.imgType.setVisibility(View.INVISIBLE);
				viewHolder.textViewDate.setText(model.ChuChangRiQi);
				viewHolder.textViewTitle.setText(model.CheLiangPinPai+" "+model.XuanZeZiXiLie+" "+model.PaiLiang);
				viewHolder.textViewBianHao.setText(model.CheLiangBianHao);
				DateUtil.StringToDate(model.PaiMaiHuiStartTime,DateUtil.TimeFormatOne);
				viewHolder.textViewPaiMaiHuiRiQi.setText(model.PaiMaiHuiStartTime);
				viewHolder.textViewZanFangDi.setText(model.CheLiangZanCunDi);
				viewHolder.textViewPrice.setText(model.ZuiXinChuJia);
				// Sort is an int, so it is concatenated to a String before setText; passing the
				// int directly would be read as a resource id.
				viewHolder.textViewSort.setText(""+model.Sort);
				viewHolder.textViewPaiZhao.setText(model.ChePaiHao);
				viewHolder.layout_preferencegone.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Builds one preference chip: a single-line TextView that ends with an ellipsis on overflow.
	 * The annotation silences the lint warning about setBackground, which needs API 16.
	 */
	@SuppressLint("NewApi") private View getView(String text){  
	    TextView textview = (TextView)new TextView(this);
	    textview.setText(text);  
	    textview.setTextSize(14);  
	    textview.setGravity(Gravity.CENTER);
	    textview.setSingleLine(true);
	    textview.setBackground(getResources().getDrawable(R.drawable.preference_tag));
	    // Padding and margins here are raw pixels, while setTextSize(14) uses sp; the margins give
	    // left 5, top 2, right 2 and bottom 5.
	    textview.setPadding(20, 10, 20, 10);  
        textview.setEllipsize(TextUtils.TruncateAt.END); 
        textview.setTextColor(Color.BLACK);
	    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
	    LP.setMargins(5, 2, 2, 5);
	    textview.setLayoutParams(LP);  
	    return textview;  
	    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		}
		// Returning false leaves every touch event to the view's normal handling.
		return false;
	}
}
