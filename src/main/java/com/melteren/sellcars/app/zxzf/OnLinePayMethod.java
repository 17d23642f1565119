/*
 * Drives the client side of an online quick-pay flow by posting form requests through the shared
 * OkHttpHelper, each carrying the session, user ID, user type and device ID from Application. One
 * chain creates a pay order record, then requests a trade number for the returned order ID,
 * re-asking every 3 seconds while the server answers ret_code "-1". A second chain asks for an SMS
 * code, then polls the send status every second. Both polling loops count retries in the one
 * circulationTime field of the shared instance, which each chain resets to zero at its start.
 * Results reach the caller through the two listener interfaces at the end.
 */
package com.melteren.sellcars.app.zxzf;

import android.app.Activity;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.BankCardBean;
import com.melteren.sellcars.bean.CreateDepositOnLineOrderBean;
import com.melteren.sellcars.bean.GetOnLineCodeBean;
import com.melteren.sellcars.bean.GetTradeNoBean;
import com.melteren.sellcars.bean.GetValidateCodeInfoBean;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OnLinePayMethod {
    /**
     * Lazily created single instance; all callers share it and its retry counter.
     */
    private static OnLinePayMethod onLinePayMethod;
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Retry count for whichever polling loop is running: at most 3 for the trade number and at
     * most 5 for the SMS status. Starting either chain resets it, so a new chain restarts the
     * count of one still polling.
     */
    private int circulationTime;//循环调用返回值时的流程判断

    private OnLinePayMethod() {
        circulationTime = 0;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OnLinePayMethod getIntance() {
        if (onLinePayMethod == null) {
            onLinePayMethod = new OnLinePayMethod();
        }
        return onLinePayMethod;
    }

    /*
    获取绑定的卡
     */
    public void getOnLinePayBank(BaseCallback<BankCardBean> callback) {
        // Sends only the four encoded session fields; the parsed BankCardBean goes straight to the
        // caller's callback.
        String url = HttpUrl.getFullUrl("HttpService/GetOnlinePayBank");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, callback);
    }

    /*
    单独绑定快捷支付卡时下订单
    url：请求地址
    payMoney：金额
    usr_busi_agreement_id：签约号
    usr_pay_agreement_id：签约协议号
    id：用户号
     */
    public void createOrder(String url, String payMoney, String usr_busi_agreement_id, String usr_pay_agreement_id, String id, BaseCallback<CreateDepositOnLineOrderBean> callback) {
        // Only the four session fields pass through URLEncoder; amount, agreement IDs and user ID
        // are put in as given.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("payMoney", payMoney);
            // The fixed tag "order" and openFast "0" mark this as the order for binding a card
            // alone.
            params.put("tag", "order");
            params.put("openFast", "0");
            params.put("usr_busi_agreement_id", usr_busi_agreement_id);
            params.put("usr_pay_agreement_id", usr_pay_agreement_id);
            params.put("id", id);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, callback);
    }

    /*
    通联创建订单记录 + 获取tradeId
     */
    public void createPayOrderRecord(final Activity activity, String url, String payMoney, String gate_id, String openFast, final String usr_busi_agreement_id, final String usr_pay_agreement_id, final String id, String orderNO, final OnGetTradeNoSuccess onGetTradeNoSuccess) {
        // Starts the trade-number retry count from zero so the up to 3 retries in getTradeNo are
        // available to this order.
        circulationTime = 0;
        Map<String, String> params = new HashMap<>();

        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

            params.put("usr_busi_agreement_id", usr_busi_agreement_id);
            params.put("usr_pay_agreement_id", usr_pay_agreement_id);
            params.put("openFast", openFast);
            params.put("gate_id", gate_id);

            params.put("payMoney", payMoney);
            // The tag and platform fields are sent present but empty here.
            params.put("tag", "");
            params.put("platform", "");
            params.put("id", id);
            params.put("orderno", orderNO);
            LogUtils.e("第二次支付orderNO：" + orderNO);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, new BaseCallback<CreateDepositOnLineOrderBean>() {

            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
                onGetTradeNoSuccess.getTradeNoFailer("0", "网络异常，请重试");

            }

            @Override
            public void onSuccess(Response response, CreateDepositOnLineOrderBean t) {

                if (t.isSucceed()) {
                    LogUtils.e("fast：第二次订单创建成功");
                    String onlineOrderID = t.getOnlineOrderID();
                    // On success the server's online order ID feeds the trade-number request, so
                    // the listener hears back only after that second call ends.
                    getTradeNo(activity, onlineOrderID, onGetTradeNoSuccess);
                } else {
                    // A rejected order is reported with type "0" and the server's own message.
                    onGetTradeNoSuccess.getTradeNoFailer("0", t.getMessage());
                    LogUtils.e("fast：第二次订单创建失败：" + t.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                LogUtils.e("创建订单记录+获取失败：" + code);
                onGetTradeNoSuccess.getTradeNoFailer("0", "网络异常，请重试");
            }
        });

    }

    /**
     * Posts the order ID for a trade number. Success hands the trade number and order ID to the
     * listener; ret_code "-1" schedules a retry; any other failure code reports type "1".
     */
    protected void getTradeNo(final Activity activity, final String onlineOrderID, final OnGetTradeNoSuccess onGetTradeNoSuccess) {
        String url = HttpUrl.getFullUrl("HttpService/GetTradeNo");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("orderID", onlineOrderID);

            LogUtils.e("orderID:" + onlineOrderID);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        okHttpHelper.post(url, params, new BaseCallback<GetTradeNoBean>() {

            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

                onGetTradeNoSuccess.getTradeNoFailer("0", "网络异常，请重试");
            }

            @Override
            public void onSuccess(Response response, GetTradeNoBean t) {

                if (t.isSucceed()) {
                    LogUtils.e("fast：tradeId获取成功");
                    // The order ID is passed back with the trade number so the caller can use both
                    // in the SMS step.
                    onGetTradeNoSuccess.getTradeNoSuccess(t.getTradeNo(), onlineOrderID);
                } else {
                    LogUtils.e("fast：tradeId获取失败:");
                    // Trace: the first call fails with the count at 0, so a retry is scheduled.
                    // Retries run at counts 1, 2 and 3, each 3 seconds after the last failure.
                    // When the fourth request fails, the count is already 3: the timer task finds
                    // the limit reached and does nothing, and the check below reports the failure.
                    // That makes four requests in all.
                    if (t.getRet_code().equals("-1")) {
                        getTradeNocirCulation(activity, onlineOrderID, onGetTradeNoSuccess);
                        // This check runs at once, before the 3-second timer fires, so it sees the
                        // count as it was when this response arrived.
                        if (circulationTime >= 3) {
                            onGetTradeNoSuccess.getTradeNoFailer("0", "网络异常，请重试");
                        }
                    } else {
                        // Type "1" is used only here and carries the server's ret_msg; every other
                        // failure path uses type "0".
                        onGetTradeNoSuccess.getTradeNoFailer("1", t.getRet_msg());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                onGetTradeNoSuccess.getTradeNoFailer("0", "网络异常，请重试");
            }
        });
    }

    /**
     * Waits 3 seconds on a new Timer thread. The retry then runs on the activity's UI thread, so
     * the counter check, its increment and the next request do not run on the timer thread.
     */
    private void getTradeNocirCulation(final Activity activity, final String onlineOrderID, final OnGetTradeNoSuccess onGetTradeNoSuccess) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("时间2：" + System.currentTimeMillis());
                        // The limit is checked again here because the task was scheduled before
                        // the caller's own check. Once the count is 3, a pending task ends without
                        // sending another request.
                        if (circulationTime < 3) {
                            circulationTime++;
                            getTradeNo(activity, onlineOrderID, onGetTradeNoSuccess);
                        }
                    }
                });

            }
        }, 3000);

    }

    /**
     * Result listener for createPayOrderRecord. getTradeNoFailer gets type "0" with a retry
     * message or the order's server message, or "1" with the trade-number server message.
     */
    public interface OnGetTradeNoSuccess {
        void getTradeNoSuccess(String tradeNo, String onlineOrderID);

        void getTradeNoFailer(String type, String errorStr);
    }


    /*
请求通联验证码+获取状态
 */
    public void getOnlineCode(final Activity activity, String tradeNo, String mobile, String usr_busi_agreement_id, String usr_pay_agreement_id, final String orderID, String card_id, String identity_code, String card_holder, final OnGetCodeSuccess onGetCodeSuccess) {
        // Resets the shared counter so the SMS status poll below gets its full 5 retries.
        circulationTime = 0;
        String url = HttpUrl.getFullUrl("HttpService/GetOnlineCode");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("trade_no", tradeNo);
            // The mobile number is sent under the media_id key.
            params.put("media_id", mobile);
            params.put("usr_busi_agreement_id", usr_busi_agreement_id);
            params.put("usr_pay_agreement_id", usr_pay_agreement_id);
            params.put("card_id", card_id);
            params.put("identity_code", identity_code);
            params.put("card_holder", card_holder);
            // The ID type is fixed to IDENTITY_CARD for every request.
            params.put("identity_type", "IDENTITY_CARD");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        okHttpHelper.post(url, params, new BaseCallback<GetOnLineCodeBean>() {
            @Override
            public void onRequestBefore(Request request) {
            }

            @Override
            public void onFailure(Request request, IOException e) {
                onGetCodeSuccess.getCodeError("网络异常，请重试");

            }

            @Override
            public void onSuccess(Response response, GetOnLineCodeBean t) {
                if (t.isSucceed()) {
                    LogUtils.e("fast：获取短信成功");
                    // A successful SMS request only means the code was asked for. The send status
                    // is then polled for the order ID.
                    GetValidateCodeInfo(activity,orderID,onGetCodeSuccess);
                } else {
                    LogUtils.e("fast：获取短信失败");
                    onGetCodeSuccess.getCodeError("获取短信验证码失败，请重试");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                onGetCodeSuccess.getCodeError("网络异常，请重试");
            }
        });
    }
    /**
     * Polls the send status of the SMS for the order. The listener gets getCodeSuccess only when
     * the server answers succeed with code "0000".
     */
    protected void GetValidateCodeInfo(final Activity activity, final String orderID, final OnGetCodeSuccess onGetCodeSuccess) {
        String url = HttpUrl.getFullUrl("HttpService/GetValidateCodeInfo");
        Map<String, String> params = new HashMap<>();
        try {
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("orderID", orderID);
            LogUtils.e("获取短信发送状态orderID：" + orderID);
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
                onGetCodeSuccess.getCodeError("网络异常，请重试");
            }

            @Override
            public void onSuccess(Response response, GetValidateCodeInfoBean t) {

                if (t.isSucceed()) {
                    LogUtils.e("获取短信状态成功");
                    // A successful reply with any code other than "0000" ends polling at once and
                    // passes on the server message.
                    if (t.getCode().equals("0000")){
                        LogUtils.e("短信发送成功");
                        onGetCodeSuccess.getCodeSuccess();
                    }else {
                        onGetCodeSuccess.getCodeError(t.getMessage());
                    }
                } else {
                    // Trace: with the count at 0, a failed reply schedules a retry 1 second later.
                    // Retries run at counts 1 to 5. When the sixth request fails, the count is 5,
                    // so the check below reports failure and the scheduled task does nothing. That
                    // makes six requests over about five seconds plus network time.
                    timingCode(activity, orderID, onGetCodeSuccess);
                    if (circulationTime >= 5) {
                        onGetCodeSuccess.getCodeError("验证码发送失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                LogUtils.e("获取短信状态onError：" + code);
                onGetCodeSuccess.getCodeError("网络异常，请重试");
            }
        });
    }

    /**
     * Same scheme as getTradeNocirCulation, but with a 1-second delay and a limit of 5. The
     * increment happens on the UI thread before the next status request is sent.
     */
    private void timingCode(final Activity activity, final String orderID, final OnGetCodeSuccess onGetCodeSuccess) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("时间2：" + System.currentTimeMillis());
                        // The limit is tested again here, so a task that fires after the count
                        // reaches 5 sends nothing.
                        if (circulationTime < 5) {
                            circulationTime++;
                            GetValidateCodeInfo(activity,orderID,onGetCodeSuccess);
                        }
                    }
                });

            }
        }, 1000);

    }

    /**
     * Result listener for getOnlineCode. getCodeError carries either a fixed retry message or the
     * server's message.
     */
    public interface OnGetCodeSuccess {
        void getCodeSuccess();

        void getCodeError(String errorStr);
    }
}
