/*
 * Downloads the newest app package and hands it to the system installer, showing progress on a
 * radial widget. The download callbacks never touch the progress views directly. onLoading and
 * onSuccess send app-local broadcasts, and the two receivers registered in onCreate turn them into
 * UI updates, so the receivers must be registered before download() is called. downloadedFilePath
 * links the two sides, because the finish receiver acts only on the path that onSuccess set. The
 * last package path is kept in AppUpdateDBModel so the next run can delete it before downloading
 * again, and the back key stays blocked unless the download has failed.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.blankj.utilcode.util.AppUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.AppUpdateDBModel;

import helper.DirUtil;
import helper.MessageUtil;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import receiver.DownloadFinishReceiver;
import receiver.DownloadLoadingReceiver;

import widget.RadialProgressWidget;

public class AppUpdate extends AppUIActivity {
	private DownloadLoadingReceiver downloadLoadingReceiver = null;
	private DownloadFinishReceiver downloadFinishReceiver = null;
	/**
	 * Key under which the running download is stored in downloadList, and the id carried by its
	 * broadcasts.
	 */
	String AppID="boche_app_update";
	private DirUtil dir=null;
	/**
	 * Set in onSuccess just before the finish broadcast; it is null until then, so stray finish
	 * broadcasts are ignored.
	 */
	private String downloadedFilePath = null;
	/**
	 * Set only by onFailure; until then back presses are refused.
	 */
	private boolean downloadFailed = false;
	RadialProgressWidget radialProgressWidget;
	TextView textViewMessage;
	private TextView tv_title;
	Button btnInstall;
	ImageView imageView1;
	private LinearLayout ll_left;
	/**
	 * Lets cancelDownload find a running download by its id.
	 */
	protected Map<String, HttpHandler> downloadList = new HashMap<String, HttpHandler>();
	int[] colors = new int[]{
			Color.parseColor("#2d92da"),
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_update);
		setStatusTitleView(R.layout.base_layout_title);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		// Hides the back arrow so the title bar offers no way out during the update.
		ll_left.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("更新");
		dir=new DirUtil(this);
		radialProgressWidget = (RadialProgressWidget) findViewById(R.id.radialProgressWidget);
		radialProgressWidget.setMaxValue(100);
		radialProgressWidget.setCurrentValue(0);
		radialProgressWidget.setTouchEnabled(false);
		radialProgressWidget.setScoreColorRange(colors);
		radialProgressWidget.setBaseColor(Color.parseColor("#F7F8FA"));
		radialProgressWidget.setCenterTextColor(Color.parseColor("#ABACB0"));
		radialProgressWidget.setShadowColor(Color.parseColor("#ABACB0"));
		radialProgressWidget.setShadowRadius(15);
		radialProgressWidget.setBorderStrokeThickness(-2);
		radialProgressWidget.setBorderColor(Color.parseColor("#FFFFFF"));
		radialProgressWidget.setBanjing(0.7f);
		// Get Controls
		this.textViewMessage = (TextView) this.findViewById(R.id.textViewMessage);
		this.btnInstall = (Button) this.findViewById(R.id.btnInstall);
		this.imageView1 = (ImageView) this.findViewById(R.id.imageView1);
		this.btnInstall.setVisibility(View.GONE);
		this.imageView1.setVisibility(View.VISIBLE);
		// Initial
		this.downloadLoadingReceiver = new DownloadLoadingReceiver() {

			@Override
			public void run(Context context,Intent intent,String id,long total,long current) {
				// For example, current 512000 and total 1024000 give 50.0%.
				textViewMessage.setText("下载:"+(1.0f * current / total * 100)+"%");

				// The widget works in KB (bytes / 1024, truncated) so the values fit in an int,
				// e.g. 1048576 bytes become 1024; its maximum is reset from the reported total on
				// every update, replacing the 100 set in onCreate.
				radialProgressWidget.setCurrentValue((int)(current /1024));
				radialProgressWidget.setMaxValue((int)(total /1024));

				radialProgressWidget.invalidate();
			}

		};
		this.registerReceiver(downloadLoadingReceiver, new IntentFilter("Helper.Frame.Receiver.DownloadLoading"));

		this.downloadFinishReceiver = new DownloadFinishReceiver() {

			@Override
			public void run(Context context,Intent intent,String id,final String filePath) {
				// Ignores broadcasts that carry no path or a path other than the one this activity
				// downloaded.
				if (filePath == null || downloadedFilePath == null
						|| !filePath.equals(downloadedFilePath)) {
					return;
				}
				textViewMessage.setText("下载:完成"+ filePath);
				final File file = new File(filePath);
				// If the file is gone, only a dialog with a cancel button is shown and the install
				// button stays hidden.
				if(!file.exists()){
					try{
						MessageUtil.ShowCustomAlertDialog(
								getApplicationContext(),
								"提示",
								"没有找到apk文件", 
								"取消",
								null,
								new View.OnClickListener(){
									@Override
									public void onClick(View v){}
								},
								null);
					} catch (Exception e) {}
				}else{
					btnInstall.setVisibility(View.VISIBLE);
					imageView1.setVisibility(View.GONE);
					btnInstall.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Lets the user start installation again if the first prompt was
							// dismissed.
							AppUtils.installApp(file, "com.melteren.sellcars.fileprovider");

						}
					});
					// Starts installation right away through the app's file provider authority, so
					// no tap is needed.
					AppUtils.installApp(file,
							"com.melteren.sellcars.fileprovider");

				}

			}

		};
		this.registerReceiver(downloadFinishReceiver, new IntentFilter("Helper.Frame.Receiver.DownloadFinish"));

		//通过网络链接下载最新APK
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceType", "0");

			try {
				// URLEncoder.encode throws on a null value; the catch lets the download go on with
				// whatever parameters were added before the failure.
				params.put("sessionID", URLEncoder.encode(Application.getSession(),"UTF-8"));
				params.put("userID", URLEncoder.encode(Application.getUserID(),"UTF-8"));
				params.put("userType", URLEncoder.encode(Application.getUserType(),"UTF-8"));
				params.put("deviceid", URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
			} catch (Exception ex) {
				LogUtils.e(ex.toString());
			}

			String url=HttpUrl.getFullUrl("HttpService/DownloadAttFromSource", params);
			try{
				// Removes the package left by the previous update, whose path onSuccess stored; a
				// read failure is only logged.
				AppUpdateDBModel db = getDB().findFirst(AppUpdateDBModel.class);
				if(db!=null){
					File file =new File(db.path);
					if(file.exists()){
						MessageUtil.showShortToast(this,"删除上次更新的安装包。。。");
						file.delete();
					}
				}
			}catch (Exception e){
				LogUtils.e(e.toString());
			}
			download(AppID, url, "bochewangNewAppDownload");
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}




	}
	@Override
	public void onBackPressed(){
		if (downloadFailed) {
			super.onBackPressed();
			return;
		}
		MessageUtil.showShortToast(this,"正在更新中请勿退出！");
	}

	/**
	 * 下载文件
	 * @param url 下载地址
	 * @param sd_file_name 文件名
	 */
	public void download(String id,final String url, final String sd_file_name) {
		LogUtils.e("下载APK地址："+url);
		final String ID = id;
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();

		// Saves to the SD directory path that DirUtil builds from the given name; the returned
		// handler is kept so the download can be cancelled by id.
		HttpHandler<File> handler = http.download(url,dir.getSdDirOfString(sd_file_name),
				params, true, true, new RequestCallBack<File>() {

			// 下载网络文件
			@Override
			public void onStart() {
				LogUtils.d("开始下载:");
				setRate(200);
			}

			// 下载网络文件
			@Override
			public void onLoading(long total, long current,
								  boolean isUploading) {
				LogUtils.d("当前下载:" + current + "/" + total);
				Intent it = new Intent();
				// setPackage limits the broadcast to this app's own receivers.
				it.setAction("Helper.Frame.Receiver.DownloadLoading");
				it.setPackage(getPackageName());
				it.putExtra("id", ID);
				it.putExtra("total", total);
				it.putExtra("current", current);

				sendBroadcast(it);
			}
			// 下载网络文件
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				LogUtils.d("下载成功:" + responseInfo.result.getPath());
				// The saved path may contain percent escapes, so the file is renamed to its
				// decoded form; every later use (receiver check, broadcast, database) takes the
				// decoded path, so all three must stay in step.
				responseInfo.result.renameTo(new File(URLDecoder.decode(responseInfo.result.getPath())));

				// Assigned before sendBroadcast so the receiver's equality check sees it.
				downloadedFilePath = URLDecoder.decode(responseInfo.result.getPath());
				Intent it = new Intent();
				it.setAction("Helper.Frame.Receiver.DownloadFinish");
				it.setPackage(getPackageName());
				it.putExtra("id", ID);
				it.putExtra("filePath",URLDecoder.decode(responseInfo.result.getPath()));
				sendBroadcast(it);
				AppUpdateDBModel db=new AppUpdateDBModel();
				db.path=URLDecoder.decode(responseInfo.result.getPath());
				try{
					// deleteAll before save keeps a single row, so findFirst on the next run
					// returns this package.
					getDB().deleteAll(AppUpdateDBModel.class);
					getDB().save(db);
				}catch (Exception e){
					LogUtils.e(e.toString());
				}

			}

			// 下载网络文件
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.d("下载错误:" + msg);
				// Failure is the only state in which back leaves the screen.
				downloadFailed = true;
				textViewMessage.setText("下载失败:" + msg);
				MessageUtil.showShortToast(AppUpdate.this, "下载失败，请返回后重试");
			}
		});
		downloadList.put(id, handler);
	}


	public void cancelDownload(String id) {
		// Unknown ids are ignored, and the entry is removed after cancelling, so a second call
		// does nothing.
		HttpHandler httpHandler = downloadList.get(id);
		if (httpHandler != null) {
			httpHandler.cancel();
			downloadList.remove(id);
		}
	}
}
