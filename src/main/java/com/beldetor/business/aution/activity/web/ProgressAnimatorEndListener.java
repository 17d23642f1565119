/*
 * When the fade-out ends, resets the bar to 0, hides it and clears progressCompleted. The next
 * time a load reaches 100, it starts a new fade.
 */
package com.beldetor.business.aution.activity.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ProgressAnimatorEndListener extends AnimatorListenerAdapter {

    final CustomWebChromeClient client;

    ProgressAnimatorEndListener(CustomWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        client.progressBar.setProgress(0);
        client.progressBar.setVisibility(View.GONE);
        client.progressCompleted = false;
    }
}
