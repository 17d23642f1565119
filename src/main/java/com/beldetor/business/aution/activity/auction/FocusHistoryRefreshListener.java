/*
 * Connects the refresh view's two callbacks to focus-history loads. a() asks the activity's
 * loadData for a REFRESH, and b() asks for a LOAD_MORE.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.common.constant.LoadType;
import com.beldetor.business.aution.view.xrefreshview.XRefreshView;

final class FocusHistoryRefreshListener extends XRefreshView.a {
    final CWFocusHistoryCarActivity activity;

    FocusHistoryRefreshListener(CWFocusHistoryCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.activity.loadData(LoadType.REFRESH);
    }

    @Override
    public final void b() {
        this.activity.loadData(LoadType.LOAD_MORE);
    }
}
