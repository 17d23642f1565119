/*
 * Base for activities that host a CustomWebChromeClient. Every activity result is passed to the
 * client, so picks from its file chooser reach the page.
 */
package com.beldetor.business.aution.activity.web;

import android.app.Activity;
import android.content.Intent;

/**
 * 负责进行文件选择的回调
 */
public abstract class AbstractWebActivity extends Activity {

    protected CustomWebChromeClient webChromeClient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Subclasses must assign webChromeClient before any result arrives; otherwise this call
        // throws a NullPointerException.
        webChromeClient.handleActivityResult(requestCode, resultCode, data);
    }

    // 通知标题修改
    public static void notifyTitleChanged() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
