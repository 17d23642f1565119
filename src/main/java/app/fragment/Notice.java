/*
 * Shows a paged list of notices fetched from the GetNews HTTP service in a pull-to-refresh list.
 * Pulling down calls firstData, which resets the page counter index to 1 and replaces the adapter.
 * Reaching the last item calls addData, which requests the page at the current index and appends
 * it. index is only incremented after a successful non-empty page, so a failed or empty request
 * leaves it unchanged and the next request asks for the same page. Tapping a row opens a detail
 * activity with that notice's fields.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.sellcars.app.NoticeDetail2;

import com.melteren.sellcars.application.Application;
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

import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import model.NoticeModel;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.UIFragment;

public class Notice extends UIFragment {

	PullToRefreshListView mPullRefreshListView;
	ListView listView = null;

	View currView;
	/**
	 * A 1-based page counter. For example, after two non-empty pages have loaded it is 3.
	 */
	int index = 1;
	/**
	 * Rows requested per page, sent as page_size.
	 */
	int count = 6;
	String orderField = "CreateTime";
	final String ASC = "1";
	final String Desc = "0";
	/**
	 * Starts as ASC and is passed unchanged to every request as the ascending parameter.
	 */
	String ascending = ASC;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (currView == null) {
			currView = inflater.inflate(R.layout.fragment_notice, container, false);

			mPullRefreshListView = (PullToRefreshListView) currView.findViewById(R.id.pull_refresh_list);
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

			listView = mPullRefreshListView.getRefreshableView();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					NoticeModel item = (NoticeModel) parent.getAdapter().getItem(position);
					Intent it = new Intent(getActivity(), NoticeDetail2.class);
					it.putExtra("ID", item.ID);
					it.putExtra("Title", item.Title);
					it.putExtra("Content", item.Content);
					// The Date is formatted with DateUtil.TimeFormatOne, so the extra carries text
					// rather than a Date.
					it.putExtra("CreatTime", DateUtil.DateToString(item.CreatTime, DateUtil.TimeFormatOne));
					startActivity(it);
				}
			});

			// mEmptyLayout and context are not declared in this class, so they come from
			// UIFragment.
			mEmptyLayout = new EmptyLayout(context, mPullRefreshListView, 0);
		}

		// Same detach step as in the other fragments: any previous parent's children are cleared
		// so the cached view can be returned again.
		ViewGroup p = (ViewGroup) currView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return currView;
	}

	NoticeAdapter adapter;

	/**
	 * Loads only while no adapter exists. Any successful first-page response creates one, even an
	 * empty one, so after that later calls do nothing.
	 */
	public void getData() {
		if (adapter == null) {
			firstData();
		}
	}

	void firstData() {
		index = 1;
		// The page counter goes out as the id parameter. The first load sends id=1, page_size=6,
		// orderField=CreateTime and ascending=1.
		getNews(true, index + "", count + "", orderField, ascending);
	}

	void addData() {
		getNews(false, index + "", count + "", orderField, ascending);
	}

	/**
	 * Builds the query and posts it, then on success parses Data into NoticeModel items. isfirst
	 * chooses between replacing the adapter and appending to it, and also whether onStart shows
	 * the loading view.
	 */
	void getNews(final boolean isfirst, String id, String page_size, String orderField, String ascending) {
		HttpUtils http = new HttpUtils();

		RequestParams params = new RequestParams();
		// Every value is URL-encoded as UTF-8. If an encoding step or an Application getter
		// throws, the exception is logged and the request is still sent with whatever parameters
		// were added before it.
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			// Empty optional values are left out of the query entirely instead of being sent
			// blank.
			if (!StringUtil.isEmpty(id))
				params.addQueryStringParameter("id", URLEncoder.encode(id, "UTF-8"));
			if (!StringUtil.isEmpty(page_size))
				params.addQueryStringParameter("page_size", URLEncoder.encode(page_size, "UTF-8"));
			if (!StringUtil.isEmpty(orderField))
				params.addQueryStringParameter("orderField", URLEncoder.encode(orderField, "UTF-8"));
			if (!StringUtil.isEmpty(ascending))
				params.addQueryStringParameter("ascending", URLEncoder.encode(ascending, "UTF-8"));

		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetNews"), params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							// A false Succeed goes to the else branch, which shows the error view
							// and hands the server's Message to Application.MessageRestart.
							if (jsonResult.getBoolean("Succeed")) {
								List<NoticeModel> data = new ArrayList<NoticeModel>();
								JSONArray Data = jsonResult.getJSONArray("Data");
								jsonResult.getString("TotalCount");

								// A missing key makes org.json throw a JSONException, which sends
								// the whole page to the catch below instead of skipping just that
								// row.
								for (int i = 0; i < Data.length(); i++) {
									JSONObject obj = Data.getJSONObject(i);
									String ID = obj.getString("ID");
									String Title = obj.getString("Title");
									String Content = obj.getString("Content");
									String CreatTime = obj.getString("CreatTime");

									NoticeModel nm = new NoticeModel();

									nm.ID = ID;
									nm.Title = Title;
									nm.Content = Content;
									nm.CreatTime = DateUtil.JsonDateStringToDate(CreatTime);
									data.add(nm);
								}

								// There are three outcomes. An empty first page installs an empty
								// adapter and the empty view. A non-empty first page replaces the
								// adapter. A later page is appended, or, if it is empty, a toast
								// is shown and index stays put.
								if (data.size() <= 0 && isfirst) {
									adapter = new NoticeAdapter();
									listView.setAdapter(adapter);
									showEmptyStyle();
									mPullRefreshListView.onRefreshComplete();
								} else {
									if (isfirst) {
										adapter = new NoticeAdapter(data);
										listView.setAdapter(adapter);
										index++;
									} else {
										if (data.size() > 0) {
											adapter.add(data);
											index++;
										} else {
											MessageUtil.showSingletonToast(context, getString(R.string.car_list_info_str7));
										}
									}
									// Every branch ends the pull-to-refresh animation; otherwise
									// the header would keep showing its refreshing state.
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
							LogUtils.e(e.getMessage());
						}
					}

					@Override
					public void onStart() {
						// Appending keeps the current rows visible, and only a full reload
						// switches to the loading view.
						if (isfirst)
							showLoadingStyle();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						mPullRefreshListView.onRefreshComplete();
						showErrorStyle();
						LogUtils.e(error.getMessage());
					}
				});
	}

	/**
	 * Holds the list it was given, not a copy, so add grows that same list.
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
				// Makes the list redraw so the appended rows appear.
				notifyDataSetChanged();
			}
		}

		/**
		 * Marks every loaded notice as unread, which makes getView show the unread indicator on
		 * all rows. It does not call notifyDataSetChanged, so visible rows update only when they
		 * are next drawn.
		 */
		public void clearSelect() {
			if (this.data != null) {
				for (Iterator iterator = data.iterator(); iterator.hasNext();) {
					NoticeModel model = (NoticeModel) iterator.next();
					model.IsRead = false;
				}
			} else
				return;
		}

		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public NoticeModel getItem(int position) {
			// Returns null only when the list is null or empty; otherwise the position goes
			// straight to List.get.
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are recycled. A new row is inflated and its child views are cached in a
			// ViewHolder stored as its tag, while a reused row gets its holder back from that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_item_notice, null);
				viewHolder = new ViewHolder();

				viewHolder.LinearLayoutIsRead = (LinearLayout) convertView.findViewById(R.id.LinearLayoutIsRead);
				viewHolder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
				viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
				viewHolder.textViewContent = (TextView) convertView.findViewById(R.id.textViewContent);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			NoticeModel model = getItem(position);

			if (model != null) {
				// The LinearLayoutIsRead view is shown only for unread notices.
				if (model.IsRead) {
					viewHolder.LinearLayoutIsRead.setVisibility(View.GONE);
				} else {
					viewHolder.LinearLayoutIsRead.setVisibility(View.VISIBLE);
				}
				viewHolder.textViewTitle.setText(model.Title);
				viewHolder.textViewContent.setText(model.Content);

				// Picks a format by age. An earlier year uses yyyy; otherwise a greater month or
				// day of month uses MM-dd; otherwise HH:mm is used. So a notice from earlier today
				// shows HH:mm, one from yesterday MM-dd, and one from last year yyyy.
				Date today = DateUtil.Now();
				if (today.getYear() > model.CreatTime.getYear()) {
					viewHolder.textViewTime.setText(DateUtil.DateToString(model.CreatTime, "yyyy"));
				} else if (today.getMonth() > model.CreatTime.getMonth()
						|| today.getDate() > model.CreatTime.getDate()) {
					viewHolder.textViewTime.setText(DateUtil.DateToString(model.CreatTime, "MM-dd"));
				} else {
					viewHolder.textViewTime.setText(DateUtil.DateToString(model.CreatTime, "HH:mm"));
				}
			}

			return convertView;
		}

	}

	/**
	 * Holds one row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		LinearLayout LinearLayoutIsRead;
		TextView textViewTitle;
		TextView textViewTime;
		TextView textViewContent;
	}
}
