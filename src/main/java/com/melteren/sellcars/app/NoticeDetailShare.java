/*
 * Shows a web page under a title bar whose right-hand button opens a bottom popup for sharing the
 * page's title and URL through ShareSDK to the "Wechat" or "WechatMoments" platform. onCreate
 * reads the imageType and image extras to choose the share thumbnail, initialises ShareSDK, then
 * builds the popup before the title bar, whose share button shows it. This activity is the
 * PlatformActionListener for both shares, so the success, cancel and error callbacks arrive here.
 * Both the title-bar back button and the hardware back key step back through the web view's
 * history before leaving the page.
 */
package com.melteren.sellcars.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import application.HttpUrl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.melteren.sellcars.R;

import helper.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NoticeDetailShare extends WebPage implements PlatformActionListener {
	
	PopupWindow popupWindow;
	private LinearLayout ll_left, ll_right;
	private TextView tv_title;
	private ImageView iv_right;
	private LinearLayout LinearTitleImage;
	/**
	 * Thumbnail URL passed to both share methods; onCreate rewrites it when imageType is 0.
	 */
	private String imageURL = "";
	/**
	 * Type 0 derives imageURL in onCreate; type 1 sends a bundled drawable as image data and hides
	 * the moments option.
	 */
	private int imageType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extras bundle throws here, so the catch falls back to type 0.
		try{ imageType = this.getIntent().getExtras().getInt("imageType"); }catch(Exception e){imageType = 0;}
		// Without extras this catch leaves an empty string, which the type-0 branch replaces with
		// the default logo URL.
		try{ imageURL = this.getIntent().getExtras().getString("image"); }catch(Exception e){imageURL = "";}
		if(imageType==0){
			//0为默认图片
			if(StringUtil.isEmpty(imageURL)){
				imageURL = "http://www.logo-host.example/Content/images/logo.png";
			}else{
				// A non-empty image extra is treated as an id and wrapped into a
				// HttpService/ShowImage URL with "id" as its only parameter.
				Map<String, String> parm = new HashMap<String, String>();
				parm.put("id", imageURL);
				imageURL = HttpUrl.getFullUrl("HttpService/ShowImage",parm);
			}
		}
		// The popup must be built before initTitle, because the title bar's share button calls
		// showPopupWindow on it.
		ShareSDK.initSDK(this);
		initPopupWindow();
		initTitle();
		
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back goes through the web page history first and leaves the activity only when
				// there is nothing to go back to.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					onBackPressed();
				}

			}
		});
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.title_share);
		ll_right.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
	}
	
	/**
	 * 响应回退事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean isbool = false;
		
		// Returning true consumes the back key while the web view still has history; any other key
		// or case goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			isbool = true;
		} else {
			isbool = super.onKeyDown(keyCode, event);
		}
		
		return isbool;
	}
	
	private void initPopupWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.share_popwindow, null);
		
		// Created as focusable so it takes input while shown; it is built once and reused for
		// every share.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		
		TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		
		LinearLayout layout_wechat = (LinearLayout) contentView.findViewById(R.id.layout_wechat);
		layout_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWeixin();
				popupWindow.dismiss();
				
			}
		});

		LinearLayout layout_wemoments = (LinearLayout) contentView.findViewById(R.id.layout_wemoments);
		// Type 1 shares only to the "Wechat" platform, so the moments entry is removed from the
		// popup.
		if(imageType == 1){
			layout_wemoments.setVisibility(View.GONE);
		}	
		
		layout_wemoments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePenYouQuan();
				popupWindow.dismiss();
			}
		});
		
		
		popupWindow.setTouchable(true);
		// Returning false never consumes a touch, so the popup handles touches as usual.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return false;
			}
		});
		// A background drawable is what lets a focusable PopupWindow close on an outside touch or
		// the back key.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circlebtn_stroke_gray));
	}
	
	private void showPopupWindow() {
		// Needs a view with id main in the layout to anchor the popup at the bottom centre.
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 分享到微信
	 */
	void shareWeixin() {
		Bitmap map = null ;
		// Only type 1 attaches bitmap data, with its alpha channel cleared; for other types the
		// image comes from imageURL alone.
		if(imageType == 1){
			map = BitmapFactory.decodeResource(getResources(), R.drawable.menu_btn_part);
			map.setHasAlpha(false);
		}
		Platform plat = ShareSDK.getPlatform("Wechat");
		Platform.ShareParams sp = new Platform.ShareParams();
		Log.e("imageurl", imageURL);
		Log.e("url", url);
		Log.e("title", title);
		sp.setTitle(title);
		sp.setText(title);
		sp.setUrl(url);
		sp.setImageData(map);
		sp.setImageUrl(imageURL);
		sp.setImagePath(null);
		// Shared as a web page link to url, with the page title used as both title and text.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		plat.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		plat.share(sp);
	}

	/**
	 * 分享到朋友圈
	 */
	void sharePenYouQuan() {
		Bitmap map = null ;
		if(imageType == 1){
			map = BitmapFactory.decodeResource(getResources(), R.drawable.menu_btn_part);
			map.setHasAlpha(false);
		}
		Platform plat = ShareSDK.getPlatform("WechatMoments");
		Platform.ShareParams sp = new Platform.ShareParams();
		Log.e("imageurl", imageURL);
		Log.e("url", url);
		Log.e("title", title);
		sp.setFriend(true);
		sp.setTitle(title);
		sp.setText(title);
		sp.setUrl(url);
		sp.setImageData(map);
		sp.setImageUrl(imageURL);
		sp.setImagePath(null);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		plat.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		plat.share(sp);
	}

	@Override
	public void init() {
		super.init();
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient( new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading overlay is hidden only by a progress report from 31 to 50, e.g. 45;
				// a page reporting only 10 and then 100 never enters this branch.
				if (newProgress > 30 && newProgress <= 50) {
					hideAllStyle();
					LinearLayoutLoading.setVisibility( View.GONE);
				}
			}
		});
	}
	
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		Log.e("share", "onComplete");
		Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
		// Closes the share popup on a successful share; onCancel shows nothing to the user.
		popupWindow.dismiss();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		Log.e("share", "onCancel");
	}
	
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		// 回调信息，可以在这里获取详细的错误信息
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		Log.e("share", "onError:"+t.toString());
		// Failures are told apart by the simple class name of the throwable.
		if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
			Toast.makeText(this, getString(R.string.wechat_client_inavailable), Toast.LENGTH_LONG).show();
		} else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
			// A timeline-not-supported error shows the same client-unavailable message as a
			// missing client.
			Toast.makeText(this, getString(R.string.wechat_client_inavailable), Toast.LENGTH_LONG).show();
		} else {
			// Any other throwable class shows the generic share-failed message.
			Toast.makeText(this, getString(R.string.share_failed), Toast.LENGTH_LONG).show();
		}
	}
	
}
