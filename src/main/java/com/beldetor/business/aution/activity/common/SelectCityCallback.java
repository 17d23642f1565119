/*
 * Receives the city selection confirmed in the city filter fragment. It stores the list on the
 * activity, returns it to the caller as the "selectedCities" extra with RESULT_OK, and closes the
 * screen.
 */
package com.beldetor.business.aution.activity.common;

import android.app.Activity;
import android.content.Intent;

import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.fragment.auction.CWAVCityFilterFragment;

import java.io.Serializable;
import java.util.List;

final class SelectCityCallback implements CWAVCityFilterFragment.OnCityConfirmListener {
    final CWCommonFilterSelectCityActivity activity;

    SelectCityCallback(CWCommonFilterSelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(List<CWCityALLByAuctionPlace> selectedStores) {
        activity.selectedCities = selectedStores;

        Intent data=new Intent();
        // The whole list travels as one Serializable extra, so it must be read back as a
        // Serializable under the same key.
        data.putExtra("selectedCities", (Serializable) activity.selectedCities);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
