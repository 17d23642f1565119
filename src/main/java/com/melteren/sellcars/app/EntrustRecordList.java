/*
 * Shows the pickup entrustment records of one car in a list, or an empty-state layout when there
 * are none. The car ID comes from the launching intent, and onCreate immediately posts it to
 * TiCheweiToAppRecord. Each JSON record in the response becomes an EntrustModel, and the list is
 * bound through EntrustAdapter. changeView switches between the list and the empty layout.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.melteren.sellcars.model.EntrustModel;

import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntrustRecordList extends AppUIActivity {

	/**
	 * Car ID from the "CarID" extra, sent to the server as "id".
	 */
	String CarID;
	ListView listView1;
	LinearLayout LinearLayoutEmpty;
	EntrustAdapter adapter;

	private LinearLayout ll_left;
	private TextView tv_title, tv_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Any exception while reading the extra, such as a null extras bundle, sets CarID to null
		// and calls finish().
		try {
			CarID = this.getIntent().getExtras().getString("CarID");
		} catch (Exception e) {
			CarID = null;
			finish();
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entrust_record_list);
		setStatusTitleView(R.layout.base_layout_title);

		listView1 = (ListView) findViewById(R.id.listView1);
		LinearLayoutEmpty = (LinearLayout) findViewById(R.id.LinearLayoutEmpty);

		initTitle();
		// Sent after setContentView and initTitle, so the list and empty views are already looked
		// up when the callback uses them.
		tiCheweiToAppRecord(CarID);
		
	}

	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);

		tv_title.setText("委托提车记录");

		// 退出
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/**
	 * Keeps exactly one of the list and the empty-state layout visible.
	 */
	void changeView(boolean isShowEmpty) {
		if(isShowEmpty) {
			listView1.setVisibility(View.GONE);
			LinearLayoutEmpty.setVisibility(View.VISIBLE);
		} else {
			listView1.setVisibility(View.VISIBLE);
			LinearLayoutEmpty.setVisibility(View.GONE);
		}
	}

	void tiCheweiToAppRecord(String vehilceid) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		try {
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			
			params.addQueryStringParameter("id",URLEncoder.encode(vehilceid, "UTF-8"));
			
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/TiCheweiToAppRecord"),params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						
						JSONArray jsonArr = jsonResult.getJSONArray("Data");
						// An empty Data array shows the empty layout instead of an empty list.
						if(jsonArr != null && jsonArr.length() > 0) {
							
							List<EntrustModel> list = new ArrayList<EntrustModel>();
							
							for(int i = 0; i < jsonArr.length(); i++) {
								
								JSONObject obj = jsonArr.getJSONObject(i);
								
								EntrustModel em = new EntrustModel();
								// getString throws when any of the five keys is missing; the catch
								// then shows the error style, so one incomplete record stops the
								// whole list from showing.
								em.SubmitDate = obj.getString("SubmitDate");
								em.WeiToRen = obj.getString("WeiToRen");
								em.WeiToRenCard = obj.getString("WeiToRenCard");
								em.ZhuanTai = obj.getString("ZhuanTai");
								em.Reason = obj.getString("Reason");
								
								list.add(em);
							}
							
							// Each successful load builds a new adapter, which replaces any
							// previous list contents.
							adapter = new EntrustAdapter(list);
							listView1.setAdapter(adapter);
							
							changeView(false);
						} else {
							changeView(true);
						}

					} else {
						Application.MessageRestart(EntrustRecordList.this,
								jsonResult.getString("Message"));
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
	 * Holds the record list and binds each EntrustModel to a row; add appends records and
	 * refreshes the list, but does nothing when data is null.
	 */
	public class EntrustAdapter extends BaseAdapter {

		List<EntrustModel> data = null;

		public EntrustAdapter() {
			super();
			this.data = new ArrayList<EntrustModel>();
		}

		public EntrustAdapter(List<EntrustModel> data) {
			super();
			this.data = data;
		}

		public void add(List<EntrustModel> data) {
			if (this.data != null) {
				this.data.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return data != null ? data.size() : 0;
		}

		@Override
		public EntrustModel getItem(int position) {
			// Returns null for a null or empty list, and getView then leaves the row's views as
			// they were.
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row is inflated and its views looked up only when no recycled view is given; the
			// lookups are cached in a ViewHolder stored as the view's tag and reused for later
			// rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_item_entrust, null);
				viewHolder = new ViewHolder();
				
				viewHolder.textViewName = (TextView)convertView.findViewById(R.id.textViewName);
				viewHolder.textViewTime = (TextView)convertView.findViewById(R.id.textViewTime);
				viewHolder.textViewCarID = (TextView)convertView.findViewById(R.id.textViewCarID);
				viewHolder.textViewStatus = (TextView)convertView.findViewById(R.id.textViewStatus);
				viewHolder.textViewReason = (TextView)convertView.findViewById(R.id.textViewReason);
				viewHolder.LinearLayoutReason = (LinearLayout)convertView.findViewById(R.id.LinearLayoutReason);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			EntrustModel model = this.getItem(position);
			if (model != null) {
				viewHolder.textViewName.setText(model.WeiToRen);
				viewHolder.textViewTime.setText(model.SubmitDate);
				// The ID row shows the proxy's card number, WeiToRenCard.
				viewHolder.textViewCarID.setText(model.WeiToRenCard);
				viewHolder.textViewStatus.setText(model.ZhuanTai);
				viewHolder.textViewReason.setText(model.Reason);
				
				// Visibility is set in both branches because a recycled row keeps its previous
				// state; without the VISIBLE branch a row with a reason could stay hidden after
				// reuse.
				if(StringUtil.isEmpty(model.Reason)) {
					viewHolder.LinearLayoutReason.setVisibility(View.GONE);
				} else {
					viewHolder.LinearLayoutReason.setVisibility(View.VISIBLE);
				}
				
			}
			return convertView;
		}

	}
	
	/**
	 * Caches the views of one inflated row so getView does not call findViewById for every bind.
	 */
	class ViewHolder{
		TextView textViewName, textViewTime, textViewCarID, textViewStatus, textViewReason;
		LinearLayout LinearLayoutReason;
	}

}
