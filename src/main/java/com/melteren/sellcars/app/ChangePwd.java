/*
 * Lets the signed-in user change their password. The confirm button checks the three fields in
 * order and stops at the first problem, then sends them with the session fields to the
 * SaveChangePwd service. A success response closes the screen and shows a toast, and a failure
 * message is handed to Application.MessageRestart. Parse and network errors switch the screen to
 * the error style.
 */
package com.melteren.sellcars.app;

import android.os.Bundle;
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

public class ChangePwd extends AppUIActivity {

	private TextView tv_title;
	private LinearLayout ll_left;

	EditText editTextOldPwd;
	EditText editTextNewPwd;
	EditText editTextConfirm;
	Button btnConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_change_pwd);
		this.setStatusTitleView(R.layout.base_layout_title);

		editTextOldPwd = (EditText) this.findViewById(R.id.editTextOldPwd);
		editTextNewPwd = (EditText) this.findViewById(R.id.editTextNewPwd);
		editTextConfirm = (EditText) this.findViewById(R.id.editTextConfirm);

		btnConfirm = (Button) this.findViewById(R.id.btnConfirm);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in this order: old, new and confirm must be non-empty, then confirm
				// must equal new. Only the first failing field gets the error and focus. The
				// comparison ignores case, so Abc and abc count as matching.
				if (StringUtil.isEmpty(editTextOldPwd.getText().toString())) {
					editTextOldPwd.setError(getString(R.string.change_pwd_error_required));
					editTextOldPwd.requestFocus();
				} else if (StringUtil.isEmpty(editTextNewPwd.getText().toString())) {
					editTextNewPwd.setError(getString(R.string.change_pwd_error_required));
					editTextNewPwd.requestFocus();
				} else if (StringUtil.isEmpty(editTextConfirm.getText().toString())) {
					editTextConfirm.setError(getString(R.string.change_pwd_error_required));
					editTextConfirm.requestFocus();
				} else if (!editTextConfirm.getText().toString().equalsIgnoreCase(editTextNewPwd.getText().toString())) {
					editTextConfirm.setError(getString(R.string.change_pwd_error_confirm_pwd));
					editTextConfirm.requestFocus();
				} else {
					saveChangePwd(editTextOldPwd.getText().toString(), editTextNewPwd.getText().toString(), editTextConfirm.getText().toString());
				}

			}
		});
		initTitle();
	}

	private void initTitle()
	{
		ll_left=(LinearLayout)this.findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title bar's left area closes the screen without saving.
				finish();
			}
		});
		tv_title=(TextView)this.findViewById(R.id.tv_title);
		tv_title.setText("修改密码");
	}
	/**
	 * Each value is URL-encoded as UTF-8 and then added as a query parameter. If encoding throws,
	 * the error is logged and the request is still sent with the parameters added so far.
	 */
	void saveChangePwd(String oldPwd, String newPwd, String newPwdRepeat) {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		try {
			params.addQueryStringParameter("sessionID", URLEncoder.encode(Application.getSession(), "UTF-8"));
			params.addQueryStringParameter("userID", URLEncoder.encode(Application.getUserID(), "UTF-8"));
			params.addQueryStringParameter("userType", URLEncoder.encode(Application.getUserType(), "UTF-8"));

			params.addQueryStringParameter("deviceid", URLEncoder.encode(Application.getDeviceid(), "UTF-8"));

			params.addQueryStringParameter("oldPwd", URLEncoder.encode(oldPwd, "UTF-8"));
			params.addQueryStringParameter("newPwd", URLEncoder.encode(newPwd, "UTF-8"));
			params.addQueryStringParameter("newPwdRepeat", URLEncoder.encode(newPwdRepeat, "UTF-8"));
		} catch (Exception e) {

			LogUtils.e(e.toString());
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getFullUrl("HttpService/SaveChangePwd"), params, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d(responseInfo.result);
				try {
					JSONObject jsonResult = new JSONObject(responseInfo.result);
					// When Succeed is true, the screen closes through onBackPressed and then shows
					// the success toast; otherwise the server's Message goes to MessageRestart.
					if (jsonResult.getBoolean("Succeed")) {

						onBackPressed();
						MessageUtil.showShortToast(ChangePwd.this, getString(R.string.change_pwd_succeed));
					} else {
						Application.MessageRestart(ChangePwd.this, jsonResult.getString("Message"));

					}
				} catch (Exception e) {
					// A body that is not valid JSON switches to the error style. hideAllStyle then
					// runs after either outcome of onSuccess.
					showErrorStyle();
					LogUtils.e(e.toString());
				}
				hideAllStyle();
			}

			@Override
			public void onStart() {
				// The loading style set here is cleared by hideAllStyle in onSuccess; onFailure
				// replaces it with the error style instead.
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
