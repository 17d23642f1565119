/*
 * When an animation ends, refreshes the price information in CWAVCustomFragment and then updates
 * its OK button, in that order.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.utils.AnimationUtils;

final class CustomRefreshCallback implements AnimationUtils.AnimationCallback {
    final CWAVCustomFragment fragment;

    CustomRefreshCallback(CWAVCustomFragment cwavCustomFragment) {
        fragment = cwavCustomFragment;
    }

    @Override
    public final void onAnimationEnd() {
        CWAVCustomFragment.refreshPriceInfo(fragment);
        CWAVCustomFragment.updateOkButton(fragment);
    }
}
