/*
 * Collects bank card details, checks them, and starts an online payment by sending the user to the
 * SMS code screen. The bank comes from a list passed in the launching intent and is picked in a
 * ChooseBankPop; the card number, holder name, ID number and phone come from the form. A valid
 * verify tap creates an order through OnLinePayMethod, using the endpoint chosen by the type
 * extra. On success it asks for an SMS code for the returned trade number, then opens
 * PayCodeActivity and finishes. The fields tradeNo, OnlineOrderID and bankNum carry values from
 * one of these asynchronous steps to the next.
 */
package com.melteren.sellcars.app.zxzf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.HttpUrl;

import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.bean.BankCardBean;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.pop.ChooseBankPop;

import helper.ExitAppUtil;
import helper.MessageUtil;

import java.util.List;
import java.util.Timer;

public class AddBankCardActivity extends AppUIActivity {

	private LinearLayout ll_left;
	private TextView tv_title;
	private LinearLayout ll_right;
	private ImageView iv_right;
	private TextView tv_right;

	private LinearLayout ll_container;
	private LinearLayout ll_bank;
	private TextView tv_bank;
	private EditText et_bankcard_name;
	private EditText et_sfz_num;
	private EditText et_phone_num;
	private TextView tv_verify;
	private BanKEditText et_bankcard_num;

