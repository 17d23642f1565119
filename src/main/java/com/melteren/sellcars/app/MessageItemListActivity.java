/*
 * Shows a paged list of messages of one type, taken from the intent's MessageType extra. The rows
 * are fetched from GetMessageListByMessageType into the shared datas list, which MessageAdapter
 * renders. Pull-to-refresh resets index to 1 and reloads; reaching the last row requests the page
 * at index, which advances after each non-empty page. Tapping a row marks it read locally and
 * reports it to the server if it was unread; content type 10 looks up auction details and shows
 * MyMessageDialog, and type 20 opens MessageList. Confirming the dialog runs dialogSure, which
 * uses the auction fields stored by the last lookup to choose login, the full car screen or the
 * read-only one.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.melteren.sellcars.app.carinfo.CarInfoActivity;
import com.melteren.sellcars.app.carinfo.CarInfoViewModel;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.ui.MyMessageDialog;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.http.OkHttpHelper;

import helper.MessageUtil;
import helper.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the dialog callback so that dialogSure runs on this activity when the user confirms
 * the auction dialog.
 */
public class MessageItemListActivity extends AppUIActivity implements
		MyMessageDialog.Dialogcallback {

	private TextView tv_title;

	private LinearLayout ll_left;

	private PullToRefreshListView mPullRefreshListView;

	private List<MessageModle> datas;

	private ListView listView;

	private MessageAdapter adapter;

	/**
	 * Next page number to request. firstData resets it to 1, and each successful non-empty page
	 * increments it, so addData asks for the page after the last one loaded.
	 */
	private int index;

	private String Title;

	/**
	 * Sent as the messageType query parameter on every list request.
	 */
	private int MessageType;

	private MyMessageDialog dialog;

	OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// A missing extras bundle throws here, and the catch then calls finish.
			MessageType = getIntent().getExtras().getInt("MessageType");
		} catch (Exception e) {
			finish();
		}
		try {
			// Falls back to the activity title when the extra is absent or empty, or when the
			// extras bundle itself is missing.
			Title = getIntent().getExtras().getString("Title");
			if (StringUtil.isEmpty(Title)) {
				Title = getTitle().toString();
			}
		} catch (Exception e) {
			Title = getTitle().toString();
		}

		setContentView(R.layout.activity_messagelist_seconed);

		setStatusTitleView(R.layout.base_layout_title);

		// The order matters: initTitle and initView look up views that exist only after
		// setContentView, and initData needs listView from initView.
		this.initTitle();

		this.initView();
		this.initData();
		this.initEvent();

	}

	private void initTitle() {
		this.ll_left = (LinearLayout) this.findViewById(R.id.ll_left);
		this.tv_title = (TextView) this.findViewById(R.id.tv_title);

		tv_title.setText(Title);

		ll_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		this.mPullRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_list);
		this.listView = this.mPullRefreshListView.getRefreshableView();
	}

	private void initData() {
		this.datas = new ArrayList<MessageModle>();
		// The request is asynchronous; its callback fills the same datas list that the adapter
		// built below wraps, so new rows appear once notifyDataSetChanged is called.
		this.firstData();
		this.adapter = new MessageAdapter(datas);
		this.listView.setAdapter(adapter);

		// One dialog instance is reused for every tapped message; its content and button
		// visibility are reset before each show.
		this.dialog = new MyMessageDialog(this);
		dialog.setDialogCallback(this);

	}

	private void initEvent() {

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						Log.e("", "refresh");
						// Starts again from page 1; the reply clears datas before adding rows.
						firstData();
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						Log.e("", "add");
						// Asks for page index without clearing datas, so rows are appended below
						// the ones already shown.
						addData();
					}
				});

		this.listView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						Log.e("message", position + "");
						// position - 1 maps the ListView position to the datas index, so position
						// 0 is not treated as a message row.
						MessageModle data = datas.get(position - 1);
						// remember the read state before marking it read locally
						boolean wasChecked = data.Checked;
						data.Checked = true;
						Log.e("message", data.ContentType + ":"
								+ data.AttachParameter);
						adapter.notifyDataSetChanged();
						// Only messages that were unread before this tap are reported to the
						// server, so repeated taps send no further updates.
						if (!wasChecked) {
							UpdateNewStatus(data.ID);
						}
						// Only content types 10 and 20 navigate; any other type is just marked
						// read.
						switch (data.ContentType) {
						case 10:
							goToAuction(data.Content, data.AttachParameter);
							break;
						case 20:
							Log.e("ContentType", "20");
							Intent it = new Intent();
							it.setClass(MessageItemListActivity.this,
									MessageList.class);
							// The pipe is escaped because split takes a regex. With fewer than two
							// parts, MessageList starts without title or url extras. For example,
							// "News|page" gives the title "News" and the url "page".
							String[] str = data.AttachParameter.trim().split(
									"\\|");
							if (str.length >= 2) {
								Log.e("title", str[0]);
								it.putExtra("title", str[0]);
								String urlstr = str[1];
								for (int i = 1; i < str.length; i++) {
									urlstr = urlstr + "|" + str[i];
								}
								Log.e("url", urlstr);
								it.putExtra("url", "" + str[1]);
							}

							startActivity(it);

							break;
						default:

							break;
						}

					}
				});

	}

	/**
	 * With no attach parameter there is nothing to look up, so only the text is shown. Otherwise
	 * the server resolves the parameter to auction details. Only a successful reply whose TypeName
	 * equals "1" shows the button that leads to dialogSure; a failed reply, transport error or
	 * parse error falls back to the plain dialog.
	 */
	private void goToAuction(final String content, final String attachParameter) {
		if (TextUtils.isEmpty(attachParameter)) {
			showDialogOnlyContent(content);
		} else {
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("sessionID",
					Application.getSession());
			params.addQueryStringParameter("userType",
					Application.getUserType());
			params.addQueryStringParameter("userID", Application.getUserID());
			params.addQueryStringParameter("deviceid",
					Application.getDeviceid());
			params.addQueryStringParameter("id", attachParameter);

			http.send(HttpRequest.HttpMethod.POST,
					HttpUrl.getFullUrl("HttpService/SendMsgHrefInterface"),
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {

							try {
								JSONObject jsonResult = new JSONObject(
										responseInfo.result);
								if (jsonResult.getBoolean("Succeed")) {
									JSONObject data = jsonResult
											.getJSONObject("Data");

									// These values outlive the callback and are what dialogSure
									// reads, so they describe the latest lookup that got this far.
									UniCodeType = data.getString("UniCodeType");
									TypeID = data.getString("TypeID");
									TypeName = data.getString("TypeName");
									VehicleID = data.getString("VehicleID");
									PaiMaiHuiID = data
											.getString("PaiMaiHuiID");
									AuctionCarRegStatus = data
											.getString("AuctionCarRegStatus");
									BaoZhenJing = data.getBoolean("BaoZhenJing");
									BaoZhengJingYuE = data
											.getInt("BaoZhengJingYuE");
									GenRenZiZhi = data.getBoolean("GenRenZiZhi");
									Platform = data.getString("Platform");
									ShiFouTuiBaoZhengJing = data
											.getInt("ShiFouTuiBaoZhengJing");

									if (TypeName.equals("1")) {
										showDialogAndGoAuction(content);
									} else {
										showDialogOnlyContent(content);
									}
								} else {
									showDialogOnlyContent(content);
								}
							} catch (Exception e) {
								showDialogOnlyContent(content);
								LogUtils.e("" + e.toString());
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							showDialogOnlyContent(content);
						}
					});

		}

	}

	/**
	 * Auction state written by goToAuction's success callback. It keeps its defaults (null, false,
	 * 0) until a lookup succeeds.
	 */
	private String AuctionCarRegStatus;
	private boolean BaoZhenJing;
	private int BaoZhengJingYuE;
	private boolean GenRenZiZhi;
	private String Platform;
	private int ShiFouTuiBaoZhengJing;
	/** 拍卖会ID */
	private String PaiMaiHuiID;
	/** 车辆ID */
	private String VehicleID;
	// 统一码类型
	private String UniCodeType;
	private String TypeID;
	private String TypeName;

	/**
	 * The visible button is what lets the user trigger dialogSure.
	 */
	protected void showDialogAndGoAuction(String content) {
		this.dialog.setData(content);
		this.dialog.isShowBtn(true);
		this.dialog.show();
	}

	/**
	 * Hides the button, so this dialog cannot lead to dialogSure.
	 */
	protected void showDialogOnlyContent(String content) {
		this.dialog.setData(content);
		this.dialog.isShowBtn(false);
		this.dialog.show();
	}

	/**
	 * Resets paging before requesting; true makes the reply replace the list rather than extend
	 * it.
	 */
	void firstData() {
		index = 1;
		this.getMessageListByMessageType(true, index);
	}

	void addData() {
		this.getMessageListByMessageType(false, index);
	}

	/**
	 * One message row parsed from the Data array. Checked is the read flag and is also set to true
	 * locally when the row is tapped.
	 */
	class MessageModle {
		public String ID;
		public String Week;
		public String Day;
		public String Content;
		public int ContentType;
		public String AttachParameter;
		public boolean Checked;
	}

	/**
	 * Each value is URL-encoded before it is added. On a reply whose Succeed is false, the error
	 * style is shown and the server's Message appears as a toast. hideAllStyle runs after the try
	 * whatever the outcome, and a transport failure is only logged.
	 */
	public void UpdateNewStatus(String ID) {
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
			params.addQueryStringParameter("ID",
					URLEncoder.encode(ID, "UTF-8"));

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/UpdateNewStatus"), params,
				new RequestCallBack<String>() {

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
							if (jsonResult.getBoolean("Succeed")) {

							} else {
								showErrorStyle();
								Toast.makeText(MessageItemListActivity.this,
										jsonResult.getString("Message"),
										Toast.LENGTH_LONG).show();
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
	 * isFirst decides whether datas is cleared before this page's rows are appended. pageIndex is
	 * sent unchanged, and the index field moves on only when the page has rows.
	 */
	public void getMessageListByMessageType(final boolean isFirst,
			final int pageIndex) {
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
			params.addQueryStringParameter("messageType",
					URLEncoder.encode(MessageType + "", "UTF-8"));
			params.addQueryStringParameter("pageIndex",
					URLEncoder.encode(pageIndex + "", "UTF-8"));
			LogUtils.e("url:"
					+ HttpUrl
							.getFullUrl("HttpService/GetMessageListByMessageType"));
			LogUtils.e("userID:"
					+ URLEncoder.encode(Application.getUserID(), "UTF-8"));
			LogUtils.e("userType:"
					+ URLEncoder.encode(Application.getUserType(), "UTF-8"));
			LogUtils.e("deviceid:"
					+ URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			LogUtils.e("messageType:"
					+ URLEncoder.encode(MessageType + "", "UTF-8"));
			LogUtils.e("pageIndex:"
					+ URLEncoder.encode(pageIndex + "", "UTF-8"));

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/GetMessageListByMessageType"),
				params, new RequestCallBack<String>() {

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
							if (jsonResult.getBoolean("Succeed")) {
								JSONArray jsonArray = jsonResult
										.getJSONArray("Data");
								// Clearing happens only after a successful reply, so the old rows
								// stay on screen if a refresh fails.
								if (isFirst) {
									datas.clear();
								}
								// Each element must have every field with the right type; one bad
								// element throws into the catch below, keeping the rows parsed
								// before it but skipping notifyDataSetChanged.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray
											.getJSONObject(i);
									MessageModle data = new MessageModle();
									data.ID = obj.getString("ID");
									data.Checked = obj.getBoolean("Checked");
									data.Day = obj.getString("Day");
									data.Week = obj.getString("Week");
									data.Content = obj.getString("Content");
									data.ContentType = obj
											.getInt("ContentType");
									data.AttachParameter = obj
											.getString("AttachParameter");
									datas.add(data);
								}
								// An empty first page shows the empty style. An empty later page
								// leaves index unchanged and shows a toast. For example, after
								// pages 1 and 2 load index is 3, and if page 3 comes back empty
								// the next scroll asks for page 3 again.
								if (jsonArray != null && jsonArray.length() > 0) {
									index++;
									hideAllStyle();
								} else {
									if (isFirst) {
										showEmptyStyle();
									} else {
										hideAllStyle();
										MessageUtil
												.showSingletonToast(
														MessageItemListActivity.this,
														getString(R.string.car_list_info_str7));
									}
								}
								adapter.notifyDataSetChanged();
							} else {
								showErrorStyle();
								Toast.makeText(MessageItemListActivity.this,
										jsonResult.getString("Message"),
										Toast.LENGTH_LONG).show();
							}

							// The success, error and failure paths each end the refresh indicator,
							// so the list can be pulled or scrolled again.
							mPullRefreshListView.onRefreshComplete();

						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
							mPullRefreshListView.onRefreshComplete();
						}

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e(error.toString());
						mPullRefreshListView.onRefreshComplete();
					}
				});
	}

	class MessageAdapter extends BaseAdapter {

		private List<MessageModle> datas;

		public MessageAdapter(List<MessageModle> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so the ListView shows no rows.
			return datas != null && datas.size() > 0 ? datas.size() : 0;
		}

		@Override
		public MessageModle getItem(int arg0) {
			return datas.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled. A new row is inflated and its views cached in a ViewHolder tag
			// only when convertView is null; otherwise the cached holder is reused. All four views
			// are rebound below, so no value from a previous row stays visible.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MessageItemListActivity.this)
						.inflate(R.layout.adapter_message_item, null);
				viewHolder.txt_context = (TextView) convertView
						.findViewById(R.id.txt_context);
				viewHolder.txt_week = (TextView) convertView
						.findViewById(R.id.txt_week);
				viewHolder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);
				viewHolder.img_read = (ImageView) convertView
						.findViewById(R.id.img_read);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MessageModle data = datas.get(position);
			// The read icon's selected state follows Checked, so tapping a row and calling
			// notifyDataSetChanged redraws it as read.
			viewHolder.img_read.setSelected(data.Checked);
			viewHolder.txt_context.setText(data.Content);
			viewHolder.txt_week.setText(data.Week);
			viewHolder.txt_date.setText(data.Day);
			return convertView;
		}

		class ViewHolder {
			TextView txt_date;
			ImageView img_read;
			TextView txt_context;
			TextView txt_week;
		}

	}

	@Override
	public void dialogSure() {
		// Logged-out users are sent to login. With a stored auction, platform "5" opens the full
		// car screen only when the deposit and personal qualification flags are true and the
		// refund status is not 2. Platform "10" needs the deposit flag, a refund status other than
		// 2, an empty AuctionCarRegStatus and a balance of at least 20000; a balance of 19999
		// leads to the read-only screen. Any other platform does nothing.
		if (Application.ISLOGIN) {
			if (PaiMaiHuiID != null) {
				Log.e("CarListV2", "paiMaiID:" + PaiMaiHuiID);
				if (Platform.equalsIgnoreCase("5")) {
					Log.e("CarListV2", "Platform:5");
					if (BaoZhenJing && GenRenZiZhi
							&& ShiFouTuiBaoZhengJing != 2) {
						try {
							// Subscribes with the user ID and auction ID joined by a comma. An
							// error here is only logged and does not stop the navigation that
							// follows.
							String sub = Application.getUserID() + ","
									+ PaiMaiHuiID;
							this.getAppService().subscribe(sub);
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}

						startActivityForCarInfo(VehicleID, PaiMaiHuiID);
					} else {
						startActivityForCarInfoOnlyRead(VehicleID, BaoZhenJing,
								GenRenZiZhi, ShiFouTuiBaoZhengJing, Platform,
								BaoZhengJingYuE, AuctionCarRegStatus);
					}

				} else if (Platform.equalsIgnoreCase("10")) {
					Log.e("CarListV2", "Platform:10");
					// All four conditions must hold; failing any one sends the user to the
					// read-only screen with the values that were checked.
					if (BaoZhenJing && ShiFouTuiBaoZhengJing != 2
							&& StringUtil.isEmpty(AuctionCarRegStatus)
							&& BaoZhengJingYuE >= 20000) {

						try {
							String sub = Application.getUserID() + ","
									+ PaiMaiHuiID;
							this.getAppService().subscribe(sub);
						} catch (Exception e) {
							LogUtils.e(e.toString());
						}

						startActivityForCarInfo(VehicleID, PaiMaiHuiID);
					} else {
						startActivityForCarInfoOnlyRead(VehicleID, BaoZhenJing,
								GenRenZiZhi, ShiFouTuiBaoZhengJing, Platform,
								BaoZhengJingYuE, AuctionCarRegStatus);
					}
				}
			}

		} else {
			startLogin();
		}
	}

	/**
	 * Opens CarInfoActivity in Info mode with the car ID and auction ID.
	 */
	private void startActivityForCarInfo(String CarID, String paiMaiID) {
		Intent it = new Intent(this, CarInfoActivity.class);
		it.putExtra("CarID", CarID);
		it.putExtra("Type", CarInfoViewModel.Info);
		it.putExtra("paiMaiID", paiMaiID);
		this.startActivity(it);
	}

	/**
	 * Passes every eligibility value from the last lookup to the read-only car screen under
	 * matching extra names.
	 */
	private void startActivityForCarInfoOnlyRead(String CarID,
			boolean BaoZhenJing, boolean GenRenZiZhi,
			int ShiFouTuiBaoZhengJing, String Platform, int BaoZhengJingYuE,
			String AuctionCarRegStatus) {
		Intent it = new Intent(this, CarInfoOnlyRead.class);
		it.putExtra("CarID", CarID);
		it.putExtra("BaoZhenJing", BaoZhenJing);
		it.putExtra("GenRenZiZhi", GenRenZiZhi);
		it.putExtra("ShiFouTuiBaoZhengJing", ShiFouTuiBaoZhengJing);
		it.putExtra("Platform", Platform);
		it.putExtra("BaoZhengJingYuE", BaoZhengJingYuE);
		it.putExtra("AuctionCarRegStatus", AuctionCarRegStatus);
		this.startActivity(it);
	}

	/**
	 * Starts login without finishing this activity, so going back from login returns to the
	 * message list.
	 */
	private void startLogin() {
		Intent it = new Intent(this, Login.class);
		it.putExtra("isBegin", false);
		this.startActivity(it);
	}
}
