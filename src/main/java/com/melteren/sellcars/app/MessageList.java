/*
 * Shows a web page in a WebView, using the "url" and "title" intent extras, and hides the loading
 * overlay once the page finishes. Each navigation first goes to the UrlLoad hook with the URL
 * lowercased. If the hook declines, URLs containing closePage close the activity, URLs containing
 * applicationTitleBarDisplay are swallowed, and any other URL is loaded in the same view. Pages
 * call window.android.back() to close the screen, and window.phoneJS.getContext to hand a value
 * back. That value is posted to the main thread through mHandler and given to the callback last
 * registered by executeJavascript.
 */
package com.melteren.sellcars.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;

import helper.AndroidUtil;
import helper.MessageUtil;

import interfaces.IReturnObject;

public class MessageList extends AppUIActivity{

	protected WebView					mWebView;
	protected String					url;
	protected String					title;
	/**
	 * Created on the main thread with the activity, so runnables posted from the JavaScript bridge
	 * thread run on the UI thread.
	 */
	private Handler						mHandler = new Handler();
	JsObject							jsobj = new JsObject();
	LinearLayout						LinearLayoutLoading;
	private LinearLayout ll_left;
	private TextView tv_title;
	/**
	 * Starts null, so the first failure of any URL passes the equals check in onReceivedError.
	 */
	private String retriedUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			url = getIntent().getExtras().getString("url");
			title = getIntent().getExtras().getString("title");
		} catch (Exception e) {
			finish();
		}

		setContentView(R.layout.activity_web_page);
		setTitle(title);
		mWebView = (WebView) findViewById(R.id.webView);
		LinearLayoutLoading = (LinearLayout) findViewById(R.id.LinearLayoutLoading);
		init();
		loadUrl(url);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
		setTitle(title);
	}

	private void initTitle() {
		ll_left=(LinearLayout)findViewById(R.id.ll_left);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("消息管理");
		ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "DefaultLocale" })
	public void init() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		// The two bridge objects are reached from page script as window.android and
		// window.phoneJS.
		mWebView.addJavascriptInterface(new JavaScriptObject(this), "android");
		mWebView.addJavascriptInterface(jsobj, "phoneJS");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only UrlLoad sees the lowercased URL; the contains checks below use the original
				// case, so "closePage" must match its capitals exactly.
				if (!UrlLoad(view, url.toLowerCase())) {
					Log.e("==url==", url);
					if (url.contains("closePage")) {
						finish();
						return true;
					} else if (url.contains("applicationTitleBarDisplay")) {
						return true;
					} else {
						view.loadUrl(url);
					}
				}
				return false;
			}


			@Override
			public void onPageFinished(WebView view, String url) {
				// The overlay is hidden and hideAllStyle runs before the PageFinished hook, so a
				// subclass sees the page in its final state.
				mWebView.requestFocus();
				super.onPageFinished(view, url);
				LinearLayoutLoading.setVisibility(View.GONE);
				hideAllStyle();
				PageFinished();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				String mfailingUrl = failingUrl;
				try {
					hideAllStyle();
					// 请求失败处理
					boolean netok = AndroidUtil.networkStatusOK(getApplicationContext());
					if (netok && !mfailingUrl.equals(retriedUrl)) {
						// On a network error the failing URL is reloaded once, only when the
						// device reports connectivity; a repeated failure is left showing.
						retriedUrl = mfailingUrl;
						mWebView.loadUrl(mfailingUrl);
					}
				} catch (Exception e) {

				}

			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// Fires for any progress from 31 to 50 inclusive, e.g. 40 but not 30 or 60, and
				// may fire more than once per load.
				if (newProgress > 30 && newProgress <= 50) {
					hideAllStyle();
				}
			}

		});
	}

	public void PageFinished() {

		// 页面加载完成后的回调，供子类重写

	}


	/**
	 * 加载Url
	 * 
	 * @param url
	 */
	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}
	/**
	 * 加载当前Url
	 */
	public void loadUrl() {
		mWebView.loadUrl(url);
	}

	/**
	 * 判断是否需要内部加载url
	 * 
	 * @param url
	 * @return true 不要处理，如果false,内部处理
	 */
	public boolean UrlLoad(WebView view, String url) {
		return false;
	}

	public void executeJavascript(String JavascriptStr) {
		// Wraps the code as a javascript: URL, e.g. "alert(1)" becomes "javascript:alert(1);"; no
		// result comes back.
		mWebView.loadUrl("javascript:" + JavascriptStr+";");
	}

	
	/**
	 * The result comes back through jsobj.getContext, exposed to the page as window.phoneJS; a
	 * later call replaces the earlier callback.
	 */
	public void executeJavascript(String JavascriptStr, IReturnObject onFinction) {
		jsobj.setOnFinction(onFinction);
		// The argument is evaluated in the page and its value is passed to getContext, e.g.
		// "document.title" becomes "javascript:window.phoneJS.getContext(document.title);".
		mWebView.loadUrl("javascript:window.phoneJS.getContext("+JavascriptStr+");");
	}
	/**
	 * Holds one callback at a time. getContext is called on the WebView's bridge thread, not the
	 * UI thread, so its work is posted to mHandler.
	 */
	class JsObject {
		IReturnObject	onFinction	= null;

		public void setOnFinction(IReturnObject onFinction) {
			this.onFinction = onFinction;

		}

		@JavascriptInterface
		public void getContext(final String html) {

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// A null result shows a toast instead. A non-null result with no callback
					// registered is dropped.
					if (html != null) {
						if (onFinction != null) {
							onFinction.ReturnResult(html);
						}
					} else {
						MessageUtil.showShortToast(getApplicationContext(), "返回为空");
					}

				}
			});

		}
	}
	/**
	 * Closes the owning activity when page script calls window.android.back().
	 */
	public class JavaScriptObject {

		MessageList	activity;

		public JavaScriptObject(MessageList activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void back() {
			activity.finish();
		}
	}
}
