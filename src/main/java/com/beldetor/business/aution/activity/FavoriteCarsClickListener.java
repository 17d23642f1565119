/*
 * Opens the user car list with value 0 on each click, the same value the session page passes for
 * its myCollection link.
 */
package com.beldetor.business.aution.activity;

import android.view.View;

import com.beldetor.business.aution.utils.PublicInitDataUtils;

/**
 * 关注列表
 */
final class FavoriteCarsClickListener implements View.OnClickListener {

    final CWAuctiionMainActivity activity;

    FavoriteCarsClickListener(CWAuctiionMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PublicInitDataUtils.toUserCarList(activity, 0);
    }
}
