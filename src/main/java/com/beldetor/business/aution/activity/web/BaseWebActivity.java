/*
 * Base for activities that each hold a CustomWebChromeClient. Every activity result is passed to
 * that client, so file-chooser picks get back to the web page.
 */
package com.beldetor.business.aution.activity.web;

import android.app.Activity;
import android.content.Intent;

/**
 * 每一个Activity都持有一个Client，可处理文件选择的回调
 */
public abstract class BaseWebActivity extends Activity {

    protected CustomWebChromeClient webChromeClient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // webChromeClient must be set before any result arrives; otherwise this call throws a
        // NullPointerException.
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
