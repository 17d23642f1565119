/*
 * Carries one page request of the focus-history list back to the activity. Errors go to
 * onLoadFailed. Success parses the reply into CWFocusHistoryCar items and hands them to
 * onPageLoaded for the page. onLoadFinished then runs for the same page.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWFocusHistoryCar;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;

import java.util.List;

final class FocusHistoryRequestCallback extends HttpCallback {
    final CWFocusHistoryCarActivity activity;
    /**
     * The page number is captured when the request is made, so the results and the finishing step
     * apply to that page.
     */
    final int page;

    FocusHistoryRequestCallback(CWFocusHistoryCarActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError(int code, String message) {
        CWFocusHistoryCarActivity.onLoadFailed(this.activity, code, message);
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        List list = response.parseList(CWFocusHistoryCar.class);
        CWFocusHistoryCarActivity.onPageLoaded(this.activity, list, this.page);
    }

    @Override
    public final void onFinish() {
        // The base-class finish step runs before the activity's own finishing step.
        super.onFinish();
        CWFocusHistoryCarActivity.onLoadFinished(this.activity, this.page);
    }
}
