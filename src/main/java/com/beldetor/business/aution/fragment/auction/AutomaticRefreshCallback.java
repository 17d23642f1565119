package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.utils.AnimationUtils;

final class AutomaticRefreshCallback implements AnimationUtils.AnimationCallback {
    final CWAVAutomaticFragment fragment;

    AutomaticRefreshCallback(CWAVAutomaticFragment cwavAutomaticFragment) {
        fragment = cwavAutomaticFragment;
    }

    /**
     * The dialog really closes only once the exit animation has finished.
     */
    @Override
    public final void onAnimationEnd() {
        fragment.dismissing = false;
        fragment.dismissWithoutAnimation();
    }
}
