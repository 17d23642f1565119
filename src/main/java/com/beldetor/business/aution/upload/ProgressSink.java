/*
 * Forwards each write to the wrapped sink and adds its size to a running count. Whenever the
 * whole-number percent of the owner's content length changes, it posts a ProgressMessage through
 * the main handler. The counts stay in this instance across writes.
 */
package com.beldetor.business.aution.upload;

import android.os.Message;

import com.beldetor.business.aution.http.handler.MainHandler;
import com.beldetor.business.aution.http.message.ProgressMessage;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

final class ProgressSink extends ForwardingSink {
    final ProgressRequestBody owner;
    long bytesWritten = 0;
    long totalBytes = 0;
    int lastPercent = 0;

    ProgressSink(ProgressRequestBody progressRequestBody, Sink delegate) {
        super(delegate);
        owner = progressRequestBody;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        if (totalBytes == 0) totalBytes = owner.contentLength();
        bytesWritten += byteCount;
        if (owner.listener == null) return;
        // Truncates, so 255 of 1000 bytes gives 25, and a message is posted only when that differs
        // from lastPercent.
        int percent = (int) (bytesWritten * 100 / totalBytes);
        if (percent != lastPercent) {
            lastPercent = percent;

            ProgressMessage progressMessage = new ProgressMessage(owner.listener, percent, bytesWritten, totalBytes, bytesWritten == totalBytes, owner.label);
            Message msg = progressMessage.toMessage();
            MainHandler.getInstance().sendMessage(msg);
        }
    }

}
