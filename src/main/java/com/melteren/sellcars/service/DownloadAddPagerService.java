/*
 * Downloads one ad image, named by the FileID extra, from the server's ShowImage endpoint. It
 * records the image with the Url and Title extras as the single Addv row in the xUtils database,
 * but only if the decoded bitmap is larger than 50 KB. A smaller or unreadable image is left on
 * disk without a record. The service stops itself when the download succeeds or fails.
 */
package com.melteren.sellcars.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import application.HttpUrl;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melteren.sellcars.app.AppAdd;
import com.melteren.sellcars.model.Addv;

import helper.DirUtil;

import java.io.File;
import java.net.URLDecoder;

public class DownloadAddPagerService extends Service {

	private static final String TAG = "DownloadAddPagerService";

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private DbUtils db = null;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String Url = "";
		String Title = "";
		String FileID = "";
		// A null intent or missing extras throws, and the catch leaves all three values as empty
		// strings. The image URL then ends in "/" with no id.
		try {
			Url = intent.getExtras().getString("Url");
			Title = intent.getExtras().getString("Title");
			FileID = intent.getExtras().getString("FileID");
		} catch (Exception e) {
		}
		String lujing = "addimage";
		// The image URL is built from the FileID, and the FileID also names the local file.
		String ImageUrl = HttpUrl.getFullUrl("HttpService/ShowImage") + "/" + FileID;
		download(lujing, ImageUrl, FileID, Title, Url, FileID);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private DbUtils getDB() {
		if (db == null) {
			db = DbUtils.create(this.getApplicationContext());
		}
		return db;
	}

	/**
	 * 下载广告图片，图片足够大时替换数据库中保存的旧广告
	 */
	private void download(String id, String url, String sd_file_name, final String Title, final String Url, final String FileID) {
		Log.d(TAG, "imageurl:" + url);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();// 这里是传递的参数
		// The two true flags are xUtils' autoResume and autoRename options for this download.
		http.download(url, new DirUtil(DownloadAddPagerService.this).getSdDirOfString(sd_file_name), params, true, true, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				Log.d(TAG, "开始下载:");
				setRate(200);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.d(TAG, "当前下载:" + current + "/" + total);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				Log.d(TAG, "下载成功:" + responseInfo.result.getPath());
				// The file is renamed to its URL-decoded path, and that same decoded path is
				// stored in addv.path, so the record points at the renamed file.
				responseInfo.result.renameTo(new File(URLDecoder.decode(responseInfo.result.getPath())));
				Addv addv = new Addv();
				addv.FileID = FileID;
				addv.Url = Url;
				addv.Title = Title;
				addv.path = URLDecoder.decode(responseInfo.result.getPath());
				Bitmap bitmap = AppAdd.getLoacalBitmap(addv.path);
				if (bitmap != null) {
					// getByteCount measures the decoded bitmap, not the file. At 4 bytes per
					// pixel, a 120×120 image is 57600 bytes and replaces the stored ad, while a
					// 100×100 image is 40000 bytes and is ignored.
					if (bitmap.getByteCount() > 1024 * 50) {
						try {
							// Only one ad is kept, so the first row's image file is deleted before
							// the table is cleared, unless it is the file just downloaded.
							Addv old = getDB().findFirst(Addv.class);
							if (old != null && !addv.path.equals(old.path)) {
								File R = new File(old.path);
								if (R.exists()) {
									R.delete();
								}
							}
						} catch (DbException e) {
							Log.e(TAG, "deleteFile:" + e.toString());
						}
						try {
							// deleteAll before save leaves exactly one Addv row, the new ad. A
							// failure is only logged, and the service still stops below.
							getDB().deleteAll(Addv.class);
							getDB().save(addv);
						} catch (Exception e) {
							Log.e(TAG, "refreshDB:" + e.toString());
						}
					}
				}
				// Stopping here ends the service after a success, whether or not the image was
				// stored.
				DownloadAddPagerService.this.stopSelf();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d(TAG, "下载错误:" + msg);
				DownloadAddPagerService.this.stopSelf();
			}
		});
	}
}
