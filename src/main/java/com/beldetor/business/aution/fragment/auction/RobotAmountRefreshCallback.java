/*
 * When the animation ends, clears the fragment's dismissing flag first and then dismisses the
 * fragment immediately, so the close waits for the animation.
 */
package com.beldetor.business.aution.fragment.auction;

import com.beldetor.business.aution.utils.AnimationUtils;

final class RobotAmountRefreshCallback implements AnimationUtils.AnimationCallback {
    final CWAVDetailRobotAmountFragment fragment;

    RobotAmountRefreshCallback(CWAVDetailRobotAmountFragment cwavDetailRobotAmountFragment) {
        fragment = cwavDetailRobotAmountFragment;
    }

    @Override
    public final void onAnimationEnd() {
        CWAVDetailRobotAmountFragment.clearDismissing(fragment);
        CWAVDetailRobotAmountFragment.dismissImmediately(fragment);
    }
}
