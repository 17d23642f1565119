/*
 * Listens to an animation on the plate address screen and hides the second column once that
 * animation ends. GONE removes the layout from layout passes as well as from view, so it takes no
 * space afterwards. Start and repeat events are ignored.
 */
package com.beldetor.business.aution.activity.auction;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏视图动画监听
 */
final class HideViewAnimationListener implements Animation.AnimationListener {
    final CWCarPlateAddressChoiceActivity activity;

    HideViewAnimationListener(CWCarPlateAddressChoiceActivity cwCarPlateAddressChoiceActivity) {
        this.activity = cwCarPlateAddressChoiceActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.secondLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
