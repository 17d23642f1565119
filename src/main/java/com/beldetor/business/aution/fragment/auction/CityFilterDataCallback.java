/*
 * Fills the city filter list from the server reply, then reapplies the fragment's stored city
 * selection to the newly loaded rows.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

final class CityFilterDataCallback extends HttpCallback {
    final CWAVCityFilterFragment fragment;

    CityFilterDataCallback(CWAVCityFilterFragment cwavCityFilterFragment) {
        fragment = cwavCityFilterFragment;
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        List<CWCityALLByAuctionPlace> items = response.parseList(CWCityALLByAuctionPlace.class);

        // The old rows are cleared even when the reply holds no cities, so an empty reply shows an
        // empty list rather than stale cities.
        fragment.adapter.getItems().clear();
        if (CommonUtils.isNotEmpty(items)) {
            fragment.adapter.getItemList().addAll(items);
        }
        fragment.adapter.notifyDataSetChanged();

        // The stored selection is reapplied only after the rows have been replaced and the adapter
        // notified.
        fragment.setSelectedCities(fragment.selectedCities);
    }
}
