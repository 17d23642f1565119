/*
 * Drives both recharge paths for the wallet screen and reports back only through IWalletRecharge.
 * When the screen starts, requestOnLinePayQueck loads the user's bank lists and preselects the
 * first fast-pay card, storing its agreement ids, mobile and code in fields that later calls
 * reuse. Quick online recharge runs a chain of callbacks: create an order, create a pay record to
 * get a tradeNo, request an SMS code, then open the code screen. The isFast flag decides whether a
 * created order continues that chain or opens the add-card screen instead. Bank-transfer recharge
 * validates amount, date and account, then posts one form request.
 */
package com.melteren.sellcars.app.zxzf.walletRecharge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.app.zxzf.OnLinePayMethod;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.bean.BankCardBean;
import com.melteren.sellcars.bean.CreateDepositOnLineOrderBean;
import com.melteren.sellcars.bean.SaveJVWallet;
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

public class WalletRechargePresenter {
    /**
     * The only way back to the screen; every result, prompt and navigation goes through it.
     */
    private IWalletRecharge iWalletRecharge;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    //支付请求参数
    private String usr_busi_agreement_id = "",usr_pay_agreement_id = "",tradeNo = "",fastBankCode = "",mobile,payMoney;

    /**
     * Chooses what follows a created order: true continues to the pay record and SMS code, false
     * opens the add-card screen. quickOnLineRecharge sets it true and rechargeOnLine clears it.
     */
    private boolean isFast = false;

    private int tradeTime = 0;
    int codeTime = 0;
    private String OnlineOrderID;
    private Timer timer;

    public WalletRechargePresenter(IWalletRecharge iWalletRecharge) {
        this.iWalletRecharge = iWalletRecharge;
    }

