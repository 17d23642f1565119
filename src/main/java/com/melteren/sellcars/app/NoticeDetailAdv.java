/*
 * Shows a notice page in a web view and lets the user share it to WeChat chat or Moments through
 * ShareSDK. onCreate reads the imageType and image extras and turns the image into a share URL. It
 * then initialises ShareSDK, builds the share popup and wires the title bar. Both share methods
 * send the inherited url and title with that image and register this activity for the result
 * callbacks, which log and show a toast.
 */
package com.melteren.sellcars.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 通知内容详细
 */
public class NoticeDetailAdv extends WebPage implements PlatformActionListener {
    PopupWindow popupWindow;

	private LinearLayout ll_left,ll_right;
	private TextView tv_title;
	private ImageView iv_right;
	private LinearLayout LinearTitleImage;
	
	/**
	 * After onCreate this holds the image URL to share: the default logo when the extra is empty,
	 * or a ShowImage URL. When imageType is 1 it keeps the raw extra.
	 */
	private String imageURL="";
	/*imageType 如果为1则使用本地图片，不能朋友圈分享*/
	private int imageType=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			// A missing extras bundle throws and falls back to 0; a missing key also returns 0.
			imageType=getIntent().getExtras().getInt("imageType");
		}catch(Exception e)
		{
			imageType=0;
		}
		try
		{
			// A missing extras bundle throws and falls back to an empty string; a missing key
			// returns null instead.
			imageURL=getIntent().getExtras().getString("image");
		}catch(Exception e)
		{
			imageURL="";
		}
		//imageType为0时,没有图片则用默认logo,否则取服务端图片地址
		if(imageType==0)
		{
			if(StringUtil.isEmpty(imageURL))
			    imageURL="http://www.carsite.example/Content/images/logo.png";
		    else
		    {
		    	// For example, an extra "abc" becomes the ShowImage URL with id=abc, the same form
		    	// Notice uses for list thumbnails.
		    	Map<String, String> parm=new HashMap<String,String>();
				parm.put("id",imageURL);
				imageURL=HttpUrl.getFullUrl("HttpService/ShowImage",parm);	
		    }
		}
		//初始化ShareSDK
		ShareSDK.initSDK(this);
		//初始化分享窗口
		initPopupWindow();
		//初始化标题

		initTitle();
		
	}
	
	private void initTitle()
	{
		ll_left=(LinearLayout) findViewById(R.id.ll_left);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("通知详细");
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		ll_right=(LinearLayout) findViewById(R.id.ll_right);
		iv_right=(ImageView) findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.title_share);
		ll_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
	}
	
	/** 初始化分享窗口 */
    private void initPopupWindow() {
    	
        View contentView = LayoutInflater.from(this).inflate(
				R.layout.share_popwindow, null);  
        // The focusable flag lets the popup receive the back key and outside touches so it can be
        // dismissed.
        popupWindow = new PopupWindow(contentView, 
                                       ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
        LinearLayout layout_wechat = (LinearLayout) contentView.findViewById(R.id.layout_wechat);
        layout_wechat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareWeixin();
				popupWindow.dismiss();
			}
		});
        LinearLayout layout_wemoments = (LinearLayout) contentView.findViewById(R.id.layout_wemoments);
        // Moments is hidden for imageType 1, matching the rule on imageType; its listener is still
        // attached.
        if(imageType==1)
          layout_wemoments.setVisibility(View.GONE);
        layout_wemoments.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sharePenYouQuan();
				popupWindow.dismiss();
			}
		});
        
        popupWindow.setTouchable(true);  
        // Returning false leaves touches to the popup, so tapping outside dismisses it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override  
            public boolean onTouch(View arg0, MotionEvent arg1) { 
            	// 这里如果返回true的话，touch事件将被拦截  
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss 
                return false;   
            }  
        });   
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框  
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_circlebtn_stroke_gray)); 
    	
    }
    
    
    /** 显示分享窗口*/
    private void showPopupWindow()
    {	
    	// Anchored to the R.id.main view and placed at the bottom, centred horizontally.
    	popupWindow.showAtLocation((View) NoticeDetailAdv.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  
    }
    /** 点击微信*/
    void shareWeixin()
    {
    	// With imageType 1 a bundled drawable is sent as bitmap data with its alpha channel turned
    	// off. Otherwise the bitmap stays null and only imageURL supplies the picture.
    	Bitmap map=null;
    	if(imageType==1)
    	{
    	    map=BitmapFactory.decodeResource(getResources(),R.drawable.menu_btn_part);
    	    map.setHasAlpha(false);
    	}
        Platform plat = ShareSDK.getPlatform("Wechat");
        Platform.ShareParams sp = new Platform.ShareParams();
        Log.e("imageurl", imageURL);
        Log.e("url", url);
        Log.e("title", title);
		sp.setTitle(title);
		sp.setText(title);
		// url and title are fields inherited from WebPage.
		sp.setUrl(url);//微信SDK用这个
		sp.setImageData(map);
		sp.setImageUrl(imageURL);
		sp.setImagePath(null);
		sp.setShareType(4);
        plat.setPlatformActionListener(this);
        plat.share(sp);
      
    }
    /** 点击朋友圈 */
    void sharePenYouQuan()
    {
    	Bitmap map=null;
    	if(imageType==1)
    	{
    	    map=BitmapFactory.decodeResource(getResources(),R.drawable.menu_btn_part);
    	    map.setHasAlpha(false);
    	}
    	Platform plat = ShareSDK.getPlatform("WechatMoments");
        Platform.ShareParams sp = new Platform.ShareParams();
        Log.e("imageurl", imageURL);
        Log.e("url", url);
        Log.e("title", title);
		// setFriend(true) is what separates this Moments share from the chat share above.
		sp.setFriend(true);//设置分享是否为朋友圈
		sp.setTitle(title);
		sp.setText(title);
		sp.setUrl(url);
		sp.setImageData(map);
		sp.setImageUrl(imageURL);
		sp.setImagePath(null);
		sp.setShareType(4);
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }
    
	@Override
	public void init() {
		//1.初始化基类
		super.init();
		// 初始化WebView配置信息
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The loading views are hidden only when a progress report falls between 31 and 50; for
		// example, a report of 45 hides them.
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress > 30 && newProgress <= 50) {
					//当前进度在30 到50 之间的时候说明基本上界面已经加载出来了
					hideAllStyle();
					// 加载中
					LinearLayoutLoading.setVisibility(View.GONE);
				}
			}
		});
	}
	
	//1.取消分享
	public void onCancel(Platform platform, int action) {
		// Only logs the cancel; the Message built here is not sent anywhere.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		Log.e("share", "onCancel");
	}

	//2.完成分享
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		Log.e("share", "onComplete");
		// Runs inside the ShareSDK callback: it confirms the share and closes the popup if it is
		// still open.
		Toast.makeText(NoticeDetailAdv.this, "分享成功", Toast.LENGTH_LONG).show();
		popupWindow.dismiss();
	}

	//3.分享失败
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		Log.e("share", "onError:" + t.toString());
		// Exceptions are matched by simple class name. Both WeChat client errors show the same
		// unavailable message, and anything else shows the generic failure text.
		if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
			Toast.makeText(NoticeDetailAdv.this, getString(R.string.wechat_client_inavailable), Toast.LENGTH_LONG).show();
		}else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
			Toast.makeText(NoticeDetailAdv.this, getString(R.string.wechat_client_inavailable), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(NoticeDetailAdv.this, getString(R.string.share_failed), Toast.LENGTH_LONG).show();
		}
	}
}
