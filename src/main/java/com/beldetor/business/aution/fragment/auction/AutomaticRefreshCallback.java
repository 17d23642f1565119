package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.utils.AnimationUtils;

final class AutomaticRefreshCallback implements AnimationUtils.AnimationCallback {
    final CWAVAutomaticFragment fragment;

    AutomaticRefreshCallback(CWAVAutomaticFragment cwavAutomaticFragment) {
        fragment = cwavAutomaticFragment;
    }

    /**
     * The price options and the buttons are reloaded only once the animation has finished.
     */
    @Override
    public final void onAnimationEnd() {
        CWAVAutomaticFragment.loadPriceOptions(fragment);
        CWAVAutomaticFragment.updateButtons(fragment);
    }
}
