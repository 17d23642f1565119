/*
 * Handles one page of bid records for the price records screen. Errors go to the activity's error
 * display, and successful lists are merged into its adapter. onFinish then schedules the stop of
 * the matching pull indicator, and the page value given at construction drives both steps.
 */
package com.beldetor.business.aution.activity.auction;

import android.os.Handler;

import com.beldetor.business.aution.common.constant.LoadType;
import com.beldetor.business.aution.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.business.aution.http.HttpCallback;
import com.beldetor.business.aution.http.HttpRequest;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.util.List;

/**
 * Bid-record page callback: it merges rows into the adapter itself, then ends the pull state after
 * a short delay.
 */
final class PriceRecordsLoadCallback extends HttpCallback<List<CWASDetailBidPriceLog>> {
    final CWAVDetailPriceRecordsActivity activity;
    /**
     * A LoadType value naming the kind of load; it selects replace or append in onSuccess and
     * which runnable onFinish posts.
     */
    final int page;

    PriceRecordsLoadCallback(CWAVDetailPriceRecordsActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError(int code, String message) {
        CWAVDetailPriceRecordsActivity.showRequestError(this.activity, code, message);
    }

    @Override
    public final void onSuccess(HttpRequest response) {
        // A raw List from parseList; addAll below takes it unchecked into the adapter's log list.
        List list = response.parseList(CWASDetailBidPriceLog.class);
        // An empty or null result leaves the existing rows and the view untouched, even on a
        // refresh.
        if (CommonUtils.isNotEmpty(list)) {
            if (this.page == LoadType.FIRST_LOAD || this.page == LoadType.REFRESH) {
                // A first load or refresh replaces the rows; a load-more appends to them.
                this.activity.adapter.getLogs().clear();
            }
            this.activity.adapter.getLogs().addAll(list);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFinish() {
        // The base behaviour runs first, before the indicator stop is scheduled.
        super.onFinish();
        // Each branch creates new Handler(), which binds to the calling thread's Looper, so
        // onFinish must run on a thread that has one, normally the main thread.
        if (this.page == LoadType.FIRST_LOAD || this.page == LoadType.REFRESH) {
            // The 500 ms delay keeps the refresh indicator visible briefly even on fast replies.
            new Handler().postDelayed(new RefreshStopRunnable(this), 500L);
        } else if (this.page == LoadType.LOAD_MORE) {
            // Any page value other than these three stops no indicator.
            new Handler().postDelayed(new LoadMoreStopRunnable(this), 500L);
        }
    }
}
