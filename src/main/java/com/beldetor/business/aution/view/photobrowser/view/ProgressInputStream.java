/*
 * A buffered stream that reports a progress fraction to an optional listener as bytes counted so
 * far divided by the length given at construction.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用于加载时间比较长的大型图像的进度输入流
 */
public final class ProgressInputStream extends BufferedInputStream {

    protected long bytesRead;
    protected long totalLength;

    protected ProgressListener listener;

    /**
     * 使用给定的长度参数创建一个新的ProgressInputStream
     */
    public ProgressInputStream(InputStream stream, long length) {
        super(stream, 8192);
        totalLength = length;
        bytesRead = 0;
    }

    /*
     * 读取指定的字节数，并更新进度参数。
     */
    @Override
    public final synchronized int read(byte buffer[], int offset, int length) throws IOException {
        // Progress is counted and reported before delegating. Only this three-argument read
        // reports; a totalLength of zero makes the float division yield Infinity or NaN rather
        // than throw.
        bytesRead += length;
        if (listener != null) {
            listener.onProgress((float) bytesRead / totalLength);
        }
        return super.read(buffer, offset, length);
    }

    /**
     * 设置进度监听器
     */
    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 显示进度的类
     */
    public interface ProgressListener {
        public abstract void onProgress(float progressState);
    }
}
