/*
 * When an animation finishes, refreshes the price information shown by CWAVDetailAutomaticFragment
 * and then updates its OK button, in that order.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.utils.AnimationUtils;

final class DetailAutomaticRefreshCallback implements AnimationUtils.AnimationCallback {
    final CWAVDetailAutomaticFragment fragment;

    DetailAutomaticRefreshCallback(CWAVDetailAutomaticFragment cwavDetailAutomaticFragment) {
        fragment = cwavDetailAutomaticFragment;
    }

    @Override
    public final void onAnimationEnd() {
        CWAVDetailAutomaticFragment.refreshPriceInfo(fragment);
        CWAVDetailAutomaticFragment.updateOkButton(fragment);
    }
}
