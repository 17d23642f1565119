package com.beldetor.business.aution.activity.auction;

import android.view.View;

/**
 * The "确定" title button of the plate-address picker returns the chosen provinces and cities.
 */
final class ConfirmPlateAddressListener implements View.OnClickListener {
    final CWCarPlateAddressChoiceActivity activity;

    ConfirmPlateAddressListener(CWCarPlateAddressChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CWCarPlateAddressChoiceActivity.returnSelectedAddresses(activity);
    }
}
