/*
 * Routes the refresh view's two callbacks to CWFocusCarActivity.loadPage: a() loads with REFRESH
 * and b() with LOAD_MORE.
 */
package com.beldetor.business.aution.activity.auction;

import com.beldetor.business.aution.config.RefreshConfig;
import com.beldetor.business.aution.view.xrefreshview.XRefreshView;

final class FocusCarRefreshListener extends XRefreshView.a {

    final CWFocusCarActivity activity;

    FocusCarRefreshListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    //下拉刷新
    @Override
    final public void a() {
        activity.loadPage(RefreshConfig.LoadType.REFRESH);
    }


    //上拉加载更多
    @Override
    final public void b() {
        activity.loadPage(RefreshConfig.LoadType.LOAD_MORE);
    }
}
