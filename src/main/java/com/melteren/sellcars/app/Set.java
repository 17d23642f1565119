/*
 * Builds the settings screen: each row opens another screen or a web page, one row clears a cache
 * folder after a confirmation, and a button logs the user out. onCreate wires all listeners, then
 * fills the version and cache-size labels and the title bar. The dir helper, created in onCreate,
 * is shared by refresh and the cache-clearing task, so it must exist before either runs. Logout
 * first posts a channel-removal request built from the current session values, then stops the
 * service, clears stored user data and returns to the splash screen.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melteren.sellcars.model.UserDBModel;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.DeviceInformant;
import helper.DirUtil;
import helper.ExitAppUtil;
import helper.FileUtil;
import helper.MessageUtil;
import helper.NumberUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Set extends AppUIActivity {
	LinearLayout LinearLayoutAbout;
	LinearLayout LinearLayoutChangePwd;
	LinearLayout LinearLayoutClearCache;
	LinearLayout LinearLayoutLianxi;

	LinearLayout LinearLayoutXieYi;
	LinearLayout LinearLayoutInfo;
	LinearLayout LinearLayoutTuiJian;
	Button btnExit;
	TextView textViewCache;
	TextView textViewVer;

	/**
	 * Created while the activity is constructed, so posted tasks run on the main thread and may
	 * touch views.
	 */
	Handler handler = new Handler();
	/**
	 * Null until onCreate assigns it; refresh and the clear-cache task both read it.
	 */
	DirUtil dir = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity with the shared tracker before the base class setup runs.
		ExitAppUtil.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set);
		setStatusTitleView(R.layout.base_layout_title);
		// Must be set before refresh() at the end of onCreate, which measures the folder this
		// points to.
		dir = new DirUtil(this);

		LinearLayoutAbout = (LinearLayout) findViewById(R.id.LinearLayoutAbout);
		LinearLayoutAbout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Set.this, NoticeDetail2.class);
				// The about page and the agreement row below share one web path and differ only in
				// the tag query value (1 here, 2 there).
				it.putExtra("url", Application.webUrl
						+ "NewsInfo/AboutMobil?tag=1&t=635677263545156068");
				it.putExtra("title", getString(R.string.my_info_str15));

				startActivity(it);
			}
		});
		LinearLayoutLianxi = (LinearLayout) findViewById(R.id.LinearLayoutLianxi);
		LinearLayoutLianxi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Set.this, About.class);

				startActivity(it);
			}
		});

		LinearLayoutXieYi = (LinearLayout) findViewById(R.id.LinearLayoutXieYi);
		LinearLayoutXieYi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Set.this, NoticeDetail2.class);
				it.putExtra("url", Application.webUrl
						+ "NewsInfo/AboutMobil?tag=2&t=635677263545156068");
				it.putExtra("title", getString(R.string.my_info_str14));

				startActivity(it);
			}
		});
		
		LinearLayoutInfo = (LinearLayout) findViewById(R.id.LinearLayoutInfo);
		LinearLayoutInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Set.this, About_wangdian.class);

				startActivity(it);
			}
		});

		LinearLayoutTuiJian = (LinearLayout) findViewById(R.id.LinearLayoutTuiJian);
		LinearLayoutTuiJian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Set.this, About_share.class);

				startActivity(it);
			}
		});
		
		LinearLayoutChangePwd = (LinearLayout) findViewById(R.id.LinearLayoutChangePwd);
		LinearLayoutChangePwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Set.this, ChangePwd.class);

				startActivity(it);
			}
		});
		
		LinearLayoutClearCache = (LinearLayout) findViewById(R.id.LinearLayoutClearCache);
		LinearLayoutClearCache.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks for confirmation first; nothing is deleted unless the confirm button is
				// pressed.
				MessageUtil.ShowCustomAlertDialog(Set.this, "缓存清除", "是否马上清除缓存数据?",
						getString(R.string.confirm), "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										// Deletes the save folder, then recomputes the size label
										// so the screen shows the new total.
										dir.deleteFile(new File(dir.getSaveDir()));
										MessageUtil.showShortToast(Set.this, "删除完成");
										refresh();
									}
								};

								MessageUtil.showShortToast(Set.this, "删除中请稍后。。。");
								// The 100 ms delay lets the "please wait" toast appear before the
								// deletion, which runs on the main thread, starts.
								handler.postDelayed(runnable, 100);
							}
						}, new OnClickListener() {
							// Cancel does nothing beyond whatever the dialog helper does itself.
							@Override
							public void onClick(View v) {
							}
						});
			}
		});

		btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageUtil.ShowCustomAlertDialog(Set.this,
						getString(R.string.logout),
						getString(R.string.set_str3),
						getString(R.string.confirm),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Runs before clearUserInfo below, because it reads the session,
								// user and device values at call time; after clearing they would
								// no longer be the logged-in user's.
								DeleteChannel();
								
								// A failure while stopping the service or wiping the user table is
								// only logged, so logout still goes on to clear info and leave the
								// screen.
								try {
									if(getAppService() != null){
										getAppService().stopConnection();
									}
									
									getDB().deleteAll(UserDBModel.class);
								} catch (Exception e) {
									LogUtils.e("退出账号：+catch");
									LogUtils.e(e.toString());
								}
								
								Application.clearUserInfo();
								
								Intent it = new Intent(Set.this, SplashScreen.class);// 跳转到欢迎页面
								// Marks the splash screen launch as coming from logout.
								it.putExtra("ext", true);
								startActivity(it);
								// Clears saved message state so the next account does not see the
								// previous one's messages.
								SharePreferHelper.setStringValues("BidMessage", "");
								SharePreferHelper.setBooleanValues("isShowMessage", false);//退出账号后，清除信息
							}
						}
				);
			}
		});

		textViewCache = (TextView) findViewById(R.id.textViewCache);
		textViewVer = (TextView) findViewById(R.id.textViewVer);

		// If the version cannot be read, the label keeps whatever text the layout gives it.
		try {
			DeviceInformant df = new DeviceInformant(this);
			String benjiVersion = (String) df.getParamMap().get("version");
			textViewVer.setText(benjiVersion);
		} catch (Exception e) {
			
		}
		
		refresh();
		
		initTitle();
	}
	
	// ------------------ 标题 -------------------------------------
		private LinearLayout ll_left;
		private TextView tv_title;
		private LinearLayout ll_right;
		private ImageView iv_right;
		private TextView tv_right;
		
		/**
		 * Looks up the shared title bar views, sets the heading and makes the left area act as the
		 * back button.
		 */
		private void initTitle() {

			ll_left = (LinearLayout) this.findViewById(R.id.ll_left);
			tv_title = (TextView) this.findViewById(R.id.tv_title);
			ll_right = (LinearLayout) this.findViewById(R.id.ll_right);
			iv_right = (ImageView)  this.findViewById(R.id.iv_right);
			tv_right = (TextView)  this.findViewById(R.id.tv_right);

			tv_title.setText("更多信息");
			
			ll_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

		}
		
		/**
		 * Measures the save folder in MB, formats it to one decimal place and puts it into the {0}
		 * slot of the resource string; for example 12.34 becomes "12.3MB". On any error the slot
		 * is filled with an empty string instead.
		 */
		void refresh()
		{
			try
			{
				String mb = NumberUtil.fractionDigits(FileUtil.getFileSizeMB(new File(dir.getSaveDir())),1) + "MB";//格式化保留1位小数
				
				textViewCache.setText(Set.this.getString(R.string.set_str11).replace("{0}", mb));
			}
			catch(Exception e)
			{
				textViewCache.setText(Set.this.getString(R.string.set_str11).replace("{0}", ""));
			}
		}
		
		//注销推送通道
		private void DeleteChannel() {
			// Sends the current session, user type, user id, device id and channel id as UTF-8
			// encoded query parameters.
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			try {
				params.addQueryStringParameter("sessionID",
						URLEncoder.encode(Application.getSession(), "UTF-8"));
				params.addQueryStringParameter("userType",
						URLEncoder.encode(Application.getUserType(), "UTF-8"));
				params.addQueryStringParameter("userID",
						URLEncoder.encode(Application.getUserID(), "UTF-8"));
				params.addQueryStringParameter("deviceid", URLEncoder.encode(
						Application.getDeviceid(), "UTF-8"));
				params.addQueryStringParameter("channelId", URLEncoder.encode(
						Application.getChannelId(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The POST is asynchronous; logout does not wait for it, and both callbacks only log.
			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/DeleteChannel"),
					params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LogUtils.d(responseInfo.result);
							JSONObject jsonResult;
							try {
								jsonResult = new JSONObject(responseInfo.result);
								boolean succeed = jsonResult
										.getBoolean("Succeed");
								// A reply whose Succeed flag is false is logged in full; a reply
								// missing that field throws and is logged by the catch below.
								if (!succeed) {
									Log.e("================", jsonResult.toString());
								}
							} catch (Exception e) {
								LogUtils.e("" + e.toString());
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LogUtils.e(error.toString());
						}
					});
		}
}
