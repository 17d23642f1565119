/*
 * Shows a paged, pull-to-refresh list of coupons from the DaiJinQuanMoBanGuanLiList service,
 * filtered by a status spinner and a date picker. When started with a non-empty Type extra, it
 * lets the user pick one coupon and apply it through UseLiQuan. A filter change or a pull-down
 * calls firstData, which resets the page counter and rebuilds the adapter; reaching the last row
 * calls addData, which fetches the next page and appends it. The shared fields index, requestSeq
 * and loading make sure only the newest list reply changes the screen. Applying a coupon returns
 * the car ID and amount to the calling activity and closes it.
 */
package com.melteren.sellcars.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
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
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.CouponsModel;
import com.melteren.sellcars.model.SelectModel;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券列表
 * Type为空值表示普通查看
 */
public class CouponsList extends AppUIActivity{

	/**
	 * Values sent as the ascending request parameter.
	 */
	final String ASC = "1";//顺序
	final String Desc = "0";//逆序
	
	/**
	 * These match the IDs of the three spinner entries; All is empty, so the zhuangTai parameter
	 * is left out of the request entirely.
	 */
	final String NoUse = "1";//未使用
	final String Use = "0";//已使用
	final String All = "";//全部
	
	PullToRefreshListView mPullRefreshListView;
	
	Button btnSubmit;

	/**
	 * Page number sent as the "id" parameter; it starts at 1 and is advanced only after a page
	 * that returned rows, so it always names the next page to fetch.
	 */
	int index = 1;

	CouponsAdapter adapter;

	/**
	 * Rows per page, sent as page_size.
	 */
	int count = 6;
	
	/**
	 * Fixed sort field sent as orderField; nothing in this class changes it.
	 */
	String orderField = "\u521b\u5efa\u65f6\u95f4"; 
	
	/**
	 * Sort direction; it stays Desc because nothing here reassigns it.
	 */
	String ascending = Desc;
	
	/**
	 * Starts as NoUse to match the first spinner entry, which is the one shown at launch.
	 */
	String zhuangTai = NoUse;
	
	/**
	 * Filled by the date picker; while empty, the canUseDate parameter is not sent.
	 */
	String canUseDate = "";
	
	/**
	 * Empty means browse mode: the submit button is hidden and tapping a row expands it. Non-empty
	 * means selection mode: tapping a row selects it and the submit button applies it.
	 */
	String Type = "";
	
	
	
	/**
	 * Both are only passed on to UseLiQuan; CarID is also handed back to the caller as the result
	 * "ID".
	 */
	String CarID = "";
	String GouFuID = "";
	/**
	 * Number of the latest list request; replies to older requests are ignored.
	 */
	int requestSeq = 0;
	/**
	 * True from sending a list request until the newest one answers; addData skips while it is
	 * set, so repeated last-row events do not send duplicate page requests.
	 */
	boolean loading = false;


	Spinner spinner1;
	SpinnerAdapter spinnerAdapter;
	List<SelectModel> spinnerList;


	
	ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// getExtras() is null when the activity is started without extras; the catch turns that
		// into an empty value. Each extra is read in its own try, so one failure does not clear
		// the others.
		try {
			Type = getIntent().getExtras().getString("Type");	
		} catch (Exception e) {
			Type = "";
		}
		
		
		try {
			CarID = getIntent().getExtras().getString("CarID");	
		} catch (Exception e) {
			CarID = "";
		}
		
		
		
		try {
			GouFuID = getIntent().getExtras().getString("GouFuID");	
		} catch (Exception e) {
			GouFuID = "";
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons);

