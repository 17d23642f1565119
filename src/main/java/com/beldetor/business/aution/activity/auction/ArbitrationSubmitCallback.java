/*
 * Handles the reply to the arbitration submission. A non-negative response code counts as success:
 * it shows a success toast, returns RESULT_OK with an empty intent and closes the screen.
 */
package com.beldetor.business.aution.activity.auction;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class ArbitrationSubmitCallback extends HttpCallback {
    final CWArbitrationActivity activity;

    ArbitrationSubmitCallback(CWArbitrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        // A null response, a null code or a negative code does nothing, and the screen stays open.
        // For example, code 0 closes the screen while code -1 leaves it as is.
        if (response != null && response.getCode() != null && response.getCode().intValue() >= 0) {
            // The toast's context is the activity's own activity field.
            CommonUtils.showToast(this.activity.activity, "提交成功！");
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
