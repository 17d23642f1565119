package com.beldetor.business.aution.activity.auction;

import android.os.Handler;

import com.beldetor.business.aution.constant.refresh.RefreshType;
import com.beldetor.business.aution.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest2;

import java.util.List;

/**
 * Bid-record page: a first load or refresh replaces the rows, a load-more appends them (an empty
 * load-more page marks the list complete). The pull state ends 500 ms after the answer.
 */
final class PriceRecordsLoadCallback extends HttpCallback {
    final CWAVDetailPriceRecordsActivity activity;
    final int refreshType;
    private boolean lastPageEmpty;

    PriceRecordsLoadCallback(CWAVDetailPriceRecordsActivity activity, int refreshType) {
        this.activity = activity;
        this.refreshType = refreshType;
    }

    @Override
    public final void onSuccess(HttpRequest2 response) {
        List<CWASDetailBidPriceLog> list = response.parseList(CWASDetailBidPriceLog.class);
        lastPageEmpty = list == null || list.isEmpty();
        if (refreshType == RefreshType.FIRST_LOAD || refreshType == RefreshType.REFRESH) {
            activity.adapter.getLogs().clear();
        }
        if (!lastPageEmpty) {
            activity.adapter.getLogs().addAll(list);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(int code, String message) {
        CWAVDetailPriceRecordsActivity.showRequestError(activity, code, message);
    }

    @Override
    public final void onFinish2() {
        super.onFinish2();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.refreshView == null) {
                    return;
                }
                if (refreshType == RefreshType.LOAD_MORE) {
                    activity.refreshView.stopLoadMore();
                    if (lastPageEmpty) {
                        activity.refreshView.setLoadComplete(true);
                    }
                } else {
                    activity.refreshView.stopRefresh();
                    activity.refreshView.setLoadComplete(false);
                }
            }
        }, 500L);
    }
}
