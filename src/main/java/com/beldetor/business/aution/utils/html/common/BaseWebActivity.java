/*
 * Base screen for WebView pages that need the user's session. A subclass assigns webView and
 * progressBar and calls initWebView, which first writes the account cookies for the module's page
 * host. It then sets up JavaScript, DOM storage, no caching and, on Android 5.0 and later,
 * mixed-content compatibility. Finally it installs a BaseWebViewClient and a WebViewChromeClient
 * that share the progress bar. Back steps through the WebView history before leaving the screen.
 */
package com.beldetor.business.aution.utils.html.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beldetor.business.aution.activity.common.CWBaseActivity;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.utils.html.WebCookieSync;

public abstract class BaseWebActivity extends CWBaseActivity {
	
	protected WebView webView;
	protected ProgressBar progressBar;
	
	protected BaseWebViewClient webClient;
	protected WebViewChromeClient chromeClient;
	
	protected boolean rightActionVisible;
	protected String rightActionTitle;

	public final void setRightAction(boolean visible,
			String title) {
		this.rightActionVisible = visible;
		this.rightActionTitle = title;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected final void initWebView() {
		// Cookies are set before any page load, so the first request already carries them; they
		// are set for the host of the module's pages.
		WebCookieSync.syncCookies(this, PublicInitDataUtils.H5_HOST, AccountUtils.getCurrentAccount(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// setMixedContentMode only exists from API 21, so the version check keeps older devices
		// from calling a missing method.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webClient =new BaseWebViewClient(this, progressBar);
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

	/**
	 * BaseWebViewClient.onPageFinished calls this when its host is a BaseWebActivity; the body is
	 * empty.
	 */
	public static void onPageFinishedHook() {
	}

	/**
	 * Hook with an empty body; a subclass may override it.
	 */
	public void onUrlLoaded(WebView webView, String url) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
    public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
    }
}
