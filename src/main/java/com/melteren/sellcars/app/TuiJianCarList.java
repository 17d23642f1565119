/*
 * Shows a server-supplied list of vehicles in a pull-to-refresh list and opens one of three detail
 * screens when a row is tapped. Every resume and every pull calls firstData, which resets the page
 * index to 1; reaching the last row calls addData, which asks for the current index. Both go
 * through getCarList, which parses the JSON into TuijianCarInfoModel objects and either replaces
 * the CarListAdapter or appends to it. A Handler runnable rebinds the visible rows every second
 * while the list is idle and is stopped while scrolling and in onPause. Each row's follow button
 * flips its state locally and reports it through takeAttention.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import application.HttpUrl;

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
import com.melteren.sellcars.model.TuijianCarInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields and helpers used here but not declared in this class, such as options, imageLoader,
 * mInflater, mEmptyLayout and the show*Style/hideAllStyle methods, are inherited from
 * AppUIActivity.
 */
public class TuiJianCarList extends AppUIActivity {

	/**
	 * Title bar views, looked up by initTitle after the title layout has been installed.
	 */
	private LinearLayout ll_left;
	private TextView tv_title;
	private LinearLayout ll_right;
	private ImageView iv_right;
	private TextView tv_right;

	public TuiJianCarList() {
	};

	/**
	 * Wrapper view that owns the pull gesture; its inner ListView is cached in listView.
	 */
	PullToRefreshListView mPullRefreshListView;

	/**
	 * Recreated on every first-page load and appended to on later pages, so rows from a previous
	 * load never mix with a fresh page 1.
	 */
	CarListAdapter adapter;
	
	/**
	 * Overlay panel with its loading and error sub-panels; hideFiltrateLinearLayout hides all
	 * three together.
	 */
	LinearLayout LinearLayoutFiltrate;
	LinearLayout LinearLayoutFiltrateLoading;
	LinearLayout LinearLayoutFiltrateError;
	
	/**
	 * Position restored after a load when it is above 1; otherwise FirstVisibleItem is used.
	 */
	int selectCurrPaiMaiItem = 0;
	/**
	 * Updated on every scroll event, so after a reload the list can jump back to where the user
	 * was.
	 */
	int FirstVisibleItem=0;
	/**
	 * Created while the activity is constructed, so it posts to that thread's looper; it drives
	 * the one-second redraw runnable.
	 */
	Handler handler=new Handler();
	/**
	 * Page number sent to the server as the "id" parameter. It starts at 1 and goes up by one only
	 * after a page with rows arrives.
	 */
	int index=1;
	 /**
	  * Page size sent as "page_size" on every request.
	  */
	 int count = 500;
	 ListView listView=null;
	 
	// 重写onCreate函数，在其中设置ImageLoader
	@Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        // The superclass must run first, before the layout and title are installed.
	        super.onCreate(savedInstanceState);
	    //创建真正有自己特 点的DisplayImageOptions
	        options = new DisplayImageOptions.Builder()
	                    .showImageOnLoading(0)            // 设置图片下载期间显示的图片
	                    .showImageForEmptyUri(R.drawable.loading_img)    // 设置图片Uri为空或是错误的时候显示的图片
	                    .showImageOnFail(R.drawable.loading_img)           // 设置图片加载/解码过程中错误时候显示的图片
	                    .cacheInMemory(true)                         // 设置下载的图片是否缓存在内存中
	                    .cacheOnDisc(true)                           // 设置下载的图片是否缓存在SD卡中
	                    .considerExifParams(true)                    // 是否考虑JPEG图像EXIF参数（旋转，翻转）
	                    .build();                                     
	           