		// The first entry is selected at launch, so its ID must match the default zhuangTai.
		spinnerList = new ArrayList<SelectModel>();
		spinnerList.add(new SelectModel("1", getString(R.string.coupons_list_str6)));
		spinnerList.add(new SelectModel("0", getString(R.string.coupons_list_str7)));
		spinnerList.add(new SelectModel("", getString(R.string.coupons_list_str5)));
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				firstData();
			}
		});
		
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				addData();
			}
		});

		
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		
		// Only visible in selection mode. It needs a coupon flagged by CouponsAdapter.select; with
		// none flagged it only shows a toast.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adapter!=null)
				{
					CouponsModel cm = adapter.getSelect();
					if(cm==null)
					{
						MessageUtil.showShortToast(CouponsList.this, getString(R.string.member_car_str15));
					}
					else {
						useLiQuan(GouFuID, CarID, cm.ID,cm.JinE);
					}
				}
			}
		});
		
		
		listView =  mPullRefreshListView.getRefreshableView();


		View customNav = mInflater.inflate(R.layout.activity_coupons_menu, null);


		spinner1 = (Spinner) customNav.findViewById(R.id.spinner1);
		// A Spinner reports its initial selection once it is laid out, so this listener also
		// starts the first load; nothing else in onCreate requests data.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
            @Override 
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { 
               SelectModel sm = (SelectModel) parent.getSelectedItem();
               if(sm!=null)
               {
            	   zhuangTai = sm.ID;
            	   firstData();
               }
            }
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}  
        });
		spinnerAdapter = new SpinnerAdapter(this, R.layout.adapter_item_coupons_spinner, R.layout.adapter_item_coupons_spinner_drop_down, spinnerList);
		spinner1.setAdapter(spinnerAdapter);
		
		
		

		button1 = (Button) customNav.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				// The picker opens on today's date.
				DatePickerDialog  datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
						
						// The picker's month is zero-based like Calendar's. For example, month 2
						// and day 5 give "...-3-5", with no zero padding; that text is shown on
						// the button and sent as canUseDate.
						String date = ""+year+"-"+(month+1)+"-"+day;
						button1.setText(date);
						canUseDate =  date;
						firstData();
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "button1");
			}
		});
		
	
		
		if(StringUtil.isEmpty(Type))
		{
			btnSubmit.setVisibility(View.GONE);
		}
		else {
			btnSubmit.setVisibility(View.VISIBLE);
		}
		
	}
	
	Button button1;
	
	
	/**
	 * Always asks for page 1 with isfirst true and ignores loading. Because it takes a new
	 * sequence number, a reply still pending from an earlier request is dropped when it arrives.
	 */
	void firstData()
	{
		index = 1;
		getDaiJinQuanMoBanGuanLiList(true, ""+index, ""+count, orderField, ascending, zhuangTai,canUseDate);
	}
	
	/**
	 * Requests page index while keeping the current rows; the results are appended.
	 */
	void addData()
	{
		if (loading) {
			return;
		}
		getDaiJinQuanMoBanGuanLiList(false, ""+index, ""+count, orderField, ascending, zhuangTai,canUseDate);
	}

	
	
	/**
	 * Sends one page request; id is the page number. Each optional filter is added only when
	 * non-empty. If encoding throws, the error is logged and the request is still sent with the
	 * parameters added so far.
	 */
	void getDaiJinQuanMoBanGuanLiList(final boolean isfirst,String id, String page_size,String orderField,String ascending,String zhuangTai, String canUseDate)
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(),"UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID() ,"UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(),"UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
			
			
			if(!StringUtil.isEmpty(id)){
				params.addQueryStringParameter("id", URLEncoder.encode(id,"UTF-8"));
			}
			if(!StringUtil.isEmpty(page_size)){
				params.addQueryStringParameter("page_size", URLEncoder.encode(page_size,"UTF-8"));
			}
			if(!StringUtil.isEmpty(orderField)){
				params.addQueryStringParameter("orderField", URLEncoder.encode(orderField,"UTF-8"));
			}
			if(!StringUtil.isEmpty(ascending)){
				params.addQueryStringParameter("ascending", URLEncoder.encode(ascending,"UTF-8"));
			}
			if(!StringUtil.isEmpty(zhuangTai)){
				params.addQueryStringParameter("zhuangTai", URLEncoder.encode(zhuangTai,"UTF-8"));
			}
			if(!StringUtil.isEmpty(canUseDate)){
				params.addQueryStringParameter("canUseDate", URLEncoder.encode(canUseDate,"UTF-8"));
			}

		} catch (Exception e1) {
			LogUtils.e(e1.toString());
		}
		
		// Each callback compares its own seq with the current requestSeq to tell whether it is
		// still the newest request.
		final int seq = ++requestSeq;
		loading = true;
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/DaiJinQuanMoBanGuanLiList"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A superseded reply returns without touching loading or the refresh indicator;
				// the newer request's reply will settle them.
				if (seq != requestSeq) {
					return;
				}
				loading = false;
				LogUtils.d(responseInfo.result);

				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);

					// A reply with Succeed false shows the error style and leaves the current rows
					// and index unchanged.
					if(jsonResult.getBoolean("Succeed"))
					{

						List<CouponsModel> data = new ArrayList<CouponsModel>();
						
						JSONArray Data = jsonResult.getJSONArray("Data");
						jsonResult.getString("TotalCount");

						// Every field is read with a strict getter, so one missing or mistyped
						// field throws. The catch below then shows the error style for the whole
						// page.
						for (int i = 0; i < Data.length(); i++) {

							JSONObject obj = Data.getJSONObject(i);
							String ID = obj.getString("ID");
							String BiaoTi = obj.getString("BiaoTi");
							String QuanLeiXing = obj.getString("QuanLeiXing");
							int JinE = obj.getInt("JinE");
							String BianHao = obj.getString("BianHao");
							String YouXiaoQiKaiShiShiJian = obj.getString("YouXiaoQiKaiShiShiJian");
							String YouXiaoQiJieShuShiJian = obj.getString("YouXiaoQiJieShuShiJian");
							int DanCheDanCi = obj.getInt("DanCheDanCi");
							int DiJinXiangMu = obj.getInt("DiJinXiangMu");
							String ZhuangTai = obj.getString("ZhuangTai");
							int ZhuangTaiOld = obj.getInt("ZhuangTaiOld");
							String ChuangJianShiJian = obj.getString("ChuangJianShiJian");
							String ShiYongXiZe = obj.getString("ShiYongXiZe");
							String UsedDate = obj.getString("UsedDate");
							String Money = obj.getString("Money");
							String CheBainHao = obj.getString("CheBainHao");
							
							
							
							CouponsModel cm = new CouponsModel();
							cm.ID = ID;
							cm.BiaoTi = BiaoTi;
							cm.QuanLeiXing = QuanLeiXing;
							cm.JinE = JinE;
							cm.BianHao = BianHao;
							cm.YouXiaoQiKaiShiShiJian = YouXiaoQiKaiShiShiJian;
							cm.YouXiaoQiJieShuShiJian = YouXiaoQiJieShuShiJian;
							cm.DanCheDanCi = DanCheDanCi;
							cm.DiJinXiangMu = DiJinXiangMu;
							cm.ZhuangTai = ZhuangTai;
							cm.ZhuangTaiOld = ZhuangTaiOld;
							cm.ChuangJianShiJian = ChuangJianShiJian;
							cm.ShiYongXiZe = ShiYongXiZe;
							cm.UsedDate = UsedDate;
							cm.Money = Money;
							cm.CheBainHao = CheBainHao;
							
							
							data.add(cm);
						}
						
						// With an empty first page, an empty adapter replaces the old one so rows
						// from a previous filter disappear.
						if(!(data.size()>0) && isfirst)//没数据时，显示空数据View
						{
							adapter = new CouponsAdapter();
							listView.setAdapter(adapter);
							showEmptyStyle();
							mPullRefreshListView.onRefreshComplete();
						}
						else {
							
							// With rows 1..6 on the first page and count 6, index goes to 2. The
							// next scroll sends id=2; a full page moves index to 3. An empty page
							// at id=3 only shows a toast and leaves index at 3, so the next scroll
							// asks for page 3 again.
							if(isfirst)//第一次加载
							{
								// A new adapter also discards any coupon selected before the
								// refresh.
								adapter = new CouponsAdapter(data);
								listView.setAdapter(adapter);
								index ++;
							}
							else {//加载更多
								if(data.size()>0)
								{
									adapter.add(data);
									index ++;
								}
								else {
									MessageUtil.showSingletonToast(CouponsList.this, getString(R.string.coupons_list_last_item));
								}
							}
							mPullRefreshListView.onRefreshComplete();
							hideAllStyle();
						}
					}
					else {
						mPullRefreshListView.onRefreshComplete();
						showErrorStyle();
					}
				} catch (Exception e) {
					mPullRefreshListView.onRefreshComplete();
					showErrorStyle();
					LogUtils.e(e.toString());
				}

			}

			@Override
			public void onStart() {
				// The full-screen loading style is shown only for the first page, so loading more
				// keeps the list on screen.
				if(isfirst)
				{
					showLoadingStyle();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (seq != requestSeq) {
					return;
				}
				loading = false;
				mPullRefreshListView.onRefreshComplete();
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}
	
	/**
	 * Asks the server to apply coupon quanID to car cheLiangID under goufuid. On success it
	 * returns RESULT_OK with extras "ID" and "money" and finishes; the amount comes from the
	 * chosen model, not from the reply.
	 */
	void useLiQuan(String goufuid, final String cheLiangID, String quanID, final int jinE)
	{

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(),"UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID() ,"UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(),"UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
			
			params.addQueryStringParameter("goufuid",URLEncoder.encode(goufuid,"UTF-8"));
			params.addQueryStringParameter("cheLiangID",URLEncoder.encode(cheLiangID ,"UTF-8"));
			params.addQueryStringParameter("quanID",URLEncoder.encode(quanID,"UTF-8"));

		} catch (Exception e1) {
			LogUtils.e(e1.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/UseLiQuan"), params, new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);

				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);

					if(jsonResult.getBoolean("Succeed"))
					{
						MessageUtil.showShortToast(CouponsList.this, getString(R.string.member_car_str14));
						
						Intent it = new Intent();
						it.putExtra("ID", cheLiangID);
						it.putExtra("money", jinE);
						
						CouponsList.this.setResult(Activity.RESULT_OK, it);
						CouponsList.this.finish();
					}
					else {
						// On rejection the server's Message is shown and the activity stays open,
						// so another coupon can be tried.
						String Message = jsonResult.getString("Message");
						MessageUtil.showShortToast(CouponsList.this, Message);
					}
				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.toString());
				}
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
	 * Renders the status choices. Both methods build a new LinearLayout on every call instead of
	 * reusing convertView, and fill only textView1 with the entry's Name.
	 */
	class SpinnerAdapter extends ArrayAdapter<SelectModel> {
		private int resourceId;

		private int dropDownResourceId;

		public SpinnerAdapter(Context context, int resource, int dropDownResource, List<SelectModel> objects) {
			super(context, resource, dropDownResource, objects);
			this.resourceId = resource;
			this.dropDownResourceId = dropDownResource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SelectModel item = getItem(position);

			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(this.resourceId, linearLayout, true);

			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);

			return linearLayout;
		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			SelectModel item = getItem(position);

			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(this.dropDownResourceId, linearLayout, true);

			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);

			return linearLayout;
		}

	}
	
	/**
	 * Caches a row's child views; it is stored as the row's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHolder
	{
		LinearLayout LinearLayoutSelect;
		ImageView imageViewSelect;
		
		LinearLayout LinearLayoutMain;
		
		TextView textViewQuanLeiXing;
		
		TextView textViewYouXiaoQiJieShuShiJian;
		ImageView imgBtn;
		TextView textViewJinE;
		TextView textViewBianHao;
		LinearLayout LinearLayoutReverse;
		TextView textViewShiYongXiZe;
	}
	
	/**
	 * Backs the coupon list. The selection state lives in each model's isSelect flag and the
	 * expanded state in isPositive, so both stay with the data rather than the recycled row views.
	 */
	public class CouponsAdapter  extends BaseAdapter
	{
		List<CouponsModel> data = null;
		public CouponsAdapter()
		{
			data = new ArrayList<CouponsModel>();
		}
		/**
		 * Keeps the given list itself, so later add calls append into that same list.
		 */
		public CouponsAdapter(List<CouponsModel> data)
		{
			this.data = data;
		}
		 public void add(List<CouponsModel> data)
		 {
			 if(this.data!=null)
			 {
				 this.data.addAll(data);
				 this.notifyDataSetChanged();
			 }
		 }
		 
		 /**
		  * Clears every flag before setting one, so at most one coupon is selected at any time;
		  * getSelect relies on this and returns the first flagged item or null.
		  */
		 public void select(int position)
		 {
			 if(data!=null)
			 {
				 for (CouponsModel item : data) {
					 item.isSelect = false;
				 }
				 getItem(position).isSelect = true;
				 
				 this.notifyDataSetChanged();
			 }
		 }
		 
		 public CouponsModel getSelect()
		 {
			 if(data!=null)
			 {
				 for (CouponsModel item : data) {
					 if(item.isSelect)return item;
				 }
			 }
			 return null;
		 }
		 
		 
		 
		@Override
		public int getCount() {
			return data!=null?data.size():0;
		}
		@Override
		public CouponsModel getItem(int position) {
			// Returns null when the list is empty; getView skips binding in that case.
			return (data!=null&&data.size()>0)?data.get(position):null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated with the details section hidden; its real state is applied
			// below from the model.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_item_coupons_list, null);
				viewHolder = new ViewHolder();
				
				viewHolder.LinearLayoutSelect = (LinearLayout) convertView.findViewById(R.id.LinearLayoutSelect);
				
				viewHolder.LinearLayoutMain = (LinearLayout) convertView.findViewById(R.id.LinearLayoutMain);
				viewHolder.LinearLayoutReverse = (LinearLayout) convertView.findViewById(R.id.LinearLayoutReverse);
				viewHolder.LinearLayoutReverse.setVisibility(View.GONE);
				
				viewHolder.textViewQuanLeiXing = (TextView) convertView.findViewById(R.id.textViewQuanLeiXing);
				
				viewHolder.textViewYouXiaoQiJieShuShiJian = (TextView) convertView.findViewById(R.id.textViewYouXiaoQiJieShuShiJian);
				viewHolder.textViewJinE = (TextView) convertView.findViewById(R.id.textViewJinE);
				viewHolder.textViewBianHao = (TextView) convertView.findViewById(R.id.textViewBianHao);
				viewHolder.textViewShiYongXiZe = (TextView) convertView.findViewById(R.id.textViewShiYongXiZe);
				
				viewHolder.imageViewSelect = (ImageView) convertView.findViewById(R.id.imageViewSelect);
				
				viewHolder.imgBtn = (ImageView) convertView.findViewById(R.id.imgBtn);
				
				
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final CouponsModel model = getItem(position);

			if(model!=null)
			{
				final ViewHolder viewHolderF = viewHolder;
				
				// The selection icon is shown only in selection mode and reflects the model's
				// isSelect flag.
				if(StringUtil.isEmpty(Type))
				{
					viewHolder.LinearLayoutSelect.setVisibility(View.GONE);
				}
				else {
					viewHolder.LinearLayoutSelect.setVisibility(View.VISIBLE);
					if(model.isSelect)
					{
						viewHolder.imageViewSelect.setImageResource(R.drawable.selecter_selected_icon);
					}
					else {
						viewHolder.imageViewSelect.setImageResource(R.drawable.selecter_unselected_icon);
					}
				}
				
				
				
				
				// Visibility is set from the model on every bind, because a recycled row still
				// shows the previous row's expanded state.
				if(model.isPositive)
				{
					viewHolderF.LinearLayoutReverse.setVisibility(View.GONE);
					viewHolderF.imgBtn.setImageResource(R.drawable.ticket_toparrow);
				}else{
					viewHolderF.LinearLayoutReverse.setVisibility(View.VISIBLE);
					viewHolderF.imgBtn.setImageResource(R.drawable.ticket_bottomarrow);
				}

				viewHolder.textViewQuanLeiXing.setText(model.QuanLeiXing);
				viewHolder.textViewYouXiaoQiJieShuShiJian.setText(model.YouXiaoQiJieShuShiJian);
				viewHolder.textViewJinE.setText(""+model.JinE);
				viewHolder.textViewBianHao.setText(""+model.BianHao);
				viewHolder.textViewShiYongXiZe.setText(model.ShiYongXiZe);
				
				// The listener is set again on each bind, so it captures this row's current model
				// and position. In browse mode it flips isPositive and updates this row's views
				// directly. In selection mode it calls select, which redraws the whole list.
				viewHolder.LinearLayoutMain.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if(StringUtil.isEmpty(Type))
						{
							model.isPositive=!model.isPositive;
							
							if(model.isPositive)
							{
								viewHolderF.LinearLayoutReverse.setVisibility(View.GONE);
								viewHolderF.imgBtn.setImageResource(R.drawable.ticket_toparrow);
							}else{
								viewHolderF.LinearLayoutReverse.setVisibility(View.VISIBLE);
								viewHolderF.imgBtn.setImageResource(R.drawable.ticket_bottomarrow);
							}
						}
						else {
							select(position);
						}
						
					}
				});
				
			}


			return convertView;
		}
	}

}
