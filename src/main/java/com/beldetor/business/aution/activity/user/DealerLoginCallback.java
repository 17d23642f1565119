/*
 * Finishes the dealer login. On success it checks the reply and saves the account before returning
 * to the caller. On failure it shows a toast and keeps the screen open.
 */
package com.beldetor.business.aution.activity.user;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.business.aution.entity.common.CWAccount;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.utils.AccountUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * Handles the dealer login reply and closes the screen with RESULT_OK and isLogin=true only on a
 * valid account.
 */
final class DealerLoginCallback extends HttpCallback {
    final CWLoginDICWActivity activity;

    DealerLoginCallback(CWLoginDICWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpRequest response) {
        // Dismissed first, so every success branch, including the failure toasts, leaves the
        // dialog closed.
        activity.loadingDialog.dismiss();
        // A non-negative code alone is not enough; the parsed account must also have a positive
        // user id.
        if (response.getCode() >= 0) {
            CWAccount result = response.parseObject(CWAccount.class);
            if(result != null && result.getUserID() > 0) {
                // The account is stored before the result is set, so it is saved by the time the
                // caller handles isLogin.
                AccountUtils.saveAccount(activity.activity, result);
                Intent intent = new Intent();
                intent.putExtra("isLogin", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                CommonUtils.showToast(activity.activity, "登录失败");
            }
        } else {
            // A negative code shows the same toast as an invalid account.
            CommonUtils.showToast(activity.activity, "登录失败");
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        // The server message is shown as given; the dialog is dismissed last.
        super.onError(errorNo, strMsg);
        CommonUtils.showToast(activity.activity, strMsg);
        activity.loadingDialog.dismiss();
    }
}
