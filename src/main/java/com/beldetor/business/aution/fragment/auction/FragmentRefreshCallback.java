package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.utils.AnimationUtils;

/**
 * Runs after an animation finishes and rebuilds the quick-amount data before refreshing the amount
 * views.
 */
final class FragmentRefreshCallback implements AnimationUtils.AnimationCallback {
    private final CWAVDetailCustomFragment fragment;

    FragmentRefreshCallback(CWAVDetailCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        // The amounts are loaded first so that the views refresh from the new data.
        fragment.loadQuickAmounts();
        fragment.refreshAmountViews();
    }
}
