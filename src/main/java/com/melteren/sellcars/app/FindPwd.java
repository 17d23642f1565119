/*
 * Runs a two-step password reset. Step one checks the phone number and a picture code, then asks
 * the server to text a verification code. Step two takes that code and a new password, confirmed
 * twice. Picture codes are fetched with OkHttp on a background thread and posted back to the main
 * thread; the token from that response is stored and sent along with the typed code in getTelCode.
 * getTelCode keeps the checkCodeID that findPwd later sends, so a successful getTelCode must come
 * before findPwd.
 */
package com.melteren.sellcars.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import helper.AndroidUtil;
import helper.DateUtil;
import helper.MessageUtil;
import helper.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FindPwd extends AppUIActivity {

	/**
	 * Step ids used by currStep, SwitchStep and the title-bar switch statements; they are
	 * compile-time constants, so they can be case labels.
	 */
	private final int Step1 = 0;
	private final int Step2 = 1;
	private int currStep = Step1;
	private EditText editTextPhone, editTextVerificationCode, editTextPwd, editTextConfirmPwd,et_pic_code;
	private TextView textViewPhone, textViewTime;
	private Button btnAgin;
	private LinearLayout linearLayoutStep1, linearLayoutStep2, ll_left;
	Handler handler = new Handler();
	private TextView tv_right,tv_title;
	/**
	 * Seconds left before the resend button reappears; startStep2Countdown resets it to 60 and the
	 * runnable counts it down.
	 */
	private int CountDown = 60;
	/**
	 * Id returned by a successful GetTelCode call and sent to FindPwd; reset to null when the
	 * server rejects the request.
	 */
	private String checkCodeID = null;
	private ImageView iv_pic_code;
	/**
	 * Value of the "token" header from the latest picture-code response; it ties the typed picture
	 * code to the image the server issued.
	 */
	private String picCodeToken ="";
	private String picVeitifyCode ="";
	private OkHttpClient okHttpClient;
	private Handler netHandler=null;
	/**
	 * The picture-code dialog and its image view are kept so a new bitmap can be swapped into a
	 * dialog that is already showing.
	 */
	AlertDialog dialog = null;
	ImageView iv_yzm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);

		linearLayoutStep1 = (LinearLayout) findViewById(R.id.linearLayoutStep1);
		linearLayoutStep2 = (LinearLayout) findViewById(R.id.linearLayoutStep2);

		textViewPhone = (TextView) findViewById(R.id.textViewPhone);
		textViewTime = (TextView) findViewById(R.id.textViewTime);

		editTextPhone = (EditText) findViewById(R.id.editTextPhone);
		editTextVerificationCode = (EditText) findViewById(R.id.editTextVerificationCode);
		editTextPwd = (EditText) findViewById(R.id.editTextPwd);
		editTextConfirmPwd = (EditText) findViewById(R.id.editTextConfirmPwd);

		btnAgin = (Button) findViewById(R.id.btnAgin);
		btnAgin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resending from step two shows the new picture code in a dialog, because the
				// inline picture field belongs to the hidden step-one layout.
				getPicCode(true);

			}
		});

		setStatusTitleView(R.layout.base_layout_title);

		initTitle();
		
		SwitchStep(Step1);

		et_pic_code = (EditText) findViewById(R.id.et_pic_code);
		 iv_pic_code = (ImageView) findViewById(R.id.iv_pic_code);
		 // Loads the first picture code into the inline image; tapping the image loads a fresh
		 // one.
		 getPicCode(false);
		 iv_pic_code.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 getPicCode(false);
			 }
		 });
	}

	/**
	 * Posts an empty form to the picture-code endpoint and decodes the body as a bitmap. isDialog
	 * decides where it goes: true shows it in the dialog, false shows it in the step-one image
	 * view. The OkHttp callbacks run off the UI thread, so all view work and the token update are
	 * posted to a main-looper handler. A response that is not successful is dropped with no
	 * message. The client is built once, with 5-second read, write and connect timeouts.
	 */
	private void getPicCode(final boolean isDialog) {
		if(netHandler==null){
			netHandler = new Handler(Looper.getMainLooper());
		}
		if(okHttpClient==null){
			//创建一个OkHttpClient对象
			okHttpClient = new OkHttpClient();
			okHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
			okHttpClient.setWriteTimeout(5, TimeUnit.SECONDS);
			okHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
		}
		String url = HttpUrl.getFullUrl("HttpService/SecurityCode");
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		RequestBody body = formEncodingBuilder.build();
		//创建一个Request对象
		Request request = new Request.Builder().url(url).post(body).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtils.e("图片验证码获取失败: " + e);
				netHandler.post(new Runnable() {
					@Override
					public void run() {
						MessageUtil.showShortToast(FindPwd.this, "图形验证码获取失败，请重试");
					}
				});
			}

			@Override
			public void onResponse(final Response response) throws IOException {


				if (response.isSuccessful()) {
					ResponseBody body = response.body();
					InputStream inputStream = body.byteStream();
					// decodeStream returns null if the body is not a decodable image; the null
					// bitmap is still passed on and clears the image view.
					final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);



					if(bitmap==null){
						LogUtils.e("图片验证码bitmap = null");
					}else {
						LogUtils.e("图片验证码bitmap 不是= null");
					}
					netHandler.post(new Runnable() {
						@Override
						public void run() {
							// The token is read on the main thread together with the bitmap
							// update, so picCodeToken always matches the image on screen.
							picCodeToken = response.header("token");

							if(isDialog){
								setPicCodeDialog(bitmap);
							}else {
								iv_pic_code.setImageBitmap(bitmap);
							}


						}
					});

				}
			}
		});
	}

	private void setPicCodeDialog(Bitmap bitmap) {

		// A dialog that is still showing only gets its image replaced, so repeated refreshes do
		// not stack dialogs; otherwise a new dialog is built.
		if(dialog==null || iv_yzm==null){
			showPicCodeDialog(bitmap);
		}else {
			if(dialog.isShowing()){
				iv_yzm.setImageBitmap(bitmap);
			}else {
				showPicCodeDialog(bitmap);
			}
		}


	}

	/**
	 * Builds a borderless dialog from dialog_pic_code. Confirming stores the typed code in
	 * picVeitifyCode, calls getTelCode and closes the dialog; an empty entry only shows a toast.
	 */
	private void showPicCodeDialog(Bitmap bitmap) {
		dialog = new AlertDialog.Builder(this).create();
		View deview = View.inflate(this, R.layout.dialog_pic_code, null);

		TextView tv_dialog_cancel = (TextView) deview.findViewById(R.id.tv_dialog_cancel);
		TextView tv_dialog_ok = (TextView) deview.findViewById(R.id.tv_dialog_ok);
		final EditText et_yzm = (EditText) deview.findViewById(R.id.et_yzm);
		iv_yzm = (ImageView) deview.findViewById(R.id.iv_yzm);
		// show() comes before setContentView on the window, because AlertDialog installs its own
		// content when it is first shown and would replace a view set earlier.
		dialog.show();
		iv_yzm.setImageBitmap(bitmap);
		Window windows = dialog.getWindow();



		windows.setBackgroundDrawableResource(android.R.color.transparent);
		windows.setContentView(deview);
		dialog.setCanceledOnTouchOutside(false);
		// let the EditText inside the dialog bring up the soft keyboard
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		et_yzm.setFocusableInTouchMode(true);
		et_yzm.requestFocus();
		// Asking for the keyboard is delayed 100 ms so the dialog window has focus by then; called
		// at once, showSoftInput can be ignored.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager =(InputMethodManager)et_yzm.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_yzm, 0);
			}
		},100);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// On any dismiss, whether by cancel or OK, the soft-input state is toggled through
				// the application context.
				InputMethodManager imm = (InputMethodManager) Application.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
		});

		iv_yzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPicCode(true);
			}
		});
		tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(et_yzm.getText().toString())){
					MessageUtil.showShortToast(FindPwd.this, "请输入图形验证码");
				}else {
					picVeitifyCode = et_yzm.getText().toString();
					getTelCode();
					dialog.dismiss();
				}
			}
		});






	}

	/**
	 * Stores the given token and shows the bitmap inline, the same as the non-dialog branch of
	 * getPicCode.
	 */
	private void loadPicCode(Bitmap bitmap,String token) {
		LogUtils.e("图片验证码token："+token);
		picCodeToken = token;
		iv_pic_code.setImageBitmap(bitmap);
	}

	private void initTitle() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_title.setText("忘记密码");
		tv_right.setText("下一步");
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes one step: from step one it closes the screen, from step two it returns
				// to step one without clearing what was typed.
				switch (currStep) {
					case Step1:
						finish();
						tv_right.setText("下一步");
						break;
					case Step2:
						SwitchStep(Step1);
						tv_right.setText("下一步");
						break;
				}

			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "Next" validates the fields of the current step in order and stops at the first
				// failure, putting the error and focus on that field.
				switch (currStep) {
					case Step1:
						if (StringUtil.isEmpty(editTextPhone.getText()
								.toString())) {
							editTextPhone.setError(getString(R.string.register_error_required));
							editTextPhone.requestFocus();
						} else if(!StringUtil.isPhoneNumberFormat(editTextPhone.getText().toString())){
							editTextPhone.setError(getString(R.string.register_error_phone_number));
							editTextPhone.requestFocus();
						}else if (StringUtil.isEmpty(et_pic_code.getText().toString())) {
							et_pic_code.setError(getString(R.string.register_error_required));
							et_pic_code.requestFocus();
						}else {
							// For example, 13812345678 gives the segment 123456 (indexes 3 to 8),
							// shown as 138******78. The phone format check above runs first, so
							// the number is assumed long enough for substring(3, 9).
							picVeitifyCode= et_pic_code.getText().toString();
							// mask the middle digits of the phone number for display
							String phoneSegment = editTextPhone.getText()
									.toString().substring(3, 9);
							textViewPhone.setText(editTextPhone.getText()
									.toString()
									.replace(phoneSegment, "******"));
							// Step two is not entered here; getTelCode switches steps only after
							// the server reports success.
							getTelCode();

						}
						break;
					case Step2:

						if (StringUtil.isEmpty(editTextPwd.getText()
								.toString())) {
							editTextPwd
									.setError(getString(R.string.register_error_required));
							editTextPwd.requestFocus();

						} else if (editTextPwd.getText().toString()
								.length() < 6) {
							editTextPwd
									.setError(getString(R.string.register_error_pwd_length));
							editTextPwd.requestFocus();

						}
						else if (StringUtil.isEmpty(editTextConfirmPwd
								.getText().toString())) {
							editTextConfirmPwd
									.setError(getString(R.string.register_error_required));
							editTextConfirmPwd.requestFocus();

						} else if (!editTextPwd
								.getText()
								.toString()
								.equals(
										editTextConfirmPwd.getText()
												.toString())) {
							editTextConfirmPwd
									.setError(getString(R.string.register_error_confirm_pwd));
							editTextConfirmPwd.requestFocus();

						} else {
							findPwd();
						}
						break;
				}
			}
		});
	}

	/**
	 * Hides the keyboard and both step layouts, then shows only the requested one. Entering step
	 * two also restarts the resend countdown.
	 */
	private void SwitchStep(int step) {
		AndroidUtil.hideIME(FindPwd.this, true);
		linearLayoutStep1.setVisibility(View.GONE);
		linearLayoutStep2.setVisibility(View.GONE);
		switch (step) {
			case Step1:
				currStep = Step1;
				linearLayoutStep1.setVisibility(View.VISIBLE);
				break;
			case Step2:
				currStep = Step2;
				startStep2Countdown();
				linearLayoutStep2.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void startStep2Countdown() {
		CountDown = 60;
		btnAgin.setVisibility(View.GONE);
		// The first tick runs after one second, so the label first shows 59s; textViewTime is not
		// set before that.
		handler.postDelayed(runnable, 1000);
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrements before displaying: after 60 ticks it shows 0s, stops posting itself and
			// shows the resend button.
			CountDown--;
			textViewTime.setText(CountDown + "s");
			if (CountDown > 0)
				handler.postDelayed(this, 1000);
			else
				btnAgin.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Sends the phone, device id, a fixed type "zh", the current time in milliseconds, an empty
	 * login name, the typed picture code and its token to GetTelCode. Succeed=true stores
	 * checkCodeID and moves to step two. Otherwise the server's Message is shown as a toast. A
	 * body that is not valid JSON, or that lacks these keys, falls into the catch and shows the
	 * error style.
	 */
	void getTelCode() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("tel", editTextPhone.getText().toString());
		params.addQueryStringParameter("deviceid", Application.getDeviceid());
		params.addQueryStringParameter("type", "zh");
		params.addQueryStringParameter("time", DateUtil.Now().getTime()+"");
		params.addQueryStringParameter("loginName", "");
		params.addQueryStringParameter("securityCode", picVeitifyCode);
		params.addQueryStringParameter("token", picCodeToken);
		

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/GetTelCode"),
				params, new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							if (jsonResult.getBoolean("Succeed")) {
								String CodeID = jsonResult
										.getString("checkCodeID");
								checkCodeID = CodeID;
								SwitchStep(Step2);
							} else {
								checkCodeID = null;
								MessageUtil.showShortToast(FindPwd.this,
										jsonResult.getString("Message"));
							}
							hideAllStyle();
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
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

	/**
	 * Sends the SMS code, the checkCodeID from the last successful getTelCode and the new
	 * password. On success it leaves the screen through onBackPressed and shows a toast; on
	 * failure it shows the server's Message.
	 */
	void findPwd() {
		String checkCode = editTextVerificationCode.getText().toString();
		String pwd = editTextPwd.getText().toString();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("checkCode", checkCode);
		params.addQueryStringParameter("checkCodeID", checkCodeID);
		params.addQueryStringParameter("newPwd", pwd);

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/FindPwd"), params,
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d(responseInfo.result);
						try {
							JSONObject jsonResult = new JSONObject(
									responseInfo.result);

							if (jsonResult.getBoolean("Succeed")) {
								onBackPressed();
								MessageUtil.showShortToast(FindPwd.this,
										getString(R.string.login_find_pwd_succeed));
							} else {
								MessageUtil.showShortToast(FindPwd.this,
										jsonResult.getString("Message"));
							}
							hideAllStyle();
						} catch (Exception e) {
							showErrorStyle();
							LogUtils.e(e.toString());
						}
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
