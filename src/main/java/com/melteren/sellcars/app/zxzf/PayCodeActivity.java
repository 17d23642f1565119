/*
 * Asks the user for the SMS code that confirms a bank-card payment, sends it with the trade
 * number, then polls for the outcome. A tap on the pay button posts SendOnlineConfirm; if that is
 * accepted, GetConfirmResult is retried once a second through timing until it gets a final answer
 * or reaches ten calls, and a final answer opens PaySuccessActivity or PayFailureActivity. A tap
 * on the resend label, once its sixty-second countdown has ended, posts GetOnlineCode and then
 * polls GetValidateCodeInfo through timingCode until the send status comes back. Values read from
 * the launching intent feed all these requests, and onDestroy cancels the countdown and any
 * pending poll.
 */
package com.melteren.sellcars.app.zxzf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.GetOnLineCodeBean;
import com.melteren.sellcars.bean.GetValidateCodeInfoBean;
import com.melteren.sellcars.bean.SendOnlineConfirmBean;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import helper.ExitAppUtil;
import helper.MessageUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码页面
 */
public class PayCodeActivity extends AppUIActivity {
    private TextView tv_title;
    private ImageView iv_right;
    private TextView tv_right;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private TextView tv_pay_phone;
    private EditText et_pay_code;
    private TextView tv_pay_code_reget;
    private TextView tv_pay;
    /**
     * The resend countdown; the polling delays keep theirs in pollTimer.
     */
    private Timer timer;
    /**
     * Holds only the latest one-shot retry delay, because each timing or timingCode call replaces
     * it with a new Timer; it stays null until the first retry, and onDestroy cancels whichever
     * one is current.
     */
    private Timer pollTimer;
    /**
     * Shared helper that posts each request form and hands the parsed reply to the BaseCallback
     * given with it.
     */
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Counts GetConfirmResult calls of one payment; polling stops once it reaches 10, and each
     * payment starts it again.
     */
    private int time = 0;
    /**
     * Card, holder and order values copied from the launching intent by getExtras, which turns
     * each missing one into an empty string, so the request maps built below never hold null.
     */
    private String media_id = "";
    private String card_id = "";
    private String identity_code = "";
    private String card_holder = "";
    private String identity_type = "";
    private String orderID = "";
    private String usr_busi_agreement_id = "";
    private String usr_pay_agreement_id = "";
    /**
     * Trade number sent as trade_no by the confirm, result and SMS-resend requests; the SMS status
     * check uses orderID instead.
     */
    private String tradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_verify_msm);
        setStatusTitleView(R.layout.base_layout_title);

        // The order matters: getExtras must run before initView, which shows media_id, and
        // initView must run before initData, whose countdown writes into tv_pay_code_reget.
        initTitle();
        getExtras();
        initView();
        initData();
        // Registers this screen with ExitAppUtil; the success and failure screens call
        // exitTempActivity on the same helper when they close.
        ExitAppUtil.getInstance().addTempActivity(this);
    }

    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("验证银行卡信息");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayCodeActivity.this.onBackPressed();
            }
        });
    }

    private void initView() {
        tv_pay_phone = (TextView) findViewById(R.id.tv_pay_phone);
        et_pay_code = (EditText) findViewById(R.id.et_pay_code);
        tv_pay_code_reget = (TextView) findViewById(R.id.tv_pay_code_reget);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        // media_id is shown as the phone number, so it must already have been read from the
        // intent.
        tv_pay_phone.setText(media_id);
    }

    private void initData() {
        // Starts the sixty-second resend countdown as soon as the screen opens, so resend stays
        // blocked until it ends.
        setTime(60);
        tv_pay_code_reget.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    /**
     * Reads every value this screen sends from the intent extras, then replaces each absent one
     * with an empty string.
     */
    private void getExtras() {
        tradeNo = getIntent().getExtras().getString("tradeNo");
        media_id = getIntent().getExtras().getString("media_id");
        card_id = getIntent().getExtras().getString("card_id");
        identity_code = getIntent().getExtras().getString("identity_code");
        card_holder = getIntent().getExtras().getString("card_holder");
        identity_type = getIntent().getExtras().getString("identity_type");
        orderID = getIntent().getExtras().getString("orderID");
        usr_busi_agreement_id = getIntent().getExtras().getString("usr_busi_agreement_id");
        usr_pay_agreement_id = getIntent().getExtras().getString("usr_pay_agreement_id");
        if (tradeNo == null) {
            tradeNo = "";
        }
        if (media_id == null) {
            media_id = "";
        }
        if (card_id == null) {
            card_id = "";
        }
        if (identity_code == null) {
            identity_code = "";
        }
        if (card_holder == null) {
            card_holder = "";
        }
        if (identity_type == null) {
            identity_type = "";
        }
        if (orderID == null) {
            orderID = "";
        }
        if (usr_busi_agreement_id == null) {
            usr_busi_agreement_id = "";
        }
        if (usr_pay_agreement_id == null) {
            usr_pay_agreement_id = "";
        }
    }

    @Override
    public void onClick(View v) {
        // Each click goes to the base activity first; the switch then handles only the pay button
        // and the resend label.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay: {
                // An empty or blank code stops here with a toast. Otherwise the loading style is
                // shown, and it is cleared once the payment reaches a final answer, a request
                // failure, or the poll limit.
                if (TextUtils.isEmpty(et_pay_code.getText().toString().trim())) {
                    et_pay_code.requestFocus();
                    MessageUtil.showShortToast(this, "请输入手机短信验证码");
                } else {
                    showLoadingStyle();
                    pay();
                }
            }
            break;
            case R.id.tv_pay_code_reget: {
                // The label has exactly four characters only after the countdown has reset it to
                // 重新获取. While counting it reads like （59s)重新获取, which is longer, so taps during
                // that time are only logged.
                if (tv_pay_code_reget.getText().toString().trim().length() == 4) {
                    LogUtils.e("倒计时结束");
                    // Requests a new SMS and restarts the sixty-second countdown at once, without
                    // waiting for the reply.
                    GetOnlineCode();
                    setTime(60);
                } else {
                    LogUtils.e("倒计时未结束");
                }
            }
            break;
        }
    }

    private void pay() {
        // Resets the poll counter so that each payment gets its own ten GetConfirmResult calls.
        time = 0;
        String url = HttpUrl.getFullUrl("HttpService/SendOnlineConfirm");
        Map<String, String> params = new HashMap<>();
        try {
            // Only the four account fields are URL-encoded. UTF-8 is a charset every Java platform
            // must support, so the catch below is not expected to run.
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("trade_no", tradeNo);
            // Sends the same trimmed text that the empty check in onClick tested.
            params.put("verify_code", et_pay_code.getText().toString().trim());
            params.put("usr_busi_agreement_id", usr_busi_agreement_id);
            params.put("usr_pay_agreement_id", usr_pay_agreement_id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, new BaseCallback<SendOnlineConfirmBean>() {
            @Override
            public void onRequestBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                showRequestFailure();
            }

            @Override
            public void onSuccess(Response response, SendOnlineConfirmBean t) {
                // An accepted confirmation is followed by GetConfirmResult to fetch the outcome; a
                // rejection ends the flow here with the server's message.
                if (t.isSucceed()) {
                    GetConfirmResult();
                } else {
                    hideAllStyle();
                    MessageUtil.showShortToast(PayCodeActivity.this, t.getMessage());
                    LogUtils.e("付款失败：" + t.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showRequestFailure();
            }
        });
    }

    /**
     * Asks the server for the outcome of tradeNo. pay calls it once, and timing calls it again
     * after each reply whose isSucceed is false.
     */
    protected void GetConfirmResult() {
        // Counted before the request, so the tenth call leaves time at 10, which is the value
        // timing compares against.
        time++;
        String url = HttpUrl.getFullUrl("HttpService/GetConfirmResult");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("trade_no", tradeNo);
            LogUtils.e("获取支付结果canshu:" + tradeNo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, new BaseCallback<SendOnlineConfirmBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure or an error reply ends polling, because neither path schedules
                // another call.
                showRequestFailure();
            }

            @Override
            public void onSuccess(Response response, SendOnlineConfirmBean t) {
                // An isSucceed of true is treated as final: data 0000 opens the success page, and
                // any other data opens the failure page with the server's message. An isSucceed of
                // false schedules another poll.
                if (t.isSucceed()) {
                    if (t.getData().equals("0000")) {
                        hideAllStyle();
                        LogUtils.e("支付成功");
                        Intent intent = new Intent(PayCodeActivity.this, PaySuccessActivity.class);
                        startActivity(intent);
                    } else {
                        hideAllStyle();
                        LogUtils.e("支付失败");
                        Intent intent = new Intent(PayCodeActivity.this, PayFailureActivity.class);
                        intent.putExtra("Message", t.getMessage());
                        startActivity(intent);
                    }
                } else {
                    LogUtils.e("获取支付结果：false");
                    timing();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                LogUtils.e("获取支付结果：onError：" + code);
                showRequestFailure();
            }
        });
    }

    /**
     * Waits one second on the Timer thread, then on the UI thread either polls again or gives up.
     * Example: pay sets time to 0, so calls 1 through 9 each lead to another poll; after the tenth
     * call time is 10, the check fails, loading is hidden and the no-result toast is shown.
     */
    private void timing() {
        // Once the activity is finishing, no new poll is scheduled, so a closing screen sends no
        // further requests.
        if (isFinishing()) {
            return;
        }
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // GetConfirmResult and the toast both touch views, so they must run on the main
                // thread rather than on the Timer's own thread.
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        if (time < 10) {
                            GetConfirmResult();
                        } else {
                            hideAllStyle();
                            MessageUtil.showShortToast(PayCodeActivity.this, "暂未获取到支付结果，请稍后查看");
                        }
                    }
                });
            }
        }, 1000); // 延时1000ms
    }

    /**
     * Counts down on the resend label. The label shows the start value at once, then a Timer ticks
     * every 1000 ms after a first delay of 1000 ms, and the count lives in a one-element array so
     * the inner classes can change it. Example with 60: the first tick shows 59, and the sixtieth
     * tick, about a minute in, reaches 0, cancels the timer and shows 重新获取, which lets the next
     * resend tap through.
     */
    private void setTime(int advertisingSeconds) {
        final int[] count = {advertisingSeconds};
        tv_pay_code_reget.setText("（" + count[0] + "s)重新获取");
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.e("倒计时：" + System.currentTimeMillis());
                // The count drops on the Timer thread but is read inside runOnUiThread, because
                // only the main thread may update the label.
                count[0]--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count[0] <= 0) {
                            timer.cancel();
                            tv_pay_code_reget.setText("重新获取");
                        } else {
                            tv_pay_code_reget.setText("（" + count[0] + "s)重新获取");
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Asks the server to send a new SMS code for this trade, using the card and holder details. On
     * success it starts checking the send status through GetValidateCodeInfo.
     */
    protected void GetOnlineCode() {
        String url = HttpUrl.getFullUrl("HttpService/GetOnlineCode");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("trade_no", tradeNo);
            params.put("media_id", media_id);
            params.put("card_id", card_id);
            params.put("identity_code", identity_code);
            params.put("card_holder", card_holder);
            params.put("identity_type", "IDENTITY_CARD");
            params.put("usr_busi_agreement_id", usr_busi_agreement_id);
            params.put("usr_pay_agreement_id", usr_pay_agreement_id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, new BaseCallback<GetOnLineCodeBean>() {
            @Override
            public void onRequestBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onSuccess(Response response, GetOnLineCodeBean t) {
                if (t.isSucceed()) {
                    LogUtils.e("获取短信成功");
                    GetValidateCodeInfo();
                } else {
                    LogUtils.e("获取短信失败");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Checks whether the requested SMS went out, keyed by orderID. When isSucceed is true, it
     * clears loading and shows the server message if code is not 0000; when isSucceed is false, it
     * schedules another check through timingCode.
     */
    protected void GetValidateCodeInfo() {
        String url = HttpUrl.getFullUrl("HttpService/GetValidateCodeInfo");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("orderID", orderID);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, new BaseCallback<GetValidateCodeInfoBean>() {
            @Override
            public void onRequestBefore(Request request) {
                LogUtils.e("获取短信状态onRequestBefore");
            }

            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.e("获取短信状态onFailure");
            }

            @Override
            public void onSuccess(Response response, GetValidateCodeInfoBean t) {
                if (t.isSucceed()) {
                    hideAllStyle();
                    LogUtils.e("获取短信状态成功");
                    if (t.getCode().equals("0000")) {
                        LogUtils.e("短信发送成功");
                    } else {
                        LogUtils.e("短信发送失败");
                        MessageUtil.showShortToast(PayCodeActivity.this, t.getMessage());
                    }
                } else {
                    LogUtils.e("获取短信状态失败");
                    timingCode();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                LogUtils.e("获取短信状态onError：" + code);
            }
        });
    }

    /**
     * Uses the same one-second delay as timing but keeps no counter, so checks repeat while
     * replies have isSucceed false and the activity is not finishing. A network failure or an
     * error reply schedules nothing, which ends the checks.
     */
    private void timingCode() {
        if (isFinishing()) {
            return;
        }
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        LogUtils.e("时间2：" + System.currentTimeMillis());
                        GetValidateCodeInfo();
                    }
                });
            }
        }, 1000); // 延时1000ms
    }

    /** A payment request that failed or was answered with an error: the loading goes, and the user is told. */
    private void showRequestFailure() {
        hideAllStyle();
        MessageUtil.showShortToast(this, "网络连接失败，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        // timer is always set by initData during onCreate, so only pollTimer, which is null until
        // the first retry, needs a check. Cancelling both discards scheduled tasks, so they cannot
        // touch views or send requests after the screen is gone.
        super.onDestroy();
        timer.cancel();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }
}
