/*
 * On click, hides the activity's empty view helper and then asks the activity to load the focus
 * car list again with LoadType.REFRESH.
 */
package com.beldetor.business.aution.activity.auction;

import android.view.View;

import com.beldetor.business.aution.common.constant.LoadType;

/**
 * 关注车辆点击监听
 */
final class FocusCarClickListener implements View.OnClickListener {
    final CWFocusCarActivity activity;

    FocusCarClickListener(CWFocusCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.emptyViewHelper.hide();
        this.activity.loadPage(LoadType.REFRESH);
    }
}
