/*
 * Hosts a single WebView for the URL and title passed in the intent and serves as a base screen.
 * Subclasses hook in through init before the first load, UrlLoad to take over link clicks, and
 * PageFinished after each page. Every link click goes through UrlLoad and is otherwise loaded in
 * the same view, and a failed load is retried once when the network is up. executeJavascript runs
 * script in the page. Its callback variant gets the value back through the phoneJS bridge object,
 * which posts it to the main thread.
 */
package com.melteren.sellcars.app;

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

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;

import helper.AndroidUtil;
import helper.MessageUtil;

import interfaces.IReturnObject;

public class WebPage extends AppUIActivity {
    protected WebView mWebView;
    /**
     * 链接地址
     */
    protected String url;
    /**
     * 页面标题
     */
    protected String title;
    LinearLayout LinearLayoutLoading;

    /**
     * Created with the activity on the main thread, so runnables posted from the JS bridge run on
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Exposed to page script as window.phoneJS and holds one callback at a time.
     */
    JsObject jsobj = new JsObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing extras bundle throws here; finish() is then requested, though the rest of
            // onCreate still runs.
            url = getIntent().getExtras().getString("url");
            Log.e("------------url-------------", url);
            title = getIntent().getExtras().getString("title");
            Log.e("------------title-------------", title);
        } catch (Exception e) {
            finish();
        }

        setContentView(R.layout.activity_web_page);

        setStatusTitleView(R.layout.base_layout_title);

        mWebView = (WebView) findViewById(R.id.webView);
        // Passing true also clears the disk cache, so each open fetches pages again.
        mWebView.clearCache(true);

        LinearLayoutLoading = (LinearLayout) findViewById(R.id.LinearLayoutLoading);

        // 对加载的网页进行设置：
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(jsobj, "phoneJS");

        // 设置默认编码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 支持多点缩放
        mWebView.getSettings().setSupportZoom(true);
        // 支持内置缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Together with overview mode, lets the page use its viewport width and start zoomed out
        // to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        // 适应内容大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebChromeClient(new WebChromeClient() {

        });

        mWebView.setWebViewClient(new WebViewClient() {
            // Holds only the most recently retried URL, so a URL can be retried again after a
            // different URL has been retried.
            private String mRetriedUrl;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String nurl) {

                // UrlLoad receives a lower-cased copy, but the original nurl is the one loaded and
                // stored in url. Returning true in both cases means the WebView never handles the
                // navigation itself.
                if (!UrlLoad(view, nurl.toLowerCase())) {
                    url = nurl;
                    view.loadUrl(nurl);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.requestFocus();
                super.onPageFinished(view, url);
                // Hides the loading layout after every page; the inherited hideAllStyle and then
                // the PageFinished hook run next.
                LinearLayoutLoading.setVisibility(View.GONE);
                hideAllStyle();
                PageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String mfailingUrl = failingUrl;
                try {
                    hideAllStyle();
                    if (AndroidUtil.networkStatusOK(getApplicationContext())
                            && mfailingUrl != null && !mfailingUrl.equals(mRetriedUrl)) {
                        // Retries once per URL, and only when the network reports OK; offline
                        // errors are left showing.
                        mRetriedUrl = mfailingUrl;
                        mWebView.loadUrl(mfailingUrl);
                    }
                } catch (Exception e) {

                }
            }
        });

        // init runs after the WebView is configured and before the first load.
        init();

        loadUrl(url);
    }


    /**
     * 加载URL之前：
     */
    public void init() {

    }

    /**
     * 加载URL之后：
     */
    public void PageFinished() {

    }

    /**
     * 加载网页
     */
    public void loadUrl(String urlPar) {
        mWebView.loadUrl(urlPar);
    }

    /**
     * 加载网页
     */
    public void loadUrl() {
        mWebView.loadUrl(url);
    }

    /**
     * 捕获Url加载：
     */
    public boolean UrlLoad(WebView view, String url) {
        // The default lets every link load here; a subclass returns true to handle a link itself,
        // and the page then stays as it is.
        return false;
    }

    /**
     * 执行网页JS
     */
    public void executeJavascript(String JavascriptStr) {
        // For example, "alert(1)" becomes "javascript:alert(1);"; no value comes back from this
        // form.
        mWebView.loadUrl("javascript:" + JavascriptStr + ";");
    }

    /**
     * 执行网页JS,带回调函数
     */
    public void executeJavascript(String JavascriptStr, IReturnObject onFinction) {
        // Replaces any earlier callback, so when calls overlap each later result goes to the
        // newest callback. For example, "document.title" loads
        // javascript:window.phoneJS.getContext(document.title); and the title reaches the
        // callback.
        jsobj.setOnFinction(onFinction);
        // The result comes back through window.phoneJS.getContext (jsobj, exposed in onCreate).
        mWebView.loadUrl("javascript:window.phoneJS.getContext(" + JavascriptStr + ");");
    }

    class JsObject {
        IReturnObject onFinction = null;

        public void setOnFinction(IReturnObject onFinction) {
            this.onFinction = onFinction;
        }

        /**
         * Page script calls this on a WebView background thread; the work is posted to mHandler so
         * that the callback and the toast run on the main thread.
         */
        @JavascriptInterface
        public void getContext(final String html) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null value shows a toast, and the callback is not called.
                    if (html != null) {
                        if (onFinction != null)
                            onFinction.ReturnResult(html);
                    } else {
                        MessageUtil.showShortToast(getApplicationContext(), "返回为空");
                    }
                }
            });
        }
    }


}
