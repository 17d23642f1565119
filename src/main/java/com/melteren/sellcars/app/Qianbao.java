/*
 * Shows the signed-in user's wallet balance and opens the recharge screen. onCreate only wires the
 * views. Every onResume posts the session values to GetWalletBalance, and readBalance and
 * formatAmount reduce the reply's Data to a plain amount string, which
 * Application.getDecimalFormat turns into the shown text. The inherited loading, error and content
 * states follow the request's callbacks.
 */
package com.melteren.sellcars.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.zxzf.walletRecharge.WalletRechargeActivity;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.application.HttpConstant;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 我的钱包: the account balance (HttpService/GetWalletBalance, refreshed whenever the screen comes
 * back) with the entry to recharge the wallet (WalletRechargeActivity).
 */
public class Qianbao extends AppUIActivity implements View.OnClickListener {

    private LinearLayout ll_left;
    private TextView tv_title;
    /**
     * Holds the formatted balance, or "--" when the reply carries none; only the request's success
     * callback writes it.
     */
    private TextView tv_qianbao_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianbao);
        setStatusTitleView(R.layout.base_layout_title);

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的钱包");
        tv_qianbao_balance = (TextView) findViewById(R.id.tv_qianbao_balance);
        findViewById(R.id.ll_qianbao_recharge).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A recharge made in the screens opened from here changes the balance.
        loadBalance();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_qianbao_recharge:
                startActivity(new Intent(this, WalletRechargeActivity.class));
                break;
            default:
                break;
        }
    }

    private void loadBalance() {
        // Every value is URL-encoded before it goes into the form; these are the same four session
        // values the refund request sends.
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception e) {
            Log.e("Qianbao", e.toString());
        }
        // The callback drives the screen state: loading before the request, error on a network
        // failure, an HTTP error or an unreadable reply, and content on success.
        OkHttpHelper.getInstance().post(HttpUrl.getFullUrl(HttpConstant.GetWalletBalance), params,
                new BaseCallback<String>() {
                    @Override
                    public void onRequestBefore(Request request) {
                        showLoadingStyle();
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        showErrorStyle();
                    }

                    @Override
                    public void onSuccess(Response response, String result) {
                        hideAllStyle();
                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            // When Succeed is false, the server's Message goes to
                            // Application.MessageRestart and the balance text is not touched, so
                            // the last shown value stays.
                            if (jsonResult.getBoolean("Succeed")) {
                                String balance = readBalance(jsonResult.opt("Data"));
                                // For Data {"Balance": 1234.0}, readBalance yields "1234" and
                                // getDecimalFormat formats it; a reply with no balance shows "--".
                                tv_qianbao_balance.setText(balance == null ? "--" : Application.getDecimalFormat(balance));
                            } else {
                                Application.MessageRestart(Qianbao.this, jsonResult.getString("Message"));
                            }
                        } catch (Exception e) {
                            Log.e("Qianbao", e.toString());
                            showErrorStyle();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showErrorStyle();
                    }
                });
    }

    /**
     * The balance in the reply's Data: either Data itself (a number or text), or, when Data is an
     * object, its first field whose name speaks of a balance ("Balance", "YuE") or an amount
     * ("Money"). Null when none is found.
     */
    private static String readBalance(Object data) {
        // JSONObject.opt returns JSONObject.NULL for an explicit JSON null, so both forms of null
        // count as no balance.
        if (data == null || data == JSONObject.NULL) {
            return null;
        }
        if (!(data instanceof JSONObject)) {
            // A bare number or string in Data, such as 56.0, becomes "56".
            return formatAmount(data.toString());
        }
        JSONObject obj = (JSONObject) data;
        String[] hints = {"balance", "yue", "money"};
        // Hints are tried in order across all keys, so with keys "Money" and "Balance" the Balance
        // field wins even if Money comes first. Matching ignores case and accepts any key that
        // contains the hint, such as "WalletBalance"; when several keys contain the same hint, the
        // first one iterated is used.
        for (String hint : hints) {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.toLowerCase().contains(hint)) {
                    // optString turns a number field into its text, so 88.0 reaches formatAmount
                    // as "88.0".
                    return formatAmount(obj.optString(key));
                }
            }
        }
        return null;
    }

    /**
     * Whole amounts lose a trailing ".0" so that getDecimalFormat can group them.
     */
    private static String formatAmount(String text) {
        if (text == null) {
            return null;
        }
        String amount = text.trim();
        // Only these two exact endings are removed: "12.0" and "12.00" become "12", while "12.5"
        // and "12.50" stay as they are.
        if (amount.endsWith(".0")) {
            amount = amount.substring(0, amount.length() - 2);
        } else if (amount.endsWith(".00")) {
            amount = amount.substring(0, amount.length() - 3);
        }
        return amount;
    }
}
