/*
 * Drives a payment screen that settles an order's unpaid balance through a financing product.
 * onCreate reads the order id from the intent and builds the views and spinners. It then asks the
 * server for the order's amounts and the products on offer, which fill the type spinner. Any
 * change to the product, the amount (typed, or set through UseZijinzhushouDialog) or the expected
 * date calls CaculateAllNeedPayInEnd for a repayment estimate, and that estimate is stored in
 * preReturnSum. The title's submit button checks the selection, date, amount, estimate and credit
 * limit. It then posts the order, and a successful save finishes the activity with RESULT_OK. The
 * fields shared by these callbacks carry the state between the requests.
 */
package com.melteren.sellcars.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import application.HttpUrl;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.app.ui.UseZijinzhushouDialog;
import com.melteren.sellcars.app.ui.UseZijinzhushouDialog.Dialogcallback;
import com.melteren.sellcars.application.Application;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UseZijinzhushou extends AppUIActivity {

	private static String TAG = "UseZijinzhushou";
	/**
	 * Order id taken from the intent extras; sent as gouFuID to GetPayFinAssInfo (only when
	 * non-empty) and as goufuid to SaveOrder_CheKuang.
	 */
	private String GouFuID = "";
	/**
	 * Product id of the selected type; null while the placeholder entry is selected, and
	 * CaculateAllNeedPayInEnd and submit both stop when it is empty.
	 */
	private String Productid = "";//账款类型
	/**
	 * Filled from the OrderNo of the info response and sent back unchanged when the order is
	 * saved.
	 */
	private String orderNO = "";//订单编号
	/**
	 * Amount used for the estimate request; written by the amount dialog callback and by the text
	 * watcher, which sets it to 0 when the box is empty.
	 */
	private int fukuanjine = 0;//付款价格
	/**
	 * Last estimate returned by the server; -1 means there is no current estimate, and submit
	 * refuses to continue while it is negative.
	 */
	private int preReturnSum = -1;//预计付款金额
	/**
	 * Copied from the date view's tag when submit runs, then sent as preBackMoneyDate.
	 */
	private String preBackMoneyDate;
	private TextView txt_dingdanID = null;//订单id
	private TextView txt_dingdantype = null;//订单类型
	private TextView txt_yingfujine = null;//应付金额
	private TextView txt_yizhifujine = null;//已付金额
	private TextView txt_weifujine = null;//未付金额
	private TextView txt_fukuanjine = null;//付款金额
	private TextView txt_danbijineshangxian = null;//单笔金额上限
	private TextView txt_zuidajiekuantianshu = null;//最大借款天数
	private TextView txt_chanpinjianshu = null;//产品简述
	private TextView txt_yujidate = null;//预计付款日期
	private TextView txt_yujijine = null;//预计付款金额
	private Spinner spn_fukuanfangshi = null;//付款方式
	private Spinner spn_zijinzhushouleixing = null;//资金助手类型
	private EditText et_pay_money;

	/**
	 * One payment-method entry: str is the text the spinner shows, paired with a tag string.
	 */
	class SpinnerSelectItem {
		String str;
		String tag;

		public SpinnerSelectItem(String str, String tag) {
			this.str = str;
			this.tag = tag;
		}
	}

	/**
	 * One financing product parsed from the FinAssTypes array; the placeholder entry built in
	 * initSpinner has a null ProductID and only a Name.
	 */
	class FinAssTypes {
		String Name;
		String ProductID;
		int MaxBorrowDays;
		int MaxLimit;
		String Description;
	}

	/**
	 * Shows each payment method's str in R.id.textView1 of the given item and drop-down layouts.
	 */
	class SpinnerFukuanAdapter extends ArrayAdapter<SpinnerSelectItem> {

		private int resourceId;
		private int dropDownResourceId;

		public SpinnerFukuanAdapter(Context context, int resource, int dropDownResource, List<SpinnerSelectItem> objects) {
			super(context, resource, dropDownResource, objects);
			this.resourceId = resource;
			this.dropDownResourceId = dropDownResource;
		}

		/**
		 * Inflates a new row on every call without reusing convertView, so each of the two layouts
		 * must contain a view with id textView1.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SpinnerSelectItem item = getItem(position);//获取当前项的实例
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(resourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.str);
			return linearLayout;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			SpinnerSelectItem item = getItem(position);//获取当前项的实例
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(dropDownResourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.str);
			return linearLayout;
		}
	}

	/**
	 * Same row building as SpinnerFukuanAdapter, but it shows FinAssTypes.Name for the
	 * product-type spinner.
	 */
	class SpinnerLeixingAdapter extends ArrayAdapter<FinAssTypes> {

		private int resourceId;
		private int dropDownResourceId;

		public SpinnerLeixingAdapter(Context context, int resource, int dropDownResource, List<FinAssTypes> objects) {
			super(context, resource, dropDownResource, objects);
			this.resourceId = resource;
			this.dropDownResourceId = dropDownResource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FinAssTypes item = getItem(position);//获取当前项的实例
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(resourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);
			return linearLayout;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			FinAssTypes item = getItem(position);//获取当前项的实例
			LinearLayout linearLayout = new LinearLayout(getContext());
			mInflater.inflate(dropDownResourceId, linearLayout, true);
			TextView textView1 = (TextView) linearLayout.findViewById(R.id.textView1);
			textView1.setText(item.Name);
			return linearLayout;
		}
	}

	private List<SpinnerSelectItem> list_fukuanfangshi;
	private SpinnerFukuanAdapter spn_fukuanfangshi_adapter;

	private List<FinAssTypes> list_zijinzhushouleixing;
	private SpinnerLeixingAdapter spn_zijinzhushouleixing_adapter;

	private UseZijinzhushouDialog dialog;
	/**
	 * Unpaid amount exactly as the server sent it; the text watcher writes it back into the amount
	 * box when an entry exceeds the unpaid amount.
	 */
	private String NotPayed;
	/**
	 * Credit the user can use, from Hykyed with its fraction dropped; submit rejects larger
	 * amounts.
	 */
	protected int canUserMoney;
	/**
	 * Unpaid amount as an int; stays 0 until the info response arrives.
	 */
	private int notPayMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extras bundle throws here; the id is then blanked and a back press is
		// requested, but the rest of onCreate still runs.
		try {
			this.GouFuID = this.getIntent().getExtras().getString("GouFuID");
			Log.d(TAG, this.GouFuID);
		} catch (Exception e) {
			this.GouFuID = "";
			onBackPressed();
		}
		setContentView(R.layout.activity_use_zijinzhushou);
		setStatusTitleView(R.layout.base_layout_title);
		initView();

		// The adapters must exist before getPayFinAssInfo, because its async success handler adds
		// products to spn_zijinzhushouleixing_adapter and sets the amount text that the watcher
		// from initEvent reacts to.
		initSpinner();
		initEvent();
		getPayFinAssInfo();

		dialog = new UseZijinzhushouDialog(this);
		dialog.setDialogCallback(new Dialogcallback() {
			@Override
			public void dialogSure(int fukuanMoney) {
				fukuanjine = fukuanMoney;
				txt_fukuanjine.setText(fukuanjine + "");
				CaculateAllNeedPayInEnd(Productid, fukuanjine, (String) txt_yujidate.getTag());
			}
		});

		initTitle();
	}

	private ImageView iv_right;
	private TextView tv_right;
	private TextView tv_title;
	private LinearLayout ll_left;
	private LinearLayout ll_right;

	/**
	 * Wires the shared title bar: the left area goes back and the right text submits.
	 */
	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_right = (TextView) findViewById(R.id.tv_right);

		// 返回按钮
		tv_title.setText("资金助手");
		ll_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tv_right.setText("提交");
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isSelect stays true while a save request is in flight, so repeated taps send no
				// second order.
				if (!isSelect) {
					submit();
				}
			}
		});
	}

	private void initView() {
		txt_dingdanID = (TextView) findViewById(R.id.txt_dingdanID);
		txt_dingdantype = (TextView) findViewById(R.id.txt_dingdantype);
		txt_yingfujine = (TextView) findViewById(R.id.txt_yingfujine);
		txt_yizhifujine = (TextView) findViewById(R.id.txt_yizhifujine);
		txt_weifujine = (TextView) findViewById(R.id.txt_weifujine);
		txt_fukuanjine = (TextView) findViewById(R.id.txt_fukuanjine);
		txt_danbijineshangxian = (TextView) findViewById(R.id.txt_danbijineshangxian);
		txt_zuidajiekuantianshu = (TextView) findViewById(R.id.txt_zuidajiekuantianshu);
		txt_chanpinjianshu = (TextView) findViewById(R.id.txt_chanpinjianshu);
		spn_fukuanfangshi = (Spinner) findViewById(R.id.spn_fukuanfangshi);
		spn_zijinzhushouleixing = (Spinner) findViewById(R.id.spn_zijinzhushouleixing);
		txt_yujidate = (TextView) findViewById(R.id.txt_yujidate);
		txt_yujijine = (TextView) findViewById(R.id.txt_yujijine);
		et_pay_money = (EditText) findViewById(R.id.et_pay_money);
	}

	/**
	 * Only one payment method is offered. The product list starts with a placeholder at index 0,
	 * so the spinner selects an entry with no product id until the user picks a real one.
	 */
	private void initSpinner() {
		list_fukuanfangshi = new ArrayList<SpinnerSelectItem>();
		list_fukuanfangshi.add(new SpinnerSelectItem("博车资金助手", ""));
		spn_fukuanfangshi_adapter = new SpinnerFukuanAdapter(this, R.layout.adapter_item_register_spinner_left_zijin, R.layout.adapter_item_register_spinner_drop_down, list_fukuanfangshi);
		spn_fukuanfangshi.setAdapter(spn_fukuanfangshi_adapter);

		list_zijinzhushouleixing = new ArrayList<FinAssTypes>();
		FinAssTypes f = new FinAssTypes();
		f.ProductID = null;
		f.Name = getResources().getString(R.string.register_select);
		list_zijinzhushouleixing.add(f);
		spn_zijinzhushouleixing_adapter = new SpinnerLeixingAdapter(this, R.layout.adapter_item_register_spinner_left_zijin, R.layout.adapter_item_register_spinner_drop_down, list_zijinzhushouleixing);
		spn_zijinzhushouleixing.setAdapter(spn_zijinzhushouleixing_adapter);
	}

	/**
	 * Registers the listeners that feed the amount, date and product into CaculateAllNeedPayInEnd.
	 */
	private void initEvent() {
		//付款金额
		txt_fukuanjine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the dialog preset with the current amount; its result comes back through
				// the callback set in onCreate.
				dialog.setData(fukuanjine);
				dialog.show();
			}
		});
		//点击日期
		txt_yujidate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on today's date.
				final Calendar calendar = Calendar.getInstance();
				com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog = com.fourmob.datetimepicker.date.DatePickerDialog.newInstance(new com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog, int year, int month, int day) {
						// The month from the picker is zero-based, hence the +1; the fields are
						// not zero-padded, and the tag holds the same string that later requests
						// read.
						txt_yujidate.setText(year + "-" + (month + 1) + "-" + day);
						txt_yujidate.setTag(year + "-" + (month + 1) + "-" + day);
						// Passes the freshly set text, which equals the tag, so the estimate uses
						// the new date.
						CaculateAllNeedPayInEnd(Productid, fukuanjine, txt_yujidate.getText().toString().trim());
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
				datePickerDialog.show(getSupportFragmentManager(), "btnTime1");
			}
		});

		spn_zijinzhushouleixing.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads the item from the adapter; the placeholder gives a FinAssTypes whose
				// ProductID is null, so Productid becomes null and the estimate call returns
				// early.
				FinAssTypes fat = (FinAssTypes) parent.getSelectedItem();
				if (fat != null) {
					Productid = fat.ProductID;
					refreshUIleixing(fat);
					// Re-requests the estimate because the product determines the repayment
					// amount.
					CaculateAllNeedPayInEnd(Productid, fukuanjine, (String) txt_yujidate.getTag());
				} else {
					Log.e(TAG, "fat is null");
					refreshUIleixing(null);
					Productid = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spn_fukuanfangshi.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Each edit throws away the old estimate first, so a submit can only use an estimate made
		// for the amount now in the box.
		et_pay_money.addTextChangedListener(new TextWatcher(){
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String editPayMoney = s.toString().trim();//得到输入框内容
				preReturnSum = -1;//金额变化后需重新获取预计付款金额
				txt_yujijine.setText("");
				if(!TextUtils.isEmpty(editPayMoney)){
					// Input that is not a plain integer or exceeds int range leaves the estimate
					// cleared and requests no new one.
					int pay;
					try {
						pay = Integer.parseInt(editPayMoney);
					} catch (NumberFormatException e) {
						Log.e(TAG, e.toString());
						return;
					}
					fukuanjine=pay;
					// Writing NotPayed back re-enters this listener, which sets fukuanjine to the
					// unpaid amount and requests its estimate. When control returns here,
					// fukuanjine already holds that value. For example, with 5000 unpaid, typing
					// 6000 ends with the box and fukuanjine at 5000.
					if(pay>notPayMoney){//输入金额大于未付款金额，还原输入框原来状态
						et_pay_money.setText(NotPayed);
					}
				}else{
					fukuanjine = 0;
				}
				CaculateAllNeedPayInEnd(Productid, fukuanjine, (String) txt_yujidate.getTag());
			}
		});

	}

	/**
	 * Shows the product's limit, maximum days and description when it has a product id. For the
	 * placeholder or null it clears them, hides the description and also clears the chosen date
	 * and its tag, so a new date must be picked.
	 */
	private void refreshUIleixing(FinAssTypes fat) {
		if (fat != null) {
			if(!StringUtil.isEmpty(fat.ProductID)){
				txt_danbijineshangxian.setText("" + fat.MaxLimit);
				txt_zuidajiekuantianshu.setText("" + fat.MaxBorrowDays);
				txt_chanpinjianshu.setText(fat.Description);
				txt_chanpinjianshu.setVisibility(View.VISIBLE);
			}else{
				txt_danbijineshangxian.setText("");
				txt_zuidajiekuantianshu.setText("");
				txt_yujidate.setTag(null);
				txt_yujidate.setText("");
				txt_chanpinjianshu.setText("");
				txt_chanpinjianshu.setVisibility(View.GONE);
			}
		} else {
			txt_danbijineshangxian.setText("");
			txt_zuidajiekuantianshu.setText("");
			txt_yujidate.setTag(null);
			txt_yujidate.setText("");
			txt_chanpinjianshu.setText("");
			txt_chanpinjianshu.setVisibility(View.GONE);
		}
	}

	/**
	 * Guard shared by the submit button and the save callbacks.
	 */
	private boolean isSelect = false;

	/**
	 * Checks in order: product, date tag, amount text, a current estimate, then the credit limit,
	 * and finally whether the amount covers the whole unpaid balance.
	 */
	private void submit() {
		if (StringUtil.isEmpty(Productid)) {
			Log.e(TAG, "Productid is null");
			Toast.makeText(this, "请选择资金助手类型", Toast.LENGTH_LONG).show();
		} else {
			preBackMoneyDate = (String) txt_yujidate.getTag();
			if (StringUtil.isEmpty(preBackMoneyDate)) {
				Toast.makeText(this, "请选择预计付款日期", Toast.LENGTH_LONG).show();
				Log.e(TAG, "preBackMoneyDate is null");
			} else {
				String money = et_pay_money.getText().toString().trim();
				if(TextUtils.isEmpty(money)){
					Toast.makeText(this, "请输入付款金额", Toast.LENGTH_LONG).show();
					et_pay_money.requestFocus();
				}else{
					// A negative value means the last estimate failed, was refused, or was reset
					// by an edit that has not been priced yet.
					if (preReturnSum < 0) {
						Toast.makeText(this, "未获取预计付款金额，请重新获取", Toast.LENGTH_LONG).show();
						Log.e(TAG, "fukuanjine is <= 0");
					} else {
						// The estimate reflects this amount: the watcher resets preReturnSum on
						// every change, and only a later successful estimate sets it again.
						final int payMoney = Integer.parseInt(money);
						LogUtils.e("资金助手付款：payMoney=="+payMoney);
						LogUtils.e("资金助手付款：canUserMoney=="+canUserMoney);
						LogUtils.e("资金助手付款：notPayMoney=="+notPayMoney);
						// Example: with 3000 of credit and 5000 entered, the alert clears the box,
						// which through the watcher drops the estimate again.
						if(payMoney>canUserMoney){//输入的金额超出了个人的可用额度范围
							MessageUtil.ShowCustomAlertSingletonOneDialog(
									UseZijinzhushou.this, false, "提示", "", "尊敬的VIP会员，您输入的金额已超出您当前的可用额度范围，请重新输入", "", "重新输入金额", null, new OnClickListener() {
								@Override
								public void onClick(View v) {
									et_pay_money.setText("");
									et_pay_money.requestFocus();
								}
							});
						}else{
							// A partial payment needs confirmation. With 5000 unpaid and 3000
							// entered, the message reports 2000 left to pay by other means, and
							// only the confirm button saves.
							if(payMoney<notPayMoney){//输入的金额没还完，还差多少钱
								MessageUtil.ShowCustomAlertDialog(UseZijinzhushou.this, false, 
										"提示", "", "尊敬的VIP会员，您当前选择使用的额度为"+payMoney+"元，剩余车款为"+(notPayMoney-payMoney)+"元，您可使用其他方式支付剩余车款，也可重新输入资金助手使用额度。", "确认金额", "重新输入金额", 
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												payUserZiJinZhuShou();
											}
										}, new OnClickListener() {
											@Override
											public void onClick(View v) {
												et_pay_money.setText("");
												et_pay_money.requestFocus();
											}
										});
							}else{
								payUserZiJinZhuShou();
							}
						}
					}
				}
			}

		}
	}
	
	/**
	 * Posts the order with the amount from the box, the estimate, the date and the product, and
	 * closes the screen when the server reports Succeed.
	 */
	private void payUserZiJinZhuShou() {
		
		// This local hides the int field of the same name; the amount sent is the text currently
		// in the box.
		String fukuanjine = et_pay_money.getText().toString().trim();
		Log.e(TAG, "1");
		// Set before sending and cleared in both onSuccess and onFailure, which unblocks the
		// submit button again.
		isSelect = true;
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try { // 添加参数
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			params.addQueryStringParameter("goufuid", URLEncoder.encode(GouFuID, "UTF-8"));
			params.addQueryStringParameter("orderNO", URLEncoder.encode(orderNO, "UTF-8"));
			params.addQueryStringParameter("productID", URLEncoder.encode(Productid, "UTF-8"));
			// The pay type and the period are fixed values for this payment path.
			params.addQueryStringParameter("payType", URLEncoder.encode("10", "UTF-8")); //恒为资金助手
			params.addQueryStringParameter("payMoney", URLEncoder.encode(fukuanjine + "", "UTF-8"));
			params.addQueryStringParameter("preReturnSum", URLEncoder.encode(preReturnSum + "", "UTF-8"));
			params.addQueryStringParameter("period", URLEncoder.encode("1", "UTF-8")); //固定1
			params.addQueryStringParameter("preBackMoneyDate", URLEncoder.encode(preBackMoneyDate, "UTF-8"));

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl
						.getFullUrl("HttpService/SaveOrder_CheKuang"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isSelect = false;
						Log.d(TAG + " json", responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								Toast.makeText(UseZijinzhushou.this, "提交成功", Toast.LENGTH_LONG).show();
								// Returns the intent that started this activity as the result
								// data, so the caller gets RESULT_OK with its own extras.
								Intent it = UseZijinzhushou.this.getIntent();
								UseZijinzhushou.this.setResult(RESULT_OK, it);
								UseZijinzhushou.this.finish(); //成功后，关闭此activity
							} else {
								// When Succeed is false, the server's Message is handed to
								// Application.MessageRestart and the screen stays open.
								Application.MessageRestart(UseZijinzhushou.this, jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							Log.e(TAG, e.toString());
							showErrorStyle();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						isSelect = false;
					}
				});
	}

	/**
	 * Asks the server for the total to repay for an amount, product and end date. Nothing is sent
	 * unless all three are usable: a product id, an amount of zero or more, and a date. On success
	 * the total is shown and kept in preReturnSum.
	 */
	private void CaculateAllNeedPayInEnd(String Productid, int borrowMoney, String endDate) {
		if (StringUtil.isEmpty(Productid)) {
			Log.e(TAG, "Productid is null");
		} else {
			// Zero passes this check, so an empty amount box still produces an estimate request.
			if (borrowMoney < 0) {
				Log.e(TAG, "borrowMoney is < 0");
			} else {
				if (StringUtil.isEmpty(endDate)) {
					Log.e(TAG, "endDate is null");
				} else {
					Log.e(TAG, "1");
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();
					try { // 添加参数
						params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
						params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
						params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
						params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

						params.addQueryStringParameter("Productid", URLEncoder.encode(Productid, "UTF-8"));
						params.addQueryStringParameter("borrowMoney", URLEncoder.encode(borrowMoney + "", "UTF-8"));
						params.addQueryStringParameter("endDate", URLEncoder.encode(endDate, "UTF-8"));

					} catch (Exception e) {
						Log.e(TAG, e.toString());
					}
					Log.e(TAG, "endDate:" + endDate);
					http.send(HttpRequest.HttpMethod.POST, HttpUrl
									.getFullUrl("HttpService/CaculateAllNeedPayInEnd"), params,
							new RequestCallBack<String>() {
								@Override
								public void onStart() {
									// Shows the loading state while the estimate request runs;
									// each outcome below switches it off or to the error state.
									showLoadingStyle();
								}

								@Override
								public void onLoading(long total, long current, boolean isUploading) {

								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									Log.e(TAG, "s1");
									Log.d(TAG + " json", responseInfo.result);
									try {
										JSONObject jsonResult = new JSONObject(responseInfo.result);
										if (jsonResult.getBoolean("Succeed")) {
											int Sum = jsonResult.getInt("Sum");
											int ShouXiuFee = jsonResult.getInt("ShouXiuFee");
											// Shows the total with the service fee in brackets;
											// for example, Sum 5100 and ShouXiuFee 100 appear as
											// 5100(含服务费100元).
											txt_yujijine.setText(Sum + "(含服务费" + ShouXiuFee + "元)");
											// Only this line makes preReturnSum non-negative,
											// which lets submit proceed.
											preReturnSum = Sum;
											hideAllStyle();
										} else {
											Log.e(TAG, "s14");
											// A refused estimate clears both the stored value and
											// its text, so submit will ask for a new estimate.
											preReturnSum = -1;
											txt_yujijine.setText("");
											Application.MessageRestart(UseZijinzhushou.this, jsonResult.getString("Message"));
											hideAllStyle();
										}
									} catch (Exception e) {
										// A malformed reply or a missing Sum or ShouXiuFee lands
										// here; preReturnSum keeps its previous value.
										Log.e(TAG, "s15s" + e.toString());
										hideAllStyle();
										showErrorStyle();
									}
								}

								@Override
								public void onFailure(HttpException error, String msg) {
									// A network failure also resets preReturnSum, so submit needs a
									// new successful estimate.
									preReturnSum = -1;
									txt_yujijine.setText("");
									showErrorStyle();
									Log.e(TAG + " CaculateAllNeedPayInEnd", error.toString());
								}
							});
				}
			}
		}
	}

	/**
	 * Loads the order's amounts and the available products once, from onCreate; the results fill
	 * the labels, preset the amount box and extend the type spinner after its placeholder.
	 */
	private void getPayFinAssInfo() {
		Log.e(TAG, "1");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try { // 添加参数
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			// Without an order id the request goes out without gouFuID.
			if (!StringUtil.isEmpty(GouFuID)) {
				params.addQueryStringParameter("gouFuID", URLEncoder.encode(GouFuID, "UTF-8"));
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl
						.getFullUrl("HttpService/GetPayFinAssInfo"), params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						showLoadingStyle();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e(TAG, "s1");
						Log.d(TAG + " json", responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							if (jsonResult.getBoolean("Succeed")) {
								// Data is read as a string and then parsed into its own
								// JSONObject.
								JSONObject data = new JSONObject(jsonResult.getString("Data"));
								orderNO = data.getString("OrderNo");
								String NeedPayed = data.getString("NeedPayed");
								String Payed = data.getString("Payed");
								NotPayed = data.getString("NotPayed");
								// NotPayed must be an integer string, or parseInt throws and the
								// catch below shows the error state. It is parsed before the
								// amount box is set further down, so the watcher compares against
								// the real unpaid amount rather than 0.
								notPayMoney = Integer.parseInt(NotPayed);//未付款金额
								String Hykyed = data.getString("Hykyed");//可用金额
								if(Hykyed!=null){
									 // The fraction is dropped by the cast; for example, Hykyed
									 // 1234.56 gives a credit of 1234.
									 canUserMoney = (int)Double.parseDouble(Hykyed);
								}else{
									canUserMoney=0;
								}
								if (!StringUtil.isEmpty(orderNO)) {
									txt_dingdanID.setText(orderNO);
								}
								if (!StringUtil.isEmpty(NeedPayed)) {
									txt_yingfujine.setText(NeedPayed);
								}
								if (!StringUtil.isEmpty(Payed)) {
									txt_yizhifujine.setText(Payed);
								}
								if (!StringUtil.isEmpty(NotPayed)) {
									txt_weifujine.setText(NotPayed);
									// Setting the text fires the amount watcher, which sets
									// fukuanjine to the unpaid amount and, once a product and date
									// exist, requests an estimate.
									et_pay_money.setText(NotPayed);//设置输入框原来状态显示未付款金额
								}

								// Products are appended after the placeholder, so index 0 stays
								// the no-selection entry.
								JSONArray FinAssTypes = data.getJSONArray("FinAssTypes");
								for (int i = 0; i < FinAssTypes.length(); i++) {
									JSONObject obj = FinAssTypes.getJSONObject(i);
									FinAssTypes fat = new FinAssTypes();
									fat.Name = obj.getString("Name");
									fat.ProductID = obj.getString("ProductID");
									fat.MaxBorrowDays = obj.getInt("MaxBorrowDays");
									fat.MaxLimit = obj.getInt("MaxLimit");
									fat.Description = obj.getString("Description");
									// Adding through the adapter, not the backing list, makes the
									// spinner refresh at once.
									spn_zijinzhushouleixing_adapter.add(fat);
								}
								// The loading state is hidden here on success; a refused reply
								// goes to MessageRestart and a parse error to the error state.
								hideAllStyle();
							} else {
								Log.e(TAG, "s14");
								Application.MessageRestart(UseZijinzhushou.this, jsonResult.getString("Message"));
							}
						} catch (Exception e) {
							Log.e(TAG, "s15s" + e.toString());
							showErrorStyle();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showErrorStyle();
						Log.e("CARLIST1502", error.toString());
					}
				});
	}

}
