package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * After the "log in again" notice, returns -10010 so the whole auction flow closes.
 */
final class FocusHistoryReLoginListener implements CommonUtils.DismissListener {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryReLoginListener(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.setResult(-10010);
        activity.finish();
    }
}
