/*
 * Opens the user car list with value 2 on each click, the same value the session page passes for
 * its myAuction link.
 */
package com.beldetor.business.aution.activity;

import android.view.View;

import com.beldetor.business.aution.utils.PublicInitDataUtils;

/**
 * 中标列表
 */
final class WonCarsClickListener implements View.OnClickListener {

    final CWAuctiionMainActivity activity;

    WonCarsClickListener(CWAuctiionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PublicInitDataUtils.toUserCarList(activity, 2);
    }
}
