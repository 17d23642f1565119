/*
 * Shows the progress bar when a page starts loading. When a page finishes, it calls the host's
 * hook and injects a jQuery script that hides the page header and footer, adds a body class and
 * shows the filter tab. shouldOverrideUrlLoading first rewrites the URL so that decoding keeps its
 * escapes, then chooses a branch by prefix.
 */
package com.beldetor.business.aution.utils.html.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Client for BaseWebActivity: http(s) links load in the WebView, tel: and sms: go to the system,
 * anything else is intercepted.
 */
public class BaseWebViewClient extends WebViewClient {

	/**
	 * Public, so other code can read or replace the host; the instanceof checks below depend on
	 * its runtime type.
	 */
	public Activity activity;
	private ProgressBar progressBar;

	public BaseWebViewClient(Activity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setAlpha(1);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(activity instanceof BaseWebActivity) {
			BaseWebActivity.onPageFinishedHook();
		}

		//移除页面上的头部 头部底部tab 筛选tab展示
		view.loadUrl("javascript: $('.head_inner').hide();\n" +
				"    $('.foot-fixed').hide();\n" +
				"    $('body').addClass('bodypt0');\n" +
				"    $('.JS_AppFilter').show();");
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		boolean result = false;
		// Escaping '%' first makes the decode leave percent sequences literal, so it only turns
		// '+' into spaces; tel: and sms: links also escape '+' so the number keeps it.
		url = (url.startsWith("tel:") || url.startsWith("sms:")) ? url.replaceAll("%", "%25").replace("+", "%2B") : url.replaceAll("%", "%25");
		try {
			// For example, "tel:+10%20" is rewritten to "tel:%2B10%2520" and decodes back to
			// "tel:+10%20". In the same way, "a+b" in an http link decodes to "a b".
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			if(url.startsWith("tel:")) {
				try {
					// Any failure to start the dialer is ignored, and the link still counts as
					// handled.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} catch (Exception e) {

				}
				result = true;
			} else if(url.startsWith("sms:")) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					activity.startActivity(intent);
				} catch (Exception e) {
				}
				result = true;
			} else if(
					!CommonUtils.toSafeString(url).toLowerCase().startsWith(("beldetor:".toLowerCase()))
									&&(CommonUtils.toSafeString(url).toLowerCase().startsWith("http".toLowerCase()))) {
				result = super.shouldOverrideUrlLoading(webView, url);
			} else {
				// Every other scheme, including beldetor:, file: and mailto:, is consumed with no
				// action.
				result = true;
			}
		return result;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView,
			WebResourceRequest request) {
		return super.shouldInterceptRequest(webView, request);
	}

	public void initRightAction(boolean visible,
			String title) {
		// Forwards to setRightAction only when the host is a BaseWebActivity; otherwise the call
		// does nothing.
		if(activity instanceof BaseWebActivity) {
			((BaseWebActivity)activity).setRightAction(visible, title);
		}
	}
}
