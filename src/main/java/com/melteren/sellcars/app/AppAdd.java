/*
 * Shows a launch advertisement with a skip countdown, then moves on to either the login screen or
 * the first-run guide. onCreate closes every other open activity, reads the countdown length and
 * an image id from the intent, and shows the ad from a locally saved file recorded in the Addv
 * table, falling back to loading it over the network. The runnable ticks once a second through the
 * shared handler. The countdown's end, the skip label and a tap on the ad all leave through
 * change(), so each path first removes the pending runnable.
 */
package com.melteren.sellcars.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.login.Login;
import com.melteren.sellcars.model.Addv;
import com.melteren.sellcars.model.NavigationVerDBModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import helper.DeviceInformant;
import helper.DirUtil;
import helper.ExitAppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import ui.UIActivity;

public class AppAdd extends UIActivity {

	private ImageView img;

	private int time;// 计时器的变量

	private TextView txt;
	private Handler handler = new Handler();
	/**
	 * Static, so a value read from one launch's intent stays for later instances until it is
	 * overwritten.
	 */
	private static int WriteTime = 6;// 倒计时时间
	private boolean isOnClick = false;
	private DirUtil dir = null;
    private String FileID="";
	/**
	 * 
	 * 启动时变换 启动时如果第一次运行 跳转导航页 若不是跳转登录页
	 * 
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ExitAppUtil.getInstance().exitAllActivity();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(com.melteren.sellcars.R.drawable.welcome_bg)
				.showImageOnFail(com.melteren.sellcars.R.drawable.welcome_bg)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).build();

		// With no extras, getExtras() returns null and the call throws, which restores the default
		// of 6; with extras but no "Time" key, getInt yields 0 and the countdown ends on its first
		// tick.
		try {
			WriteTime = this.getIntent().getExtras().getInt("Time");

		} catch (Exception e) {
			WriteTime = 6;
		}
		try {
			FileID = this.getIntent().getExtras().getString("FileID");

		} catch (Exception e) {
			FileID="";
		}
		dir = new DirUtil(this);
		txt = (TextView) findViewById(R.id.txt_addv);
		img = (ImageView) findViewById(R.id.add);

		try {
			final Addv addv = getDB().findFirst(Addv.class);
			if (addv != null) {
				Log.e("uri====", addv.path);
				// A missing file and undecodable content both give null here.
				Bitmap bitmap = getLoacalBitmap(addv.path);
				if (bitmap == null) {
					Log.e("uri====", "bitmap == null");
					LogUtils.e("图片：" + HttpUrl.getFullUrl("HttpService/ShowImage")+"/"+FileID);
					// The stored record no longer points to a readable image, so all records are
					// cleared and the image is fetched by FileID instead; the click handler below
					// still uses the record already loaded.
					getDB().deleteAll(Addv.class);
					ImageLoader.getInstance().displayImage(
							HttpUrl.getFullUrl("HttpService/ShowImage")+"/"+FileID,
							img, options);
				}else {
					Log.e("uri====", "bitmap != null");
					img.setImageBitmap(bitmap);
				}

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An ad without a link ignores taps and lets the countdown continue.
						if (!addv.Url.isEmpty()) {
							handler.removeCallbacks(runnable);
							// change() already starts the next screen and finishes, so the detail
							// page opened afterwards sits above it; leaving the detail page
							// returns to login or the guide.
							change();
							LogUtils.e("url:" + addv.Url);
							if (!addv.Url.isEmpty()) {
								Intent it = new Intent(AppAdd.this,
										NoticeDetailAdv.class);
								it.putExtra("title", addv.Title);
								it.putExtra("url", addv.Url);
								startActivity(it);
							}
							finish();
						}

					}
				});

			} else {
				// 网络获取
				ImageLoader.getInstance().displayImage(
						HttpUrl.getFullUrl("HttpService/ShowImage")+"/"+FileID, img, options);
			}
		} catch (DbException e) {
			Log.e("SplashScreen", "dberror:" + e.toString());

		}

		txt.setText(WriteTime + " 跳过");
		txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Keeps the runnable from calling change() a second time if a tick is already
				// running.
				isOnClick = true;
				handler.removeCallbacks(runnable);
				change();
			}
		});
		time = WriteTime;
		// With WriteTime 6 the label counts down 5 to 0 in one-second steps, and change() runs on
		// the seventh tick, about seven seconds after creation.
		handler.postDelayed(runnable, 1000);// 每一秒执行一次runnable.

	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// handler自带方法实现定时器
			if (time > 0) {
				time--;
				txt.setText(time + " 跳过");

				handler.postDelayed(this, 1000);
			} else {
				if (!isOnClick) {
					change();
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Without this, a queued tick could update the label or start another screen after the
		// activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * 跳转页面
	 */
	private void change() {

		DeviceInformant df = new DeviceInformant(AppAdd.this);
		String benjiVersion = (String) df.getParamMap().get("version");
		NavigationVerDBModel nvdb = null;
		try {
			nvdb = getDB().findFirst(NavigationVerDBModel.class);
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}

		// Login is chosen only when a guide version was recorded and matches the installed version
		// ignoring case; a missing record, a read error or a version change shows the guide, after
		// its images are copied out of assets.
		if (nvdb != null && nvdb.versions.equalsIgnoreCase(benjiVersion)) {
			startActivity(new Intent(getApplicationContext(), Login.class)
					.putExtra("isBegin", true));
		} else {
			copyFilesFassets(AppAdd.this, "navigationPhoto", dir.getSaveDir());

			startActivity(new Intent(getApplicationContext(),
					NavigationHelper.class));
		}
		// Replaces the default transition with a cross-fade for the screen just started.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		finish();
	}

	/**
	 * 将assets中的文件拷贝到sd卡中
	 * 
	 * @param context
	 * @param oldPath
	 * @param newPath
	 */
	public void copyFilesFassets(Context context, String oldPath, String newPath) {
		try {
			// AssetManager.list returns a folder's entries and an empty array for a plain file, so
			// a non-empty result is treated as a directory and recursed into; an empty folder
			// falls to the file branch, fails to open and is only logged.
			String fileNames[] = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
			if (fileNames.length > 0) {// 如果是目录
				File file = new File(newPath);
				file.mkdirs();
				for (String fileName : fileNames) {
					// Joins names with "/" on both sides so the copy mirrors the asset tree under
					// newPath.
					copyFilesFassets(context, oldPath + "/" + fileName,
							newPath + "/" + fileName);
				}
			} else {// 如果是文件

				InputStream is = context.getAssets().open(oldPath);
				FileOutputStream fos = new FileOutputStream(new File(newPath));
				// Copies in 1 KB chunks; read returns -1 at the end of the stream.
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
																// buffer字节
					fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
				}
				fos.flush();// 刷新缓冲区
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			// Any failure stops the copy at that point and is not reported to the caller.
			e.printStackTrace();
		}

	}

	/**
	 * 加载本地图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// Returns null when the path cannot be opened as well as when decoding fails; callers
		// treat null as "no local image".
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); /* 把流转化为Bitmap图片 */
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
