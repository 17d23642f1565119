/*
 * Runnable that calls setDismissTask first and then switches the browser's title layout between
 * visible and gone.
 */
package com.beldetor.business.aution.activity.common;

import android.view.View;

final class PhotoToggleTask implements Runnable {
    final PhotoBrowserActivity activity;

    PhotoToggleTask(PhotoBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setDismissTask();
        // Both INVISIBLE and GONE count as hidden here, so either one becomes VISIBLE.
        if (activity.titleLayout.getVisibility() != View.VISIBLE) {
            activity.titleLayout.setVisibility(View.VISIBLE);
        } else {
            activity.titleLayout.setVisibility(View.GONE);
        }
    }
}
