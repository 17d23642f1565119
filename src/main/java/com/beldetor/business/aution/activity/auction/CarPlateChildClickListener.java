package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.adapter.auction.CWCarPlateAddressChildAdapter;

/**
 * City row of the plate-address picker; the selection rules (a city or "全部", kept in step with
 * the chosen province's saved cities) are those of CarPlateCityClickListener.
 */
final class CarPlateChildClickListener implements CWCarPlateAddressChildAdapter.OnItemClickListener {
    final CWCarPlateAddressChoiceActivity activity;
    private final CarPlateCityClickListener rules;

    CarPlateChildClickListener(CWCarPlateAddressChoiceActivity activity) {
        this.activity = activity;
        this.rules = new CarPlateCityClickListener(activity);
    }

    @Override
    public final void onItemClick(int position) {
        rules.onItemClick(position);
    }
}
