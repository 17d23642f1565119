package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

/**
 * Answer to the "signature failed / session expired" question on the followed-cars list: confirm
 * returns -10010 so the auction flow closes and the dealer enters again; cancel stays.
 */
final class SessionInvalidListener implements CommonUtils.DialogListener {
    final CWFocusCarActivity activity;

    SessionInvalidListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.setResult(-10010);
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
