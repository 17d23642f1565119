package com.beldetor.business.aution.activity.auction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.constant.NetErrorCode;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.utils.html.common.BaseWebActivity;
import com.beldetor.business.aution.utils.html.common.BaseWebViewClient;
import com.beldetor.business.aution.utils.manager.ActivityRegistry;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

public class CWAuctionSessionActivity extends BaseWebActivity {

    private TitleBar titleBar;
    private String url = "";
    private String title = "";
    /**
     * Set in onCreate so that the resume which directly follows creation skips the reconnect.
     */
    private boolean firstResume = false;
    boolean isPageReady = false;
    private boolean isTitleGone;
    private BroadcastReceiver networkReceiver;

    static boolean clearPageReady(CWAuctionSessionActivity sessionActivity) {
        sessionActivity.isPageReady = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout while the keyboard shows, so page inputs stay visible.
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.cw_activity_common_web);

        ActivityRegistry.register(this); //activity注册

        Intent i = getIntent();
        if (i != null) {
            if (i.hasExtra("url")) {
                url = getIntent().getStringExtra("url");
            }
            if (i.hasExtra("title")) {
                title = i.getStringExtra("title");
            }
            isTitleGone = i.getBooleanExtra("isGoneTitle", false);
        }
        //是否隐藏标题栏
        if (isTitleGone) {
            findViewById(R.id.layoutTitle).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.layoutTitle).setVisibility(View.GONE);

        firstResume = true;
        isPageReady = true;

        // The null check stops this instance from registering a second receiver. onDestroy
        // unregisters the same object.
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
            intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            registerReceiver(networkReceiver, intentFilter);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);

        titleBar = new TitleBar(this);
        titleBar.setTitle("");
        // Without a "url" extra (a session's page opened from the list) the dealer's session list shows.
        if (!CommonUtils.isNotEmpty(url)) {
            url = PublicInitDataUtils.getSeessionListPage(this, AccountUtils.getDealerInstitutionId(this));
        }
        initWebView();
        // Set after initWebView, so this client replaces any client installed there.
        webView.setWebViewClient(new SessionWebViewClient(this, progressBar));

        webView.loadUrl(url);
    }

    @Override
    public final void onUrlLoaded(WebView view, String url) {
        // Falls back to showing the loaded URL as the title when no "title" extra was given.
        if (CommonUtils.isNotEmpty(title)) {
            titleBar.setTitleText(title);
        } else {
            titleBar.setTitleText(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code. A child that returns -10010 makes this
        // screen return -10010 too and close, so the code passes up through stacked session pages.
        switch (resultCode) {
            case -10010:
                this.setResult(-10010);
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first asks the page to reconnect, which pairs with the close in
        // onPause.
        if (!firstResume) {
            //重连
            connectWebSocket();
        }
        firstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //断开连接
        disconnectWebSocket();
    }

    @Override
    protected void onStop() {
        // The page receives wsClose again here after onPause, so it must tolerate repeated close
        // calls.
        super.onStop();
        //断开连接
        disconnectWebSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver is given the same object that onCreate registered.
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
    }

    //连接服务
    final void connectWebSocket() {
        // The null check covers calls made before onCreate has found the WebView.
        if (webView != null) {
            webView.loadUrl("javascript: hybrid.wsConnect()");
        }
    }

    //断开服务
    final void disconnectWebSocket() {
        if (webView != null) {
            webView.loadUrl("javascript: hybrid.wsClose()");
        }
    }

    final class SessionWebViewClient extends BaseWebViewClient {
        public SessionWebViewClient(Activity currentActivity, ProgressBar progressBar) {
            super(currentActivity, progressBar);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the URL was handled here and must not be
            // loaded. Only the final branch lets BaseWebViewClient decide.
            boolean result = true;
            if (url.startsWith("beldetor://go?back") || url.startsWith("beldetor://go?back")) {
                // back=kickoff shows the session-expired message in an alert whose dismiss
                // listener receives this client. Any other back link goes back in history, or
                // closes the screen when there is no history.
                if (url.startsWith("beldetor://go?back=kickoff")) {
                    CommonUtils.showAlert(CWAuctionSessionActivity.this,
                            NetErrorCode.CWNetErrorCodeSessionExpired.getMessage(),
                            new SessionPageDismissListener(this));
                } else {
                    if (CWAuctionSessionActivity.this.webView.canGoBack()) {
                        CWAuctionSessionActivity.this.webView.goBack();
                    } else {
                        CWAuctionSessionActivity.this.finish();
                    }
                }
            } else if (url.startsWith("beldetor://go?page=")) {
                // Replacing "#" with "&" turns fragment parts into query parameters. For example,
                // …page=groupdetailspage#url=U becomes …page=groupdetailspage&url=U, so Uri can
                // read page.
                url = url.replace("#", "&");
                Uri uri = Uri.parse(url);
                // Both sides are lower-cased, so the match ignores case: page=myBidPrice and
                // page=MYBIDPRICE both match.
                String page = CommonUtils.asString(uri.getQueryParameter("page")).toLowerCase();

                if ("groupdetailspage".toLowerCase().equals(page)) {
                    // The text after the marker becomes the child's URL, including any "&" parts
                    // it contains. If the marker is missing, arr has one element and nothing
                    // opens.
                    String[] arr = uri.toString().split("groupdetailspage&url=");
                    if (arr.length > 1) {
                        Intent intent = new Intent(CWAuctionSessionActivity.this, CWAuctionSessionActivity.class);
                        intent.putExtra("url", arr[1]);
                        intent.putExtra("isGoneTitle", false);
                        // Opened for a result with request code 10003. onActivityResult reacts
                        // only to the -10010 result code, whatever the request code.
                        CWAuctionSessionActivity.this.startActivityForResult(intent, 10003);
                    }
                } else if ("myAuction".toLowerCase().equals(page)) {
                    // Values 2, 0 and 1 match the main screen's won, favorite and bid list
                    // buttons, but here the list opens for a result. Any other page value is still
                    // consumed, since result stays true, and nothing opens.
                    PublicInitDataUtils.toUserCarListForResult(CWAuctionSessionActivity.this, 2);
                } else if ("myCollection".toLowerCase().equals(page)) {
                    PublicInitDataUtils.toUserCarListForResult(CWAuctionSessionActivity.this, 0);
                } else if ("myBidPrice".toLowerCase().equals(page)) {
                    PublicInitDataUtils.toUserCarListForResult(CWAuctionSessionActivity.this, 1);
                }

            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }
}
