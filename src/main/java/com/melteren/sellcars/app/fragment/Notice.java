/*
 * Shows a paged list of notices fetched from the server. Pull-to-refresh reloads the first page,
 * and reaching the last row loads the next page. Both paths go through getNews, which posts
 * session and paging parameters and parses the JSON reply into NoticeModel items. It then either
 * replaces the adapter or appends to it. The page counter index is shared by these paths and
 * advances only after a page with rows arrives. Tapping a row opens a detail screen and passes
 * that notice's fields as extras.
 */
package com.melteren.sellcars.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import application.HttpUrl;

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
import com.melteren.sellcars.app.NoticeDetail2;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.NoticeModel;

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.UIFragment;

public class Notice extends UIFragment {

	View currView;
	ListView listView;
	NoticeAdapter adapter;

	PullToRefreshListView mPullRefreshListView;

	// 翻页相关
	final String ASC = "1";
	final String Desc = "0";
	int index = 1;
	int count = 6;
	String orderField = "CreateTime";
	String ascending = ASC;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (currView == null) {
			currView = inflater
					.inflate(R.layout.fragment_notice, container, false);
			mPullRefreshListView = (PullToRefreshListView) currView
					.findViewById(R.id.pull_refresh_list);
			mPullRefreshListView
					.setOnRefreshListener(new OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ListView> refreshView) {
							firstData();
						}
					});

			// 修改添加更多的监听器
			mPullRefreshListView
					.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
						
						@Override
						public void onLastItemVisible() {
							addData();
						}
					});
			listView = mPullRefreshListView.getRefreshableView();
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					NoticeModel item = (NoticeModel) parent.getAdapter()
							.getItem(position);
					Intent it = new Intent(getActivity(), NoticeDetail2.class);
					it.putExtra("ID", item.ID);
					it.putExtra("Title", item.Title);
					it.putExtra("Content", item.Content);
					it.putExtra("CreatTime", DateUtil.DateToString(
							item.CreatTime, DateUtil.TimeFormatOne));
					startActivity(it);
				}
			});

			mEmptyLayout = new EmptyLayout(context, mPullRefreshListView, 0);

		}

		ViewGroup p = (ViewGroup) currView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return currView;
	}

	/**
	 * Loads the first page only while no adapter exists, so calling it again after data has loaded
	 * does nothing; pull-to-refresh is the path that reloads.
	 */
	public void getData() {
		if (adapter == null) {
			firstData();
		}
	}

	// 首次加载
	void firstData() {
		// Resetting index to 1 makes a refresh start again from the first page.
		index = 1;
		getNews(true, "" + index, "" + count, orderField, ascending);
	}

	// 增加数据
	void addData() {
		// Requests the page held in index without changing it; index moves on only in the success
		// handler, so a failed or empty request asks for the same page next time.
		getNews(false, "" + index, "" + count, orderField, ascending);
	}

	void getNews(final boolean isfirst, String id, String page_size,
			String orderField, String ascending) {

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Each value is URL-encoded as UTF-8, and the paging values are added only when non-empty;
		// if encoding throws, the error is logged and the request is still sent with the
		// parameters added up to that point.
		try{
			params.addQueryStringParameter(
					"sessionID",
					URLEncoder.encode(Application.getSession(),
							"UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(
					Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(
					Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(
					 Application.getDeviceid(), "UTF-8"));
			
			if(!StringUtil.isEmpty(id))params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			if(!StringUtil.isEmpty(page_size))params.addQueryStringParameter("page_size", URLEncoder.encode(page_size, "UTF-8"));
			if(!StringUtil.isEmpty(orderField))params.addQueryStringParameter("orderField", URLEncoder.encode(orderField, "UTF-8"));
			if(!StringUtil.isEmpty(ascending))params.addQueryStringParameter("ascending", URLEncoder.encode(ascending, "UTF-8"));
		}catch(Exception e){
			LogUtils.e(e.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetNews"), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// Only a first-page request shows the loading style; loading more leaves
						// the current list on screen.
						if (isfirst)
							showLoadingStyle();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);
							// A reply with Succeed true carries the notices in Data; a missing key
							// makes a get call throw, and the catch below ends the refresh and
							// shows the error style.
							if (jsonResult.getBoolean("Succeed")) {
								List<NoticeModel> data = new ArrayList<NoticeModel>();
								JSONArray Data = jsonResult
										.getJSONArray("Data");
								jsonResult.getString("TotalCount");
								for (int i = 0; i < Data.length(); i++) {
									JSONObject obj = Data.getJSONObject(i);
									String ID = obj.getString("ID");
									String Title = obj.getString("Title");
									String Content = obj.getString("Content");
									String CreatTime = obj
											.getString("CreatTime");
									NoticeModel nm = new NoticeModel();
									nm.ID = ID;
									nm.Title = Title;
									nm.Content = Content;
									nm.CreatTime = DateUtil
											.JsonDateStringToDate(CreatTime);
									data.add(nm);
								}
								
								// An empty first page installs an empty adapter, so the old rows
								// disappear, shows the empty state and ends the refresh.
								if (data.size() <= 0 && isfirst) {
									adapter = new NoticeAdapter();
									listView.setAdapter(adapter);
									showEmptyStyle();
									mPullRefreshListView.onRefreshComplete();
								} else {
									// A first page with rows replaces the adapter and moves index
									// on; for example, after a refresh index goes from 1 to 2, so
									// the next scroll to the end asks for page 2.
									if (isfirst) {
										adapter = new NoticeAdapter(data);
										listView.setAdapter(adapter);
										index++;
									} else {					
										// An empty later page leaves index as it is and shows a
										// toast instead of appending.
										if(data.size() > 0){
											adapter.add(data);
											index++;
										}
										else{
											MessageUtil.showSingletonToast(context, getString(R.string.car_list_info_str7));
										}
									}
									mPullRefreshListView.onRefreshComplete();
									hideAllStyle();
								}
							} else {
								mPullRefreshListView.onRefreshComplete();
								showErrorStyle();
								Application.MessageRestart(getActivity(), jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							mPullRefreshListView.onRefreshComplete();
							showErrorStyle();
							LogUtils.e(e.toString());
						}
					}

					@Override
					public void onFailure(
							HttpException error, String msg) {
						mPullRefreshListView.onRefreshComplete();
						showErrorStyle();
						LogUtils.e(error.toString());
					}

				});
	}

	/**
	 * Backs the list with a List of NoticeModel; the no-argument form starts empty, and the other
	 * keeps the given list itself, so add appends to that same list.
	 */
	public class NoticeAdapter extends BaseAdapter {

		List<NoticeModel> data = null;

		public NoticeAdapter() {
			data = new ArrayList<NoticeModel>();
		}

		public NoticeAdapter(List<NoticeModel> data) {
			this.data = data;
		}

		public void add(List<NoticeModel> data) {
			if (this.data != null) {
				this.data.addAll(data);
				this.notifyDataSetChanged();
			}
		}

		/**
		 * Clears IsRead on every held notice; notifyDataSetChanged is not called here, so rows
		 * already on screen change only when they are redrawn.
		 */
		public void clearSelect() {
			if (data != null) {
				for (NoticeModel item : data) {
					item.IsRead = false;
				}
			}
		}

		@Override
		public int getCount() {
			return (data != null) ? data.size() : 0;
		}

		@Override
		public NoticeModel getItem(int position) {
			// Returns null only when the list is empty.
			return (data != null && data.size() > 0) ? data.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Each row is inflated once and its child views cached in a ViewHolder tag, so a
			// recycled row skips the findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_item_notice,
						null);
				viewHolder = new ViewHolder();
				viewHolder.LinearLayoutIsRead = (LinearLayout) convertView
						.findViewById(R.id.LinearLayoutIsRead);
				viewHolder.textViewTitle = (TextView) convertView
						.findViewById(R.id.textViewTitle);
				viewHolder.textViewTime = (TextView) convertView
						.findViewById(R.id.textViewTime);
				viewHolder.textViewContent = (TextView) convertView
						.findViewById(R.id.textViewContent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			NoticeModel model = getItem(position);
			if (model != null) {
				// A read notice hides the LinearLayoutIsRead marker, and an unread one shows it.
				if (model.IsRead) {
					viewHolder.LinearLayoutIsRead.setVisibility(View.GONE);
				} else {
					viewHolder.LinearLayoutIsRead.setVisibility(View.VISIBLE);
				}
				viewHolder.textViewTitle.setText(model.Title);
				viewHolder.textViewContent.setText(model.Content);
				// Picks the time format. A notice from an earlier year shows only its year.
				// Otherwise, if today's month or day of month is greater than the notice's, it
				// shows MM-dd; for example, a notice created in month 3 and viewed in month 5
				// shows MM-dd. In all other cases it shows HH:mm. These java.util.Date getters
				// count years from 1900 and months from 0.
				Date today = DateUtil.Now();
				if(today.getYear() > model.CreatTime.getYear()){
					viewHolder.textViewTime.setText(DateUtil.DateToString(model.CreatTime,"yyyy"));
				}
				else if(today.getMonth() > model.CreatTime.getMonth() || today.getDate() > model.CreatTime.getDate()){
					viewHolder.textViewTime.setText(DateUtil.DateToString(model.CreatTime,"MM-dd"));
				}
				else{
					viewHolder.textViewTime.setText(DateUtil.DateToString(model.CreatTime,"HH:mm"));
				}
				
			}
			return convertView;
		}
	}

	/**
	 * Holds the four child views of one row so getView can refill a recycled row directly.
	 */
	class ViewHolder {
		LinearLayout LinearLayoutIsRead;
		TextView textViewTitle;
		TextView textViewTime;
		TextView textViewContent;
	}
}
