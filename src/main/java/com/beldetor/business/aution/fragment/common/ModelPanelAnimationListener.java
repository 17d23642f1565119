/*
 * Completes the model panel's slide-out. When the animation started by the fragment's swipe
 * handling ends, the panel is set to GONE, so it no longer takes space or touches; start and
 * repeat need nothing.
 */
package com.beldetor.business.aution.fragment.common;

import android.view.View;
import android.view.animation.Animation;

final class ModelPanelAnimationListener implements Animation.AnimationListener {

    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment

    ModelPanelAnimationListener(CWCarCategoryChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // No action needed
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.modelLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // No action needed
    }
}
