/*
 * Sets the progress value during the fade-out started in onProgressChanged, moving it from
 * targetProgress toward 100 by the animation's fraction.
 */
package com.beldetor.business.aution.activity.web;

import android.animation.ValueAnimator;

final class ProgressAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CustomWebChromeClient client;
    final int targetProgress;

    ProgressAnimationUpdateListener(CustomWebChromeClient client, int targetProgress) {
        this.client = client;
        this.targetProgress = targetProgress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = animation.getAnimatedFraction();
        int offset = 100 - targetProgress;
        // With a target of 60 and a fraction of 0.5, the offset is 40 and the progress is 60 + 20
        // = 80. A target of 100 holds the value at 100.
        client.progressBar.setProgress((int) (targetProgress + offset * alpha));
    }
}
