package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;

import java.util.List;

/**
 * Identical won-vehicle page callback; it forwards to the same three handlers.
 */
final class WinVehicleRequestCallback3 extends HttpCallback {
    final CWWinVehicleActivity activity;
    final int page;

    WinVehicleRequestCallback3(CWWinVehicleActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError(int code, String message) {
        CWWinVehicleActivity.onLoadFailed(this.activity, code, message);
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        // Rows are parsed as CWASCarGetPageListComplete.
        List list = response.parseList(CWASCarGetPageListComplete.class);
        CWWinVehicleActivity.onPageLoaded(this.activity, list, this.page);
    }

    @Override
    public final void onFinish2() {
        super.onFinish2();
        // Runs after the base finish step on success or error.
        CWWinVehicleActivity.onLoadFinished(this.activity, this.page);
    }
}
