/*
 * Drives a deposit payment screen through an IPayTheDeposit view and talks to the server through
 * OkHttpHelper and OnLinePayMethod. It offers two routes: an offline transfer record sent to
 * SaveBaoZhengJin, and an online payment. The online route first loads the user's quick-pay cards,
 * then creates a deposit order. For a quick-pay card it goes on to get a trade number and send an
 * SMS code before opening the code screen. For any other card it opens the add-card screen
 * instead. The chosen card's agreement ids, mobile and bank code, plus payMoney and isFastPay,
 * live in fields that later callbacks read, so these steps depend on the earlier ones having run.
 */
package com.melteren.sellcars.app.zxzf.paydeposit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.app.zxzf.OnLinePayMethod;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.BankCardBean;
import com.melteren.sellcars.bean.CreateDepositOnLineOrderBean;
import com.melteren.sellcars.bean.PersonInfoBean;
import com.melteren.sellcars.bean.SaveBaoZhengJinBean;
import com.melteren.sellcars.http.BaseCallback;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.pop.ChooseBankCardPop;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Holds the card and order state shared across the asynchronous payment steps; each server reply
 * is reported back only through iPayTheDeposit.
 */
public class PayTheDepositPresenter {
    private IPayTheDeposit iPayTheDeposit;
    private Timer timer;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    /**
     * Stays empty until a quick-pay card is preselected or picked; OnLineFastPay treats empty as
     * "no card chosen".
     */
    private String usr_busi_agreement_id = "";
    private String usr_pay_agreement_id = "";
    private int tradeTime = 0;
    private int codeTime = 0;
    private List<BankCardBean.BanksBean> bankList;
    private List<BankCardBean.FastBanksBean> fastBankList;
    protected String mobile;
    protected String tradeNo;
    protected String OnlineOrderID;
    /**
     * Passed unchanged to both order-creation calls and never reassigned in this class.
     */
    private String id = "";
    private String payMoney;
    /**
     * Read when the order-creation response arrives, not when the request is sent, and chooses
     * between the SMS route and the add-card route.
     */
    protected boolean isFastPay;
    private String fastBankCode;

    public PayTheDepositPresenter(IPayTheDeposit iPayTheDeposit) {
        this.iPayTheDeposit = iPayTheDeposit;
    }

