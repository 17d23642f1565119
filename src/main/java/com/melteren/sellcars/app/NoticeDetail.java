/*
 * Shows a notice page in the inherited web view with zoom enabled. The title bar's home button and
 * the back key both step back through the web history before leaving the screen.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.melteren.sellcars.R;

public class NoticeDetail extends WebPage {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (customNavTitle != null) {
			LinearLayout linearLayoutHome=(LinearLayout)customNavTitle.findViewById(R.id.linearLayoutHome);
			linearLayoutHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Steps back through pages opened inside the web view; the screen closes only
					// when no history remains.
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						onBackPressed();
					}
				}
			});
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean iskey=false;
        // Consumes the back key only while web history exists; otherwise the default handling
        // applies.
        if(keyCode==KeyEvent.KEYCODE_BACK&&mWebView.canGoBack())
        {
        	mWebView.goBack();
        	iskey=true;
        }
        else
        {
        	iskey=super.onKeyDown(keyCode, event);
        }
        return iskey;
	}
	@Override
	public void init() {
		//1.初始化基类
		super.init();
		//2.自己显示加载中状态
		showLoadingStyle();
		//3.设置缩放相关属性
        mWebView.getSettings().setSupportZoom(true);		//支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);//支持用户手势缩放，这点要注意是区分WebView内部的缩放处理的
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);  //页面内容的缩放比例
        
        // Lets the page's viewport width apply, so wide pages fit the view instead of rendering at
        // device width.
        mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小	
	}
}
