/*
 * Shows the wallet recharge screen and hands each user action to a WalletRechargePresenter, while
 * implementing IWalletRecharge so the presenter can answer with toasts, loading state, dialogs and
 * screen changes. The user picks one of two exclusive pay modes, bank transfer or online. That
 * choice toggles the detail panels and sets payStyle, which the confirm button then uses to call
 * either the card or the quick-online presenter method. The transfer date chosen in a date picker
 * is kept in the date view's tag, where the confirm handler reads it.
 */
package com.melteren.sellcars.app.zxzf.walletRecharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.zxzf.AddBankCardActivity;
import com.melteren.sellcars.app.zxzf.PayCodeActivity;
import com.melteren.sellcars.bean.BankCardBean;
import com.melteren.sellcars.pop.ChooseBankCardPop;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.ExitAppUtil;
import helper.MessageUtil;

import java.util.Calendar;
import java.util.List;

public class WalletRechargeActivity extends AppUIActivity implements IWalletRecharge {

    /**
     * Root layout, used only as the anchor when the bank-card popup is shown centered.
     */
    private LinearLayout ll_container;

    private LinearLayout ll_left;
    private TextView tv_title;
    /*
         * 右按钮
         */
    private LinearLayout ll_right;
    private ImageView iv_right;
    private TextView tv_right;

    /*
    * 充值金额输入模块
    */
    //获取充值金额
    private EditText et_recharge_money;
    //确认充值按钮
    private TextView tv_sure_recharge;

    /*
     * 银行卡转账支付模块
     */
    //银行卡支付选择按钮所在的布局
    private LinearLayout ll_bankCard_pay;
    //银行卡支付详细信息按钮组件
    private LinearLayout ll_bankCard_pay_detail;
    //银行卡支付选择是否选中按钮
    private ImageView iv_bankCard_pay;
    //银行卡支付选择汇款时间所在布局
    private LinearLayout ll_bankCard_pay_time;
    //银行卡支付选择汇款时间显示
    private TextView tv_bankCard_pay_time;
    //银行卡支付输入汇款账号
    private EditText et_bankCard_pay_account;

    /*
     * 在线支付模块
     */
    //在线支付选择按钮所在布局
    private LinearLayout ll_onLine_pay;
    //在线支付详细信息按钮组件
    private LinearLayout ll_onLine_pay_detail;
    //在线支付选择是否选中按钮
    private ImageView iv_onLine_pay;
    //在线支付添加银行卡按钮所在布局
    private LinearLayout ll_onLine_pay_add_card;
    //在线支付选择银行卡文字
    private TextView tv_onLine_pay_card;

    /**
     * Created once in initData and kept for the screen's lifetime; it holds the selected fast card
     * and the order state between clicks.
     */
    private WalletRechargePresenter presenter;

    //是否是银行卡支付
    private boolean isCardPay = false;
    //是否是在线支付
    private boolean isOnLinePay = false;
    //支付方式
    private String payStyle = "";

