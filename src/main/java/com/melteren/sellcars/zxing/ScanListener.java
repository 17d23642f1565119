package com.melteren.sellcars.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * Outcome of a ScanManager scan, delivered on the main thread.
 */
public interface ScanListener {

    /**
     * A code was read. Scanning stops after a result; the screen normally handles it and closes.
     *
     * @param rawResult the decoded code; getText() is its content
     * @param bundle    where the code was read: "crop_width" and "crop_height", the size in camera
     *                  pixels of the frame area that was decoded
     */
    void scanResult(Result rawResult, Bundle bundle);

    /**
     * The camera could not be used, e.g. the permission is missing or another app holds it.
     */
    void scanError(Exception e);
}
