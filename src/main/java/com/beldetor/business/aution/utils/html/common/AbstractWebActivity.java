/*
 * Base screen for WebView pages. A subclass assigns webView and progressBar, then calls
 * initWebView, which turns on JavaScript and DOM storage, turns off caching, and installs an
 * AbstractWebViewClient and a WebViewChromeClient that share the progress bar. Activity results go
 * to the chrome client. The view client can set the right-action flag and title through
 * setRightAction.
 */
package com.beldetor.business.aution.utils.html.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beldetor.business.aution.activity.common.CWBaseActivity;
import com.beldetor.business.aution.utils.AccountUtils;

public abstract class AbstractWebActivity extends CWBaseActivity {
	
	protected WebView webView;
	protected ProgressBar progressBar;
	
	protected AbstractWebViewClient webClient;
	protected WebViewChromeClient chromeClient;
	
	protected boolean rightActionVisible;
	protected String rightActionTitle;

	/**
	 * Only stores the values; it is up to the subclass to read rightActionVisible and
	 * rightActionTitle and update its UI.
	 */
	public final void setRightAction(boolean visible,
			String title) {
		this.rightActionVisible = visible;
		this.rightActionTitle = title;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected final void initWebView() {
		AccountUtils.getCurrentAccount(this);
		WebSettings webSettings = webView.getSettings();
		//让WebView能够执行javaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Both clients get the same progress bar: the view client shows it when a page starts
		// loading.
		webClient =new AbstractWebViewClient(this, progressBar);
		webView.setWebViewClient(webClient);
		chromeClient =new WebViewChromeClient(this, progressBar);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		chromeClient.handleActivityResult(requestCode, resultCode, data);
	}

	public static void onPageFinishedHook() {
	}

	/**
	 * AbstractWebViewClient.onPageFinished calls this for hosts of this type. The body is empty,
	 * and since the method is static a subclass cannot override it.
	 */
	public static void resetWebState() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
