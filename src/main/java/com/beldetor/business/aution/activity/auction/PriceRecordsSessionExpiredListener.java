package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * After the "session expired" alert on the bid records, returns -10010 so the auction flow closes.
 */
final class PriceRecordsSessionExpiredListener implements CommonUtils.DismissListener {
    final CWAVDetailPriceRecordsActivity activity;

    PriceRecordsSessionExpiredListener(CWAVDetailPriceRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.setResult(-10010);
        activity.finish();
    }
}
