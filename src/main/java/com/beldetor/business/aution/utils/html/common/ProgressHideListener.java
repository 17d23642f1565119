/*
 * When the finishing fade ends, empties and hides the progress bar and clears the shared done
 * flag.
 */
package com.beldetor.business.aution.utils.html.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ProgressHideListener extends AnimatorListenerAdapter {
    final WebViewChromeClient chromeClient;
    ProgressHideListener(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        // 重置Progress
        chromeClient.progressBar.setProgress(0);
        chromeClient.progressBar.setVisibility(View.GONE);
        // Clearing the flag lets the next load's 100 start a new finishing fade.
        chromeClient.progressDone = false;
    }
}
