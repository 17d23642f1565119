/*
 * Screen where the user enters a mobile number and an SMS code to open the service. The code
 * button asks SmsCodeSender to send a code, and a countdown starts once the code is sent. The
 * login button builds a dealer login request and posts it through CommonApiService. The request
 * also carries the userId from the launching intent and an institution id chosen by build
 * environment. Both buttons share one click handler, and each of them checks the mobile field
 * first.
 */
package com.beldetor.business.aution.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.activity.common.CWCommonBaseActivity;
import com.beldetor.business.aution.api2.CommonApiService;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.dto.user.CWDYCWDealerLogionRequest;
import com.beldetor.business.aution.utils.PublicInitDataUtils;
import com.beldetor.business.aution.utils.SmsCodeSender;
import com.beldetor.business.aution.utils.TitleBar;

public class CWLoginDICWActivity extends CWCommonBaseActivity implements
		View.OnClickListener {
	/**
	 * This default holds until initData sets the value from PublicInitDataUtils.isProductions.
	 */
	private int institutionId = 69;
	private String userId;
	private EditText mobileInput, codeInput;
	private Button loginButton;
	/**
	 * Package-visible so that CodeCountdownCallback can hand it to the countdown timer.
	 */
	TextView codeButton;

	@Override
	protected int getLayoutId() {
		return R.layout.cw_activity_update_mobile;
	}

	@Override
	protected void initData() {
		// Production builds send 69; all other builds send 31.
		if (PublicInitDataUtils.isProductions) {
			institutionId = 69;
		} else {
			institutionId = 31;
		}
		// This is null if the launching intent has no "userId" extra. It is sent as the out-source
		// identifier.
		userId = getIntent().getStringExtra("userId");
		codeInput = (EditText) findViewById(R.id.etCodeNumber);
		mobileInput = (EditText) findViewById(R.id.etMobileNumber);
		loginButton = (Button) findViewById(R.id.btnLogin);
		codeButton = (TextView) findViewById(R.id.tvCode);
		codeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void setupFragment() {
		new TitleBar(this).setTitle("开通服务");
	}

	@Override
	public void onClick(View v) {
		// The mobile number is checked before the code, so when both fields are empty only the
		// mobile prompt appears.
		if (v.getId() == R.id.btnLogin) {
			if (TextUtils.isEmpty(mobileInput.getText().toString())) {
				com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils
						.showToast(activity, "请输入手机号！");
			} else if (TextUtils.isEmpty(codeInput.getText().toString())) {
				com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils
						.showToast(activity, "请输入验证码！");
			} else {
				// The code, mobile number, institution id and userId all go into one wrapped
				// request.
				CWParamsRequest<CWDYCWDealerLogionRequest> request = new CWParamsRequest<CWDYCWDealerLogionRequest>();
				CWDYCWDealerLogionRequest data = new CWDYCWDealerLogionRequest();
				data.setCode(codeInput.getText().toString());
				data.setMobile(mobileInput.getText().toString());
				data.setInstitutionID(institutionId);
				data.setOutSourceIdentifying(userId);
				request.setParam(data);

				// The dialog is dismissed in DealerLoginCallback on both success and error.
				loadingDialog.show();
				new CommonApiService(activity).loginDealer(request, new DealerLoginCallback(this));
			}
		} else if (v.getId() == R.id.tvCode) {
			if (TextUtils.isEmpty(mobileInput.getText().toString())) {
				com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils
						.showToast(activity, "请输入手机号！");
			} else {
				// The countdown starts only if the sender calls onSent on this callback.
				SmsCodeSender sender = new SmsCodeSender(activity, new CodeCountdownCallback(this));
				sender.sendCode((mobileInput.getText().toString()));
			}
		}
	}
}
