/*
 * Runs the repayment flow for one record. getIntentBundle reads the record ID and loads the
 * detail, whose Sum becomes paySum. requestOnLinePayQueck loads the bank lists and preselects the
 * first fast-pay card's agreement IDs, mobile and code. Paying starts either from the card chooser
 * (clickChooseBank) or directly (OnLineFastPay). Both call createDepositOnlineOrder, and the
 * shared isFastPay flag decides whether a created order goes on to the trade-number and SMS-code
 * steps or opens the add-card screen. Every outcome is reported through IRepayZjzs.
 */
package com.melteren.sellcars.app.zxzf.pay_zjzs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.app.zxzf.OnLinePayMethod;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.BankCardBean;
import com.melteren.sellcars.bean.CreateDepositOnLineOrderBean;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.pop.ChooseBankCardPop;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class RePayZjzsPresenter {
    /**
     * Set once in the constructor; every network callback below reports to the screen through it.
     */
    private IRepayZjzs iRepayZjzs;

    public RePayZjzsPresenter(IRepayZjzs iRepayZjzs) {
        this.iRepayZjzs = iRepayZjzs;
    }

    /**
     * Empty until getIntentBundle runs; afterwards it is sent with the detail request, both order
     * calls and the SMS-code call.
     */
    private String id = "";
    private OkHttpHelper okHttpHelper=OkHttpHelper.getInstance();

    /**
     * extras must be non-null and should carry "ID". The detail request starts only after id is
     * assigned, so it sends the new value.
     */
    public void getIntentBundle(Bundle extras) {
        id = extras.getString("ID");
        getFinAssDetail();
    }

    /**
     * 获取借款明细
     */
    private void getFinAssDetail() {
        String url = HttpUrl.getFullUrl("HttpService/FinAssDetail");
        Map<String, String> params = new HashMap<>();
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch below is not
            // expected to run.
            params.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            params.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            params.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            params.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            params.put("id",id);// 不需要encode
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A failed load leaves the view unfilled and paySum null.
        okHttpHelper.post(url, params, new BaseCallback<FinAssDetailBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
                iRepayZjzs.showErrorTips("网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, FinAssDetailBean t) {
                // The view and paySum change only when the server reports success. Otherwise
                // paySum stays null, and the order calls receive null as the amount.
                if (t.isSucceed()) {
                    iRepayZjzs.fillViewMsg(t.getData());
                    paySum = String.valueOf(t.getData().getSum());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    protected List<BankCardBean.BanksBean> bankList;
    protected List<BankCardBean.FastBanksBean> fastBankList;
    protected String usr_busi_agreement_id = "";// 用户开户成功后返回的值
    protected String usr_pay_agreement_id = "";// 用户绑卡成功后返回的快捷支付协议代码
    protected String mobile = "";// 开户手机号码

    /**
     * 获取在线支付银行列表
     */
    public void requestOnLinePayQueck() {
        // Failures and errors are ignored here, so the card label keeps whatever text the layout
        // gave it.
        OnLinePayMethod.getIntance().getOnLinePayBank(new BaseCallback<BankCardBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onSuccess(Response response, BankCardBean bankCardBean) {
                if (bankCardBean.isSucceed()) {
                    bankList = bankCardBean.getBanks();
                    fastBankList = bankCardBean.getFastBanks();
                    // With at least one fast-pay card, the first is preselected. With none, the
                    // agreement IDs are reset to empty, so OnLineFastPay will refuse to pay until
                    // a card is chosen.
                    if (fastBankList != null && fastBankList.size() > 0) {
                        BankCardBean.FastBanksBean fastBanksBean = fastBankList.get(0);
                        usr_busi_agreement_id = fastBanksBean.getUsr_busi_agreement_id();
                        usr_pay_agreement_id = fastBanksBean.getUsr_pay_agreement_id();
                        mobile = fastBanksBean.getMobile();
                        fastBankCode = fastBanksBean.getCode();
                        iRepayZjzs.setFastOnLineText(fastBanksBean.getName() + "(" + fastBanksBean.getBankCardNo() + ")");
                    } else {
                        usr_busi_agreement_id = "";
                        usr_pay_agreement_id = "";
                        mobile = "";
                        fastBankCode = "";
                        iRepayZjzs.setFastOnLineText("选择您的银行卡");
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    public void clickChooseBank(Context context) {
        // The bank list may not have arrived yet. Replacing null with an empty list lets the size
        // check run, and the tap then goes straight to order creation without fast pay.
        if (fastBankList == null) {
            fastBankList = new ArrayList<>();
        }
        if (fastBankList.size() > 0) {
            ChooseBankCardPop pop = new ChooseBankCardPop(context, "选择银行卡", fastBankList, new ChooseBankCardPop.OnDialogSureLitener() {
                @Override
                public void ItemClick(int position) {
                    // position indexes the same fastBankList that was handed to the pop-up, so the
                    // selection matches what was shown.
                    BankCardBean.FastBanksBean fastBanksBean = fastBankList.get(position);
                    usr_busi_agreement_id = fastBanksBean.getUsr_busi_agreement_id();
                    usr_pay_agreement_id = fastBanksBean.getUsr_pay_agreement_id();
                    mobile = fastBanksBean.getMobile();
                    fastBankCode = fastBanksBean.getCode();
                    iRepayZjzs.setFastOnLineText(fastBanksBean.getName() + "(" + fastBanksBean.getBankCardNo() + ")");
                }

                @Override
                public void footClick() {
                    // isFastPay is assigned after the request is issued.
                    // createDepositOnlineOrder's onSuccess reads it only when the response comes
                    // back and then chooses the add-card path.
                    createDepositOnlineOrder();
                    isFastPay = false;
                }
            });
            iRepayZjzs.showPop(pop);
        } else {
            createDepositOnlineOrder();
            isFastPay = false;
        }

    }

    /**
     * Null until a successful detail load sets it.
     */
    protected String paySum;
    protected boolean isFastPay = false;
    protected String OnlineOrderID;
    protected String tradeNo;
    private Timer timer;



    public void OnLineFastPay() {
        // An empty busi agreement ID means no fast-pay card is selected. Otherwise the loading
        // indicator is shown and hidden later by whichever order, trade-number or code callback
        // ends the flow.
        if (TextUtils.isEmpty(usr_busi_agreement_id)) {
            iRepayZjzs.showErrorTips("请选择您要支付的银行卡");
        } else {
            iRepayZjzs.showLoading();
            createDepositOnlineOrder();
            isFastPay = true;
        }

    }


    /**
     * 创建订单
     */
    protected void createDepositOnlineOrder() {
        String url = HttpUrl.getFullUrl("HttpService/CreateOnlineLoanOrder");
        // Sends the amount, both agreement IDs and the record id. The response's order number
        // feeds the next step.
        OnLinePayMethod.getIntance().createOrder(url, paySum, usr_busi_agreement_id, usr_pay_agreement_id, id, new BaseCallback<CreateDepositOnLineOrderBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
                iRepayZjzs.hideLoading();
                iRepayZjzs.showErrorTips("网络连接失败，请稍后重试");
            }

            @Override
            public void onSuccess(Response response, CreateDepositOnLineOrderBean t) {
                if (t.isSucceed()) {
                    LogUtils.e("订单创建成功");
                    // Fast pay continues to the trade-number request. Otherwise the add-card
                    // screen gets the bank list, type "02", the amount, the record ID and the new
                    // order number.
                    if (isFastPay) {
                        createDepositOnlineOrderTwo(t.getOrderNO());
                    } else {
                        Bundle bundle = new Bundle();
                        // putSerializable takes a Serializable, so the List is cast. The cast
                        // succeeds only if the list object implements that interface.
                        bundle.putSerializable("Bank", (Serializable) bankList);
                        bundle.putString("type", "02");
                        bundle.putString("payMoney", paySum);
                        bundle.putString("ID", id);
                        bundle.putString("OrderNO", t.getOrderNO());
                        iRepayZjzs.goAddBack(bundle);

                    }
                } else {

                    // A failed order hides the loading started by OnLineFastPay and shows a toast.
                    iRepayZjzs.hideLoading();
                    iRepayZjzs.showErrorTips(t.getMessage());
                    LogUtils.e("订单创建失败：" + t.getMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                iRepayZjzs.hideLoading();
                iRepayZjzs.showErrorTips("网络连接失败，请稍后重试");
                LogUtils.e("订单创建失败："+"onError"+code);
            }
        });

    }


    private String fastBankCode;

    /**
     * 快捷支付订单创建
     */
    private void createDepositOnlineOrderTwo(String OrderNO) {
        // Same endpoint as order creation. The order number from the first call is passed along
        // with the selected card's code.
        String url = HttpUrl.getFullUrl("HttpService/CreateOnlineLoanOrder");
        OnLinePayMethod.getIntance().createPayOrderRecord(iRepayZjzs.getContext(), url, paySum, fastBankCode, "0",
                usr_busi_agreement_id, usr_pay_agreement_id, id, OrderNO, new OnLinePayMethod.OnGetTradeNoSuccess() {

                    @Override
                    public void getTradeNoSuccess(String tn, String onLineOrderId) {
                        // Stored in fields because getCode and its success callback read tradeNo
                        // from the field.
                        tradeNo = tn;
                        OnlineOrderID = onLineOrderId;
                        //请求验证码
                        getCode(tn, onLineOrderId);
                    }

                    @Override
                    public void getTradeNoFailer(String flag, String msg) {
                        iRepayZjzs.hideLoading();
                        // Flag "1" shows a dialog and any other flag a toast. flag must be
                        // non-null because equals is called on it.
                        if (flag.equals("1")) {
                            iRepayZjzs.showDialog(msg);
                        } else {

                            iRepayZjzs.showCodeError(msg);
                        }
                    }
                });
    }

    /**
     * 获取短信验证码
     *
     * @param orderTradeNo 交易号
     * @param orderId      在线订单ID
     */
    protected void getCode(String orderTradeNo, String orderId) {
        // Uses the tradeNo field, which getTradeNoSuccess sets to the same value just before
        // calling here. The mobile and agreement IDs come from the selected card.
        OnLinePayMethod.getIntance().getOnlineCode(iRepayZjzs.getContext(), tradeNo, mobile, usr_busi_agreement_id,
                usr_pay_agreement_id, orderId, "",
                "", "", new OnLinePayMethod.OnGetCodeSuccess() {
                    @Override
                    public void getCodeSuccess() {
                        LogUtils.e("短信发送成功");
                        iRepayZjzs.hideLoading();
                        // The code screen gets both agreement IDs and the trade number, with the
                        // mobile number under the key "media_id".
                        Bundle bundle = new Bundle();
                        bundle.putString("usr_busi_agreement_id", usr_busi_agreement_id);
                        bundle.putString("usr_pay_agreement_id", usr_pay_agreement_id);
                        bundle.putString("tradeNo", tradeNo);
                        bundle.putString("media_id", mobile);
                        iRepayZjzs.goCodeActivity(bundle);
                    }

                    @Override
                    public void getCodeError(String msg) {
                        LogUtils.e("短信发送失败");
                        iRepayZjzs.hideLoading();
                        iRepayZjzs.showCodeError(msg);
                    }
                });
    }

}
