/*
 * Gives the module one Handler bound to the main looper. Network threads post result Runnables and
 * send progress messages through it, so listener code always runs on the main thread.
 */
package com.beldetor.business.aution.http.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldetor.business.aution.http.message.ProgressMessage;

/**
 * Single handler on the main looper; network threads post results and progress through it, so
 * listeners always run on the main thread.
 */
public final class MainHandler extends Handler {

    private static volatile MainHandler instance;

    private MainHandler() {
        // Bound to the main looper whichever thread first calls getInstance.
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runnables passed to post never reach this method; only sent messages do, and of those
        // only progress steps are acted on.
        if (msg.what == ProgressMessage.WHAT_PROGRESS && msg.obj instanceof ProgressMessage) {
            ((ProgressMessage) msg.obj).dispatch();
        } else {
            super.handleMessage(msg);
        }
    }
}
