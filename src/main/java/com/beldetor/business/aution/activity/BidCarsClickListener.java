/*
 * Opens the user car list with value 1 on each click, the same value the session page passes for
 * its myBidPrice link.
 */
package com.beldetor.business.aution.activity;

import android.view.View;

import com.beldetor.business.aution.utils.PublicInitDataUtils;

/**
 * 出价列表
 */
final class BidCarsClickListener implements View.OnClickListener {

    final CWAuctiionMainActivity activity;

    BidCarsClickListener(CWAuctiionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PublicInitDataUtils.toUserCarList(activity, 1);
    }
}
