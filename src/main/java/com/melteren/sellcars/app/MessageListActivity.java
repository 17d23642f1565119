package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overview list of message categories, each opening MessageItemListActivity filtered by its
 * MessageType.
 */
public class MessageListActivity extends AppUIActivity{
	
	private List<ItemModle> datas;
	private MessageAdapter adapter;
	
	private SparseIntArray drawableMap = new SparseIntArray();
	
	private ListView listview;
	private LinearLayout ll_left;
	private TextView tv_title;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagelist);
		initView();
		initData();
		initEvent();
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
	}
	
	private void initTitle() {
		ll_left=(LinearLayout)findViewById(R.id.ll_left);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("消息管理");
		ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume so counts reflect messages read in the detail screen.
		getMessageGeneral();
	}
	
	private void initView(){
		listview = (ListView) findViewById(R.id.listview);
	}
	
	private void initData(){
		
		// Server MessageType codes mapped to icons; an unknown type gets 0 from SparseIntArray,
		// which leaves no background.
		drawableMap.put(10, R.drawable.message_list_tuijiancheliang);
		drawableMap.put(20, R.drawable.message_list_jingpaichenggong);
		drawableMap.put(30, R.drawable.message_list_zunxianghuodong);
		drawableMap.put(40, R.drawable.message_list_huiyuantongzhi);
		drawableMap.put(50, R.drawable.message_list_zijinzhushou);
		drawableMap.put(60, R.drawable.message_list_shengrizhufu);

		datas = new ArrayList<ItemModle>();
		// The adapter holds this same list, so clearing and refilling datas followed by
		// notifyDataSetChanged updates the view.
		adapter = new MessageAdapter(datas);
		listview.setAdapter(adapter);
	}
	
	private void initEvent(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent();
				it.setClass(MessageListActivity.this, MessageItemListActivity.class);
				// The position indexes datas directly, which holds because the adapter shows datas
				// in order with no header.
				it.putExtra("MessageType", datas.get(position).MessageType);
				it.putExtra("Title", datas.get(position).Name);
				startActivity(it);
			}
		});
	}
	
	
	public void getMessageGeneral() {
		showLoadingStyle();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			// Each value is URL-encoded here before being added as a query parameter; a null value
			// from Application throws NullPointerException, which the catch below does not handle.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetMessageGeneral"), params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						hideAllStyle();

						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult.getJSONArray("Data");
								
								// Cleared only on a successful response, so a failed or malformed
								// reply keeps the previous list on screen.
								datas.clear();
								for(int i=0;i<jsonArray.length();i++){
									JSONObject obj = jsonArray.getJSONObject(i);
									
									ItemModle data = new ItemModle();
									data.MessageType = obj.getInt("MessageType");
									data.Count = obj.getInt("Count");
									data.Genneral = obj.getString("Genneral");
									data.Name = obj.getString("Name");
									
									datas.add(data);
								}
								
								adapter.notifyDataSetChanged();
								
							} else {
								showErrorStyle();
							}

						} catch (Exception e) {

							showErrorStyle();
							LogUtils.e(e.toString());
						}
						// This hides the styles again, so an error style shown just above is
						// cleared straight away.
						hideAllStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
					}

					@Override
					public void onStart() {
					}
				});
	}
	
	class ItemModle{
		public int MessageType;
		public int Count;
		public String Genneral;
		public String Name;
	}
	
	class MessageAdapter extends BaseAdapter{
		
		private List<ItemModle> datas;
		
		public MessageAdapter(List<ItemModle> datas){
			this.datas = datas;
		}
		
		@Override
		public int getCount() {
			// Treats a null list as empty.
			return datas != null && datas.size() > 0 ? datas.size() : 0;
		}

		@Override
		public ItemModle getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder viewHolder;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MessageListActivity.this).inflate(R.layout.adapter_message_main_item, null);
				viewHolder.txt_context = (TextView) convertView.findViewById(R.id.txt_context);
				viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
				viewHolder.img_ico = (ImageView) convertView.findViewById(R.id.img_ico);
				viewHolder.layout_point = (RelativeLayout) convertView.findViewById(R.id.layout_point);
				viewHolder.txt_point = (TextView) convertView.findViewById(R.id.txt_point);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			ItemModle data = datas.get(position);
			
			viewHolder.img_ico.setBackgroundResource(drawableMap.get(data.MessageType));
			
			int num = data.Count;
			if(num == 0){
				viewHolder.layout_point.setVisibility(View.GONE);
			}else{
				viewHolder.layout_point.setVisibility(View.VISIBLE);
				// Badge text is capped: 150 shows "99+", 7 shows "7", and 0 hides the badge
				// entirely.
				if(num > 99){
					viewHolder.txt_point.setText("99+");
				}else{
					viewHolder.txt_point.setText(num + "");
				}
				
			}
			
			viewHolder.txt_context.setText(data.Genneral);
			viewHolder.txt_title.setText(data.Name);
			
			return convertView;
		}

		class ViewHolder{
			TextView txt_context;
			TextView txt_title;
			ImageView img_ico;
			RelativeLayout layout_point;
			TextView txt_point;
		}
	}
}
