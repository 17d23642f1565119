/*
 * Sets the title bar from the web page's title whenever a title arrives.
 */
package com.beldetor.business.aution.activity.common;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beldetor.business.aution.utils.TitleBar;

final class ToolServiceWebChromeClient extends WebChromeClient {
    final CWToolServiceActivity activity;

    ToolServiceWebChromeClient(CWToolServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // When the activity has a non-empty tag, the page title is ignored; an empty page title is
        // ignored too.
        if (TextUtils.isEmpty(activity.tag) && !TextUtils.isEmpty(title)) {
            TitleBar titleBar = new TitleBar(activity);
            titleBar.setTitle(title);
        }
    }
}