	        // The content layout and then the title layout must be set before any findViewById
	        // below, or those lookups return null.
	        setContentView(R.layout.activity_car_tuijian_list);
	        setStatusTitleView(R.layout.base_layout_title);
	        // minYear is the current year minus 100 and only goes to the debug log here.
	        Calendar cal=Calendar.getInstance();
	        int minYear=cal.get(Calendar.YEAR)-100;
	        int i= cal.get(Calendar.YEAR)+100;
	        LogUtils.d(minYear+","+cal.get(Calendar.YEAR));
	        
	        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	        // A pull always reloads from page 1 through firstData, which replaces the adapter.
	        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					firstData();
				}
			});
	
	        // Each time the last row becomes visible, addData requests the page at the current
	        // index and appends it.
	        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				
				@Override
				public void onLastItemVisible() {
					addData();
				}
			});
	        
	        listView = mPullRefreshListView.getRefreshableView();
	        // Item clicks are delivered by the inner ListView, so the listener is set there and
	        // not on the wrapper.
	        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // getItem returns null while the adapter holds no rows, so the null check
	                // keeps a tap on an empty list from doing anything.
	                TuijianCarInfoModel item = (TuijianCarInfoModel) parent.getAdapter().getItem(position);
	                if (item != null) {
	                	  // A JSON null read with getString arrives as the text "null", so both a
	                	  // real null and that text mean there is no auction, and the tap goes to
	                	  // CarInfoDetail.
	                	  String paiMaiID = item.PaiMaiHuiID;
    	                  String paiMaiName = "";
                          if(paiMaiID!=null&&!paiMaiID.equals("null")){
    	                    Log.d("tuijiandata", "Platform:"+item.Platform+"; BaoZhenJing:"+item.BaoZhenJing+"; ShiFouTuiBaoZhengJing:"+item.ShiFouTuiBaoZhengJing);
    	                    // Platform 5 opens the full CarInfoActivity only when BaoZhenJing and
    	                    // GenRenZiZhi are both true and ShiFouTuiBaoZhengJing is not 2; every
    	                    // other combination opens CarInfoOnlyRead.
    	                    if (item.Platform == 5 ) {
    	                        if(item.BaoZhenJing && item.GenRenZiZhi ) {
    	                            if(item.ShiFouTuiBaoZhengJing !=2) {
    	                                try {
    	                                    // The subscription key is "userID,paiMaiID". A failure
    	                                    // is only logged, and the detail screen still opens.
    	                                    String sub = Application.getUserID() + "," + paiMaiID;
    	                                    getAppService().subscribe(sub);
    	                                } catch(Exception e) {
    	                                    LogUtils.e(e.toString());
    	                                }
    	                                // paiMaiName is always passed as an empty string from this
    	                                // screen.
    	                                Intent it = new Intent(TuiJianCarList.this, CarInfoActivity.class);
    	                                it.putExtra("CarID", item.ID);
    	                                it.putExtra("Type", CarInfoViewModel.Info);
    	                                it.putExtra("paiMaiID", paiMaiID);                            
    	                                it.putExtra("paiMaiName", paiMaiName);
    	                                startActivity(it);
    	                            }else {
    	                                // The read-only screen gets every field the eligibility
    	                                // check used, with Platform sent as a string.
    	                                Intent it = new Intent(TuiJianCarList.this, CarInfoOnlyRead.class);
    	                                it.putExtra("CarID", item.ID);
    	                                it.putExtra("BaoZhenJing", item.BaoZhenJing);
    	                                it.putExtra("GenRenZiZhi", item.GenRenZiZhi);
    	                                it.putExtra("ShiFouTuiBaoZhengJing", item.ShiFouTuiBaoZhengJing);
    	                                it.putExtra("Platform", item.Platform+"");
    	                                it.putExtra("BaoZhengJingYuE", item.BaoZhengJingYuE);
    	                                it.putExtra("AuctionCarRegStatus", item.AuctionCarRegStatus);
    	                                startActivity(it);
    	                            }
    	                        }else {
    	                            Intent it = new Intent(TuiJianCarList.this, CarInfoOnlyRead.class);
    	                            it.putExtra("CarID", item.ID);
    	                            it.putExtra("BaoZhenJing", item.BaoZhenJing);
    	                            it.putExtra("GenRenZiZhi", item.GenRenZiZhi);
    	                            it.putExtra("ShiFouTuiBaoZhengJing", item.ShiFouTuiBaoZhengJing);
    	                            it.putExtra("Platform", item.Platform+"");
    	                            it.putExtra("BaoZhengJingYuE", item.BaoZhengJingYuE);
    	                            it.putExtra("AuctionCarRegStatus", item.AuctionCarRegStatus);
    	                            startActivity(it);
    	                        }
    	                    }else if (item.Platform == 10) {
    	                        if(!item.BaoZhenJing ||  item.ShiFouTuiBaoZhengJing ==2 || !StringUtil.isEmpty(item.AuctionCarRegStatus)  || item.BaoZhengJingYuE <20000) {
    	                            Intent it = new Intent(TuiJianCarList.this, CarInfoOnlyRead.class);
    	                            it.putExtra("CarID", item.ID);
    	                            it.putExtra("BaoZhenJing", item.BaoZhenJing);
    	                            it.putExtra("GenRenZiZhi", item.GenRenZiZhi);
    	                            it.putExtra("ShiFouTuiBaoZhengJing", item.ShiFouTuiBaoZhengJing);
    	                            it.putExtra("Platform", item.Platform+"");
    	                            it.putExtra("BaoZhengJingYuE", item.BaoZhengJingYuE);
    	                            it.putExtra("AuctionCarRegStatus", item.AuctionCarRegStatus);
    	                            startActivity(it);
    	                        } else {
    	                            try {                            
    	                                String sub = Application.getUserID() + "," + paiMaiID;
    	                                getAppService().subscribe(sub);
    	                            } catch(Exception e) {
    	                                LogUtils.e(e.toString());
    	                            }
    	                            Intent it = new Intent(TuiJianCarList.this, CarInfoActivity.class);
    	                            it.putExtra("CarID", item.ID);
    	                            it.putExtra("Type", CarInfoViewModel.Info);
    	                            it.putExtra("paiMaiID", paiMaiID);                            
    	                            it.putExtra("paiMaiName", paiMaiName);
    	                            startActivity(it);
    	                        }
    	                    }
                          }else{
                            // A car with no auction id only needs its CarID for the detail screen.
                            Intent it = new Intent(TuiJianCarList.this, CarInfoDetail.class);
                            it.putExtra("CarID", item.ID);
                            startActivity(it);
                          }
	                }
	            }
	        });
	        // Set on the pull-to-refresh view, which forwards it: set on the inner list it would
	        // replace the view's own listener, and the next page would never be asked for.
	        mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

	            // When the list comes to rest, the redraw runnable starts after one second; touch
	            // scrolling and flinging cancel it, so rows are not rebound in the middle of a
	            // scroll.
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	                switch (scrollState) {
	                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	                    // 当不滚动时
	                	handler.postDelayed(runnable, 1000);
	                    break;
	                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	                    // 当滚动时
	                	handler.removeCallbacks(runnable);
	                    break;
	                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	                    // 当惯性滚动时
	                	handler.removeCallbacks(runnable);
	                    break;

	                }           

	            }

	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
	                    int totalItemCount) {
	            	// Only the first visible position is kept; it is read back by setSelection
	            	// after the next load.
	            	FirstVisibleItem=firstVisibleItem;
	            }

	        });
	        
	        LinearLayoutFiltrate = (LinearLayout) findViewById(R.id.LinearLayoutFiltrate);
	        // Tapping the overlay itself closes it and restores the header styling.
	        LinearLayoutFiltrate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideFiltrateLinearLayout();
				}
			});

	        LinearLayoutFiltrateLoading = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateLoading);
	        LinearLayoutFiltrateError = (LinearLayout) findViewById(R.id.LinearLayoutFiltrateError);
	
	        LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutMain);
	        FrameLayout layout1 = (FrameLayout) findViewById(R.id.FrameLayoutMain);
	
	        // The empty, loading and error states are shown over mPullRefreshListView through this
	        // helper.
	        mEmptyLayout = new EmptyLayout(this, mPullRefreshListView, 0);
	
	        // initTitle needs the title layout installed by setStatusTitleView above.
	        initTitle();
	       
	
	    }

		/**
		 * Binds the title bar views, sets the screen title and makes the left button act as back.
		 */
		private void initTitle() {
				ll_left = (LinearLayout)findViewById(R.id.ll_left);
				tv_title = (TextView)findViewById(R.id.tv_title);
				ll_right = (LinearLayout)findViewById(R.id.ll_right);
				iv_right = (ImageView) findViewById(R.id.iv_right);
				tv_right = (TextView)findViewById(R.id.tv_right);
				tv_title.setText("推荐车辆");
				ll_left.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						TuiJianCarList.this.onBackPressed();
					}
					
				});
		}
	        /**
	         * Reposts itself every 1000 ms, so once started it keeps running until removeCallbacks
	         * is called in onPause, on scroll, or before a restart. It rebinds the rows only when
	         * the adapter has data, but it keeps rescheduling either way.
	         */
	        Runnable runnable = new Runnable() {
	            @Override
	            public void run() {
	                // handler自带方法实现定时器
	                if(adapter!= null && adapter.getCount() >0) {
	                adapter.notifyDataSetChanged();
	                }
	                handler.postDelayed(this, 1000);
	            }
	        };
	
	@Override
	protected void onPause() {
		// Stops the redraw loop so it does not rebind rows while the screen is not visible.
		handler.removeCallbacks(runnable);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	
		// 如果不需要定时器这段代码可以注释掉
        // 需要定时器请不要注释
      if(adapter!= null && adapter.getCount() >0) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
      }
		super.onResume();
		
		// Runs on every resume, including the first one after onCreate, so coming back from a
		// detail screen reloads page 1.
		firstData();
	}
	
	/**
	 * Starts a fresh load: page index back to 1, adapter to be replaced, overlay closed.
	 */
	void firstData(){

		index=1;

		Log.e("carlist", "735");
		
		getCarList(true,""+index,""+count);
		Log.e("carlist","739");
		// Closes any open overlay so the reloaded list is not covered.
		hideFiltrateLinearLayout();
		
	}
	
	/**
	 * Uses index unchanged; the success callback advances it, so a failed or empty page is asked
	 * for again on the next trigger.
	 */
	void addData(){
		
		Log.e("carlist","746");
		getCarList(false,""+index,""+count);
		Log.e("carlist", "750");
		hideFiltrateLinearLayout();
	}
	
	/**
	 * Id of the header item that is currently highlighted, or -1 when none is.
	 */
	int showFiltrateLinearLayoutId=-1;
	/**
	 * Clears any previous highlight, records this header's id, turns its text red and its arrow
	 * up, and shows the overlay. If a tagged child is missing, the exception is logged and
	 * everything is reset through hideFiltrateLinearLayout.
	 */
	void changeFiltrateLinearLayout(LinearLayout linear){
		try{
			hideFiltrateLinearLayout();
			showFiltrateLinearLayoutId=linear.getId();
			ImageView imageView1=(ImageView)linear.findViewWithTag("imageView1");
			TextView textView1=(TextView)linear.findViewWithTag("textView1");
			ImageView imageView2=(ImageView)linear.findViewWithTag("imageView2");
			
			textView1.setTextColor(Color.parseColor("#FF0000"));
			imageView2.setImageResource(R.drawable.condition_arrow_up);
			
			LinearLayoutFiltrate.setVisibility(View.VISIBLE);
		}catch(Exception ex){
			LogUtils.e(ex.toString());
			hideFiltrateLinearLayout();
		}
		
	}
	
	/**
	 * Looks the highlighted header up again by its stored id, so that id must belong to this
	 * activity's layout. It restores the grey text, the down arrow and that header's own icon,
	 * then always hides the overlay and both of its sub-panels.
	 */
	void hideFiltrateLinearLayout(){
		if(showFiltrateLinearLayoutId!=-1){
			LinearLayout linear=(LinearLayout)findViewById(showFiltrateLinearLayoutId);
			ImageView imageView1=(ImageView)linear.findViewWithTag("imageView1");
			TextView textView1=(TextView)linear.findViewWithTag("textView1");
			ImageView imageView2=(ImageView)linear.findViewWithTag("imageView2");
			
			textView1.setTextColor(Color.parseColor("#6A6A6A"));
			imageView2.setImageResource(R.drawable.condition_arrow_dn);
			
			// Each of the three known headers gets back its own icon; any other id keeps whatever
			// image it has.
			switch(showFiltrateLinearLayoutId){
			case R.id.LinearLayoutQuanBuDiQu:
				imageView1.setImageResource(R.drawable.condition_region_icon);
				break;
			case R.id.LinearLayoutShaiXuan:
				imageView1.setImageResource(R.drawable.condition_filter_icon);
				break;
			case R.id.LinearLayoutMoRenPaiXu:
				imageView1.setImageResource(R.drawable.condition_sort_icon);
				break;
			}
			
			showFiltrateLinearLayoutId=-1;
		}
		LinearLayoutFiltrate.setVisibility(View.GONE);
		LinearLayoutFiltrateLoading.setVisibility(View.GONE);
        LinearLayoutFiltrateError.setVisibility(View.GONE);
	}
	
	/**
	 * Swaps the overlay's loading panel for its error panel without touching the overlay's own
	 * visibility.
	 */
	void showFiltrateError(){
		LinearLayoutFiltrateLoading.setVisibility(View.GONE);
        LinearLayoutFiltrateError.setVisibility(View.VISIBLE);
	}
	
	
	
	/**
	 * Sort direction codes; getCarList sends no sort parameter.
	 */
	final String ASC = "1";
	final String Desc = "0";

	// 请求车辆列表
	void getCarList(final boolean isfirst,final String id, final String page_size) {
		Log.e("carlist", "1242");

		// A new client and parameter set are made on each call, so no request state is shared
		// between pages.
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// If any session value fails to encode, the exception is logged and the request is still
		// sent with only the parameters added before the failure.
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
			Log.e("Carlist1332", e.toString());
		}
		try {
			// Empty page or size strings are left out of the request rather than sent empty.
			if (!StringUtil.isEmpty(id))
				params.addQueryStringParameter("id",
						URLEncoder.encode(id, "UTF-8"));
			if (!StringUtil.isEmpty(page_size))
				params.addQueryStringParameter("page_size",
						URLEncoder.encode(page_size, "UTF-8"));

		} catch (Exception e) {
			Log.e("Carlist1332", e.toString());
		}
		
		
		
		// All parameters go in the query string even though the method is POST.
		http.send( 
				HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetRecommendVehicleList"), 
				params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
		                        Log.e("tuijiancheliang", "s1");
					Log.d("carlist json", responseInfo.result);
					LogUtils.d(responseInfo.result);
					
					try{
						JSONObject jsonResult = new JSONObject(responseInfo.result);
						// A false Succeed hands the server Message to Application.MessageRestart;
						// no rows change.
						boolean Succeed = jsonResult.getBoolean("Succeed");
						if (Succeed) {
							List<TuijianCarInfoModel> data = new ArrayList<TuijianCarInfoModel>();
							String TotalCount=jsonResult.getString("TotalCount");
							JSONArray jsonArray = jsonResult.getJSONArray("Data");

							// getString and getInt throw when a key is missing, so one incomplete
							// vehicle sends the whole page to the catch block and the error style.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);

								TuijianCarInfoModel tcfm = new TuijianCarInfoModel();
								tcfm.ID = obj.getString("ID");
								tcfm.ChuChangRiQi = obj.getString("ChuChangRiQi");
								tcfm.samllpicid = obj.getString("samllpicid");
								tcfm.CheLiangBianHao = obj.getString("CheLiangBianHao");
								tcfm.PaiMaiLeiXing = obj.getString("PaiMaiLeiXing");
								tcfm.PaiMaiLeiXingDaiMa = obj.getString("PaiMaiLeiXingDaiMa");
								tcfm.CheLiangZhuangTai = obj.getString("CheLiangZhuangTai");
								tcfm.CheLiangZhuangTaiDaiMa = obj.getString("CheLiangZhuangTaiDaiMa");
								tcfm.CheLiangZhongLei = obj.getString("CheLiangZhongLei");
								tcfm.CheLiangZhongLeiDaiMa = obj.getString("CheLiangZhongLeiDaiMa");
								tcfm.ChePaiHaoMa = obj.getString("ChePaiHaoMa");
								tcfm.CheLiangPinPai = obj.getString("CheLiangPinPai");
								tcfm.XuanZeXiLie = obj.getString("XuanZeXiLie");
								tcfm.XuanZeZiXiLie = obj.getString("XuanZeZiXiLie");
								tcfm.PaiLiang = obj.getString("PaiLiang");
								tcfm.CheLiangZanCunDi = obj.getString("CheLiangZanCunDi");
								tcfm.ZuiXinChuJia = obj.getString("ZuiXinChuJia");
								tcfm.QiPaiJia = obj.getInt("QiPaiJia");
								tcfm.Sort = obj.getInt("Sort");
								tcfm.YuJiPaiMaiRiQi = obj.getString("YuJiPaiMaiRiQi");
								tcfm.PaiMaiKaiShiShiJian = obj.getString("PaiMaiKaiShiShiJian");
								tcfm.PaiMaiJieShuShiJian = obj.getString("PaiMaiJieShuShiJian");
								tcfm.Tag = obj.getString("Tag");
								tcfm.ShiJiuFei = obj.getString("ShiJiuFei");
								tcfm.GuanBiShiJian = obj.getString("GuanBiShiJian");
								tcfm.Attention = obj.getString("Attention");
								tcfm.PaiMaiHuiKaiShiShiJian = obj.getString("PaiMaiHuiKaiShiShiJian");
								tcfm.IsPre = obj.getString("IsPre");
								tcfm.PaiMaiKaiShiShiJianFriendly = obj.getString("PaiMaiKaiShiShiJianFriendly");
								tcfm.PaiMaiJieShuShiJianTick = obj.getString("PaiMaiJieShuShiJianTick");	
								tcfm.LeaveTime = obj.getString("LeaveTime");
								tcfm.chesunyuanyin = obj.getString("chesunyuanyin");
								tcfm.PaiMaiHuiStartTime= obj.getString("PaiMaiHuiStartTime");
								tcfm.NeedTick= obj.getString("NeedTick");
								tcfm.Stn= obj.getString("Stn");
								tcfm.ChePai= obj.getString("ChePai");
								tcfm.ChePaiHao= obj.getString("ChePaiHao");
				                tcfm.GenRenZiZhi = obj.getBoolean("GenRenZiZhi");
				                tcfm.BaoZhenJing = obj.getBoolean("BaoZhenJing");
				                tcfm.ShiFouTuiBaoZhengJing = obj.getInt("ShiFouTuiBaoZhengJing");
				                tcfm.Platform = obj.getInt("Platform");
				                tcfm.BaoZhengJingYuE = obj.getInt("BaoZhengJingYuE");
				                tcfm.AuctionCarRegStatus = obj.getString("AuctionCarRegStatus");
				                tcfm.PaiMaiHuiID =obj. getString("PaiMaiHuiID");
			                        // The two rating fields check isNull first, so a JSON null is
			                        // stored as an empty string instead of the text "null".
			                        tcfm.WaiGuanPingJi=obj.isNull("WaiGuanPingJi")? "" : obj.getString("WaiGuanPingJi");
			                        tcfm.GuJiaPingJi=obj.isNull("GuJiaPingJi")? "" : obj.getString("GuJiaPingJi");
			                        List<TuijianCarInfoModel.DamageTypeListBean> listCause = new ArrayList<TuijianCarInfoModel.DamageTypeListBean>();
									// DamageTypeList must be present; each entry contributes its
									// Code and Name, and getView shows the badges from the Name
									// values.
									JSONArray ChesunyuanyinArry = obj.getJSONArray("DamageTypeList");
									if (ChesunyuanyinArry != null){
										for (int x = 0; x < ChesunyuanyinArry.length(); x++) { 
											JSONObject Chesunyuanyin = ChesunyuanyinArry.getJSONObject(x);
											TuijianCarInfoModel.DamageTypeListBean cause = new TuijianCarInfoModel.DamageTypeListBean();
											cause.Code = Chesunyuanyin.getString("Code");
											cause.Name = Chesunyuanyin.getString("Name");
											listCause.add(cause);
										}
									}
									tcfm.DamageTypeList = listCause;
								data.add(tcfm);
							}
							Log.e("carlist","s10");
							// An empty first page still installs an empty adapter, so rows from
							// the earlier load are cleared before the empty style shows.
							if(data.size()<=0&&isfirst){
								
								adapter = new CarListAdapter();
								listView.setAdapter(adapter);
								
								showEmptyStyle();
								mPullRefreshListView.onRefreshComplete();
								Log.e("carlist","s11");
							}
							else{
								// A first page with rows replaces the adapter and moves index to
								// 2. The redraw loop restarts here with a three-second first delay
								// and then runs every second.
								if(isfirst){
									Log.e("carlist","s12");
								adapter = new CarListAdapter(data);
								listView.setAdapter(adapter); 	
								index++; 
								Log.e("carlist","s121");
								// 如果不需要定时器这段代码可以注释掉
								
								if(adapter!= null && adapter.getCount() >0) {
								        handler.removeCallbacks(runnable);
									handler.postDelayed(runnable, 3000);
								}
								
								Log.e("carlist","s125");
								}else{
									Log.e("carlist","s13");
									if(data.size()>0){
										adapter.add(data);
										index++; 
										
									}else{
										MessageUtil.showSingletonToast(TuiJianCarList.this, getString(R.string.car_list_info_str7));
									}
								}
								
								mPullRefreshListView.onRefreshComplete();

								// setAdapter resets the scroll position, so the saved position is
								// applied again. For example, a user at row 40 who opens a car and
								// comes back gets page 1 reloaded and lands on row 40 again if it
								// exists; exceptions from setSelection are ignored.
								if(selectCurrPaiMaiItem>1){
									try{
										listView.setSelection(selectCurrPaiMaiItem);
									}
									catch (Exception e) {
									}
								}else{
									try{
										listView.setSelection(FirstVisibleItem);
									}
									catch (Exception e) {
									}
								}
								
								// Clears any loading, empty or error overlay once rows are in
								// place.
								hideAllStyle();
							}
							
						} else {
							Log.e("carlist","s14");
							mPullRefreshListView.onRefreshComplete();
							String Message = jsonResult.getString("Message");
							Application.MessageRestart(TuiJianCarList.this, Message);
						}

					}catch(Exception ex){
						Log.e("carlist","s15s"+ex.toString());
						mPullRefreshListView.onRefreshComplete();
						showErrorStyle();
					}
					}

					@Override
					public void onStart() {
						
						// Only a first-page load shows the loading style; appending pages keeps
						// the current rows visible.
						if(isfirst)
							showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						// A network failure ends the refresh and shows the error style for both
						// first and later pages.
						mPullRefreshListView.onRefreshComplete();
						showErrorStyle();
						Log.e("CARLIST1502", error.toString());
						}
				});
	
	}
	
	/**
	 * Shows a one-button dialog whose button only closes it; an empty message shows nothing.
	 */
	void showMessageData(String Message){
		if(!StringUtil.isEmpty(Message)){
		MessageUtil.ShowCustomAlertDialog(TuiJianCarList.this, "温馨提示", Message, getString(R.string.confirm), null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		}, null);
		}
	}
	

	/**
	 * Matches the reason text case-insensitively against the localized damage strings and returns
	 * -1 for an empty or unknown reason. isBigImg picks the state_tip set over the state_btn set;
	 * for example, the crash text with isBigImg false gives state_btn_crash.
	 */
	int getCheSunYuanYinImgRID(String yuanYin,boolean isBigImg){
		int RID=-1;
		if(!StringUtil.isEmpty(yuanYin)){
			
			if(isBigImg){
			if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding)))
		    	{RID=R.drawable.state_tip_flooding;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash)))
		    	{RID=R.drawable.state_tip_crash;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal)))
		    	{RID=R.drawable.state_tip_steal;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn)))
		    	{RID=R.drawable.state_tip_burn;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling)))
		    	{RID=R.drawable.state_tip_dismantling;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new)))
		    	{RID=R.drawable.state_tip_new;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second)))
		    	{RID=R.drawable.state_tip_second;}
		    	}else{
		    		if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_flooding)))
		    	{RID=R.drawable.state_btn_flooding;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_crash)))
		    	{RID=R.drawable.state_btn_crash;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_steal)))
		    	{RID=R.drawable.state_btn_steal;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_burn)))
		    	{RID=R.drawable.state_btn_burn;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_dismantling)))
		    	{RID=R.drawable.state_btn_dismantling;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_new)))
		    	{RID=R.drawable.state_btn_new;}
		    	else if(yuanYin.equalsIgnoreCase(getString(R.string.car_info_state_tip_second)))
		    	{RID=R.drawable.state_btn_second;}
		    	}
		}

        return RID;	
	}
	
	/**
	 * Sends a follow (type 1) or unfollow (type 0) request for one vehicle. On success it shows a
	 * toast and sets the button icon to match type; on server failure it goes to MessageRestart;
	 * parse and network errors are only logged.
	 */
	void takeAttention(final String id,final int type,View imageButton){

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

			//车辆ID
			params.addQueryStringParameter("id",
		    	URLEncoder.encode(id, "UTF-8"));
			//type:0取消关注，1 关注
			params.addQueryStringParameter("type",
    			URLEncoder.encode(""+type, "UTF-8"));
			
		} catch (Exception e) {
			LogUtils.e( e.toString());
		}
		
		// Final copy for the callback; a null view means the request is sent but no icon is
		// updated.
		final View btn=imageButton;
		
		http.send( 
				HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/TakeAttention"), 
				params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						
						
						try{
							JSONObject jsonResult = new JSONObject(responseInfo.result);

							boolean Succeed = jsonResult.getBoolean("Succeed");
							if (Succeed) {
								
								if(btn!=null){
									// The view passed in must be an ImageButton, or the cast
									// throws and the exception is logged.
									ImageButton imageButton=(ImageButton)btn;
									if(type==1){
										MessageUtil.showShortToast(TuiJianCarList.this, getString(R.string.car_info_str26));
										imageButton.setImageResource(R.drawable.attention_btn_sel);
									}else{
										MessageUtil.showShortToast(TuiJianCarList.this, getString(R.string.car_info_str27));
										imageButton.setImageResource(R.drawable.attention_btn);
									}
									
								}

							} else {
								String Message = jsonResult.getString("Message");
								Application.MessageRestart(
										TuiJianCarList.this,Message);
							}

						}catch(Exception ex){
							
							LogUtils.e(ex.toString());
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
	 * Backs the list with one list of TuijianCarInfoModel and binds each row through a ViewHolder.
	 */
	public class CarListAdapter extends BaseAdapter {
		List<TuijianCarInfoModel> data = null;

		/**
		 * Empty list used for the no-data case, so getCount is 0 and the list shows no rows.
		 */
		public CarListAdapter() {
			data = new ArrayList<TuijianCarInfoModel>();
		}

		/**
		 * Keeps the caller's list itself, so add later appends to that same list.
		 */
		public CarListAdapter(List<TuijianCarInfoModel> data) {
			this.data = data;
		}
		
		/**
		 * Appends a page and refreshes the list; nothing happens when the backing list is null.
		 */
		public void add(List<TuijianCarInfoModel> data) {
			if(this.data!= null){
			this.data.addAll(data);
			notifyDataSetChanged();
			}
		}
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return data != null ? data.size() : 0;
		}

		@Override
		public TuijianCarInfoModel getItem(int position) {
			// Returns null when the list is empty, which both getView and the item click check
			// for.
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Row position is used as the id; no stable ids come from the data.
			return position;
		}
		
	    /**
	     * Caches the row's child views so a recycled row needs no second round of findViewById
	     * lookups.
	     */
	    class ViewHolder {
			ImageView img;
			ImageView imgType;
			ImageView stateBtnImg;
			TextView textViewTitle;
			TextView textViewBianHao;
			TextView textViewPaiMaiHuiRiQi;
			TextView textViewZanFangDi;
			TextView textViewPrice;
			TextView textViewTime;
			TextView textViewSort;
			TextView textViewPaiZhao;
			TextView textViewDate;
			ImageButton imageButtonAttention;
			ImageView state_shui;ImageView state_peng;ImageView state_qiang;ImageView state_huo;
			ImageView state_chai;ImageView state_xin;ImageView state_er;ImageView state_other;
			TextView tv_state_pj;
		}
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
		// A new row is inflated and its views are stored in the tag; a recycled row reads them
		// back from its tag.
		ViewHolder viewHolder;	
			
		final TuijianCarInfoModel model = getItem(position);
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_item_car_tuijian_list, null);
			viewHolder = new ViewHolder();

			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.imgType = (ImageView) convertView.findViewById(R.id.imgType);
			viewHolder.stateBtnImg = (ImageView) convertView.findViewById(R.id.stateBtnImg);

			viewHolder.textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
			viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
			viewHolder.textViewBianHao = (TextView) convertView.findViewById(R.id.textViewBianHao);
			viewHolder.textViewPaiMaiHuiRiQi = (TextView) convertView.findViewById(R.id.textViewPaiMaiHuiRiQi);
			viewHolder.textViewZanFangDi = (TextView) convertView.findViewById(R.id.textViewZanFangDi);
			viewHolder.textViewPrice = (TextView) convertView.findViewById(R.id.textViewPrice);
			viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
			viewHolder.textViewSort = (TextView) convertView.findViewById(R.id.textViewSort);
			viewHolder.textViewPaiZhao = (TextView) convertView.findViewById(R.id.textViewPaiZhao);
			viewHolder.imageButtonAttention = (ImageButton)convertView.findViewById(R.id.imageButtonAttention);
			
			viewHolder.state_huo = (ImageView)convertView.findViewById(R.id.state_huo);
			viewHolder.state_shui = (ImageView)convertView.findViewById(R.id.state_shui);
			viewHolder.state_chai = (ImageView)convertView.findViewById(R.id.state_chai);
			viewHolder.state_peng = (ImageView)convertView.findViewById(R.id.state_peng);
			viewHolder.state_qiang = (ImageView)convertView.findViewById(R.id.state_qiang);
			viewHolder.state_xin = (ImageView)convertView.findViewById(R.id.state_xin);
			viewHolder.state_er = (ImageView)convertView.findViewById(R.id.state_er);
			viewHolder.state_other = (ImageView)convertView.findViewById(R.id.state_other);
			viewHolder.tv_state_pj = (TextView) convertView.findViewById(R.id.tv_state_pj);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Hidden on every bind so a recycled row only shows the time when NeedTick is "1" or "0"
		// for this car.
		viewHolder.textViewTime.setVisibility(View.GONE);

		if (model != null) {
			Map<String, String> parm = new HashMap<String, String>();
			// A thumbnail is requested only for a non-empty id that is not the text "null"; the
			// URL carries the id as its "id" parameter.
			if(model.samllpicid!=null&&!model.samllpicid.equalsIgnoreCase("null")&&!model.samllpicid.equalsIgnoreCase("")){
				
			parm.put("id", model.samllpicid);
			final String url = HttpUrl.getCarFullUrl("HttpService/ShowImage",
					parm);
			imageLoader.displayImage(url, viewHolder.img,options); 
			}
			
			viewHolder.textViewDate.setText(model.ChuChangRiQi);
			// Brand, sub-series and displacement joined by spaces, e.g. "A", "B" and "1.6" give "A
			// B 1.6".
			viewHolder.textViewTitle
					.setText(model.CheLiangPinPai + " "
							+ model.XuanZeZiXiLie + " " + model.PaiLiang);
			viewHolder.textViewBianHao.setText(model.CheLiangBianHao);
			viewHolder.textViewPaiMaiHuiRiQi.setText(model.PaiMaiHuiStartTime);
			viewHolder.textViewZanFangDi.setText(model.CheLiangZanCunDi);
			viewHolder.textViewPrice.setText(model.ZuiXinChuJia);
			viewHolder.textViewSort.setText(model.Sort+"");
			viewHolder.textViewPaiZhao.setText(model.ChePaiHao);
			
			// The button tag stores 1 for followed and 0 for not followed; the click handler reads
			// it back to decide which request to send.
			if(model.Attention.equalsIgnoreCase("已关注")){
				viewHolder.imageButtonAttention.setImageResource(R.drawable.attention_btn_sel);
				viewHolder.imageButtonAttention.setTag(1);
			}else{
				viewHolder.imageButtonAttention.setImageResource(R.drawable.attention_btn);
				viewHolder.imageButtonAttention.setTag(0);
			}
			
			// A click flips the model text and the tag at once and sends the opposite type, so a
			// second tap before the reply undoes the first.
			viewHolder.imageButtonAttention.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int type=(Integer)v.getTag();
					if(type==1){
						model.Attention="未关注";
						takeAttention(model.ID,0,v);
						v.setTag(0);
					}else{
						model.Attention="已关注";
						takeAttention(model.ID,1,v);
						v.setTag(1);
					}
				}
			});
			
			// Type code "20" shows the extra type badge; every other code hides it.
			if (model.PaiMaiLeiXingDaiMa.equalsIgnoreCase("20")) {
				viewHolder.imgType.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imgType.setVisibility(View.GONE);
			}

			// NeedTick "1" shows the auction start time; "0" shows the Stn text, black when it
			// equals car_list_info_str15 and red otherwise; other values leave the time hidden.
			if (model.NeedTick.equalsIgnoreCase("1")) {
				viewHolder.textViewTime.setText(model.PaiMaiHuiStartTime);
				viewHolder.textViewTime.setVisibility(View.VISIBLE);
			}else if (model.NeedTick.equalsIgnoreCase("0")) {
				if(model.Stn.equalsIgnoreCase(getString(R.string.car_list_info_str15))){
					viewHolder.textViewTime.setTextColor(getResources().getColor(R.color.black));
				}else{
					viewHolder.textViewTime.setTextColor(getResources().getColor(R.color.red));
				}
				viewHolder.textViewTime.setText(model.Stn);
				viewHolder.textViewTime.setVisibility(View.VISIBLE);
			}

			List<TuijianCarInfoModel.DamageTypeListBean> damageList = model.DamageTypeList;
			// Every badge is hidden first because row views are recycled; the loop then turns on
			// one badge per damage reason, and several can be shown together.
			viewHolder.state_huo.setVisibility(View.GONE);
			viewHolder.state_shui.setVisibility(View.GONE);
			viewHolder.state_chai.setVisibility(View.GONE);
			viewHolder.state_peng.setVisibility(View.GONE);
			viewHolder.state_qiang.setVisibility(View.GONE);
			viewHolder.state_er.setVisibility(View.GONE);
			viewHolder.state_xin.setVisibility(View.GONE);
			viewHolder.state_other.setVisibility(View.GONE);
			viewHolder.tv_state_pj.setVisibility(View.GONE);
			// Names are compared case-insensitively with the localized reason strings; unknown
			// names are logged and shown as the "other" badge.
			for(int i=0;i<damageList.size();i++){
				String yuanYin = damageList.get(i).Name;
				if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_flooding))){
					viewHolder.state_shui.setVisibility(View.VISIBLE);
				}else if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_crash))){
					viewHolder.state_peng.setVisibility(View.VISIBLE);
				}else if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_steal))){
					viewHolder.state_qiang.setVisibility(View.VISIBLE);
				}else if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_burn))){
					viewHolder.state_huo.setVisibility(View.VISIBLE);
				}else if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_dismantling))){
					viewHolder.state_chai.setVisibility(View.VISIBLE);
				}else if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_new))){
					viewHolder.state_xin.setVisibility(View.VISIBLE);
				}else if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_second))){
				// For the second-hand reason, a missing or "null" rating counts as empty. Both
				// ratings present show "GuJiaPingJi WaiGuanPingJi" as text; otherwise the state_er
				// icon is shown instead.
				String GuJiaPingJi = model.GuJiaPingJi==null ? "" : model.GuJiaPingJi;
				String WaiGuanPingJi = model.WaiGuanPingJi==null ? "" : model.WaiGuanPingJi;
				if(GuJiaPingJi.equals("null")){
					GuJiaPingJi = "";
				}
				if(WaiGuanPingJi.equals("null")){
					WaiGuanPingJi = "";
				}
				
				if(TextUtils.isEmpty(GuJiaPingJi) || TextUtils.isEmpty(WaiGuanPingJi)){
					viewHolder.state_er.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tv_state_pj.setVisibility(View.VISIBLE);
					viewHolder.tv_state_pj.setText(GuJiaPingJi+" "+WaiGuanPingJi);
				}
				}else if(yuanYin.equalsIgnoreCase(getApplicationContext().getString(R.string.car_info_state_tip_other))){
					viewHolder.state_other.setVisibility(View.VISIBLE);
				}else{
					LogUtils.e("yuanYin");
					viewHolder.state_other.setVisibility(View.VISIBLE);
				}

			}
			}

			// The same row view is returned whether it was just inflated or recycled.
			return convertView;
		}

	}
    
}
