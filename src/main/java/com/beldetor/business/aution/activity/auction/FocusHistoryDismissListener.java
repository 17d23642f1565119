/*
 * When dismissed, this ends the focus-history screen and hands result code -10010 back to the
 * caller.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class FocusHistoryDismissListener implements CommonUtils.DismissListener {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryDismissListener(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // The result is set before finish() so that the caller receives it.
        this.activity.setResult(-10010);
        this.activity.finish();
    }
}
