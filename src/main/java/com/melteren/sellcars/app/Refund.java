/*
 * Sends a refund request for a whole positive amount typed by the user. submit checks the field,
 * builds the session form plus "money" and posts it to SavaWalletMoneyBack. isSubmitting is raised
 * before the post and lowered in every callback, so only one request runs at a time. A successful
 * reply shows the server's message or a default text and closes the screen; a refused one goes to
 * Application.MessageRestart.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.application.HttpConstant;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import helper.MessageUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 退款: asks for money back from the account (HttpService/SavaWalletMoneyBack). The user enters
 * the amount; the request is sent with the usual session parameters and "money", the same way the
 * wallet recharge sends its amount. The screen closes after the request is accepted.
 */
public class Refund extends AppUIActivity {

    private LinearLayout ll_left;
    private TextView tv_title;
    private EditText et_refund_money;
    private TextView tv_refund_submit;
    /**
     * Blocks a second submit while the first one is under way.
     */
    private boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        setStatusTitleView(R.layout.base_layout_title);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("退款");

        et_refund_money = (EditText) findViewById(R.id.et_refund_money);
        tv_refund_submit = (TextView) findViewById(R.id.tv_refund_submit);
        tv_refund_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Taps are ignored while a request is in flight; only the request's callbacks clear the
        // flag.
        if (isSubmitting) {
            return;
        }
        // Surrounding spaces are dropped, and the trimmed text is what gets sent.
        String money = et_refund_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            MessageUtil.showShortToast(this, "请输入退款金额");
            et_refund_money.requestFocus();
            return;
        }
        try {
            // Only whole numbers pass. "100" is accepted; "0" or "-5" gets the
            // must-be-greater-than-zero message. "12.5", "abc" or a value beyond int range throws
            // NumberFormatException and gets the invalid-amount message.
            if (Integer.parseInt(money) <= 0) {
                MessageUtil.showShortToast(this, "退款金额必须大于0");
                et_refund_money.requestFocus();
                return;
            }
        } catch (NumberFormatException e) {
            MessageUtil.showShortToast(this, "请输入正确的退款金额");
            et_refund_money.requestFocus();
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            // The amount is sent as typed (after trimming), so "007" goes out as "007", not as the
            // parsed 7.
            params.put("money", URLEncoder.encode(money, "UTF-8"));
        } catch (Exception e) {
            Log.e("Refund", e.toString());
        }
        // The flag is raised before posting, so a second tap is already blocked while
        // onRequestBefore runs.
        isSubmitting = true;
        OkHttpHelper.getInstance().post(HttpUrl.getFullUrl(HttpConstant.SavaWalletMoneyBack), params,
                new BaseCallback<String>() {
                    @Override
                    public void onRequestBefore(Request request) {
                        showLoadingStyle();
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Every outcome clears the flag and hides the loading state before
                        // anything else, so the user can try again after a failure.
                        isSubmitting = false;
                        hideAllStyle();
                        MessageUtil.showShortToast(Refund.this, getString(R.string.error_message2));
                    }

                    @Override
                    public void onSuccess(Response response, String result) {
                        isSubmitting = false;
                        hideAllStyle();
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            if (jsonResult.getBoolean("Succeed")) {
                                String tip = jsonResult.optString("Message");
                                MessageUtil.showShortToast(Refund.this,
                                        TextUtils.isEmpty(tip) || "null".equals(tip) ? "退款申请已提交" : tip);
                                // The screen closes only when Succeed is true; on a refusal or an
                                // unreadable reply it stays open with the amount still filled in.
                                finish();
                            } else {
                                Application.MessageRestart(Refund.this, jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            Log.e("Refund", e.toString());
                            MessageUtil.showShortToast(Refund.this, getString(R.string.error_message2));
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        isSubmitting = false;
                        hideAllStyle();
                        MessageUtil.showShortToast(Refund.this, getString(R.string.error_message2));
                    }
                });
    }
}
