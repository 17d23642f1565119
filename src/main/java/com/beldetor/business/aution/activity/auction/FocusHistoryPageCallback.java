package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.entity.auction.CWFocusHistoryCar;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;

import java.util.List;

/**
 * Page of the viewed-cars history: rows go to onPageLoaded, a server error to onLoadFailed, and
 * onLoadFinished runs after either.
 */
final class FocusHistoryPageCallback extends HttpCallback<List<CWFocusHistoryCar>> {
    final CWFocusHistoryCarActivity activity;
    final int loadType;

    FocusHistoryPageCallback(CWFocusHistoryCarActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        List<CWFocusHistoryCar> list = response.parseList(CWFocusHistoryCar.class);
        CWFocusHistoryCarActivity.onPageLoaded(activity, list, loadType);
    }

    @Override
    public final void onError(int code, String message) {
        CWFocusHistoryCarActivity.onLoadFailed(activity, code, message);
    }

    @Override
    public final void onFinish2() {
        super.onFinish2();
        CWFocusHistoryCarActivity.onLoadFinished(activity, loadType);
    }
}
