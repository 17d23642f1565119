/*
 * Completes the series panel's slide-out started by a swipe on the series list. When the animation
 * ends, the panel is set to GONE and the letter side bar, hidden while the panel was open, is
 * shown again.
 */
package com.beldetor.business.aution.fragment.common;

import android.view.View;
import android.view.animation.Animation;

final class SeriesPanelAnimationListener implements Animation.AnimationListener {

    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment

    SeriesPanelAnimationListener(CWCarCategoryChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // No action needed
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.seriesLayout.setVisibility(View.GONE);
        fragment.sideBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // No action needed
    }
}
