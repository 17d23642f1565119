/*
 * onCreate reads the extras, sets up the title bar and the WebView, and then takes one of three
 * paths: load the page address, render a notice from its parts, or show a toast and close when
 * neither is present. url and title are kept in fields because the WebView callbacks read them
 * later: a followed link updates url, and the page title fills the bar only while title is empty.
 * The WebView follows the activity's pause, resume and destroy. Both the title-bar back view and
 * the back key step through its history first.
 */
package com.melteren.sellcars.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;

import helper.MessageUtil;

/**
 * Generic web page screen: a title bar and a WebView.
 * <p>
 * Extras, either
 * <ul>
 * <li>"url" (page to load) and "title" (title bar text; when missing the page's own title is
 * used), or</li>
 * <li>"Title", "Content" (HTML body of a notice) and optionally "CreatTime" and "ID", as the notice
 * list passes them: the notice is rendered locally.</li>
 * </ul>
 * Links stay inside the WebView; links of other schemes (tel:, mailto:, app links) go to the
 * matching app. Back steps through the page history before closing the screen.
 */
public class NoticeDetail2 extends AppUIActivity {

    private WebView mWebView;
    private ProgressBar pb_notice_detail;
    private LinearLayout ll_left;
    private TextView tv_title;

    /**
     * 链接地址
     */
    private String url;
    /**
     * 页面标题
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail2);
        setStatusTitleView(R.layout.base_layout_title);

        Intent intent = getIntent();
        // Read only here, so a subclass may add these extras to the intent before calling
        // super.onCreate.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        String noticeTitle = intent.getStringExtra("Title");
        String noticeContent = intent.getStringExtra("Content");
        String noticeTime = intent.getStringExtra("CreatTime");

        // initTitle needs title already read from the intent, and both set-ups must finish before
        // any load, since the callbacks use tv_title and the progress bar.
        initTitle();
        initWebView();

        if (!TextUtils.isEmpty(url)) {
            // This loading style is cleared again by onPageFinished or onReceivedError.
            showLoadingStyle();
            mWebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(noticeTitle) || !TextUtils.isEmpty(noticeContent)) {
            // A notice without a caller title gets a fixed one, set on the bar directly because
            // initTitle has already run.
            if (TextUtils.isEmpty(title)) {
                title = "公告详情";
                tv_title.setText(title);
            }
            showNotice(noticeTitle, noticeTime, noticeContent);
        } else {
            // Nothing to show: a notification or caller without a page.
            MessageUtil.showShortToast(this, getString(R.string.error_message));
            finish();
        }
    }

    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        // A missing title shows as an empty bar, which onReceivedTitle may fill later.
        tv_title.setText(title == null ? "" : title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        pb_notice_detail = (ProgressBar) findViewById(R.id.pb_notice_detail);
        mWebView = (WebView) findViewById(R.id.wv_notice_detail);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for every page shown here, including the notice HTML
        // rendered by showNotice.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 支持缩放，并让宽页面按屏幕宽度显示
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String nurl) {
                if (nurl == null) {
                    // A null link is swallowed; returning true tells the WebView not to load
                    // anything itself.
                    return true;
                }
                // The link is lower-cased only for the scheme check; the original link is what
                // gets loaded.
                String lower = nurl.toLowerCase();
                if (lower.startsWith("http://") || lower.startsWith("https://")) {
                    // Web links stay in this screen.
                    url = nurl;
                    // This view loads the link and true is returned, so the WebView does not load
                    // it a second time.
                    view.loadUrl(nurl);
                    return true;
                }
                // tel:, mailto:, sms: and app links are handed to the app that handles them.
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(nurl));
                    startActivity(it);
                } catch (Exception e) {
                    // No app handles this link: it is ignored.
                }
                // True in every case, so a link that no app handles never reaches the WebView
                // either.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pb_notice_detail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb_notice_detail.setVisibility(View.GONE);
                hideAllStyle();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                pb_notice_detail.setVisibility(View.GONE);
                hideAllStyle();
                // The progress bar and loading style are cleared here as well, so a failed load
                // does not leave them showing.
                MessageUtil.showShortToast(NoticeDetail2.this, getString(R.string.error_message2));
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb_notice_detail.setProgress(newProgress);
                if (newProgress >= 100) {
                    // The bar is hidden at 100 as well as in onPageFinished, whichever comes
                    // first.
                    pb_notice_detail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The caller's title wins; the page title only fills an empty title bar.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    tv_title.setText(pageTitle);
                }
            }
        });
    }

    /**
     * Renders a notice from the list locally: its title, time and HTML content.
     */
    private void showNotice(String noticeTitle, String noticeTime, String noticeContent) {
        // The notice is wrapped in a full page with a viewport and styles, so images wider than
        // the screen shrink to fit and long words wrap.
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"/>")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>")
                .append("<style>body{padding:8px;color:#333333;word-wrap:break-word;}")
                .append("img{max-width:100%;height:auto;}")
                .append(".t{font-size:18px;font-weight:bold;text-align:center;}")
                .append(".d{font-size:12px;color:#999999;text-align:center;margin:6px 0 12px 0;}")
                .append("</style></head><body>");
        if (!TextUtils.isEmpty(noticeTitle)) {
            // Title and time are escaped with htmlEncode so their characters show as text, unlike
            // the content below.
            html.append("<div class=\"t\">").append(TextUtils.htmlEncode(noticeTitle)).append("</div>");
        }
        if (!TextUtils.isEmpty(noticeTime)) {
            html.append("<div class=\"d\">").append(TextUtils.htmlEncode(noticeTime)).append("</div>");
        }
        // The content is HTML written on the server, so it is inserted as it is.
        html.append(noticeContent == null ? "" : noticeContent);
        html.append("</body></html>");
        // Relative image links in the content resolve against the web site.
        mWebView.loadDataWithBaseURL(Application.webUrl, html.toString(), "text/html", "utf-8", null);
    }

    private void goBack() {
        // After one followed link canGoBack is true, so the first tap returns to the first page
        // and the second closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // Any other key, or back with no history, gets the default handling, which closes the
        // screen for back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // The page is paused along with the activity, and onResume below restarts it.
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Detached and destroyed so the page stops running once the screen is gone.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.destroy();
            // Set to null so that the null checks in goBack, onKeyDown, onPause and onResume skip
            // the destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
