package com.beldetor.business.aution.utils.html.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.beldetor.business.aution.utils.html.WebCookieSync;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.net.URLDecoder;

public final class AbstractWebViewClient extends WebViewClient {

	private Activity activity;
	private ProgressBar progressBar;

	/**
	 * Leaves progressBar null; onPageStarted checks for that, so this client works without a
	 * progress bar.
	 */
	public AbstractWebViewClient(Activity activity) {
		this.activity = activity;
	}

	public AbstractWebViewClient(Activity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
			progressBar.setAlpha(1);
        }
    }

	@Override
	public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
		if(activity instanceof AbstractWebActivity) {
			AbstractWebActivity.resetWebState();
		}

		//去除页面上隐藏app按钮的div，fixed处理间距问题
		view.loadUrl("javascript:$('.JS_appHide').remove(); $('body').css('padding-top', '0'); $('.fitrate').css('top', '0'); $('.filterbox-l').css('top', '0'); $('.homePicSlide').css('margin-top', '40px'); $('.filter_complete').css('bottom','0'); $('.JS_appTop50').css('margin-top', '50px');");
    }

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// The undecoded URL is kept for the tel: and sms: intents, so their escapes reach the
		// dialer or messaging app unchanged.
		String rawUrl = url;
		try {
			// The one-argument decode uses the platform default charset and also turns '+' into a
			// space; "tel:%2B123" becomes "tel:+123" for the prefix checks below.
			url = URLDecoder.decode(url);
		} catch (IllegalArgumentException e) {
			// A malformed escape leaves the URL undecoded.
		}
		boolean result = false;
		if(url.startsWith("beldetor://tips:") || url.startsWith("BeldeTor://tips:")) {
			String[] urlSegments = url.split("://tips:");
			String message = urlSegments[urlSegments.length - 1];
			if(CommonUtils.isNotEmpty(message)) {
				CommonUtils.showToast(activity, message);
			}
			result = true;
		} else if(url.startsWith("beldetor://go")) {
			/** H5跳转Android界面 */
			if (url.startsWith("beldetor://go?back")) {
				activity.finish();
			} else if (url.startsWith("beldetor://go?url=")) {
				String fullUrl = url.substring("beldetor://go?url=".length());
				if(!fullUrl.startsWith("http")) {
					fullUrl = WebCookieSync.assetBaseUrl + fullUrl;
				}
				CommonUtils.isNotEmpty(fullUrl);
			} else if (url.startsWith("beldetor://go?page=")) {
				int lastIndexOfSharp = url.indexOf("#");
				if(lastIndexOfSharp > 0) {
					String page = url.substring("beldetor://go?page=".length(), lastIndexOfSharp);
					if("photobrowser".equals(page)) {
						/** 暂时不处理 */
					} else if("weixin".equals(page)) {
						// the text to copy starts at a fixed offset of the URL
						String content = url.substring(31);
						// The text is placed on the clipboard before the other app is launched, so
						// the copy happens even if the launch fails.
						ClipboardManager cmb = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("text", content);
						cmb.setPrimaryClip(clipData);

						try {
							// Starts the launcher activity of the app named by the explicit
							// component; if it is not installed, the catch below shows a long
							// toast instead.
							Intent intent = new Intent(Intent.ACTION_MAIN);
							ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setComponent(cmp);
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(activity, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
						}
					} else if("calendar".equals(page)) {
						return true;
					}
				} else {
					url.substring("beldetor://go?page=".length());
				}
			}
			result = true;
		} else if(url.startsWith("beldetor://voice")) {
			result = true;
		} else if(url.startsWith("beldetor://calendar")) {
			result = true;
		} else if(url.startsWith("tel:")) {
			// Uses rawUrl rather than the decoded URL, so the number keeps its original escapes.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(rawUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
			result = true;
		} else if(url.startsWith("sms:")) {
			// Unlike the tel: branch, a missing SMS handler is caught here, and the URL still
			// counts as handled.
			Uri uri = Uri.parse(rawUrl);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No SMS handler is available on this device.
			}
			result = true;
		} else {
			// Anything not matched above gets WebViewClient's default handling, using the decoded
			// URL.
			result = super.shouldOverrideUrlLoading(webView, url);
		}
		return result;
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView webView,
			WebResourceRequest request) {
		return super.shouldInterceptRequest(webView, request);
	}

	public final void initRightAction(boolean visible,
			String title) {
		if(activity instanceof AbstractWebActivity) {
			((AbstractWebActivity)activity).setRightAction(visible, title);
		}
	}
}
