/*
 * Timer task that posts a message with what 1 to the activity's handler on each run, so
 * SmearHandler performs the width check and image load on the handler's thread rather than the
 * timer's.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.os.Message;

import java.util.TimerTask;

final class SmearTimerTask extends TimerTask {
    final CWSmearActivity activity;

    SmearTimerTask(CWSmearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
    }
}
