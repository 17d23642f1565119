package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.utils.AnimationUtils;

/**
 * Runs when the exit animation of the dialog has finished and completes the dismiss.
 */
final class FragmentRefreshCallback implements AnimationUtils.AnimationCallback {
    private final CWAVDetailCustomFragment fragment;

    FragmentRefreshCallback(CWAVDetailCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        // The guard is cleared first, so a later dismiss can animate again.
        CWAVDetailCustomFragment.clearDismissing(fragment);
        CWAVDetailCustomFragment.dismissImmediately(fragment);
    }
}
