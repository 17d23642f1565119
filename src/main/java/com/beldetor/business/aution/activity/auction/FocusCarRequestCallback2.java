package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;

import java.util.List;

/**
 * Same routing as FocusCarRequestCallback: errors, parsed rows and the finish step all go to the
 * activity's static handlers with this page value.
 */
final class FocusCarRequestCallback2 extends HttpCallback {
    final CWFocusCarActivity activity;
    final int page;

    FocusCarRequestCallback2(CWFocusCarActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError(int code, String message) {
        CWFocusCarActivity.showRequestError(this.activity, code, message);
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        // Rows are parsed as CWASCarGetPageListComplete before they reach handleLoadResult.
        List list = response.parseList(CWASCarGetPageListComplete.class);
        CWFocusCarActivity.bindVehicleList(this.activity, list, this.page);
    }

    @Override
    public final void onFinish2() {
        super.onFinish2();
        // Closes loading for this page after the base finish step, whether the request succeeded
        // or failed.
        CWFocusCarActivity.finishLoading(this.activity, this.page);
    }
}