    /**
     * Loads the user's cards and preselects the first quick-pay card so OnLineFastPay can run
     * without opening the picker.
     */
    public void requestOnLinePayQueck() {
        OnLinePayMethod.getIntance().getOnLinePayBank(new BaseCallback<BankCardBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onSuccess(Response response, BankCardBean bankCardBean) {
                // An unsuccessful reply leaves the card fields as they were; transport failures
                // and errors are ignored.
                if (bankCardBean.isSucceed()) {
                    bankList = bankCardBean.getBanks();
                    fastBankList = bankCardBean.getFastBanks();
                    if (fastBankList != null && fastBankList.size() > 0) {
                        BankCardBean.FastBanksBean bankCardFastBean = fastBankList.get(0);
                        usr_busi_agreement_id = bankCardFastBean.getUsr_busi_agreement_id();
                        usr_pay_agreement_id = bankCardFastBean.getUsr_pay_agreement_id();
                        mobile = bankCardFastBean.getMobile();
                        fastBankCode = bankCardFastBean.getCode();
                        iPayTheDeposit.setFastOnLineText(bankCardFastBean.getName() + "(" + bankCardFastBean.getBankCardNo() + ")");
                    } else {
                        usr_busi_agreement_id = "";
                        usr_pay_agreement_id = "";
                        mobile = "";
                        fastBankCode = "";
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Fetches the user's profile and shows only its deposit balance; failed replies change nothing
     * on screen.
     */
    public void getPersonInfo() {
        String url = HttpUrl.getFullUrl("HttpService/PersonInfo");
        Map<String, String> param = new HashMap<>();
        try {
            // If encoding throws, the exception is logged and the request is still posted with
            // whatever parameters were already added.
            param.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            param.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            param.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            param.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        okHttpHelper.post(url, param, new BaseCallback<PersonInfoBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onSuccess(Response response, PersonInfoBean personInfoBean) {
                if (personInfoBean.isSucceed()) {
                    String jinE = personInfoBean.getData().getBaoZhengJinYuE();
                    iPayTheDeposit.setBzjYuEText(jinE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Records an offline transfer after checking the inputs in a fixed order, so only the first
     * missing field is reported. For example, amount "500" with an empty time shows
     * showTimeNoChoose and sends nothing.
     */
    public void cardPayDeposit(String Jinger, String HuiKuanShiJian, String BankAccount) {
        if (TextUtils.isEmpty(Jinger)) {
            iPayTheDeposit.showRechargeMoneyEmpty();
            return;
        }
        if (TextUtils.isEmpty(HuiKuanShiJian)) {
            iPayTheDeposit.showTimeNoChoose();
            return;
        }
        if (TextUtils.isEmpty(BankAccount)) {
            iPayTheDeposit.showCardNoEmpty();
            return;
        }
        String url = HttpUrl.getFullUrl("HttpService/SaveBaoZhengJin");
        Map<String, String> param = new HashMap<>();
        try {
            param.put("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
            param.put("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
            param.put("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
            param.put("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
            param.put("Jinger", URLEncoder.encode(Jinger, "UTF-8"));
            param.put("BankAccount", URLEncoder.encode(BankAccount, "UTF-8"));
            param.put("HuiKuanShiJian", URLEncoder.encode(HuiKuanShiJian, "UTF-8"));
            // Fixed values sent with every transfer record, regardless of the inputs.
            param.put("Fukuantype", URLEncoder.encode("10", "UTF-8"));
            param.put("tag", URLEncoder.encode("jn", "UTF-8"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        okHttpHelper.post(url, param, new BaseCallback<SaveBaoZhengJinBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onSuccess(Response response, SaveBaoZhengJinBean saveBaoZhengJinBean) {
                // The server's message is passed to the view only on an unsuccessful reply;
                // network failures and errors produce no feedback.
                if (saveBaoZhengJinBean.isSucceed()) {
                    iPayTheDeposit.showPayBJZSuccess();
                } else {
                    iPayTheDeposit.showPayBJZFalse(saveBaoZhengJinBean.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Stores the amount first because createDepositOnlineOrder reads payMoney from the field. The
     * method then either shows the quick-pay card picker or, when there are no quick-pay cards,
     * goes straight to the add-card order route.
     */
    public void clickChooseBank(Context context, String payMoney) {
        this.payMoney = payMoney;
        // A null list, meaning cards were never loaded or the reply had none, is replaced by an
        // empty one so the size check below can take the direct route.
        if (fastBankList == null) {
            fastBankList = new ArrayList<>();
        }
        if (fastBankList.size() > 0) {
            ChooseBankCardPop chooseBank = new ChooseBankCardPop(context, "选择银行卡", fastBankList, new ChooseBankCardPop.OnDialogSureLitener() {
                // Picking a row only changes the selected card and its label; paying still needs a
                // separate OnLineFastPay call.
                @Override
                public void ItemClick(int position) {
                    BankCardBean.FastBanksBean bankCardFastBean = fastBankList.get(position);
                    usr_busi_agreement_id = bankCardFastBean.getUsr_busi_agreement_id();
                    usr_pay_agreement_id = bankCardFastBean.getUsr_pay_agreement_id();
                    mobile = bankCardFastBean.getMobile();
                    fastBankCode = bankCardFastBean.getCode();
                    iPayTheDeposit.setFastOnLineText(bankCardFastBean.getName() + "(" + bankCardFastBean.getBankCardNo() + ")");
                }

                @Override
                public void footClick() {
                    createDepositOnlineOrder();
                    isFastPay = false;
                }
            });
            iPayTheDeposit.showPop(chooseBank);
        } else {
            createDepositOnlineOrder();
            isFastPay = false;
        }
    }

    /**
     * Creates the deposit order from payMoney and the selected agreement ids. On success,
     * isFastPay decides the next step: chain into createDepositOnlineOrderTwo with the new order
     * number, or hand a bundle to the add-card screen.
     */
    private void createDepositOnlineOrder() {
        String url = HttpUrl.getFullUrl("HttpService/CreateDepositOnlineOrder");
        LogUtils.e("创建缴纳保证金的订单----第一次");
        OnLinePayMethod.getIntance().createOrder(url, payMoney, usr_busi_agreement_id, usr_pay_agreement_id,
                id, new BaseCallback<CreateDepositOnLineOrderBean>() {
                    @Override
                    public void onRequestBefore(Request request) {

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        LogUtils.e("订单创建onFailure");
                        iPayTheDeposit.hideLoading();
                        iPayTheDeposit.showErrorTips("订单创建失败");
                    }

                    @Override
                    public void onSuccess(Response response, CreateDepositOnLineOrderBean createFirstDeopOnLineOrder) {
                        if (createFirstDeopOnLineOrder.isSucceed()) {
                            LogUtils.e("订单创建成功");
                            if (isFastPay) {
                                createDepositOnlineOrderTwo(createFirstDeopOnLineOrder.getOrderNO());
                            } else {
                                Bundle bundle = new Bundle();
                                // Sends the full bank list, not the quick-pay list, along with
                                // type "03", the amount, an empty ID and the new order number.
                                bundle.putSerializable("Bank", (Serializable) bankList);
                                bundle.putString("type", "03");
                                bundle.putString("payMoney", payMoney);
                                bundle.putString("ID", "");
                                bundle.putString("OrderNO", createFirstDeopOnLineOrder.getOrderNO());
                                iPayTheDeposit.goAddBack(bundle);
                            }
                        } else {
                            // A rejected order hides the loading and shows the server's message,
                            // so a quick-pay attempt never leaves the spinner running.
                            iPayTheDeposit.hideLoading();
                            iPayTheDeposit.showErrorTips(createFirstDeopOnLineOrder.getMessage());
                            LogUtils.e("订单创建失败：" + createFirstDeopOnLineOrder.getMessage());
                        }
                    }

                    // Both onError and onFailure hide the loading shown by OnLineFastPay and show
                    // an error tip.
                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        LogUtils.e("订单创建失败：onError" + errorCode);
                        iPayTheDeposit.hideLoading();
                        iPayTheDeposit.showErrorTips("订单创建失败");
                    }
                });
    }

    /**
     * Needs a selected quick-pay card, set by requestOnLinePayQueck or the picker. It sets
     * payMoney and isFastPay before creating the order, because the order's success handler reads
     * both.
     */
    public void OnLineFastPay(String payMoney) {
        if (TextUtils.isEmpty(usr_busi_agreement_id)) {
            iPayTheDeposit.showErrorTips("请选择您要支付的银行卡");
        } else {
            this.payMoney = payMoney;
            isFastPay = true;
            // Every failure path in the chain that follows calls hideLoading. On success it is
            // hidden only after the SMS code is sent.
            iPayTheDeposit.showLoading();
            createDepositOnlineOrder();
        }
    }

    /**
     * Second step of the quick-pay route, using the order number from the first step. It asks for
     * a trade number with the card's bank code and agreement ids, then moves on to request the SMS
     * code.
     */
    private void createDepositOnlineOrderTwo(String orderNo) {
        String url = HttpUrl.getFullUrl("HttpService/CreateDepositOnlineOrder");
        OnLinePayMethod.getIntance().createPayOrderRecord(iPayTheDeposit.getContext(), url, payMoney, fastBankCode,
                "0", usr_busi_agreement_id, usr_pay_agreement_id, id, orderNo, new OnLinePayMethod.OnGetTradeNoSuccess() {
                    @Override
                    public void getTradeNoSuccess(String tradeNo, String onlinePayOrderId) {
                        // Saved on the presenter because getCode and the code-screen bundle read
                        // these fields rather than only the callback arguments.
                        PayTheDepositPresenter.this.tradeNo = tradeNo;
                        PayTheDepositPresenter.this.OnlineOrderID = onlinePayOrderId;
                        getCode(tradeNo,onlinePayOrderId);
                    }

                    @Override
                    public void getTradeNoFailer(String returnCode, String message) {
                        iPayTheDeposit.hideLoading();
                        // A return code of "1" shows a dialog; any other code shows the message as
                        // a code error.
                        if (returnCode.equals("1")) {
                            iPayTheDeposit.showDialog(message);
                        } else {
                            iPayTheDeposit.showCodeError(message);
                        }
                    }
                });
    }

    /**
     * Requests the SMS verification code. The trade number sent is the field tradeNo, set just
     * before in getTradeNoSuccess, while OnlineOrderID here is the parameter, which hides the
     * field of the same name.
     */
    protected void getCode(String tradeNO,String OnlineOrderID) {
        OnLinePayMethod.getIntance().getOnlineCode(iPayTheDeposit.getContext(), tradeNo, mobile,
                usr_busi_agreement_id, usr_pay_agreement_id, OnlineOrderID,"","","", new OnLinePayMethod.OnGetCodeSuccess() {
                    @Override
                    public void getCodeSuccess() {
                        LogUtils.e("短信发送成功");
                        iPayTheDeposit.hideLoading();
                        // The code screen receives everything it needs to confirm the payment:
                        // both agreement ids, the trade number, the card's mobile as media_id, and
                        // the online order id.
                        Bundle bundle = new Bundle();
                        bundle.putString("usr_busi_agreement_id", usr_busi_agreement_id);
                        bundle.putString("usr_pay_agreement_id", usr_pay_agreement_id);
                        bundle.putString("tradeNo", tradeNo);
                        bundle.putString("media_id", mobile);
                        bundle.putString("orderID", OnlineOrderID);
                        iPayTheDeposit.goCodeActivity(bundle);
                    }

                    @Override
                    public void getCodeError(String message) {
                        LogUtils.e("短信发送失败");
                        // A failed SMS request ends the quick-pay attempt here. The order and
                        // trade number are kept in fields, but nothing retries.
                        iPayTheDeposit.hideLoading();
                        iPayTheDeposit.showCodeError(message);
                    }
                });
    }
}
