/*
 * Handles a tap on a province in the first column. It records the tapped entry and its position on
 * the activity, makes it the only selected province, and asks the activity to show that province's
 * cities. selectedAddress is cleared first, so tapping a row whose province ID is not positive
 * leaves no province chosen, and later city taps then skip syncing.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.adapter.auction.CWCarPlateAddressAdapter;

/**
 * 省份列表项点击监听
 */
final class CarPlateProvinceClickListener implements CWCarPlateAddressAdapter.OnItemClickListener {
    final CWCarPlateAddressChoiceActivity activity;

    CarPlateProvinceClickListener(CWCarPlateAddressChoiceActivity cwCarPlateAddressChoiceActivity) {
        this.activity = cwCarPlateAddressChoiceActivity;
    }

    @Override
    public final void onItemClick(int position) {
        this.activity.selectedAddress = null;
        if (this.activity.firstAdapter.getAddresses().get(position).getProvinceID().intValue() > 0) {
            this.activity.selectedAddress = this.activity.firstAdapter.getAddresses().get(position);
            this.activity.selectedIndex = position;
            // Tapping the province that is already selected still updates selectedAddress and
            // selectedIndex, but does not reset the flags or reload the second level.
            if (!this.activity.firstAdapter.getAddresses().get(position).isSelected()) {
                for (int i = 0; i < this.activity.firstAdapter.getAddresses().size(); ++i) {
                    if (i == position) {
                        this.activity.firstAdapter.getAddresses().get(i).setSelected(true);
                    } else {
                        this.activity.firstAdapter.getAddresses().get(i).setSelected(false);
                    }
                }

                this.activity.firstAdapter.notifyDataSetChanged();
                CWCarPlateAddressChoiceActivity.showSecondLevel(this.activity, this.activity.firstAdapter.getAddresses().get(position).getProvinceID());
            }
        }
    }
}
