/*
 * Shows the current user's deposit payment records as a list. onCreate binds the list and
 * empty-state views, sets up the title bar, then calls rloadBaoZhengJinHis, which posts the
 * session, user and device values to HttpService/RloadBaoZhengJinHis. On success the JSON Data
 * array becomes PayTheDepositModel items handed to a new PayTheDepositAdapter, and changeView
 * switches between the list and the empty panel. Request and parse failures go to showErrorStyle.
 * The adapter renders each record into a row whose child views are cached in a ViewHolder.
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
import com.melteren.sellcars.model.PayTheDepositModel;

import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保证金缴纳记录
 */
public class PayTheDepositRecordList extends AppUIActivity
{
	/**
	 * Panel shown instead of the list when the server returns no records; changeView keeps it and
	 * listView1 mutually exclusive.
	 */
	LinearLayout LinearLayoutEmpty;
	ListView listView1;
	String CarID;
	/**
	 * Created only once a response holds at least one record; stays null when the list is empty or
	 * the call fails.
	 */
	PayTheDepositAdapter adapter;
	private LinearLayout ll_left;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must contain listView1 and LinearLayoutEmpty, both looked up right after,
		// plus the title-bar ids used by initTitle.
		setContentView(R.layout.activity_entrust_record_list);
		setStatusTitleView(R.layout.base_layout_title);
		listView1 = (ListView) findViewById(R.id.listView1);
		LinearLayoutEmpty = (LinearLayout) findViewById(R.id.LinearLayoutEmpty);
		
		//初始化标题
		initTitle();
		// Runs after the views are bound because the callbacks write to listView1 and
		// LinearLayoutEmpty.
		rloadBaoZhengJinHis();
	}
	
	private void initTitle()
	{
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("保证金缴纳记录");
		ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Exactly one of the list and the empty panel is visible afterwards: true shows the empty
	 * panel, false shows the list.
	 */
	void changeView(boolean isShowEmpty)
	{
		if (isShowEmpty)
		{
			listView1.setVisibility(View.GONE);
			LinearLayoutEmpty.setVisibility(View.VISIBLE);
		} else
		{
			listView1.setVisibility(View.VISIBLE);
			LinearLayoutEmpty.setVisibility(View.GONE);
		}
	}
	// 缴纳保证金明细
	void rloadBaoZhengJinHis()
	{
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try
		{
			// Each value is URL-encoded before being added; if any getter returns null,
			// URLEncoder.encode throws, the remaining parameters are skipped, the error is only
			// logged and the request is still sent.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

		} catch (Exception e)
		{
			LogUtils.e(e.toString());
		}
		// The POST is sent asynchronously; onStart shows the loading style, and the outcome is
		// handled in onSuccess or onFailure.
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/RloadBaoZhengJinHis"), params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				LogUtils.d(responseInfo.result);
				JSONObject jsonResult = null;
				try
				{
					jsonResult = new JSONObject(responseInfo.result);
					// getBoolean throws if Succeed is missing or not a boolean, which lands in the
					// catch below.
					Boolean Succeed = jsonResult.getBoolean("Succeed");
					if (Succeed)
					{
						// An empty Data array leads to the empty panel; a missing Data key throws
						// into the catch instead.
						JSONArray jsonArr = jsonResult.getJSONArray("Data");
						if (jsonArr != null && jsonArr.length() > 0)
						{
							List<PayTheDepositModel> data = new ArrayList<PayTheDepositModel>();
							for (int i = 0; i < jsonArr.length(); i++)
							{
								JSONObject obj = jsonArr.getJSONObject(i);
								PayTheDepositModel em = new PayTheDepositModel();
								// Every record must carry all five keys, because getString throws
								// on a missing one, so one incomplete record discards the whole
								// list.
								em.SubmitTime = obj.getString("SubmitTime");
								em.Type = obj.getString("Type");
								em.Money = obj.getString("Money");
								em.Status = obj.getString("Status");
								em.Reason = obj.getString("Reason");
								data.add(em);
							}
							adapter = new PayTheDepositAdapter(data);
							listView1.setAdapter(adapter);
							changeView(false);
						} else
						{
							changeView(true);
						}
					} else
					{
						// On a false Succeed the list and empty panel keep their previous
						// visibility and the server's Message goes to Application.MessageRestart.
						Application.MessageRestart(PayTheDepositRecordList.this, jsonResult.getString("Message"));
					}
				} catch (Exception e)
				{
					showErrorStyle();
					LogUtils.e(e.toString());
				}
				// Runs after every branch of onSuccess, including after showErrorStyle in the
				// catch; onFailure does not call it.
				hideAllStyle();
			}

			@Override
			public void onStart()
			{
				showLoadingStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}

	/**
	 * Adapter over PayTheDepositModel records; positions map straight to list indexes and item ids
	 * equal positions.
	 */
	public class PayTheDepositAdapter extends BaseAdapter
	{
		/** 列表数据 */
		List<PayTheDepositModel> data = null;

		public PayTheDepositAdapter()
		{
			data = new ArrayList<PayTheDepositModel>();
		}

		public PayTheDepositAdapter(List<PayTheDepositModel> data)
		{
			this.data = data;
		}

		/**
		 * Appends and refreshes only when the backing list exists; the argument must be non-null
		 * because addAll throws on null.
		 */
		public void add(List<PayTheDepositModel> data)
		{
			if (this.data != null)
			{
				this.data.addAll(data);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount()
		{
			return data != null ? data.size() : 0;
		}

		@Override
		public PayTheDepositModel getItem(int position)
		{
			// Returns null for an empty list, but an out-of-range position on a non-empty list
			// throws from List.get.
			return data != null && data.size() > 0 ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			if (convertView == null)
			{
				// Inflated only when no recycled row is offered; recycled rows reuse the
				// ViewHolder stored in their tag, so the lookups run once per row view.
				convertView = mInflater.inflate(R.layout.adapter_item_pay_the_deposit, null);
				viewHolder = new ViewHolder();
				viewHolder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
				viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
				viewHolder.textViewCarID = (TextView) convertView.findViewById(R.id.textViewCarID);
				viewHolder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewStatus);
				viewHolder.textViewReason = (TextView) convertView.findViewById(R.id.textViewReason);
				viewHolder.LinearLayoutReason = (LinearLayout) convertView.findViewById(R.id.LinearLayoutReason);
				convertView.setTag(viewHolder);
			} else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			PayTheDepositModel model = getItem(position);
			if (model != null)
			{
				// Field-to-view mapping: textViewName shows the formatted Money and textViewCarID
				// shows Type.
				viewHolder.textViewName.setText(Application.getDecimalFormat(model.Money));
				viewHolder.textViewTime.setText(model.SubmitTime);
				viewHolder.textViewCarID.setText(model.Type);
				viewHolder.textViewStatus.setText(model.Status);
				viewHolder.textViewReason.setText(model.Reason);
				// Visibility is set on every bind, not only when hiding, because a recycled row
				// may have hidden the reason panel for an earlier record.
				if (StringUtil.isEmpty(model.Reason))
				{
					viewHolder.LinearLayoutReason.setVisibility(View.GONE);
				} else
				{
					viewHolder.LinearLayoutReason.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so getView can skip lookups when a row is recycled.
	 */
	class ViewHolder
	{
		LinearLayout LinearLayoutReason;
		TextView textViewName;
		TextView textViewTime;
		TextView textViewCarID;
		TextView textViewStatus;
		TextView textViewReason;
	}
}