    /**
     * Filled by requestOnLinePayQueck on success; bankList is handed to the add-card screen, and
     * fastBankList feeds the card picker.
     */
    private List<BankCardBean.BanksBean> bankList;
    private List<BankCardBean.FastBanksBean> fastBankList;
    /**
     * Loads the user's bank lists after the screen is created; failures and errors leave every
     * selection field unchanged.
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
            public void onSuccess(Response response, BankCardBean bankCardEntity) {
                if (bankCardEntity.isSucceed()) {
                    bankList = bankCardEntity.getBanks();
                    fastBankList = bankCardEntity.getFastBanks();
                    // The first fast card becomes the default selection. With two cards, for
                    // example, index 0 is used until the user picks another in rechargeOnLine.
                    if (fastBankList != null && fastBankList.size() > 0) {
                        BankCardBean.FastBanksBean fastBanksBean = fastBankList.get(0);
                        usr_busi_agreement_id = fastBanksBean.getUsr_busi_agreement_id();
                        usr_pay_agreement_id = fastBanksBean.getUsr_pay_agreement_id();
                        mobile = fastBanksBean.getMobile();
                        fastBankCode = fastBanksBean.getCode();
                        iWalletRecharge.setFastOnLineText(fastBanksBean.getName() + "("
                                + fastBanksBean.getBankCardNo() + ")");
                    } else {
                        // With no fast cards the selection is cleared to empty strings, which
                        // makes quickOnLineRecharge ask the user to choose a card.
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
     * Step one of the online path creates a wallet order. Callers pass the recharge amount as
     * modeOfPayment.
     */
    private void createDepositOnlineOrder(String modeOfPayment) {
        // This local is always empty and shadows the field, so the call sends the field ids
        // through this. and passes the empty local as its fifth argument.
        String usr_busi_agreement_id = "";
        String url = HttpUrl.getFullUrl("HttpService/CreateWalletOnlineOrder");
        OnLinePayMethod.getIntance().createOrder(url, modeOfPayment, this.usr_busi_agreement_id, this.usr_pay_agreement_id, usr_busi_agreement_id, new BaseCallback<CreateDepositOnLineOrderBean>() {
            @Override
            public void onRequestBefore(Request request) {

            }

            @Override
            public void onFailure(Request request, IOException e) {
                iWalletRecharge.hideLoading();
                iWalletRecharge.showCodeError("网络请求失败");
            }

            @Override
            public void onSuccess(Response response, CreateDepositOnLineOrderBean createDepositOnLineOrderBean) {
                // Loading is not hidden on success: the fast chain keeps it shown until the SMS
                // step ends, and the add-card path never showed it.
                if (createDepositOnLineOrderBean.isSucceed()) {
                    if (isFast) {
                        createDepositOnlineOrderTwo(createDepositOnLineOrderBean.getOrderNO());
                    } else {
                        Bundle bundle = new Bundle();
                        // bankList is still null here if the bank request has not succeeded.
                        bundle.putSerializable("Bank", (Serializable) bankList);
                        bundle.putString("type", "01");
                        bundle.putString("payMoney", payMoney);
                        bundle.putString("ID", "");
                        bundle.putString("OrderNO", createDepositOnLineOrderBean.getOrderNO());
                        iWalletRecharge.goAddBankActivity(bundle);
                    }
                    LogUtils.e("fast：第一次订单创建成功");
                } else {
                    LogUtils.e("fast：订单创建失败：" + createDepositOnLineOrderBean.getMessage());
                    iWalletRecharge.hideLoading();
                    iWalletRecharge.showCodeError(createDepositOnLineOrderBean.getMessage());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                iWalletRecharge.hideLoading();
                iWalletRecharge.showCodeError("网络请求失败");
            }
        });
    }

    /**
     * Checks the amount first, then that a fast card is selected. Only then does it record the
     * amount, mark the run as fast, show loading and start step one. An empty amount stops at the
     * prompt.
     */
    public void quickOnLineRecharge(String rechargeMoney){
        if(TextUtils.isEmpty(rechargeMoney)){
            iWalletRecharge.showRechargeMoneyEmpty();
        }else{
            if (TextUtils.isEmpty(usr_busi_agreement_id)) {
                iWalletRecharge.showNoFastBankChoose();
            } else {
                payMoney = rechargeMoney;
                isFast = true;
                iWalletRecharge.showLoading();
                tradeTime = 0;
                codeTime = 0;
                createDepositOnlineOrder(rechargeMoney);
            }
        }
    }
    //第二步请求数据
    private void createDepositOnlineOrderTwo(String OrderNO){
        // Step two records a pay order for the order number from step one, using the same URL plus
        // the stored amount, card code and agreement ids. On success the tradeNo and online order
        // id are kept and the SMS step runs. On failure loading ends, and failerType "1" shows a
        // dialog while any other type shows a toast.
        String url = HttpUrl.getFullUrl("HttpService/CreateWalletOnlineOrder");
        OnLinePayMethod.getIntance().createPayOrderRecord(iWalletRecharge.getContext(),url,payMoney,
                fastBankCode,"0",usr_busi_agreement_id,usr_pay_agreement_id,"",OrderNO,new OnLinePayMethod.OnGetTradeNoSuccess() {
                    @Override
                    public void getTradeNoSuccess(String tradeNo, String onLineOrderId) {
                        //订单详情——>发送短信验证码
                        WalletRechargePresenter.this.tradeNo = tradeNo;
                        OnlineOrderID = onLineOrderId;
                        getCode(tradeNo,onLineOrderId);
                    }
                    @Override
                    public void getTradeNoFailer(String failerType, String msg) {
                        iWalletRecharge.hideLoading();
                        if(failerType.equals("1")){
                            iWalletRecharge.showDialog(msg);
                        }else{
                            iWalletRecharge.showCodeError(msg);
                        }
                    }
                });
    }
    /**
     * Step three sends the SMS code. The code screen receives the agreement ids, tradeNo, the
     * mobile number under the key "media_id" and the online order id (for a resend's status check).
     */
    protected void getCode(String tradeNo,final String onLineOrderId) {
        // Both outcomes hide loading, ending the state that quickOnLineRecharge began.
        OnLinePayMethod.getIntance().getOnlineCode(iWalletRecharge.getContext(),tradeNo,mobile,
                usr_busi_agreement_id,usr_pay_agreement_id,onLineOrderId,"","","",new OnLinePayMethod.OnGetCodeSuccess() {
                    @Override
                    public void getCodeSuccess() {
                        LogUtils.e("短信发送成功");
                        iWalletRecharge.hideLoading();
                        Bundle bundle = new Bundle();
                        bundle.putString("usr_busi_agreement_id",usr_busi_agreement_id);
                        bundle.putString("usr_pay_agreement_id",usr_pay_agreement_id);
                        bundle.putString("tradeNo",tradeNo);
                        bundle.putString("media_id",mobile);
                        bundle.putString("orderID",onLineOrderId);

                        iWalletRecharge.goCodeActivity(bundle);
                    }
                    @Override
                    public void getCodeError(String message) {
                        LogUtils.e("短信发送失败");
                        iWalletRecharge.hideLoading();
                        iWalletRecharge.showCodeError(message);
                    }
                });
    }

    /**
     * The first empty field among amount, date and account is reported and nothing is sent; for
     * example, money "100" with a null time reaches showTimeNoChoose. Otherwise the values are
     * posted as one form request.
     */
    public void cardRecharge(String money,String time,String account){
        if(TextUtils.isEmpty(money)){
            iWalletRecharge.showRechargeMoneyEmpty();//显示充值金额为空
        }else if(TextUtils.isEmpty(time)){
            iWalletRecharge.showTimeNoChoose();//显示汇款日期为空
        }else if(TextUtils.isEmpty(account)){
            iWalletRecharge.showCardNoEmpty();//显示转账的银行卡账号为空
        }else{
            String url = HttpUrl.getFullUrl("HttpService/SaveJNWallet");
            Map<String, String> params = new HashMap<String, String>();
            // Each value is URL-encoded as UTF-8. An exception is only logged, so entries put
            // before it stay in the map and the request is still posted.
            try {
                params.put("sessionID", URLEncoder.encode(com.melteren.sellcars.application.Application.getSession(), "UTF-8"));
                params.put("userID", URLEncoder.encode(com.melteren.sellcars.application.Application.getUserID(), "UTF-8"));
                params.put("userType", URLEncoder.encode(com.melteren.sellcars.application.Application.getUserType(), "UTF-8"));
                params.put("deviceid", URLEncoder.encode(com.melteren.sellcars.application.Application.getDeviceid(), "UTF-8"));
                params.put("money", URLEncoder.encode(money + "", "UTF-8"));
                // The payment type is a fixed value sent with every transfer recharge.
                params.put("fukuantype", URLEncoder.encode("10", "UTF-8"));
                params.put("huiKuangAccount", URLEncoder.encode(account, "UTF-8"));
                params.put("huiKuanShiJian", URLEncoder.encode(time, "UTF-8"));
            } catch (Exception e) {
                LogUtils.d(e.toString());
            }
            okHttpHelper.post(url, params, new BaseCallback<SaveJVWallet>() {
                @Override
                public void onRequestBefore(Request request) {

                }

                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onSuccess(Response response, SaveJVWallet saveJVWallet) {
                    // Success toasts the server's tip and closes the screen. A refusal toasts the
                    // message and keeps the form open with its entries.
                    if(saveJVWallet.isSucceed()){
                        iWalletRecharge.showCardRechargeMessage(saveJVWallet.getSucceedTip());
                        iWalletRecharge.finishBack();
                    }else{
                        iWalletRecharge.showCardRechargeMessage(saveJVWallet.getMessage());
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }
            });
        }
    }

    /**
     * Handles the add-card row: stores the amount as payMoney, then shows the fast-card picker.
     * With no fast cards it goes straight to order creation, which ends on the add-card screen.
     */
    public void rechargeOnLine(final Context context, final String money){
        payMoney = money;
        // A null list, before the bank request succeeds, is replaced by an empty one so the size
        // check below holds.
        if (fastBankList == null) {
            fastBankList = new ArrayList<>();
        }
        if (fastBankList.size() > 0) {
            ChooseBankCardPop chooseBankCardPop = new ChooseBankCardPop(context, "选择银行卡", fastBankList, new ChooseBankCardPop.OnDialogSureLitener() {
                @Override
                public void ItemClick(int postion) {
                    BankCardBean.FastBanksBean fastBanksBean = fastBankList.get(postion);
                    usr_busi_agreement_id = fastBanksBean.getUsr_busi_agreement_id();
                    usr_pay_agreement_id = fastBanksBean.getUsr_pay_agreement_id();
                    mobile = fastBanksBean.getMobile();
                    fastBankCode = fastBanksBean.getCode();
                    iWalletRecharge.setFastOnLineText(fastBanksBean.getName() + "("
                            + fastBanksBean.getBankCardNo() + ")");
                }

                @Override
                public void footClick() {
                    createDepositOnlineOrder(money);
                    isFast = false;
                }
            });
            iWalletRecharge.showFastBankChoosePop(chooseBankCardPop);
        } else {
            createDepositOnlineOrder(money);
            isFast = false;
        }
    }
}
