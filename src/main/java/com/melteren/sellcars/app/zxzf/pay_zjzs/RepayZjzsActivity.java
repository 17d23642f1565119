/*
 * Screen that shows one repayment record and lets the user pay it by bank card. onCreate sets the
 * layout, registers with ExitAppUtil and binds the views. It then creates the presenter, which
 * starts the detail and bank-list requests, and sets up the title bar. As IRepayZjzs it takes the
 * presenter's results: it fills text views, centres the card chooser, opens AddBankCardActivity or
 * PayCodeActivity, and shows toasts, a dialog or the loading indicator.
 */
package com.melteren.sellcars.app.zxzf.pay_zjzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.zxzf.AddBankCardActivity;
import com.melteren.sellcars.app.zxzf.PayCodeActivity;
import com.melteren.sellcars.pop.ChooseBankCardPop;
import com.melteren.sellcars.tools.SharePreferHelper;

import helper.ExitAppUtil;
import helper.MessageUtil;

public class RepayZjzsActivity extends AppUIActivity implements IRepayZjzs {

    private RePayZjzsPresenter presenter;
    private LinearLayout ll_left, ll_right, ll_choose_bank_card, ll_container, ll_pay_way;
    private TextView tv_title, tv_right, tv_pay_num, tv_car_num, tv_cp_num, tv_user_start_time, tv_user_day, tv_user_money,
            tv_service_money, tv_spenal_money, tv_total_money, tv_pay, tv_bank_card;
    private ImageView iv_right, iv_pay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_zjzs);
        setStatusTitleView(R.layout.base_layout_title);
        ExitAppUtil.getInstance().addTempActivity(this);
        // Views are bound before initData starts requests whose callbacks write into them.
        initView();
        initData();
        initTitle();
    }

    /**
     * These IDs belong to base_layout_title, set in onCreate. The right-hand views are looked up
     * but left unchanged here.
     */
    private void initTitle() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("资金助手付款");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        tv_pay_num = (TextView) findViewById(R.id.tv_pay_num);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_cp_num = (TextView) findViewById(R.id.tv_cp_num);
        tv_user_start_time = (TextView) findViewById(R.id.tv_user_start_time);
        tv_user_day = (TextView) findViewById(R.id.tv_user_day);
        tv_user_money = (TextView) findViewById(R.id.tv_user_money);
        tv_service_money = (TextView) findViewById(R.id.tv_service_money);
        tv_spenal_money = (TextView) findViewById(R.id.tv_spenal_money);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        ll_pay_way = (LinearLayout) findViewById(R.id.ll_pay_way);
        iv_pay = (ImageView) findViewById(R.id.iv_pay);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
        ll_choose_bank_card = (LinearLayout) findViewById(R.id.ll_choose_bank_card);
    }

    private void initData() {
        // Stored under "payTitle" before the presenter starts its requests.
        SharePreferHelper.setStringValues("payTitle","资金助手付款");
        presenter = new RePayZjzsPresenter(this);
        // getExtras can be null when the intent has no extras, and the presenter reads "ID" from
        // it without a check.
        presenter.getIntentBundle(getIntent().getExtras());//获取资金助手信息
        presenter.requestOnLinePayQueck();//获取支付快捷银行列表
        setClick();
    }

    private void setClick() {
        // The activity is the listener, and onClick calls the base class handler before its own
        // switch.
        ll_choose_bank_card.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_choose_bank_card:
                // The pop-up is built with the application context, not this activity.
                presenter.clickChooseBank(getApplicationContext());
                break;
            case R.id.tv_pay:
                // With no card selected, this only shows a toast.
                presenter.OnLineFastPay();
                break;
            default:
                break;
        }
    }

    @Override
    public void fillViewMsg(FinAssDetailBean.DataBean data) {
        // Sum fills both the pay and total fields. Concatenating a double keeps its decimal, e.g.
        // 880.0 shows "¥880.0".
        tv_pay_num.setText("¥" + data.getSum());
        tv_car_num.setText("车辆编号：" + data.getCheLiangBianHao());
        tv_cp_num.setText("车牌号码：" + data.getChePaiHao());
        tv_user_start_time.setText("开始时间：" + data.getStart());
        tv_user_day.setText("使用天数：" + data.getDays());
        tv_user_money.setText("¥" + data.getErDu());
        tv_service_money.setText("¥" + data.getFuWuFei());
        tv_spenal_money.setText("¥" + data.getWeiYueJing());
        tv_total_money.setText("¥" + data.getSum());
    }

    @Override
    public void setFastOnLineText(String bankNo) {
        tv_bank_card.setText(bankNo);
    }

    @Override
    public void showPop(ChooseBankCardPop pop) {
        // Centred over ll_container with no offset.
        pop.showAtLocation(ll_container, Gravity.CENTER, 0, 0);
    }

    @Override
    public void goAddBack(Bundle bundle) {
        Intent intent = new Intent(RepayZjzsActivity.this, AddBankCardActivity.class);
        // The presenter's bundle is forwarded unchanged as the new screen's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showErrorTips(String message) {
        MessageUtil.showShortToast(this, message);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void goCodeActivity(Bundle bundle) {
        Intent intent = new Intent(RepayZjzsActivity.this, PayCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showCodeError(String message) {
        // Shows the same short toast as showErrorTips.
        MessageUtil.showShortToast(this, message);
    }

    @Override
    public void showDialog(String msg) {
        // Titled alert with a confirm button labelled from R.string.confirm. The click listener
        // passed to it has an empty body.
        MessageUtil.ShowCustomAlertDialog(this, "温馨提示", msg, getString(R.string.confirm), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null);
    }

    @Override
    public void showLoading() {
        // Both loading methods delegate to helpers inherited from AppUIActivity.
        showLoadingStyle();

    }

    @Override
    public void hideLoading() {
        hideAllStyle();
    }
}
