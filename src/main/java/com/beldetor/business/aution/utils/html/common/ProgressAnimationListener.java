/*
 * On each frame of the finishing fade, moves the progress bar linearly from its start value toward
 * 100 by the animated fraction.
 */
package com.beldetor.business.aution.utils.html.common;

import android.animation.ValueAnimator;

final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener{
    final int startProgress;
    final WebViewChromeClient chromeClient;
    ProgressAnimationListener(WebViewChromeClient chromeClient, int startProgress) {
        this.chromeClient = chromeClient;
        this.startProgress = startProgress;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final int factor = 100 - startProgress;
        // Example: start 60 at fraction 0.5 gives 60 + 0.5 × 40 = 80, the int cast truncates, and
        // a start of 100 keeps the bar at 100.
        chromeClient.progressBar.setProgress((int) (startProgress + animatedFraction
                * factor));
    }
}
