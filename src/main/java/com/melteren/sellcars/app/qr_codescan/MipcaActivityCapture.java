/*
 * Scans a QR code, sends two values parsed from it to a backend lookup and returns the vehicle
 * details to the calling activity as a result. ScanManager owns the camera and reports back
 * through the ScanListener methods, and this activity forwards onResume and onPause to it so
 * scanning follows the screen's lifecycle. A non-empty scan goes to getCarInfo. It splits the
 * text's query part, posts the values together with the session fields held by Application, and
 * then finishes in one of three ways. A successful lookup gives RESULT_OK with a filled Bundle, a
 * failed lookup gives RESULT_CANCELED, and backing out gives RESULT_FIRST_USER.
 */
package com.melteren.sellcars.app.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import application.HttpUrl;

import com.google.zxing.Result;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melteren.sellcars.R;
import com.melteren.sellcars.application.Application;
import com.melteren.sellcars.http.OkHttpHelper;
import com.melteren.sellcars.zxing.ScanListener;
import com.melteren.sellcars.zxing.ScanManager;

import org.json.JSONObject;

/**
 *  扫描二维码并获取车辆信息
 */

public class MipcaActivityCapture extends Activity implements ScanListener{
	/**
	 * Looked up in initView and handed to ScanManager. The activity does not touch them anywhere
	 * else.
	 */
	private SurfaceView scanPreview;
	private RelativeLayout scanContainer;
	private RelativeLayout scanCropView;
	private ImageView scanLine;

	private ScanManager scanManager;
	private RelativeLayout rl_back;

	/**
	 * Passed unchanged to ScanManager as its mode argument.
	 */
	private int scanMode = 512;

	OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while the preview is open, so it does not dim during a long
		// scan.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);

