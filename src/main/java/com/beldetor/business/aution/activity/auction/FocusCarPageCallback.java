/*
 * Handles the reply for one page of the focus car list. Parsed vehicles are passed with their page
 * number to bindVehicleList, and errors go to showRequestError. finishLoading runs for the same
 * page in onFinish, after the base class's own finish step.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;

/**
 * 关注车辆页面回调
 */
final class FocusCarPageCallback extends HttpCallback {
    final CWFocusCarActivity activity;
    final int page;

    FocusCarPageCallback(CWFocusCarActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(int code, String message) {
        CWFocusCarActivity.showRequestError(this.activity, code, message);
    }

    @Override
    public void onSuccess(HttpRequest request) {
        CWFocusCarActivity.bindVehicleList(this.activity, request.parseList(CWASCarGetPageListComplete.class), this.page);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        CWFocusCarActivity.finishLoading(this.activity, this.page);
    }
}
