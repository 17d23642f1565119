/*
 * Wraps one API call. sendCode builds a SmsCodeRequest with the number and the current institution
 * id, wraps it in CWParamsRequest and posts it through AuctionItemService. The SendCallback given
 * at construction is told only when the call succeeds. The institution id comes from
 * PublicInitDataUtils, so init must have run for the production id to be used.
 */
package com.beldetor.business.aution.utils;

import android.content.Context;
import android.text.TextUtils;

import com.beldetor.business.aution.api.AuctionItemService;
import com.beldetor.business.aution.dto.common.CWParamsRequest;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;

/**
 * Asks the server to send a login code by SMS (api/User/UserSmsCode); the callback hears only
 * about a successful send, failures are shown as a toast by the API client.
 */
public final class SmsCodeSender {

    public interface SendCallback {
        void onSent();
    }

    /** Body of the SMS request: the mobile number and the institution it logs into. */
    public static final class SmsCodeRequest {
        private String mobile;
        private int institutionID;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getInstitutionID() {
            return institutionID;
        }

        public void setInstitutionID(int institutionID) {
            this.institutionID = institutionID;
        }
    }

    private final Context context;
    private final SendCallback callback;

    public SmsCodeSender(Context context, SendCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            // A null or empty number sends nothing, and the callback is never called.
            return;
        }
        SmsCodeRequest data = new SmsCodeRequest();
        data.setMobile(mobile);
        data.setInstitutionID(PublicInitDataUtils.getInstitutionId());
        CWParamsRequest<SmsCodeRequest> request = new CWParamsRequest<SmsCodeRequest>();
        // No bundleID is set here, unlike in the dealer login request.
        request.setParam(data);
        // A fresh service is created for each call. Only onSuccess is overridden, so errors are
        // left to HttpCallback's own handling.
        new AuctionItemService(context).sendUserSmsCode(request, new HttpCallback() {
            @Override
            public void onSuccess(HttpRequest res) {
                if (callback != null) {
                    callback.onSent();
                }
            }
        });
    }
}
