package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;

import java.util.List;

/**
 * A third instance of the followed-car page callback; its behaviour matches the other two, so
 * changes to one should be mirrored.
 */
final class FocusCarRequestCallback3 extends HttpCallback {
    final CWFocusCarActivity activity;
    final int page;

    FocusCarRequestCallback3(CWFocusCarActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError(int code, String message) {
        CWFocusCarActivity.showRequestError(this.activity, code, message);
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        // Each row is parsed as CWASCarGetPageListComplete.
        List list = response.parseList(CWASCarGetPageListComplete.class);
        CWFocusCarActivity.bindVehicleList(this.activity, list, this.page);
    }

    @Override
    public final void onFinish2() {
        super.onFinish2();
        // Called after the base finish handling, on every outcome.
        CWFocusCarActivity.finishLoading(this.activity, this.page);
    }
}
