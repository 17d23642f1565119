/*
 * Form for reporting a paid deposit: amount, payment type, an optional bank account and a
 * remittance date picked from a calendar dialog. On creation it posts to HttpService/PersonInfo
 * and shows the user's current deposit balance; on confirm it validates the fields and posts them
 * to HttpService/SaveBaoZhengJin. The type field, set by the radio group and defaulting to 30,
 * decides whether the bank account row is shown and required, and is sent as Fukuantype. Both
 * requests carry the session, user id, user type and device id from Application, and use the
 * loading and error styles of AppUIActivity.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import application.HttpUrl;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.app.ui.AppUIActivity;
import com.melteren.sellcars.application.Application;

import helper.AndroidUtil;
import helper.DateUtil;
import helper.ExitAppUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayTheDeposit extends AppUIActivity {
	
	LinearLayout LinearLayoutBankAccount;
	EditText editTextBankAccount;  //银行账号
	EditText editTextJinger; //金额
	EditText editTextHuiKuanShiJian; //汇款时间
	Button btnConfirm;
	TextView textViewYiJiaoNa; //已缴金额
	
	RadioGroup radioGroup1;
	/**
	 * Payment type code: 30 for radio0, 20 for radio1, 10 for radio2; only 10 shows and requires
	 * the bank account.
	 */
	int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered as a temporary activity so that exitTempActivity after a successful save can
		// close it.
		ExitAppUtil.getInstance().addTempActivity(this);
		this.setContentView(R.layout.activity_pay_the_deposit);
		
		textViewYiJiaoNa = (TextView)findViewById(R.id.textViewYiJiaoNa);
		
		LinearLayoutBankAccount = (LinearLayout) findViewById(R.id.LinearLayoutBankAccount);
		
		editTextJinger = (EditText)findViewById(R.id.editTextJinger);
		
		editTextBankAccount = (EditText)findViewById(R.id.editTextBankAccount);
		
		editTextHuiKuanShiJian = (EditText)findViewById(R.id.editTextHuiKuanShiJian);
		editTextHuiKuanShiJian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens on the current date.
				Calendar calendar =  Calendar .getInstance();
				DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePickerDialog datePickerDialog,
									int year, int month, int day) {
								// The picker's month is zero-based, as is Calendar.MONTH passed
								// in, hence +1; month index 2 and day 5 give text ending in
								// "-3-5", without zero padding.
								editTextHuiKuanShiJian.setText(year+"-"+ (month+1)+"-"+day);
								// The parsed Date is kept as the tag, but submission reads the
								// text, not the tag.
								editTextHuiKuanShiJian.setTag(DateUtil.StringToDate(year+"-"+ (month+1)+"-"+day,"yyyy-MM-dd"));
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);

				datePickerDialog.show(getSupportFragmentManager(), "editTextHuiKuanShiJian");
			}
		});
		
		btnConfirm = (Button)findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: amount, then bank account only for type 10, then date; the
				// first empty field gets an error and focus, and the click stops there.
				if(StringUtil.isEmpty(editTextJinger.getText().toString())){
					editTextJinger.setError(getString(R.string.register_error_required));
					editTextJinger.requestFocus();
					return;
				}
				else if(type==10&&StringUtil.isEmpty(editTextBankAccount.getText().toString())){
					editTextBankAccount.setError(getString(R.string.register_error_required));
					editTextBankAccount.requestFocus();
					return;
				}
				else if(StringUtil.isEmpty(editTextHuiKuanShiJian.getText().toString())){
					editTextHuiKuanShiJian.setError(getString(R.string.register_error_required));
					editTextHuiKuanShiJian.requestFocus();
					return;
				}else{
					try{
						// Non-integer input such as "7500.5", letters or a number past the int
						// range throws here and lands in the catch below.
						int jinger = Integer.parseInt(editTextJinger.getText().toString());
						// The amount must be a positive multiple of 5000: 5000 and 15000 pass,
						// while 7500 fails the remainder test and 0 or -5000 fail the lower bound.
						if(jinger>=5000&& jinger%5000==0 ){
							//提交信息
							SaveBaoZhengJin(editTextJinger.getText().toString(),
									editTextBankAccount.getText().toString(),
									editTextHuiKuanShiJian.getText().toString(),
									type + "");
						}else{
							editTextJinger.setError(getString(R.string.pay_the_deposit_error2));
							editTextJinger.requestFocus();
							return;
						}
					}catch(Exception E){
						//输入字符串，报错
						editTextJinger.setError(getString(R.string.pay_the_deposit_error));
						editTextJinger.requestFocus();
						return;
					}
				}
			}
		});
		radioGroup1 = (RadioGroup)findViewById(R.id.radioGroup1);  
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
	        @Override  
	        public void onCheckedChanged(RadioGroup group, int checkedId) {  
	            switch (checkedId) {  
	            case R.id.radio0:  
	                type = 30;
	                LinearLayoutBankAccount.setVisibility(View.GONE);
	                break;  
	            case R.id.radio1:  
	                type = 20;
	                LinearLayoutBankAccount.setVisibility(View.GONE);
	                break;  
	            case R.id.radio2:  
	            	type = 10;
	            	LinearLayoutBankAccount.setVisibility(View.VISIBLE);
                	break;  
	            default:  
	                break;  
	            }  
	        }  
	    });
		
		// Sets the default after the listener is attached, so type starts at 30 with the bank row
		// hidden, whatever the group's initial check state is.
		type = 30;
		LinearLayoutBankAccount.setVisibility(View.GONE);
		
		//得到基本信息
		getPersonInfo();
	}
	
	/**
	 * 提交银行账号信息和 金额信息
	 */
	void SaveBaoZhengJin(String Jinger,String BankAccount,String HuiKuanShiJian,String Fukuantype) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			// Each value is URL-encoded before being added; a null value makes encode throw, and
			// the catch logs it, so the request is still sent with only the parameters added
			// before it.
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			
			params.addQueryStringParameter("Jinger", URLEncoder.encode(Jinger, "UTF-8"));
			params.addQueryStringParameter("BankAccount", URLEncoder.encode(BankAccount, "UTF-8"));
			params.addQueryStringParameter("HuiKuanShiJian", URLEncoder.encode(HuiKuanShiJian, "UTF-8"));
			params.addQueryStringParameter("Fukuantype", URLEncoder.encode(Fukuantype, "UTF-8"));
			// Fixed marker value sent with every save request.
			params.addQueryStringParameter("tag", URLEncoder.encode("jn", "UTF-8"));
			
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		// POST with the values as query-string parameters; onStart shows the loading style before
		// the response arrives.
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/SaveBaoZhengJin"), params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					// On success the keyboard is hidden, a toast is shown and the temporary
					// activities, including this one, are closed.
					if (jsonResult.getBoolean("Succeed")) {
						
						AndroidUtil.hideIME(PayTheDeposit.this, true);
						
						//提示信息
						MessageUtil.showShortToast(PayTheDeposit.this,getString(R.string.pay_the_deposit_str6));
						//结束
						ExitAppUtil.getInstance().exitTempActivity();
					} else {
						// A server-side failure hands the returned Message to
						// Application.MessageRestart.
						Application.MessageRestart(PayTheDeposit.this,jsonResult.getString("Message"));
					}
				} catch (Exception e) {
					// Malformed JSON or a missing Succeed key shows the error style; hideAllStyle
					// still runs after the try on every parsed response.
					showErrorStyle();
					LogUtils.e(e.toString());
				}

				hideAllStyle();
			}

			@Override
			public void onStart() {
				showLoadingStyle();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the error style and skips the hideAllStyle call made in
				// onSuccess.
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}
	
	/**
	 * 得到基本信息
	 */
	void getPersonInfo() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));
			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));
			
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/PersonInfo"), params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						// org.json getters throw when a key is absent, so any missing field jumps
						// to the catch and leaves the balance text unchanged.
						JSONObject obj = jsonResult.getJSONObject("Data");
						

						String ID = obj.getString("ID");
						String DengLuMing = obj.getString("DengLuMing");
						String HuiYuanJiBie  = obj.getString("HuiYuanJiBie");
						String DanWeiMingCheng = obj.getString("DanWeiMingCheng");
						String DanWeiDiZhi = obj.getString("DanWeiDiZhi");
						String DanWeiDiZhiShen = obj.getString("DanWeiDiZhiShen");
						String DanWeiDiZhiShi = obj.getString("DanWeiDiZhiShi");
						String DianHua = obj.getString("DianHua");
						String MingChengHuoXingMing = obj.getString("MingChengHuoXingMing");
						String ShenFenZhengHaoMa = obj.getString("ShenFenZhengHaoMa");
						String BaoZhengJinYuE = obj.getString("BaoZhengJinYuE");
						String CanPaiZiZhiStatus = obj.getString("CanPaiZiZhiStatus");
						String BaoZheJingStatus = obj.getString("BaoZheJingStatus");
						String Email = obj.getString("Email");
						String ExpireDate = obj.getString("ExpireDate");
						
						JSONArray ShenFenZhengPicture = obj.getJSONArray("ShenFenZhengPicture");
						JSONArray YingYanZhengPicture = obj.getJSONArray("YingYanZhengPicture");
						JSONArray WeiToZhengPicture = obj.getJSONArray("WeiToZhengPicture");
						
						//金额
						String jinE = Application.getDecimalFormat(BaoZhengJinYuE);
						
						if(jinE ==null ||StringUtil.isEmpty(jinE)){
							textViewYiJiaoNa.setText("未缴纳 " );
						}else{
							textViewYiJiaoNa.setText("已缴纳 " + jinE) ;
						}
						
					} else {
						// Unlike the save request, a failed lookup also shows the error style
						// before MessageRestart.
						showErrorStyle();
						Application.MessageRestart(PayTheDeposit.this,jsonResult.getString("Message"));
					}
				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.toString());
				}

				hideAllStyle();
			}

			@Override
			public void onStart() {
				showLoadingStyle();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}
}
