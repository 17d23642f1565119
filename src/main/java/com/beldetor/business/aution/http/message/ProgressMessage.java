/*
 * Packs one upload progress step into an immutable object that travels inside an Android Message
 * to MainHandler, which calls dispatch on the main thread. All fields are final, so a step cannot
 * change after the network thread posts it.
 */
package com.beldetor.business.aution.http.message;

import android.os.Message;

import com.beldetor.business.aution.http.listener.BaseNetworkCallback;

/**
 * One upload progress step, carried from the network thread to MainHandler.
 */
public final class ProgressMessage {

    /**
     * MainHandler checks this what value together with the obj type before it dispatches.
     */
    public static final int WHAT_PROGRESS = 0x2001;

    private final BaseNetworkCallback listener;
    private final int percent;
    private final long bytesWritten;
    private final long totalBytes;
    private final boolean done;
    private final String label;

    public ProgressMessage(BaseNetworkCallback listener, int percent, long bytesWritten, long totalBytes,
                           boolean done, String label) {
        this.listener = listener;
        this.percent = percent;
        this.bytesWritten = bytesWritten;
        this.totalBytes = totalBytes;
        this.done = done;
        this.label = label;
    }

    /**
     * A message holding this step; the handler it is sent through becomes its target.
     */
    public Message toMessage() {
        // Message.obtain reuses a pooled Message instead of allocating a new one for every
        // progress step.
        Message msg = Message.obtain();
        msg.what = WHAT_PROGRESS;
        msg.obj = this;
        return msg;
    }

    /** Calls the listener; runs on the main thread. */
    public void dispatch() {
        // A null listener, as when the request's listener is not a BaseNetworkCallback, turns the
        // step into a no-op.
        if (listener != null) {
            listener.onProgress(percent, bytesWritten, totalBytes, done, label);
        }
    }

    public int getPercent() {
        return percent;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isDone() {
        return done;
    }

    public String getLabel() {
        return label;
    }
}
