/*
 * Lets the user hand over pickup of one car to another person in two server steps. The car ID
 * comes from the launching intent. After the name and ID fields pass validation, a POST to
 * WeiTuoTiChe fetches the consignor and car details, which are built into a declaration shown in a
 * confirmation dialog. Confirming posts the application to SaveTiCheAppl and returns RESULT_OK
 * with the car ID to the caller. Both requests carry the session, user, user type and device
 * values from Application. The title bar's right text opens EntrustRecordList for the same car.
 */
package com.melteren.sellcars.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.melteren.sellcars.application.Application;

import helper.MessageUtil;
import helper.StringUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class EntrustCar extends AppUIActivity {

	EditText editTextName, editTextCarID;
	Button btnConfirm;
	
	/**
	 * Car ID read from the "CarID" extra; it is sent by both requests, forwarded to the record
	 * list and returned in the result intent.
	 */
	String CarID;
	
	private LinearLayout ll_left;
	private TextView tv_title,tv_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Extras are read before super.onCreate; any exception, such as getExtras() returning null
		// when no extras were passed, leaves CarID null and calls finish().
		try {
			CarID = this.getIntent().getExtras().getString("CarID");
		} catch (Exception e) {
			CarID = null;
			finish();
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entrust);
		setStatusTitleView(R.layout.base_layout_title);
		
		editTextName = (EditText)findViewById(R.id.editTextName);
		editTextCarID = (EditText)findViewById(R.id.editTextCarID);
		
		btnConfirm = (Button)findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Checks run in order and stop at the first failure, which gets an error message
				// and focus; the first request is sent only when every check passes, so isCarID
				// has already seen non-empty text.
				if(StringUtil.isEmpty(editTextName.getText().toString())) {
					editTextName.setError(getString(R.string.change_pwd_error_required));
					editTextName.requestFocus();
				} else if(StringUtil.isEmpty(editTextCarID.getText().toString())) {
					editTextCarID.setError(getString(R.string.change_pwd_error_required));
					editTextCarID.requestFocus();
				} else if(StringUtil.isEmpty(editTextCarID.getText().toString())) {
					editTextCarID.setError(getString(R.string.change_pwd_error_required));
					editTextCarID.requestFocus();
				} else if(! StringUtil.isCarID(editTextCarID.getText().toString())) {
					editTextCarID.setError(getString(R.string.register_error_car_id));
					editTextCarID.requestFocus();
				} else {
					getStatementRequest();
				}
				
			}
		});
		
		initTitle();
	}
	

	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		
		tv_title.setText("委托提车");
		tv_right.setText("记录");
		
		// 退出
		ll_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Passes the same car ID so the record list queries the entrustments of this car.
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(EntrustCar.this, EntrustRecordList.class);
				it.putExtra("CarID", CarID);
				startActivity(it);
			}

		});
		
	}
	
	/**
	 * First step: this request saves nothing; it only fetches the data the declaration needs, and
	 * the save happens later in saveTiCheAppl after the user confirms.
	 */
	void getStatementRequest() {
		
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		
		// An exception here, for example URLEncoder.encode receiving null, is only logged; the
		// request is still sent with the parameters added before it.
		try {
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(),"UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(),"UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(),"UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
			params.addQueryStringParameter("carID",URLEncoder.encode(CarID,"UTF-8"));
			// The proxy's ID number is taken from the editTextCarID field.
			params.addQueryStringParameter("shenFenID",URLEncoder.encode(editTextCarID.getText().toString(),"UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/WeiTuoTiChe"), params,new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					// getBoolean throws when "Succeed" is missing or not a boolean, which lands in
					// the catch and shows the error style; a false value shows the server's
					// Message through Application.MessageRestart.
					if (jsonResult.getBoolean("Succeed")) {
						
						JSONObject object = jsonResult.getJSONObject("Data");
						
						// optString yields an empty string for absent keys, so the declaration is
						// still built when the server omits a field.
						String consignorName = object.optString("consignorName");
						String consignorCode = object.optString("consignorCode");
						String carPai = object.optString("carPai");
						String carBianhao = object.optString("carBianhao");
						
						// Consignor name and ID come from the server response, proxy name and ID
						// from the two input fields, and the car number and plate from the
						// response.
						String msg = "委托声明\r\n\n本人（委托人姓名："+ consignorName +"，身份证号："+ consignorCode +"）因个人原因不能亲自办理标的提取，现委托被委托人（被委托人姓名："+ editTextName.getText().toString() +"，身份证号："+ editTextCarID.getText().toString() +"）办理以下标的提取事宜：\r\n\n车辆编号："+ carBianhao +"\r\n\n车牌号："+ carPai +"\r\n\n请予以办理。本人承诺，被委托人在办理上述事项过程中所签署的相关文件（包括但不限于《成交确认书》、《成交车辆结款单》、《出库凭证》及其他协议等）及办理相关事宜，本人均予以认可，并自愿承担一切法律责任。";
						
						showAlertDialog(msg);
						
					} else {
						Application.MessageRestart(EntrustCar.this, jsonResult.getString("Message"));
					}
				} catch (Exception e) {
					showErrorStyle();
					LogUtils.e(e.toString());
				}
				hideAllStyle();
			}

			@Override
			public void onStart() {
				// onStart shows the loading style; onFailure switches to the error style and logs
				// the error.
				showLoadingStyle();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showErrorStyle();
				LogUtils.e(error.toString());
			}
		});
	}
	
	private void showAlertDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must pick a button; only the positive button goes on to the
		// save request, and the negative one just closes the dialog.
		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Reads the input fields again at click time and passes them with the car ID to
				// the save request.
				saveTiCheAppl(CarID, editTextName.getText().toString(), editTextCarID.getText().toString());
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	
	/**
	 * Second step: posts the car ID, proxy name and proxy ID number, each under its own parameter
	 * name, with the same session parameters as the first request.
	 */
	void saveTiCheAppl(String vehilceid, String name, String shenFenID) {
		
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		
		try {
			params.addQueryStringParameter("sessionID",URLEncoder.encode(Application.getSession(),"UTF-8"));
			params.addQueryStringParameter("userID",URLEncoder.encode(Application.getUserID(),"UTF-8"));
			params.addQueryStringParameter("userType",URLEncoder.encode(Application.getUserType(),"UTF-8"));
			params.addQueryStringParameter("deviceid",URLEncoder.encode(Application.getDeviceid(),"UTF-8"));
			
			params.addQueryStringParameter("vehilceid",URLEncoder.encode(vehilceid,"UTF-8"));
			params.addQueryStringParameter("name",URLEncoder.encode(name,"UTF-8"));
			params.addQueryStringParameter("shenFenID",URLEncoder.encode(shenFenID,"UTF-8"));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/SaveTiCheAppl"), params,new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					if (jsonResult.getBoolean("Succeed")) {
						
						// On success a toast is shown and the activity closes with a result.
						MessageUtil.showShortToast(EntrustCar.this, getString(R.string.entrust_car_succeed));
						
						Intent it = new Intent();
						it.putExtra("ID", CarID);
						// setResult comes before onBackPressed so the caller receives RESULT_OK
						// and the "ID" extra when this activity finishes.
						setResult(RESULT_OK, it);
						onBackPressed();
					} else {
						Application.MessageRestart(EntrustCar.this, jsonResult.getString("Message"));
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
