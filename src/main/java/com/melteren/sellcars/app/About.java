/*
 * Fills in the title, the phone number and the web address, then routes taps on the back, phone
 * and web rows through onClick. The phone row opens the dialler with a tel: URI and falls back to
 * a toast of the number if starting it throws. The web row opens NoticeDetail2 with url and title
 * extras, but only when Application.webUrl is set.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;

import helper.MessageUtil;

/**
 * 联系我们: the customer service line, which opens the dialler with the number filled in (no call
 * is placed without the user), and the web site, which opens in NoticeDetail2.
 */
public class About extends AppUIActivity implements View.OnClickListener {

    /**
     * 客服热线; the same line the service person screen calls.
     */
    private static final String SERVICE_PHONE = "400-000-0000";

    private LinearLayout ll_left;
    private TextView tv_title;
    private TextView tv_about_phone;
    private TextView tv_about_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setStatusTitleView(R.layout.base_layout_title);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("联系我们");

        tv_about_phone = (TextView) findViewById(R.id.tv_about_phone);
        tv_about_phone.setText(SERVICE_PHONE);
        tv_about_web = (TextView) findViewById(R.id.tv_about_web);
        // Application.webUrl is read here and again on each tap, so a value set after onCreate is
        // used by the tap but not shown.
        tv_about_web.setText(Application.webUrl);

        findViewById(R.id.ll_about_phone).setOnClickListener(this);
        findViewById(R.id.ll_about_web).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; this switch then handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_about_phone:
                try {
                    // ACTION_DIAL only fills in the number, so placing it needs no call
                    // permission.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                } catch (Exception e) {
                    // No dialler, e.g. on a tablet: the number stays on screen to copy.
                    MessageUtil.showShortToast(this, SERVICE_PHONE);
                }
                break;
            case R.id.ll_about_web:
                // With no address set, tapping the web row does nothing.
                if (!TextUtils.isEmpty(Application.webUrl)) {
                    Intent it = new Intent(this, NoticeDetail2.class);
                    it.putExtra("url", Application.webUrl);
                    it.putExtra("title", "官方网站");
                    startActivity(it);
                }
                break;
            default:
                break;
        }
    }
}
