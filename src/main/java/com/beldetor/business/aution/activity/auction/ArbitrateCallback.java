package com.beldetor.business.aution.activity.auction;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * Answer to the dispute submission: on success "提交成功！" and the screen closes with RESULT_OK;
 * a refusal is shown by the API client.
 */
final class ArbitrateCallback extends HttpCallback {
    final CWArbitrationActivity activity;

    ArbitrateCallback(CWArbitrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        if (response.getCode() != null && response.getCode() >= 0) {
            CommonUtils.showToast(activity, "提交成功！");
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }
}