    private List<BankCardBean.BanksBean> bankList;
    private List<BankCardBean.FastBanksBean> fastBankList;
    /**
     * Views must be bound before initData, because the presenter's bank-list request calls back
     * into setFastOnLineText, which writes to tv_onLine_pay_card, and setClick attaches listeners
     * to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallet_recharge);
        setStatusTitleView(R.layout.base_layout_title);
        ExitAppUtil.getInstance().addTempActivity(this);
        initTitle();
        initView();
        initData();
    }

    /**
     * Binds the shared title bar; the right-side views are looked up but not configured here, and
     * the left area acts as back.
     */
    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);

        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);

        tv_title.setText("钱包充值");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Only looks up the views; no listener is attached until setClick runs from initData.
     */
    private void initView() {
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        //充值金额
        et_recharge_money = (EditText) findViewById(R.id.et_recharge_money);
        tv_sure_recharge = (TextView) findViewById(R.id.tv_sure_recharge);
        //银行卡转账
        ll_bankCard_pay = (LinearLayout) findViewById(R.id.ll_bankCard_pay);
        ll_bankCard_pay_detail = (LinearLayout) findViewById(R.id.ll_bankCard_pay_detail);
        iv_bankCard_pay = (ImageView) findViewById(R.id.iv_bankCard_pay);
        ll_bankCard_pay_time = (LinearLayout) findViewById(R.id.ll_bankCard_pay_time);
        tv_bankCard_pay_time = (TextView) findViewById(R.id.tv_bankCard_pay_time);
        et_bankCard_pay_account = (EditText) findViewById(R.id.et_bankCard_pay_account);
        //在线支付
        ll_onLine_pay = (LinearLayout) findViewById(R.id.ll_onLine_pay);
        iv_onLine_pay = (ImageView) findViewById(R.id.iv_onLine_pay);
        ll_onLine_pay_detail = (LinearLayout) findViewById(R.id.ll_onLine_pay_detail);
        ll_onLine_pay_add_card = (LinearLayout) findViewById(R.id.ll_onLine_pay_add_card);
        tv_onLine_pay_card = (TextView) findViewById(R.id.tv_onLine_pay_card);
    }

    /**
     * Stores the screen title under the preference key payTitle, creates the presenter, starts
     * loading the user's bank lists, then wires the click handlers.
     */
    private void initData() {
        SharePreferHelper.setStringValues("payTitle", "钱包充值");
        presenter = new WalletRechargePresenter(this);
        presenter.requestOnLinePayQueck();
        setClick();
    }

    /**
     * All five views share this activity as their listener, so every tap lands in onClick and is
     * told apart by view id.
     */
    private void setClick() {
        ll_bankCard_pay.setOnClickListener(this);
        ll_onLine_pay.setOnClickListener(this);
        ll_onLine_pay_add_card.setOnClickListener(this);
        tv_sure_recharge.setOnClickListener(this);
        ll_bankCard_pay_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch below only reacts to the ids registered
        // in setClick.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bankCard_pay:
                // Tapping the mode already selected does nothing, while a tap on the other mode
                // switches over, so once a mode is chosen the screen never returns to no mode.
                if (!isCardPay) {
                    // Inside this guard the expression always yields true.
                    isCardPay = !isCardPay ? true : false;
                    isOnLinePay = false;
                    setPayway();
                }
                break;
            case R.id.ll_bankCard_pay_time:
                // The picker opens on the current year, month and day.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added: monthOfYear 0 and dayOfMonth 5
                        // give text ending in -1-5, with no zero padding. The same string goes
                        // into the tag, which is what the confirm handler sends as the transfer
                        // date.
                        tv_bankCard_pay_time.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                        tv_bankCard_pay_time.setTag(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                    }
                },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
                datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
                break;
            case R.id.ll_onLine_pay:
                if (!isOnLinePay) {
                    isOnLinePay = !isOnLinePay ? true : false;
                    isCardPay = false;
                    setPayway();
                }
                break;
            // An amount is required before the presenter shows the card picker or creates an
            // order, because it stores the amount as the pay money for later steps.
            case R.id.ll_onLine_pay_add_card:
                if (TextUtils.isEmpty(et_recharge_money.getText().toString().trim())) {
                    MessageUtil.showShortToast(this, "请输入您要充值的金额");
                    et_recharge_money.requestFocus();
                } else {
                    presenter.rechargeOnLine(getApplicationContext(), et_recharge_money.getText().toString().trim());
                }
                break;
            case R.id.tv_sure_recharge:
                // Dispatches on the mode set by setPayway; the amount and the other fields are
                // validated by the presenter, not here.
                switch (payStyle) {
                    case "card":
                        // The tag is null until a date has been picked; the presenter treats null
                        // as an empty date and asks for one.
                        presenter.cardRecharge(et_recharge_money.getText().toString().trim(),(String) tv_bankCard_pay_time.getTag(),
                                et_bankCard_pay_account.getText().toString().trim());
                        break;
                    case "online":
                        presenter.quickOnLineRecharge(et_recharge_money.getText().toString().trim());
                        break;
                    // payStyle is empty only while neither mode has been tapped.
                    case "":
                        MessageUtil.showShortToast(this, "请选择充值方式");
                        break;
                }
                break;

        }
    }

    //设置支付方式，详细信息的显示与隐藏。以及未选中图标与选中图标的显示与隐藏
    private void setPayway() {
        // The card flag is checked first, and onClick never leaves both flags true. The result is
        // one of three states, with payStyle kept in step with the shown panel and check icons.
        if (isCardPay) {
            payStyle = "card";
            ll_bankCard_pay_detail.setVisibility(View.VISIBLE);
            iv_bankCard_pay.setImageResource(R.drawable.pay_select_true);
            ll_onLine_pay_detail.setVisibility(View.GONE);
            iv_onLine_pay.setImageResource(R.drawable.pay_select_no);

        } else if (isOnLinePay) {
            payStyle = "online";
            ll_bankCard_pay_detail.setVisibility(View.GONE);
            iv_bankCard_pay.setImageResource(R.drawable.pay_select_no);
            ll_onLine_pay_detail.setVisibility(View.VISIBLE);
            iv_onLine_pay.setImageResource(R.drawable.pay_select_true);
        } else {
            payStyle = "";
            ll_bankCard_pay_detail.setVisibility(View.GONE);
            iv_bankCard_pay.setImageResource(R.drawable.pay_select_no);
            ll_onLine_pay_detail.setVisibility(View.GONE);
            iv_onLine_pay.setImageResource(R.drawable.pay_select_no);
        }
    }

    @Override
    public void showRechargeMoneyEmpty() {
        et_recharge_money.requestFocus();
        MessageUtil.showShortToast(this, "请输入您要充值的金额");
    }

    /**
     * Opened by the presenter after an online order is created for a new card; the bundle carries
     * the bank list, amount and order number.
     */
    @Override
    public void goAddBankActivity(Bundle bundle) {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The popup is built by the presenter and only placed here, centered over the root layout with
     * no offset.
     */
    @Override
    public void showFastBankChoosePop(ChooseBankCardPop pop) {
        pop.showAtLocation(ll_container, Gravity.CENTER, 0, 0);
    }

    /**
     * Receives the fast card label as the bank name followed by the card number in parentheses.
     */
    @Override
    public void setFastOnLineText(String bankName) {
        tv_onLine_pay_card.setText(bankName);
    }

    /**
     * Shown when quick online recharge is confirmed while no fast card is selected.
     */
    @Override
    public void showNoFastBankChoose() {
        MessageUtil.showShortToast(this, "请先选择您要支付的银行卡");
    }

    /**
     * The presenter passes this activity to OnLinePayMethod calls that need a context.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * showLoading and hideLoading map onto the base class's loading helpers; the presenter pairs
     * them around the quick online chain.
     */
    @Override
    public void showLoading() {
        showLoadingStyle();
    }

    @Override
    public void hideLoading() {
        hideAllStyle();
    }

    /**
     * Opened once the SMS code has been sent; the bundle carries the agreement ids, tradeNo, the
     * mobile under media_id and the online order id.
     */
    @Override
    public void goCodeActivity(Bundle bundle) {
        Intent intent = new Intent(this, PayCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showCodeError(String message) {
        MessageUtil.showShortToast(this, message);
    }

    @Override
    public void showTimeNoChoose() {
        MessageUtil.showShortToast(this, "请选择汇款日期");
    }

    /**
     * Points the user at the transfer account field, the last of the three fields cardRecharge
     * checks.
     */
    @Override
    public void showCardNoEmpty() {
        MessageUtil.showShortToast(this, "请输入转账的银行卡账号");
        et_bankCard_pay_account.requestFocus();
    }

    @Override
    public void showCardRechargeMessage(String message) {
        MessageUtil.showShortToast(this, message);
    }

    /**
     * Called only after the server accepts a bank transfer recharge.
     */
    @Override
    public void finishBack() {
        finish();
    }

    /**
     * Used for pay-record failures of type 1. The dialog shows a titled message and one confirm
     * button whose listener has an empty body.
     */
    @Override
    public void showDialog(String message){
        MessageUtil.ShowCustomAlertDialog(this,"温馨提示",message, getString(R.string.confirm), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null);
    }
}
