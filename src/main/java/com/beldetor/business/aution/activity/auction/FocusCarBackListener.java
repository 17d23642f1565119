/*
 * When the dismiss callback fires, finishes the focus car screen after setting its result code to
 * -10010 for the activity that started it for a result.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * 关注车辆返回监听
 */
final class FocusCarBackListener implements CommonUtils.DismissListener {
    final CWFocusCarActivity activity;

    FocusCarBackListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.setResult(-10010);
        this.activity.finish();
    }
}
