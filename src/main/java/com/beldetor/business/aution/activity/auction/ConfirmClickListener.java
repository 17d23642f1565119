/*
 * Passes a click to the plate-address choice activity's static returnSelectedAddresses, handing it
 * the activity instance.
 */
package com.beldetor.business.aution.activity.auction;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final CWCarPlateAddressChoiceActivity activity;

    ConfirmClickListener(CWCarPlateAddressChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CWCarPlateAddressChoiceActivity.returnSelectedAddresses(this.activity);
    }
}
