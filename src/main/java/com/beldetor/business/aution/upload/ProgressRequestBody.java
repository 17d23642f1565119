package com.beldetor.business.aution.upload;

import com.beldetor.business.aution.http.listener.BaseNetworkCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

// Wraps a request body and reports the write progress to the listener.
public final class ProgressRequestBody extends RequestBody {

    /**
     * The wrapped body, which produces the bytes and supplies the content type and length.
     */
    private final RequestBody body;
    private String key;
    String label;
    final BaseNetworkCallback listener;
    private BufferedSink sink;

    /**
     * A null listener is allowed; progress is then counted but never posted.
     */
    public ProgressRequestBody(RequestBody body, BaseNetworkCallback listener, String key, String label) {
        this.listener = listener;
        this.body = body;
        this.key = key;
        this.label = label;
    }

    @Override
    public final MediaType contentType() {
        return body.contentType();
    }

    @Override
    public final long contentLength() throws IOException {
        return body.contentLength();
    }

    /**
     * A new counting sink is created for each write, so every write of this body goes to the sink
     * it is given.
     */
    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        this.sink = Okio.buffer(new ProgressSink(this, sink));
        body.writeTo(this.sink);
        // Flush so buffered bytes reach the real sink before writeTo returns.
        this.sink.flush();
    }

}
