package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;

import java.util.List;

/**
 * Cars-bid-on page of CWWinVehicleActivity: rows go to onPageLoaded, a server error to onLoadFailed, and
 * onLoadFinished runs after either.
 */
class BidPricePageCallback extends HttpCallback<List<CWASCarGetPageListComplete>> {
    final CWWinVehicleActivity activity;
    final int loadType;

    BidPricePageCallback(CWWinVehicleActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        List<CWASCarGetPageListComplete> list = response.parseList(CWASCarGetPageListComplete.class);
        CWWinVehicleActivity.onPageLoaded(activity, list, loadType);
    }

    @Override
    public final void onError(int code, String message) {
        CWWinVehicleActivity.onLoadFailed(activity, code, message);
    }

    @Override
    public final void onFinish2() {
        super.onFinish2();
        CWWinVehicleActivity.onLoadFinished(activity, loadType);
    }
}
