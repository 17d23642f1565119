/*
 * Shows a recommendation message built from the app name and the web address. When the submit view
 * is tapped, it shares the same message as a webpage to the Wechat platform through ShareSDK. The
 * activity registers itself as the platform's listener, so the result comes back to onComplete or
 * onError, each of which shows a toast; a cancel shows nothing.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;

import helper.MessageUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 推荐给好友: shows the recommendation text (app name and web site) and shares it to Wechat through
 * ShareSDK, as the app's other share screens do; the outcome is told in a toast.
 */
public class About_share extends AppUIActivity implements PlatformActionListener {

    private LinearLayout ll_left;
    private TextView tv_title;
    private TextView tv_share_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_share);
        setStatusTitleView(R.layout.base_layout_title);
        // ShareSDK is initialised here, before share() fetches any platform from it.
        ShareSDK.initSDK(this);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("推荐给好友");

        tv_share_text = (TextView) findViewById(R.id.tv_share_text);
        tv_share_text.setText(getShareText());

        findViewById(R.id.tv_share_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * The same text is used on screen and in the share, so what the user reads is exactly what is
     * sent.
     */
    private String getShareText() {
        return "我正在使用“" + getString(R.string.app_name) + "”参加车辆竞拍，车源多、出价方便，推荐你也来试试！"
                + "下载地址：" + Application.webUrl;
    }

    private void share() {
        Platform plat = ShareSDK.getPlatform("Wechat");
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getString(R.string.app_name));
        sp.setText(getShareText());
        // The web address is both the link the shared card opens and the tail of the shared text.
        sp.setUrl(Application.webUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // The listener is set before share() so that the outcome callbacks reach this activity.
        plat.setPlatformActionListener(this);
        plat.share(sp);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        MessageUtil.showShortToast(this, "分享成功");
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        MessageUtil.showShortToast(this, getString(R.string.share_failed));
    }

    @Override
    public void onCancel(Platform plat, int action) {
    }
}