		initView();
	}

	private void initView() {
		scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
		scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
		scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);

		// This activity is passed twice, as the context and as the ScanListener, so decoded
		// results come back through scanResult and scanError.
		scanManager = new ScanManager(this, scanPreview, scanContainer, scanCropView, scanLine, scanMode, this);


		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// RESULT_FIRST_USER with an empty Intent lets the caller tell a deliberate back-out apart
		// from RESULT_OK, which carries vehicle data, and RESULT_CANCELED, which means the lookup
		// failed.
		this.setResult(Activity.RESULT_FIRST_USER, new Intent());// 设置返回码和返回携带的数据
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// scanManager is created in onCreate, which runs before onResume, so it is never null
		// here.
		scanManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanManager.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void scanResult(Result result, Bundle bundle) {
		LogUtils.e("扫描结果：" + result.getText());
		String resultString = result.getText();
		// An empty decode only shows a toast and keeps the scanner open. No request is sent.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		} else{
			// 访问后台获取车辆信息
			getCarInfo(resultString);
		}
	}

	@Override
	public void scanError(Exception e) {

	}


	/**
	 * Parses the scanned text, posts the parsed values to the lookup service and ends the activity
	 * from the response callback.
	 */
	private void getCarInfo(String result){
		// 解析二维码：取出"?"之后的部分, 再把其中的参数解析出来
		String mParamresult = result.substring(result.indexOf("?")+1);
		LogUtils.e("二维码结果："+result);
		LogUtils.e("二维码结果-mParamresult："+mParamresult);
		String mParamsArray[] = mParamresult.split("&");
		String UniCodeType = "";
		String Message = "";
		for (int i=0 ; i<mParamsArray.length; i++){
			LogUtils.e("二维码结果--i："+mParamsArray[i]);
			String paramsItemStr = mParamsArray[i];
			// Matching is by prefix, and a later duplicate overwrites an earlier one. An item with
			// no "=" gets indexOf -1, so the value becomes the whole item, for example "Message".
			// An absent key leaves the value as an empty string, and that empty string is still
			// sent.
			if (paramsItemStr.startsWith("UniCodeType")) {
				UniCodeType = paramsItemStr.substring(paramsItemStr.indexOf("=")+1);
			} else if (paramsItemStr.startsWith("Message")) {
				Message = paramsItemStr.substring(paramsItemStr.indexOf("=")+1);
			}
		}
		LogUtils.e("二维码结果--UniCodeType："+UniCodeType);
		LogUtils.e("二维码结果--Message："+Message);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sessionID", Application.getSession());
		params.addQueryStringParameter("userType", Application.getUserType());
		params.addQueryStringParameter("userID", Application.getUserID());
		params.addQueryStringParameter("deviceid", Application.getDeviceid());
		params.addQueryStringParameter("UniCodeType", UniCodeType);
		params.addQueryStringParameter("Message", Message);

		LogUtils.e("接口参数："+HttpUrl.getFullUrl("HttpService/AnalysisUniUniqueInterface"));
		LogUtils.e("接口参数："+ Application.getUserType());
		LogUtils.e("接口参数："+ Application.getUserID());
		LogUtils.e("接口参数："+ Application.getDeviceid());
		LogUtils.e("接口参数："+ result);

		// The callback runs after the request completes. Every branch below ends the activity, so
		// each scan leads to exactly one lookup.
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getFullUrl("HttpService/AnalysisUniUniqueInterface"),
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonResult = new JSONObject(responseInfo.result);
							// Any key missing from Data makes the JSONObject getters throw, which
							// skips the Bundle and lands in the catch block.
							if(jsonResult.getBoolean("Succeed")){
								JSONObject data = jsonResult.getJSONObject("Data");
								String UniCodeType = data.getString("UniCodeType");
								String TypeID = data.getString("TypeID");
								String TypeName = data.getString("TypeName");
								String VehicleID = data.getString("VehicleID");
								String PaiMaiHuiID = data.getString("PaiMaiHuiID");
								String AuctionCarRegStatus = data.getString("AuctionCarRegStatus");
								boolean BaoZhenJing = data.getBoolean("BaoZhenJing");
								int  BaoZhengJingYuE = data.getInt("BaoZhengJingYuE");
								boolean GenRenZiZhi = data.getBoolean("GenRenZiZhi");
								String Platform = data.getString("Platform");
								int ShiFouTuiBaoZhengJing = data.getInt("ShiFouTuiBaoZhengJing");

								Intent resultIntent = new Intent();
								Bundle bundle = new Bundle();

								bundle.putString("UniCodeType",UniCodeType);
								bundle.putString("TypeID",TypeID);
								bundle.putString("TypeName",TypeName);
								bundle.putString("VehicleID",VehicleID);
								bundle.putString("PaiMaiHuiID",PaiMaiHuiID);
								bundle.putString("AuctionCarRegStatus",AuctionCarRegStatus);
								bundle.putBoolean("BaoZhenJing",BaoZhenJing);
								bundle.putBoolean("GenRenZiZhi",GenRenZiZhi);
								bundle.putInt("BaoZhengJingYuE",BaoZhengJingYuE);
								bundle.putString("Platform",Platform);
								bundle.putInt("ShiFouTuiBaoZhengJing",ShiFouTuiBaoZhengJing);

								resultIntent.putExtras(bundle);
								MipcaActivityCapture.this.setResult(Activity.RESULT_OK, resultIntent);
								MipcaActivityCapture.this.finish();
								// Returning here skips the RESULT_CANCELED lines below, which
								// would otherwise overwrite RESULT_OK.
								return;
							}else {
								Log.e("================", jsonResult.toString());
								String Message = jsonResult.getString("Message");
								Toast.makeText(MipcaActivityCapture.this, Message, 2000).show();
							}
						} catch (Exception e) {
							LogUtils.e(""+e.toString());
						}
						// Reached when Succeed is false, after its message is shown, and after any
						// exception.
						MipcaActivityCapture.this.setResult(Activity.RESULT_CANCELED, new Intent());
						MipcaActivityCapture.this.finish();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("================", error.toString());
						LogUtils.e(error.toString());
						Log.e("================", msg);
						// A transport failure also returns RESULT_CANCELED, so the caller cannot
						// tell it apart from a rejected code.
						MipcaActivityCapture.this.setResult(Activity.RESULT_CANCELED, new Intent());
						MipcaActivityCapture.this.finish();
					}
				});
	}

}
