/*
 * Web screen for tool services: it binds the inherited web view and progress bar, sets the title
 * from the extra and loads the given address.
 */
package com.beldetor.business.aution.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.utils.TitleBar;
import com.beldetor.business.aution.utils.html.common.BaseWebActivity;

/**
 * Web page of a tool service ("url" extra). The title is the "tag" extra when given, otherwise the
 * page's own title (see ToolServiceWebChromeClient).
 */
public class CWToolServiceActivity extends BaseWebActivity {

    /** Fixed title; empty means the page title is shown. */
    String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the soft keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.cw_activity_common_web);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);

        String url = getIntent().getStringExtra("url");
        tag = getIntent().getStringExtra("tag");
        // A missing tag leaves the title blank until the page supplies one.
        new TitleBar(this).setTitle(TextUtils.isEmpty(tag) ? "" : tag);

        initWebView();
        // Set after initWebView, so this client is the one in effect even if initWebView set
        // another.
        webView.setWebChromeClient(new ToolServiceWebChromeClient(this));
        // With no url, the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
