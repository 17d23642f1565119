/*
 * Carries one page request of the followed-cars list back to the activity. Errors go to
 * showRequestError. Success parses the reply into CWASCarGetPageListComplete items and binds them
 * for the page. finishLoading then runs for the same page.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;

import java.util.List;

final class FocusCarRequestCallback extends HttpCallback {
    final CWFocusCarActivity activity;
    /**
     * The page number is captured when the callback is built, so the reply is bound to the page
     * that was requested.
     */
    final int page;

    FocusCarRequestCallback(CWFocusCarActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError(int code, String message) {
        CWFocusCarActivity.showRequestError(this.activity, code, message);
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        List list = response.parseList(CWASCarGetPageListComplete.class);
        CWFocusCarActivity.bindVehicleList(this.activity, list, this.page);
    }

    @Override
    public final void onFinish() {
        // The base-class finish step runs before the activity's own finishing step for this page.
        super.onFinish();
        CWFocusCarActivity.finishLoading(this.activity, this.page);
    }
}
