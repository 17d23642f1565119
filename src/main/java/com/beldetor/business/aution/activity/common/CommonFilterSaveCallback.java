/*
 * Handles the response to a filter save request. A non-negative code returns RESULT_OK and closes
 * the filter screen. A negative code shows a failure toast and leaves the screen open.
 */
package com.beldetor.business.aution.activity.common;

import android.app.Activity;

import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class CommonFilterSaveCallback extends HttpCallback {
    final CWCommonFilterActivity activity;

    CommonFilterSaveCallback(CWCommonFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpRequest request) {
        // Zero counts as success; only negative codes are failures.
        if (request.getCode() >= 0) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            CommonUtils.showToast(activity, "创建失败！");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }
}