	/**
	 * Stays empty until a bank is picked, and verify refuses to go on while it is empty, so it
	 * also marks whether a bank was chosen.
	 */
	private String bankCode = "";
	private String OnlineOrderID = "";
	OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
	private String tradeNo = "";
	private List<BankCardBean.BanksBean> bankList;
	private String type = "";
	private Timer timer;
	/**
	 * Holds the card number without spaces as it stood at the last verify tap. The SMS request and
	 * PayCodeActivity both reuse it.
	 */
	private String bankNum = "";
	private String payMoney;
	private String id;
	private String OrderNO = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		setStatusTitleView(R.layout.base_layout_title);
		initTitle();
		initView();
		initData();
		ExitAppUtil.getInstance().addTempActivity(this);
	}

	// 初始化标题部分
	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_title.setText("验证银行卡信息");

		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddBankCardActivity.this.onBackPressed();
			}
		});
	}

	private void initView() {
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		et_bankcard_num = (BanKEditText) findViewById(R.id.et_bankcard_num);
		et_bankcard_name = (EditText) findViewById(R.id.et_bankcard_name);
		et_sfz_num = (EditText) findViewById(R.id.et_sfz_num);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		tv_verify = (TextView) findViewById(R.id.tv_verify);
	}

	private void initData() {
		getBundle();
		// The activity itself is the click listener, and onClick tells these two views apart by
		// id.
		ll_bank.setOnClickListener(this);
		tv_verify.setOnClickListener(this);
	}

	private void getBundle() {
		// getExtras must be non-null and "Bank" must hold a List of BanksBean, or the cast fails.
		// "type" later picks the order endpoint.
		bankList = (List<BankCardBean.BanksBean>) getIntent().getExtras().get("Bank");
		type = getIntent().getExtras().getString("type");
		payMoney = getIntent().getExtras().getString("payMoney");
		id = getIntent().getExtras().getString("ID");
		OrderNO = getIntent().getExtras().getString("OrderNO");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_bank:// 选择银行
				// The popup shows the same bankList, so the position it returns indexes straight
				// back into it to fill tv_bank and bankCode.
				ChooseBankPop pop = new ChooseBankPop(getApplicationContext(), "选择银行卡", bankList, new ChooseBankPop.OnDialogSureLitener() {
					@Override
					public void ItemClick(int position) {
						BankCardBean.BanksBean bankBean = bankList.get(position);
						tv_bank.setTextColor(Color.parseColor("#333333"));
						tv_bank.setText(bankBean.getName());
						bankCode = bankBean.getCode();
					}
				});
				pop.showAtLocation(ll_container, Gravity.CENTER, 0, 0);
				break;
			case R.id.tv_verify:// 验证
				// Removes the spaces BanKEditText inserts, so "6222 0212 3" becomes "622202123".
				bankNum = et_bankcard_num.getText().toString().trim().replace(" ", "");
				// Checks run in the order bank, card number, name, ID, phone. Only emptiness is
				// tested, the first empty field gets a toast and focus, and the request starts
				// only when all five are filled.
				if (!TextUtils.isEmpty(bankCode)) {
					if (TextUtils.isEmpty(bankNum)) {
						MessageUtil.showShortToast(this, "请输入银行卡号");
						et_bankcard_num.requestFocus();
					} else {
						if (TextUtils.isEmpty(et_bankcard_name.getText().toString().trim())) {
							MessageUtil.showShortToast(this, "请输入持卡人姓名");
							et_bankcard_name.requestFocus();
						} else if (TextUtils.isEmpty(et_sfz_num.getText().toString().trim())) {
							MessageUtil.showShortToast(this, "请输入持卡人的身份证号码");
							et_sfz_num.requestFocus();
						} else {
							if (TextUtils.isEmpty(et_phone_num.getText().toString().trim())) {
								MessageUtil.showShortToast(this, "请输入银行预留的手机号码");
								et_phone_num.requestFocus();
							} else {
								// 获取tradeNO
								showLoadingStyle();
								createDepositOnlineOrder();
							}
						}
					}
				} else {
					MessageUtil.showShortToast(this, "请选择银行");
				}
				break;
		}
	}

	/**
	 * 按支付类型生成在线订单，成功后用返回的交易号获取短信验证码
	 */
	private void createDepositOnlineOrder() {
		String url = "";
		// "01", "02" and "03" each select an endpoint. Any other value leaves url as the empty
		// string, which is still passed on.
		switch (type) {
		case "01":
			url = HttpUrl.getFullUrl("HttpService/CreateWalletOnlineOrder");
			break;
		case "02":
			url = HttpUrl.getFullUrl("HttpService/CreateOnlineLoanOrder");
			break;
		case "03":
			url = HttpUrl.getFullUrl("HttpService/CreateDepositOnlineOrder");
			break;
		}
		// The success callback stores the trade number and online order id before requesting the
		// code, because GetOnlineCode reads OnlineOrderID from the field.
		OnLinePayMethod.getIntance().createPayOrderRecord(this, url, payMoney, bankCode, "1", "", "", id, OrderNO, new OnLinePayMethod.OnGetTradeNoSuccess() {

			@Override
			public void getTradeNoSuccess(String TradeNo, String onLineOrderId) {
				tradeNo = TradeNo;
				OnlineOrderID = onLineOrderId;
				GetOnlineCode(tradeNo);
			}

			@Override
			public void getTradeNoFailer(String type, String msg) {
				hideAllStyle();
				// A failure type of "1" shows a modal alert with only a confirm button that does
				// nothing extra. Any other type shows a short toast.
				if (type.equals("1")) {
					MessageUtil.ShowCustomAlertDialog(AddBankCardActivity.this, "温馨提示", msg, getString(R.string.confirm), null, new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					}, null);
				} else {
					MessageUtil.showShortToast(AddBankCardActivity.this, msg);
				}
			}
		});
	}

	/**
	 * 根据交易号获取短信验证码
	 */
	protected void GetOnlineCode(String tradeNo2) {
		// Phone, ID and name are read from the form again at this point, while the card number
		// comes from bankNum as saved at the verify tap.
		OnLinePayMethod.getIntance().getOnlineCode(this, tradeNo2, et_phone_num.getText().toString().trim(), "", "", OnlineOrderID, bankNum, et_sfz_num.getText().toString().trim(),
				et_bankcard_name.getText().toString().trim(), new OnLinePayMethod.OnGetCodeSuccess() {

					@Override
					public void getCodeSuccess() {
						hideAllStyle();
						startToCode();
					}

					@Override
					public void getCodeError(String message) {
						LogUtils.e("短信发送失败");
						hideAllStyle();
						MessageUtil.showShortToast(AddBankCardActivity.this, message);
					}
				});
	}

	/**
	 * Sends PayCodeActivity the same trade number, order id and card details used for the SMS
	 * request, with the identity type fixed to IDENTITY_CARD. finish removes this form from the
	 * back stack.
	 */
	protected void startToCode() {

		Intent intent = new Intent(this, PayCodeActivity.class);
		intent.putExtra("tradeNo", tradeNo);
		intent.putExtra("media_id", et_phone_num.getText().toString().trim());
		intent.putExtra("card_id", bankNum);
		intent.putExtra("identity_code", et_sfz_num.getText().toString().trim());
		intent.putExtra("card_holder", et_bankcard_name.getText().toString().trim());
		intent.putExtra("identity_type", "IDENTITY_CARD");
		intent.putExtra("orderID", OnlineOrderID);
		startActivity(intent);
		finish();
	}

}
