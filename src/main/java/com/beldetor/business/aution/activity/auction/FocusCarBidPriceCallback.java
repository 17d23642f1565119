package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;

import java.util.List;

/**
 * Cars-bid-on page of CWFocusCarActivity: rows go to bindVehicleList, a server error to showRequestError,
 * and finishLoading runs after either.
 */
class FocusCarBidPriceCallback extends HttpCallback<List<CWASCarGetPageListComplete>> {
    final CWFocusCarActivity activity;
    final int loadType;

    FocusCarBidPriceCallback(CWFocusCarActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        List<CWASCarGetPageListComplete> list = response.parseList(CWASCarGetPageListComplete.class);
        CWFocusCarActivity.bindVehicleList(activity, list, loadType);
    }

    @Override
    public final void onError(int code, String message) {
        CWFocusCarActivity.showRequestError(activity, code, message);
    }

    @Override
    public final void onFinish2() {
        super.onFinish2();
        CWFocusCarActivity.finishLoading(activity, loadType);
    }
}
