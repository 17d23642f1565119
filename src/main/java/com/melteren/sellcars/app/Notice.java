/*
 * Shows a paged list of notices fetched from the server, with pull-to-refresh and load-more, and
 * opens a sharing screen when a row is tapped. onCreate wires the listeners and calls firstData.
 * firstData and addData both go through getNews, whose callback fills listdata, the same list
 * object that NoticeAdapter renders. The index field holds the next page number, and isLoadingMore
 * keeps load-more requests from overlapping. Tapping a row marks it read locally, reports it to
 * the server when logged in, and starts NoticeDetailShare with url, title and image extras.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melteren.sellcars.app.ui.SelectedRoundPoint;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.NoticeModel;

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notice extends AppUIActivity {
    
    private LinearLayout ll_left;
	PullToRefreshListView mPullRefreshListView;
	LinearLayout listViewFooter;
	NoticeAdapter adapter;
	List<NoticeModel> listdata;
	final String ASC = "1";
	final String Desc = "0";
	ListView listView = null;
	/**
	 * index is the page number addData sends as "id". It is reset to 1 by a successful refresh and
	 * bumped after each non-empty page, so after a refresh loads page 1 it is 2. count (20) is
	 * sent as page_size.
	 */
	int index = 1,count = 20;
	/**
	 * Set by addData and cleared in both getNews callbacks for load-more requests only, so
	 * repeated last-item events cannot queue duplicate requests for the same page; refresh never
	 * touches it.
	 */
	boolean isLoadingMore = false;
	/**
	 * Sent unchanged with every request; "1" equals the ASC constant.
	 */
	String orderField = "CreateTime", ascending = "1";
	
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_notice);
		//设置自定义标题
		setStatusTitleView(R.layout.base_layout_title);
		
		//1.这是刷新的控件的设置方法
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		//2.刷新监听
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down always requests page "1", and its callback replaces the list contents
				// instead of appending.
				firstData();
			}
		});
		//3.加载监听
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// This can fire repeatedly while the user sits at the bottom; addData ignores
				// calls while a load is pending.
				addData();
			}
		});
		//4.取得ListView设置适配器和点击监听
		listView = mPullRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NoticeModel tp = (NoticeModel)((NoticeModel)parent.getAdapter().getItem(position));
				// 底部加载栏没有数据
				if (tp == null)
					return;
			    // The model is edited in place, and it is the same object the adapter shows, so
			    // notifyDataSetChanged below redraws the read dot without a refetch. A later
			    // refresh overwrites it with the server's Checked value.
			    tp.IsRead = true;
			    if(Application.ISLOGIN)
			    {
			    	//1.登录时在服务端设置已阅
			    	UpdateNewStatus(tp.ID);
			    }
				adapter.notifyDataSetChanged();			
			
				//2.用来分享
				Intent it=new Intent(Notice.this,NoticeDetailShare.class);
				it.putExtra("url", tp.Url);
				it.putExtra("title",tp.Title);
				it.putExtra("image",tp.LogoImgUrl);
				Notice.this.startActivity(it); 
			}
		});
		//5.数据适配器设定
		listdata = new ArrayList<NoticeModel>();
		adapter = new NoticeAdapter(listdata);
		listView.setAdapter(adapter);	    
		//6.底部加载状态设置
		listViewFooter = (LinearLayout) mInflater.inflate(R.layout.helper_frame_activity_footer_view, null);
		listView.addFooterView(listViewFooter);
	    setFooterStatus(true);
		//7.初始化标题栏
		initTitle();
	    //8.取得后台数据
	    firstData();
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitle()
	{
		ll_left=(LinearLayout) findViewById(R.id.ll_left);
		tv_title=(TextView) findViewById(R.id.tv_title);
		// The title text comes from the activity's own label.
		tv_title.setText(getTitle().toString());
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Notice.this.finish();
			}
		});

	}
	
	// 底部loading动画状态变换,加载中的Footer和加载完成的Footer只能显示一个
	void setFooterStatus(boolean flag)
	{
		// The flag true shows the loading row and false shows the finished row, so exactly one is
		// visible. A parsed response or a failure in getNews switches it to finished.
		LinearLayout LinearLayoutFooterLoading = (LinearLayout) listViewFooter.findViewById(R.id.LinearLayoutFooterLoading);
		LinearLayout LinearLayoutFooterFinish = (LinearLayout) listViewFooter.findViewById(R.id.LinearLayoutFooterFinish);
		if (flag) {
			LinearLayoutFooterLoading.setVisibility(View.VISIBLE);
			LinearLayoutFooterFinish.setVisibility(View.GONE);
		} else {
			LinearLayoutFooterLoading.setVisibility(View.GONE);
			LinearLayoutFooterFinish.setVisibility(View.VISIBLE);
		}
	}
	//第一次取得数据
	void firstData() {
		// The first page is always requested as id "1" whatever index holds; index itself is reset
		// only when that response succeeds.
		getNews(true,"1", count+"", orderField, ascending);
	}
	//加载更多数据
	void addData() {
		if (isLoadingMore)
			return;
		isLoadingMore = true;
		//显示底部加载中
		setFooterStatus(true);
		//取得更多数据
		getNews(false,index+"", count+"", orderField, ascending);
	}
    /**
     * Posts the notice ID together with the session fields to the UpdateNewStatus endpoint. A
     * rejection shows the server message, and a network failure is only logged; the local IsRead
     * flag is not reverted in either case.
     */
    public void UpdateNewStatus(String ID){
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// The four session fields are sent with every request in this class. If encoding throws,
		// the remaining fields in this block are skipped but the request is still sent.
		try {
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(), "UTF-8"));	
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// A separate try, so the ID is still added if the session block failed.
		try {
			params.addQueryStringParameter("ID",URLEncoder.encode(ID, "UTF-8"));
		}catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/UpdateNewStatus"), params,new RequestCallBack<String>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					// getBoolean throws if "Succeed" is absent, which routes the response to the
					// catch and the error style.
					boolean success = jsonResult.getBoolean("Succeed");
					if (!success) {
						showErrorStyle();
						Toast.makeText(Notice.this, jsonResult.getString("Message"), Toast.LENGTH_LONG).show();
					}
					mPullRefreshListView.onRefreshComplete();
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
				LogUtils.e(error.toString());
			}
		});
	}
    /**
     * isfirst selects replace (refresh) or append (load-more); id is the page number. Parameters
     * that StringUtil.isEmpty rejects are left out of the query instead of being sent empty.
     */
    void getNews(final boolean isfirst,String id,String page_size,String orderField,String ascending) {
    	HttpUtils http=new HttpUtils();
    	RequestParams params = new RequestParams();
    	try {
    		params.addQueryStringParameter("sessionID",
    				URLEncoder.encode(Application.getSession(), "UTF-8"));
    		params.addQueryStringParameter("userID", 
    				URLEncoder.encode(Application.getUserID(), "UTF-8"));
    		params.addQueryStringParameter("userType",
    				URLEncoder.encode(Application.getUserType(), "UTF-8"));
    		params.addQueryStringParameter("deviceid", URLEncoder.encode(
    				Application.getDeviceid(), "UTF-8"));
    	} 	catch (Exception e) {
    		LogUtils.e(e.toString());
    	}
    	try {
    		if(!StringUtil.isEmpty(id))
    		     params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
    		if(!StringUtil.isEmpty(page_size))
    		     params.addQueryStringParameter("page_size", URLEncoder.encode(page_size, "UTF-8"));
    		if(!StringUtil.isEmpty(orderField))
   		         params.addQueryStringParameter("orderField", URLEncoder.encode(orderField, "UTF-8"));
    		if(!StringUtil.isEmpty(ascending))
   		         params.addQueryStringParameter("ascending", URLEncoder.encode(ascending, "UTF-8"));
    	}catch (Exception e) {
    		LogUtils.e(e.toString());
    	}
    	http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetNews"), params, new RequestCallBack<String>() {
    		@Override
    		public void onLoading(long total, long current, boolean isUploading) {
    		}

    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
    			// The flag is cleared before parsing, so a malformed response cannot leave
    			// load-more blocked.
    			if (!isfirst)
    				isLoadingMore = false;
    			LogUtils.d(responseInfo.result);
    			try {
    				JSONObject jsonResult = new JSONObject(responseInfo.result);
    				boolean success = jsonResult.getBoolean("Succeed");
    				if (success) {
    					// The list is cleared and index reset only after a successful response, so
    					// a failed refresh keeps the old rows on screen.
    					if (isfirst) {
    						listdata.clear();
    						index = 1;
    					}
    					JSONArray jsonArray = jsonResult.getJSONArray("Data");
    					
    					//分别取得数据
    					jsonResult.getInt("TotalCount");
    					// A missing key in any item throws and jumps to the catch, so items after
    					// it are not added.
    					for (int i = 0; i < jsonArray.length(); i++) {
    						JSONObject obj = jsonArray.getJSONObject(i);
    						String ID = obj.getString("ID");
    						String Title = obj.getString("Title");
    						String Content = obj.getString("Content");
    						String CreatTime = obj.getString("CreatTime");
    						String Url = obj.getString("Url");
    						String LogoImgUrl = obj.getString("LogoImgUrl");
    						String FriendTime = obj.getString("FriendTime");
    						boolean Checked = obj.getBoolean("Checked");
    						
    						NoticeModel nm = new NoticeModel();
    						nm.ID = ID;
    						nm.Title = Title;
    						nm.Content = Content;
    						// CreatTime is parsed by DateUtil; the row displays the server's
    						// FriendTime text instead.
    						nm.CreatTime = DateUtil.JsonDateStringToDate(CreatTime);
    						nm.Url = Url;
    						nm.LogoImgUrl = LogoImgUrl;
    						nm.FriendTime = FriendTime;
    						// The server's Checked value seeds IsRead, which decides the dot drawn
    						// in getView.
    						nm.IsRead =  Checked;
    						listdata.add(nm);
    					}
    					//适配器告示数据有变化
    					adapter.notifyDataSetChanged();
    					// For example, a refresh returning 20 items sets index to 2, so the next
    					// addData sends id "2". An empty page leaves index unchanged, so a later
    					// scroll asks for the same page again.
    					if(jsonArray.length()>0)
    				    {
    						index++;
    						hideAllStyle();
    				    }
    				    else
    				    {  
    				    	// Nothing on the first page shows the empty style; nothing on a later
    				    	// page keeps the rows and shows a one-time toast.
    				    	if(isfirst)
    						    showEmptyStyle();
    				    	else
    				    	{
    				    		hideAllStyle();
    				    		MessageUtil.showSingletonToast(Notice.this, getString(R.string.car_list_info_str7));
    				    	}
    				    }
    				} else {
    					showErrorStyle();
    					Application.MessageRestart(Notice.this,jsonResult.getString("Message"));
    				}      
    				// The finished footer is shown after every parsed response, including pages
    				// that returned data.
    				setFooterStatus(false);
    			} catch (Exception e) {
    				showErrorStyle();
    				LogUtils.e(e.toString());
    			}
    			// Reached after both success and a parse error, and for load-more as well as
    			// refresh, so the pull indicator never stays spinning.
    			mPullRefreshListView.onRefreshComplete();
    		}

    		@Override
    		public void onStart() {
    			// Only a refresh shows the full loading style; load-more relies on the footer that
    			// addData already switched on.
    			if (isfirst)
    				showLoadingStyle();
    		}

    		@Override
    		public void onFailure(HttpException error, String msg) {
    			// Clearing the flag here lets the user retry load-more by scrolling again after a
    			// network error.
    			if (!isfirst)
    				isLoadingMore = false;
    			showErrorStyle();
    			LogUtils.e(error.toString());
    			setFooterStatus(false);
    			mPullRefreshListView.onRefreshComplete();
    		}
    	});
    }	
    /**
     * Caches a row's child views; it is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
		// 选中画出小圆
		SelectedRoundPoint ViewIsRead;
		TextView textViewTitle;
		TextView textViewTime;
		ImageView imageViewContent;
		}
    
    /**
     * Renders whatever list it was constructed with. Notice passes listdata, so changes made in
     * getNews appear after notifyDataSetChanged.
     */
    public class NoticeAdapter extends BaseAdapter {

		List<NoticeModel> data = null;
		
        public NoticeAdapter() {
			data = new ArrayList<NoticeModel>();
		}
		
		public NoticeAdapter(List<NoticeModel> data) {
			this.data = data;
		}
	
		/**
		 * Appends and redraws; it does nothing when the adapter has no list.
		 */
		public void add(List<NoticeModel> data ) {
			if (this.data != null) {
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}
		/**
		 * Marks every item unread in memory only; it neither calls the server nor notifies the
		 * list.
		 */
		public void clearSelect() {
			if (this.data != null) {
				Iterator<NoticeModel>  iterator = this.data.iterator();
				while (iterator.hasNext()) {
					NoticeModel temp = iterator.next();
					temp.IsRead = false;
				}
			}
		}
		
		@Override
		public int getCount() {
			return this.data != null ? this.data.size() : 0;
		}
	
		@Override
		public NoticeModel getItem(int position) {
			// An empty list yields null, but a position past the end of a non-empty list throws
			// from List.get.
			return (this.data != null && this.data.size() > 0) ? this.data.get(position) : null;
		}
	
		@Override
		public long getItemId(int position) {
			// The row position serves as its ID, so IDs are not stable across refreshes.
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when the ListView has no recycled row to offer.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_item_notice_v2, null);
				viewHolder = new ViewHolder();

				viewHolder.ViewIsRead = (SelectedRoundPoint) convertView
						.findViewById(R.id.ViewIsRead);
	
				viewHolder.textViewTitle = (TextView) convertView
						.findViewById(R.id.textViewTitle);
				
				viewHolder.textViewTime = (TextView) convertView
						.findViewById(R.id.textViewTime);
				
				viewHolder.imageViewContent = (ImageView) convertView.findViewById(R.id.imageViewContent);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			NoticeModel data = getItem(position);
			if (data != null) {
				if (data.IsRead) {
					viewHolder.ViewIsRead.setRead(0);
				} else {
					viewHolder.ViewIsRead.setRead(1);
				}			
				// The thumbnail URL is the ShowImage endpoint with the notice's LogoImgUrl as its
				// id parameter. imageLoader, options and mInflater are inherited fields, not
				// declared in this class.
				Map<String, String> parm=new HashMap<String,String>();
				parm.put("id",data.LogoImgUrl);
				String url=HttpUrl.getFullUrl("HttpService/ShowImage",parm);
				Log.d("imageurl s", data.LogoImgUrl);
				imageLoader.displayImage(url, viewHolder.imageViewContent, options);
				Log.d("imageurl e", url);
				viewHolder.textViewTitle.setText(data.Title);
				viewHolder.textViewTime.setText(data.FriendTime);
			}
			return convertView;
		}
	}
}
