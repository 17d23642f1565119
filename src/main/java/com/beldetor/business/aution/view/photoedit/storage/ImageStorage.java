/*
 * Saves a bitmap as a JPEG file through one static method that reports success as a boolean
 * instead of throwing.
 */
package com.beldetor.business.aution.view.photoedit.storage;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes edited pictures to files for the photo editors.
 */
public final class ImageStorage {

    /** JPEG quality of saved pictures; the same 80 the photo screens compress with. */
    private static final int JPEG_QUALITY = 80;

    private ImageStorage() {
    }

    /**
     * Saves the bitmap as a JPEG at the given path, replacing any file there; missing folders are
     * created.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File folder = file.getParentFile();
        // A path with no parent part, a bare file name, skips folder creation.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress can itself report failure with false, which is passed back as the result.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including after a failed compress or a thrown
            // exception; a failing close is only logged and leaves the result unchanged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
