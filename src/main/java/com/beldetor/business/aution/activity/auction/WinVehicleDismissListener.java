/*
 * When dismissed, this ends the won-vehicles screen and hands result code -10010 back to the
 * caller.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

final class WinVehicleDismissListener implements CommonUtils.DismissListener {
    final CWWinVehicleActivity activity;

    WinVehicleDismissListener(CWWinVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // The result is set before finish() so that the caller receives it.
        this.activity.setResult(-10010);
        this.activity.finish();
    }
}
