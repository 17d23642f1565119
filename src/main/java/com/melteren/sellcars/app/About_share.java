package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;

import helper.MessageUtil;

/**
 * 推荐给好友: shows the recommendation text (app name and web site) and hands it to any app that
 * can send text (SMS, mail, chat) through the system share sheet.
 */
public class About_share extends AppUIActivity {

    private LinearLayout ll_left;
    private TextView tv_title;
    private TextView tv_share_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_share);
        setStatusTitleView(R.layout.base_layout_title);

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

    private String getShareText() {
        return "我正在使用“" + getString(R.string.app_name) + "”参加车辆竞拍，车源多、出价方便，推荐你也来试试！"
                + "下载地址：" + Application.webUrl;
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
        try {
            startActivity(Intent.createChooser(intent, "推荐给好友"));
        } catch (Exception e) {
            MessageUtil.showShortToast(this, "没有可用于分享的应用");
        }
    }
}
