/*
 * When dismissed, this ends the price-records screen and hands result code -10010 back to the
 * caller.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class PriceRecordsDismissListener implements CommonUtils.DismissListener {
    final CWAVDetailPriceRecordsActivity activity;

    PriceRecordsDismissListener(CWAVDetailPriceRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // The result is set before finish() so that the caller receives it.
        this.activity.setResult(-10010);
        this.activity.finish();
    }
}
