/*
 * Shows the payment-failure screen for three seconds and then closes it. The title comes from the
 * payTitle preference. The server's message, passed by PayCodeActivity as the Message extra, is
 * shown as a toast when it is not empty. When the countdown reaches zero, or when the user goes
 * back, back hands control to ExitAppUtil.exitTempActivity, the counterpart of the addTempActivity
 * registration this screen makes in onCreate.
 */
package com.melteren.sellcars.app.zxzf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.ExitAppUtil;
import helper.MessageUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 付款失败页面
 */
public class PayFailureActivity extends AppUIActivity {
    private TextView tv_title;
    private ImageView iv_right;
    private TextView tv_right;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private TextView tv_countdowm;
    private Timer timer;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failure);
        setStatusTitleView(R.layout.base_layout_title);
        // Read before initTitle, which puts it in the title bar; an unset preference gives an
        // empty title.
        title = SharePreferHelper.getStrValues("payTitle", "");
        initTitle();
        initView();
        initData();
        ExitAppUtil.getInstance().addTempActivity(this);
    }

    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText(title);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayFailureActivity.this.onBackPressed();
            }
        });
    }

    private void initView() {
        tv_countdowm = (TextView) findViewById(R.id.tv_countdowm);
    }

    private void initData() {
        setTime(3);
        // getString with a default returns an empty string when the extra is absent, and only a
        // non-empty message is shown.
        String message = getIntent().getExtras().getString("Message", "");
        if (message != null && !TextUtils.isEmpty(message)) {
            MessageUtil.showShortToast(this, message);
        }
    }

    /**
     * Example with 3: the label shows 3 at once, then 2 and 1 after one and two seconds. The third
     * tick brings the count to 0, which cancels the timer and calls back instead of showing 0.
     */
    private void setTime(int advertisingSeconds) {
        final int[] count = {advertisingSeconds};
        tv_countdowm.setText("" + count[0]);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.e("倒计时：" + System.currentTimeMillis());
                count[0]--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count[0] <= 0) {
                            timer.cancel();
                            back();
                        } else {
                            tv_countdowm.setText("" + count[0]);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    public void back() {
        ExitAppUtil.getInstance().exitTempActivity();
    }

    @Override
    public void onBackPressed() {
        back();
        if (timer != null) {
            // Cancelling here stops a pending tick from calling back a second time after the user
            // has already left.
            timer.cancel();
        }
        super.onBackPressed();
    }
}
