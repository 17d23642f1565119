/*
 * Runs the check scheduled by SmearTimerTask: on a message with what 1, once drawLayout reports a
 * non-zero width, it cancels the timer and loads the source image. A width of 0 means layout has
 * not happened yet, so the next tick tries again.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.os.Handler;
import android.os.Message;

final class SmearHandler extends Handler {
    final CWSmearActivity activity;

    SmearHandler(CWSmearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1)
            if (this.activity.drawLayout.getWidth() != 0) {
                this.activity.timer.cancel();
                this.activity.loadSourceImage();
            }
    }
}
