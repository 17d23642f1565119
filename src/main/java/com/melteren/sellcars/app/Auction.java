/*
 * Shows the list of auction sessions for one auction type, taken from the launching intent's
 * "paiMaiHuiLeiXing" extra with "10" as the fallback. Each onResume posts to
 * HttpService/GetPaiMaiHuiList, parses the JSON into AuctionModel rows and refills the activity's
 * data list, which the adapter shares by reference. It then subscribes the user ID plus all
 * auction IDs through getAppService. While resumed, a Handler tick redraws the list every second,
 * so each row's status badge is recomputed from its start time. Tapping a row with a nonzero Count
 * opens CarListV2, and the title image opens Screening.
 */
package com.melteren.sellcars.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.AuctionModel;

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 拍卖会列表
public class Auction extends AppUIActivity {

	/**
	 * Stays true until the first successful non-empty load, so only that first request shows the
	 * loading style; later refreshes on resume update silently.
	 */
	private boolean isFirstIntoThisView=true;
	
	/**
	 * Sent as a query parameter and forwarded to CarListV2 and Screening, so both screens see the
	 * same auction type.
	 */
	private String paiMaiHuiLeiXing;
	
	ListView listView1;
	AuctionAdapter adapter;
	/**
	 * Owned by the activity and handed to the adapter at creation; refreshes clear and refill this
	 * same instance rather than replacing it.
	 */
	List<AuctionModel> data;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auction);
		
		Intent it=getIntent();
		// The intent must carry extras; with extras present but no such key, the null value is
		// caught by isEmpty and becomes "10".
		paiMaiHuiLeiXing=it.getExtras().getString("paiMaiHuiLeiXing");
		if(TextUtils.isEmpty(paiMaiHuiLeiXing))
			paiMaiHuiLeiXing="10";
		
		
		listView1=(ListView) findViewById(R.id.listView1);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns null when the list is empty, which the following null check
				// handles.
				AuctionModel item= (AuctionModel) parent.getAdapter().getItem(position);
				if(item!=null){
					// Count is compared as text, so only the exact string "0" shows the toast
					// instead of opening the car list.
					if(item.Count.equalsIgnoreCase("0")){
						MessageUtil.showShortToast(Auction.this, R.string.auction_str10);
					}else{
						try {
							Intent it=new Intent(Auction.this, CarListV2.class);
							it.putExtra("paiMaiID",item.ID);
							it.putExtra("platformDescript",item.PlatformDescript);
							it.putExtra("paiMaiHuiLeiXing",paiMaiHuiLeiXing);
							it.putExtra("Title",item.Title);
							startActivity(it);
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}
					}
				}
			}
        });

		// The adapter keeps this reference, so later clear/addAll calls on data change what the
		// list shows.
		data=new ArrayList<AuctionModel>();
		adapter=new AuctionAdapter(data);
		listView1.setAdapter(adapter);
        
        if(paiMaiHuiLeiXing.equals("10")){
        }
        
        if(paiMaiHuiLeiXing.equals("20")){
        }
        
        LinearLayout LinearTitleImage=(LinearLayout) findViewById(R.id.LinearTitleImage);
        LinearTitleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 Intent it=new Intent(Auction.this, Screening.class);
				 it.putExtra("paiMaiHuiLeiXing", paiMaiHuiLeiXing);
		         startActivity(it);
			}
		});
		
        // The home button in the inherited navigation title behaves like the back key.
        LinearLayout linearLayoutHome=(LinearLayout) customNavTitle.findViewById(R.id.linearLayoutHome);
        linearLayoutHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Auction.this.onBackPressed();
			}
        	
        });
	}
	
	@Override
	protected void onPause() {
		// Removing the callback stops the self-rescheduling tick while the screen is not visible;
		// onResume starts a new one, so only one chain runs at a time.
		handler.removeCallbacks(runnable);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// 获取最新的拍卖会列表,已变拍卖会状态
        getPaiMaiHuiList();
		// Starts the one-second redraw loop that keeps status badges in step with the clock.
		handler.postDelayed(runnable, 1000);
		super.onResume();
	}
	
	Handler handler = new Handler();
	/**
	 * Threshold in minutes for the "about to start" badge; it defaults to 30 and is replaced by
	 * the server's SeparateMin on each successful load.
	 */
	long CountDownTime=30L;
	
	// 每秒刷新一次列表, 更新拍卖状态
	Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
	    	// notifyDataSetChanged makes getView run again, recomputing status against the current
	    	// time; an empty list skips the redraw, but the loop still reschedules itself.
	    	if(adapter!=null && adapter.getCount()>0)
	    		adapter.notifyDataSetChanged();
	        handler.postDelayed(this, 1000);
	    }
	};
	
	/**
	 * Builds the query, posts it, and on success rebuilds the rows, updates subscriptions and
	 * switches the page style (loading, empty, error or content).
	 */
	void getPaiMaiHuiList(){
		HttpUtils http=new HttpUtils();
		RequestParams params=new RequestParams();
		
		try {
			// Encoding failures are only logged, so the request is still sent without that
			// parameter.
			params.addQueryStringParameter("paiMaiHuiLeiXing",URLEncoder.encode(paiMaiHuiLeiXing,"UTF-8"));
		} catch (Exception e) {
			LogUtils.e("" + e.toString().toString());
		}
		
		try {
			// These four share one try block: if any value is null, encode throws and the
			// parameters after it are not added.
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(),"UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(),"UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(),"UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
		} catch (Exception e) {
			LogUtils.e("" + e.toString().toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, 
        		HttpUrl.getFullUrl("HttpService/GetPaiMaiHuiList"), 
        		params,
        		new RequestCallBack<String>() {
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						
						try {
							JSONObject jsonResult=new JSONObject(responseInfo.result);
							// A missing or non-boolean Succeed field throws and lands in the catch
							// below, which shows the error style.
							Boolean Succeed=jsonResult.getBoolean("Succeed");
							if(Succeed){
								 // 开拍前显示倒计时的分钟数
								 CountDownTime = jsonResult.getLong("SeparateMin");
								
								List<AuctionModel> jsondata=new ArrayList<AuctionModel>();
								JSONArray Data = jsonResult.getJSONArray("Data");
								for(int i=0;i < Data.length(); i++){
								   JSONObject obj = Data.getJSONObject(i);
								   // getString and getInt throw on any missing key, which abandons
								   // the whole list for this response rather than skipping one
								   // row.
								   String AddressCheLianCity = obj.getString("AddressCheLianCity");
								   AuctionModel am=new AuctionModel();
								   am.ID=obj.getString("ID");
								   am.PaiMaiName=obj.getString("PaiMaiName");
								   am.Address=obj.getString("Address");
								   am.StartDate=obj.getString("StartDate");
								   am.EndDate=obj.getString("EndDate");
								   am.Count=obj.getString("Count");
								   am.Locked=obj.getString("Locked");
								   am.Type=obj.getString("Type");
								   am.PaiMaiZhuanTai=obj.getInt("PaiMaiZhuanTai");
								   am.Platform=obj.getString("Platform");
								   am.PlatformDescript = obj.getString("PlatformDescript");
								   am.Title = obj.getString("Title");
								   // Cities are rejoined with "、" and a line break after every
								   // fifth one; with six cities A–F the result is
								   // "A、B、C、D、E、\r\nF", while exactly five cities get no trailing
								   // break because j=5 is not less than the length.
								   String[] arrayAddress = AddressCheLianCity.split("、");
								   //拍卖会地址如果是城市数大于4就要换行显示
								   StringBuffer tempAddress = new StringBuffer();
								   for (int j = 1; j < (arrayAddress.length + 1); j++) {
										if(j % 5==0 && j < arrayAddress.length){
											arrayAddress[j - 1] = arrayAddress[j - 1] + "、\r\n";
										}
										else if (j < arrayAddress.length){
											arrayAddress[j - 1] = arrayAddress[j - 1] + "、";
										}
								        tempAddress.append(arrayAddress[j - 1]);
								   }
								   am.AddressCheLianCity=tempAddress.toString(); 
								   
								   // StartDate is parsed and reformatted with TimeFormatFour for
								   // display; the raw StartDate is kept for the countdown in
								   // getView.
								   Date date = DateUtil.StringToDate(am.StartDate);
								   String dateStr = DateUtil.DateToString (date,DateUtil.TimeFormatFour);
								   am.FormatDate = dateStr; 
								   jsondata.add(am);
								}

								// An empty response leaves the previous rows in data and only
								// switches to the empty style.
								if(jsondata.size()>0){
									data.clear();
									data.addAll(jsondata);
									adapter.notifyDataSetChanged();
									
									try {
										// The subscription string is the user ID followed by the
										// auction IDs, for example user "7" with IDs 3 and 5 gives
										// "7,3,5"; an empty user ID starts the list without a
										// leading comma.
										String sub=Application.getUserID();
										for (AuctionModel item : jsondata) {
											if(!StringUtil.isEmpty(sub)){
												sub+=",";
											}
											sub+=item.ID;
										}
										
										getAppService().subscribe(sub);
									} catch (Exception e) {
										LogUtils.e(e.toString());
									}
									
									hideAllStyle();
									// This is the only place the first-load flag is cleared, so
									// failed or empty loads keep showing the loading style on the
									// next request.
									isFirstIntoThisView=false;
								}else{
									showEmptyStyle();
								}
							}
							else{
								// When Succeed is false, the server's Message is passed to
								// Application.MessageRestart.
								String Message=jsonResult.getString("Message");
								Application.MessageRestart(Auction.this,Message);
							}
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
					}
					
					@Override
					public void onStart() {
						if(isFirstIntoThisView){
							showLoadingStyle();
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
	 * Wraps whatever list it is given; built with the activity's data list, it reflects every
	 * in-place change made by getPaiMaiHuiList.
	 */
	public class AuctionAdapter extends BaseAdapter{
		
		List<AuctionModel> data=null;
		
		public AuctionAdapter(){
			data=new ArrayList<AuctionModel>();
		}
		
		public AuctionAdapter(List<AuctionModel> data){
			this.data=data;
		}
		
		/**
		 * Appends to the wrapped list and redraws; it does nothing when the list is null.
		 */
		public void add(List<AuctionModel> data){
			if(this.data!=null){
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return this.data!=null ? this.data.size() : 0 ;
		}

		@Override
		public AuctionModel getItem(int position) {
			// Returns null only for an empty list; otherwise position must be within range.
			return (this.data!=null && this.data.size()>0) ? this.data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView==null){
				// mInflater comes from the base activity; the row is inflated without a parent,
				// which the lint suppression above acknowledges.
				convertView=mInflater.inflate(R.layout.adapter_item_auction2, null);
				viewHolder=new ViewHolder();
				
				viewHolder.img_tag_ershouche=(ImageView)convertView.findViewById(R.id.img_tag_ershouche);
				viewHolder.img_tag_shiguche=(ImageView)convertView.findViewById(R.id.img_tag_shiguche);
				viewHolder.img_tag_bukexiufushiguche=(ImageView)convertView.findViewById(R.id.img_tag_bukexiufushiguche);
				viewHolder.txt_title_name=(TextView)convertView.findViewById(R.id.txt_title_name);
				viewHolder.textViewPaiMaiTime=(TextView)convertView.findViewById(R.id.textViewPaiMaiTime);
				viewHolder.textViewAddress=(TextView)convertView.findViewById(R.id.textViewAddress);
				viewHolder.textViewCount=(TextView)convertView.findViewById(R.id.textViewCount);
				
				viewHolder.img_status_jijiangpaimai=(ImageView)convertView.findViewById(R.id.img_status_jijiangpaimai);
				viewHolder.img_status_paimaizhong=(ImageView)convertView.findViewById(R.id.img_status_paimaizhong);
				viewHolder.img_status_yufabu=(ImageView)convertView.findViewById(R.id.img_status_yufabu);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			AuctionModel model=this.getItem(position);
			
			if(model!=null){
				
				if(!TextUtils.isEmpty(model.Title))
					viewHolder.txt_title_name.setText(model.Title);
				else
					viewHolder.txt_title_name.setText("");
				
				//显示拍卖会标签
				if(!TextUtils.isEmpty(model.PlatformDescript)){
					// PlatformDescript "10", "20" and "40" select tags 1, 2 and 3; any other value
					// falls back to Platform, where "10" selects tag 2 and anything else hides all
					// tags.
					switch (model.PlatformDescript) {
					case "10":
						viewHolder.showTag(1);
						break;
					case "20":
						viewHolder.showTag(2);
						break;
					case "40":
						viewHolder.showTag(3);
						break;

					default:
						if(!TextUtils.isEmpty(model.Platform)&&model.Platform.equals("10"))
							viewHolder.showTag(2);
						else
							viewHolder.showTag(0);
						break;
					}
				}else{
					viewHolder.showTag(0);
				}
				viewHolder.textViewPaiMaiTime.setText(model.FormatDate);
				viewHolder.textViewAddress.setText(model.AddressCheLianCity);
				viewHolder.textViewCount.setText(model.Count);
			
				// PaiMaiZhuanTai 1 shows badge 3 without checking the time.
				if(model.PaiMaiZhuanTai==1){
					viewHolder.showStatus(3);
				}else{
					// A positive startDiff is treated as not yet started, and the map's
					// day/hour/min/sec fields give the remaining time.
					Map<String, Long> map=Application.getTimeFromat2(model.StartDate);
					if(map.get("startDiff")>0){
						long day=map.get("day");
						long hour=map.get("hour");
						long min=map.get("min");
						long sec=map.get("sec");
						// With CountDownTime 30: 0 d 0 h 12 min shows badge 1; 0 d 0 h 0 min 20 s
						// also shows badge 1; all parts zero shows badge 2; any nonzero day or
						// hour, or 30 minutes or more, hides every badge.
						if(day==0 && hour==0 && min<CountDownTime){
							if(min>0){
								
								viewHolder.showStatus(1);
							}else if(sec>0){
								
								viewHolder.showStatus(1);
							}else{
								
								viewHolder.showStatus(2);
							}
							
						}else{
							viewHolder.showStatus(0);
						}
					}else{
						// 正在拍卖
						viewHolder.showStatus(2);
					}
				}

			}
			return convertView;
		}
	}

	 /**
	  * Caches a row's views in its tag, so recycled rows skip findViewById.
	  */
	 class ViewHolder{
		ImageView img_tag_ershouche;
		ImageView img_tag_shiguche;
		ImageView img_tag_bukexiufushiguche;
		TextView txt_title_name;
		TextView textViewPaiMaiTime;
		TextView textViewAddress;
		TextView textViewCount;
		
		ImageView img_status_jijiangpaimai;
		ImageView img_status_paimaizhong;
		ImageView img_status_yufabu;
		
		/**
		 * Each case sets all three badges because recycled rows would otherwise keep the previous
		 * row's visibility; values other than 1–3 hide them all.
		 */
		public void showStatus(int type){
			switch (type) {
			case 1:// 即将拍卖
				img_status_jijiangpaimai.setVisibility(View.VISIBLE);
				img_status_paimaizhong.setVisibility(View.GONE);
				img_status_yufabu.setVisibility(View.GONE);
				break;
			case 2:// 正在拍卖
				img_status_jijiangpaimai.setVisibility(View.GONE);
				img_status_paimaizhong.setVisibility(View.VISIBLE);
				img_status_yufabu.setVisibility(View.GONE);
				break;
			case 3:
				img_status_jijiangpaimai.setVisibility(View.GONE);
				img_status_paimaizhong.setVisibility(View.GONE);
				img_status_yufabu.setVisibility(View.VISIBLE);
				break;

			default:
				img_status_jijiangpaimai.setVisibility(View.GONE);
				img_status_paimaizhong.setVisibility(View.GONE);
				img_status_yufabu.setVisibility(View.GONE);
				break;
			}
		}
		
		/**
		 * Same pattern as showStatus: at most one of the three tag images is visible, and values
		 * other than 1–3 hide them all.
		 */
		public void showTag(int type){
			switch (type) {
			case 1:
				img_tag_shiguche.setVisibility(View.VISIBLE);
				img_tag_ershouche.setVisibility(View.GONE);
				img_tag_bukexiufushiguche.setVisibility(View.GONE);
				break;
			case 2:
				img_tag_shiguche.setVisibility(View.GONE);
				img_tag_ershouche.setVisibility(View.VISIBLE);
				img_tag_bukexiufushiguche.setVisibility(View.GONE);
				break;
			case 3:
				img_tag_shiguche.setVisibility(View.GONE);
				img_tag_ershouche.setVisibility(View.GONE);
				img_tag_bukexiufushiguche.setVisibility(View.VISIBLE);
				break;

			default:
				img_tag_shiguche.setVisibility(View.GONE);
				img_tag_ershouche.setVisibility(View.GONE);
				img_tag_bukexiufushiguche.setVisibility(View.GONE);
				break;
			}
		}
		
	}
	
}
