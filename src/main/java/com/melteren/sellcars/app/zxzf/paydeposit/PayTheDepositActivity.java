/*
 * Runs the deposit payment screen, where the user pays by bank transfer or by quick online
 * payment. The activity implements IPayTheDeposit so that a PayTheDepositPresenter built with it
 * can drive the screen. onCreate binds the title bar and form views, then initData creates the
 * presenter, calls getPersonInfo and requestOnLinePayQueck, and wires the click handlers. onClick
 * switches between the two modes through the isCardPay and isOnLinePay flags, and setPayway keeps
 * payStyle in step with them. The submit button then goes to the presenter method for the chosen
 * mode, and the remaining methods turn callbacks into toasts, text, pops, dialogs and navigation.
 */
package com.melteren.sellcars.app.zxzf.paydeposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.PayTheDepositRecordList;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.zxzf.AddBankCardActivity;
import com.melteren.sellcars.app.zxzf.PayCodeActivity;
import com.melteren.sellcars.bean.BankCardBean;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.pop.ChooseBankCardPop;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PayTheDepositActivity extends AppUIActivity implements IPayTheDeposit {
    private LinearLayout ll_left;
    private TextView tv_title;
    private LinearLayout ll_right;
    private ImageView iv_right;
    private TextView tv_right;
    private ScrollView scrollview;
    private EditText et_pay_money;
    private LinearLayout ll_bankCard_pay;
    private ImageView iv_bankCard_pay;
    private LinearLayout ll_bankCard_pay_detail;
    private LinearLayout ll_bankCard_pay_time;
    private TextView tv_bankCard_pay_time;
    private EditText et_bankCard_pay_account;
    private LinearLayout ll_onLine_pay;
    private ImageView iv_onLine_pay;
    private LinearLayout ll_onLine_pay_detail;
    private LinearLayout ll_onLine_pay_add_card;
    private TextView tv_onLine_pay_card;
    private TextView tv_pay_sure;
    /**
     * Created in initData, so every presenter call in onClick relies on onCreate having finished
     * first.
     */
    private PayTheDepositPresenter presenter;
    private List<BankCardBean.BanksBean> bankList = new ArrayList<>();
    private List<BankCardBean.FastBanksBean> fastBankList = new ArrayList<>();
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private TextView tv_bjz;
    /**
     * Holds only "", "card" or "online": it starts empty and only setPayway changes it. The submit
     * case in onClick switches on exactly these three strings.
     */
    private String payStyle = "";//online快捷，card转账
    /**
     * The click handlers leave at most one of isOnLinePay and isCardPay true; both false means no
     * mode is chosen, which is the starting state.
     */
    private boolean isOnLinePay = false;
    private boolean isCardPay = false;

    /**
     * setContentView must run before initTitle and initView because both look up views in that
     * layout. initView must come before initData because setClick attaches listeners to the fields
     * initView fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_bzj);
        // Registers this activity in ExitAppUtil's temporary activity list.
        ExitAppUtil.getInstance().addTempActivity(this);
        setStatusTitleView(R.layout.base_layout_title);
        initTitle();
        initView();
        initData();
    }

    /**
     * The left area goes back, and the right text 记录 is routed through onClick to open the record
     * list.
     */
    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("缴纳保证金");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("记录");
        // The activity itself is the listener, so a tap lands in the R.id.tv_right case of
        // onClick.
        tv_right.setOnClickListener(this);
    }

    private void initView() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        et_pay_money = (EditText) findViewById(R.id.et_pay_money);
        ll_bankCard_pay = (LinearLayout) findViewById(R.id.ll_bankCard_pay);
        iv_bankCard_pay = (ImageView) findViewById(R.id.iv_bankCard_pay);
        ll_bankCard_pay_detail = (LinearLayout) findViewById(R.id.ll_bankCard_pay_detail);
        ll_bankCard_pay_time = (LinearLayout) findViewById(R.id.ll_bankCard_pay_time);
        tv_bankCard_pay_time = (TextView) findViewById(R.id.tv_bankCard_pay_time);
        et_bankCard_pay_account = (EditText) findViewById(R.id.et_bankCard_pay_account);
        ll_onLine_pay = (LinearLayout) findViewById(R.id.ll_onLine_pay);
        iv_onLine_pay = (ImageView) findViewById(R.id.iv_onLine_pay);
        ll_onLine_pay_detail = (LinearLayout) findViewById(R.id.ll_onLine_pay_detail);
        ll_onLine_pay_add_card = (LinearLayout) findViewById(R.id.ll_onLine_pay_add_card);
        tv_onLine_pay_card = (TextView) findViewById(R.id.tv_onLine_pay_card);
        tv_pay_sure = (TextView) findViewById(R.id.tv_pay_sure);
        tv_bjz = (TextView) findViewById(R.id.tv_bjz);
    }

    private void initData() {
        // Stores the page title under the key payTitle in shared preferences before the presenter
        // is created.
        SharePreferHelper.setStringValues("payTitle", "缴纳保证金");
        // The presenter receives this activity as its IPayTheDeposit view.
        presenter = new PayTheDepositPresenter(this);
        presenter.getPersonInfo();
        setClick();
        presenter.requestOnLinePayQueck();
    }

    private void setClick() {
        ll_bankCard_pay.setOnClickListener(this);
        ll_onLine_pay.setOnClickListener(this);
        ll_onLine_pay_add_card.setOnClickListener(this);
        ll_bankCard_pay_time.setOnClickListener(this);
        tv_pay_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base activity's click handling runs first, then the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                Intent it = new Intent(this, PayTheDepositRecordList.class);
                startActivity(it);
                break;
            case R.id.ll_bankCard_pay://银行转账
                // A second tap on the mode that is already selected does nothing; otherwise card
                // payment is switched on and online payment off, so both flags are never true
                // together.
                if (!isCardPay) {
                    isCardPay = !isCardPay ? true : false;
                    isOnLinePay = false;
                    setPayway();
                }
                break;
            case R.id.ll_onLine_pay://快捷支付
                if (!isOnLinePay) {
                    isOnLinePay = !isOnLinePay ? true : false;
                    isCardPay = false;
                    setPayway();
                }
                break;
            case R.id.ll_bankCard_pay_time://获取汇款时间
                Calendar calendar = Calendar.getInstance();
                // The picker opens preset to the current year, month and day from the device
                // calendar.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so 1 is added, and no zero padding is
                                // applied: a month index of 2 with day 7 gives text ending in
                                // -3-7.
                                tv_bankCard_pay_time.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                // The tag holds whatever DateUtil.StringToDate returns for the
                                // same text parsed with the pattern yyyy-MM-dd.
                                tv_bankCard_pay_time.setTag(DateUtil.StringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"));
                            }
                        },
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        false
                );
                // The tag string names the dialog fragment inside the support fragment manager.
                datePickerDialog.show(getSupportFragmentManager(), "editTextHuiKuanShiJian");
                break;
            case R.id.ll_onLine_pay_add_card://选择快捷支付的银行卡
                // An amount must be entered before a quick-pay card can be chosen; the untrimmed
                // text goes to the presenter together with the application context.
                if (TextUtils.isEmpty(et_pay_money.getText().toString())) {
                    et_pay_money.requestFocus();
                    MessageUtil.showShortToast(this, "请输入您要缴纳保证金的金额");
                } else {
                    presenter.clickChooseBank(getApplicationContext(), et_pay_money.getText().toString());
                }
                break;
            case R.id.tv_pay_sure:
                // Only setPayway assigns payStyle, so these three cases cover every value it can
                // hold.
                switch (payStyle) {
                    case "card":
                        // No checks are done here: the trimmed amount, remittance date text and
                        // account number go straight to cardPayDeposit.
                        presenter.cardPayDeposit(et_pay_money.getText().toString().trim(),
                                tv_bankCard_pay_time.getText().toString().trim(),
                                et_bankCard_pay_account.getText().toString().trim());
                        break;
                    case "online":
                        // Unlike the card path, the online path rejects an empty amount here and
                        // focuses the amount field before the presenter is reached.
                        if (TextUtils.isEmpty(et_pay_money.getText().toString())) {
                            et_pay_money.requestFocus();
                            MessageUtil.showShortToast(this, "请输入您要缴纳保证金的金额");
                        } else {
                            presenter.OnLineFastPay(et_pay_money.getText().toString().trim());
                        }
                        break;
                    case "":
                        MessageUtil.showShortToast(this, "请选择充值方式");
                        break;
                }

                break;
        }
    }

    /**
     * Brings payStyle, both detail panels and both selection icons in line with the flags. If both
     * flags were true the card branch would win; if both are false, both panels are hidden and
     * payStyle is cleared.
     */
    private void setPayway() {
        if (isCardPay) {//选择银行转账
            payStyle = "card";
            ll_bankCard_pay_detail.setVisibility(View.VISIBLE);
            iv_bankCard_pay.setImageResource(R.drawable.pay_select_true);
            ll_onLine_pay_detail.setVisibility(View.GONE);
            iv_onLine_pay.setImageResource(R.drawable.pay_select_no);
        } else if (isOnLinePay) {//选择快捷支付
            payStyle = "online";
            ll_bankCard_pay_detail.setVisibility(View.GONE);
            iv_bankCard_pay.setImageResource(R.drawable.pay_select_no);
            ll_onLine_pay_detail.setVisibility(View.VISIBLE);
            iv_onLine_pay.setImageResource(R.drawable.pay_select_true);
        } else {//全没选
            payStyle = "";
            ll_bankCard_pay_detail.setVisibility(View.GONE);
            iv_bankCard_pay.setImageResource(R.drawable.pay_select_no);
            ll_onLine_pay_detail.setVisibility(View.GONE);
            iv_onLine_pay.setImageResource(R.drawable.pay_select_no);
        }
    }


    @Override
    public void showRechargeMoneyEmpty() {
        // Focus moves to the amount field so the missing value can be typed right away.
        et_pay_money.requestFocus();
        MessageUtil.showShortToast(this, "请输入您要充值的金额");
    }

    @Override
    public void showTimeNoChoose() {
        MessageUtil.showShortToast(this, "请选择汇款日期");
    }

    @Override
    public void showCardNoEmpty() {
        MessageUtil.showShortToast(this, "请输入转账的银行卡账号");
        // Focus moves to the account field after the toast is shown.
        et_bankCard_pay_account.requestFocus();
    }

    @Override
    public void showPayBJZSuccess() {
        MessageUtil.showShortToast(this, "提交成功");
        // Closing the activity ends the flow once the submission is accepted.
        finish();
    }

    @Override
    public void showPayBJZFalse(String message) {
        MessageUtil.showShortToast(this, message);
        // The message is shown and the screen closes, the same as on success.
        finish();
    }

    @Override
    public void setBzjYuEText(String jinE) {
        // Prefixes the amount with the yuan sign, so "500" is shown as ¥500.
        tv_bjz.setText("¥" + jinE);
    }

    @Override
    public void goAddBack(Bundle bundle) {
        // Opens AddBankCardActivity, forwarding every extra in the given bundle.
        Intent intent = new Intent(this, AddBankCardActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showPop(ChooseBankCardPop pop) {
        // The pop is shown centered over the scroll view with zero x and y offset.
        pop.showAtLocation(scrollview, Gravity.CENTER, 0, 0);
    }

    @Override
    public void setFastOnLineText(String bank) {
        // Shows the given bank text in the quick-pay card row.
        tv_onLine_pay_card.setText(bank);
    }

    @Override
    public void showErrorTips(String errorTips) {
        MessageUtil.showShortToast(this, errorTips);
    }

    @Override
    public Activity getContext() {
        // Returns the activity itself, so holders of the view contract get an Activity rather than
        // a plain Context.
        return this;
    }

    @Override
    public void goCodeActivity(Bundle bundle) {
        // Opens PayCodeActivity, forwarding every extra in the given bundle.
        Intent intent = new Intent(PayTheDepositActivity.this, PayCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showCodeError(String message) {
        MessageUtil.showShortToast(this, message);
    }

    @Override
    public void showDialog(String msg) {
        // Shows an alert titled 温馨提示 with the message and a confirm button whose click listener
        // has an empty body.
        MessageUtil.ShowCustomAlertDialog(this, "温馨提示", msg, getString(R.string.confirm), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, null);
    }

    @Override
    public void showLoading() {
        // Loading state is delegated to the base activity's showLoadingStyle.
        showLoadingStyle();
    }

    @Override
    public void hideLoading() {
        // Hiding uses the base activity's hideAllStyle.
        hideAllStyle();
    }
}
