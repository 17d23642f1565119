/*
 * Shows the details of one branch passed in the "data" extra: its name in the header and title
 * bar, plus the contact name, address and phone. It also loads a branch picture from the server,
 * using the session's values as query parameters. Tapping the address row opens MapActivity with
 * the same object when coordinates are set. Tapping the phone row opens the dialer.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.model.GetLargeAreaModel;
import com.melteren.sellcars.tools.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import helper.MessageUtil;

public class WangDianInfoActivity extends AppUIActivity {

    private LinearLayout ll_left;
    private TextView tv_title;
    private LinearLayout ll_right;
    private ImageView iv_right;
    private TextView tv_right;

    private TextView tv_home;

    private TextView tv_user,tv_position,tv_phone;
    private LinearLayout ll_position;
    private LinearLayout ll_callphone;
    private ImageView iv_logo;


    /**
     * Must be present in the "data" extra, because initData and onClick dereference it without a
     * null check.
     */
    private GetLargeAreaModel.DataBean.DepartmentsBean departmentsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangdian_info);

        setStatusTitleView(R.layout.base_layout_title);

        ll_position = findViewById(R.id.ll_position);
        tv_home = findViewById(R.id.tv_home);
        tv_user = findViewById(R.id.tv_user);
        tv_position = findViewById(R.id.tv_position);
        tv_phone = findViewById(R.id.tv_phone);
        ll_callphone = findViewById(R.id.ll_callphone);
        iv_logo = findViewById(R.id.iv_logo);

        departmentsBean= (GetLargeAreaModel.DataBean.DepartmentsBean) getIntent().getSerializableExtra("data");


        // initTitle must run first: initData writes to tv_title, which initTitle looks up.
        initTitle();

        initData(departmentsBean);
    }

    private void initTitle() {

        ll_left = findViewById(R.id.ll_left);
        tv_title = findViewById(R.id.tv_title);
        ll_right = findViewById(R.id.ll_right);
        iv_right = findViewById(R.id.iv_right);
        tv_right = findViewById(R.id.tv_right);

        // Temporary text; initData replaces it with the department name or title.
        tv_title.setText("登录");

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData(GetLargeAreaModel.DataBean.DepartmentsBean departmentsBean) {
        // Falls back to getTitle when DeptName is null or empty; the chosen text goes to both the
        // header and the title bar.
        if (TextUtils.isEmpty(departmentsBean.getDeptName())){
            tv_home.setText(departmentsBean.getTitle());
            tv_title.setText(departmentsBean.getTitle());
        }else {
            tv_home.setText(departmentsBean.getDeptName());
            tv_title.setText(departmentsBean.getDeptName());
        }

        tv_user.setText(departmentsBean.getName());
        tv_position.setText(departmentsBean.getAddress());
        tv_phone.setText(departmentsBean.getPhone());


        // The activity itself is the listener, since its parent implements View.OnClickListener;
        // onClick below dispatches by view id.
        ll_position.setOnClickListener(this);
        ll_callphone.setOnClickListener(this);

        // options and imageLoader are inherited fields. With memory and disk caching off, the
        // picture is fetched again on every display. A missing URI or a failed load shows the
        // default background, and 0 means no loading image.
        options = new DisplayImageOptions.Builder().showImageOnLoading(0)
                .showImageForEmptyUri(R.drawable.wangdian_info_bg)
                .showImageOnFail(R.drawable.wangdian_info_bg)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .build();

        // For example, session S, user 7, type T and device D give the GetWDPic URL followed by
        // ?sessionID=S&userID=7&userType=T&deviceid=D.
        String imgUrl = HttpUrl.getFullUrl("HttpService/GetWDPic") + "?sessionID=" + Application.getSession()
                + "&userID=" + Application.getUserID()
                + "&userType=" + Application.getUserType()
                + "&deviceid=" + Application.getDeviceid();

        // Only the base URL is logged, not the query that carries the session values.
        LogUtils.e("网点图片地址：" + HttpUrl.getFullUrl("HttpService/GetWDPic"));

        // Loader exceptions are ignored, leaving iv_logo as it was.
        try {
            imageLoader.displayImage(imgUrl, iv_logo, options);
        } catch (Exception e) {

        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_position:
                // Both latitude and longitude must be non-empty; otherwise a toast appears instead
                // of the map.
                if (!TextUtils.isEmpty(departmentsBean.getLatitude()) && !TextUtils.isEmpty(departmentsBean.getLongitude())){
                    Intent intent = new Intent(this,MapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",departmentsBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    MessageUtil.showShortToast(this,"抱歉，当前地区没有配置位置信息");
                }
                break;
            case R.id.ll_callphone:
                // ACTION_DIAL only fills the number into a dialer, so no call permission is
                // needed. A null from resolveActivity, meaning no dialer app, skips the launch so
                // no ActivityNotFoundException is thrown.
                Intent intents = new Intent(Intent.ACTION_DIAL);
                intents.setData(Uri.parse("tel:" + departmentsBean.getPhone()));
                if (intents.resolveActivity(getPackageManager()) != null) {
                    startActivity(intents);
                }
                break;
        }
    }
}
