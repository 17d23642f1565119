/*
 * Maps between the relative image paths the server stores and full addresses under
 * PublicInitDataUtils.IMAGE_HOST. It also launches PictureActivity for a result and resolves a
 * picked Uri to a local file path through the ContentResolver. getFullUrl and convertImageUrl read
 * IMAGE_HOST on every call, so init or setImageHost must run first for the right host to be used.
 */
package com.beldetor.business.aution.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.beldetor.business.aution.activity.common.PictureActivity;

/**
 * Image address and picker helpers.
 */
public final class ImageUtils {

    /** Request code PictureActivity answers to: result 31 with "imgUri" on success, 10 otherwise. */
    public static final int REQUEST_PICTURE = 30;

    private ImageUtils() {
    }

    /**
     * A stored image path as a full address: "http…" stays as it is, a relative path is put under
     * PublicInitDataUtils.IMAGE_HOST. Null gives "".
     */
    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Addresses that already carry one of these schemes, including local file and content
        // uris, pass through unchanged.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:")
                || path.startsWith("content:")) {
            return path;
        }
        String host = PublicInitDataUtils.IMAGE_HOST;
        // IMAGE_HOST ends with "/", so one leading slash is dropped: "/cars/1.jpg" becomes
        // IMAGE_HOST + "cars/1.jpg" without a double slash.
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return host + path;
    }

    /**
     * full = true gives the full address for showing the image; false gives the path relative to
     * the image host, the form the server stores.
     */
    public static String convertImageUrl(String url, boolean full) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (full) {
            return getFullUrl(url);
        }
        String host = PublicInitDataUtils.IMAGE_HOST;
        // Reverses getFullUrl: IMAGE_HOST + "cars/1.jpg" gives "cars/1.jpg". An address on any
        // other host, or any text while the host is empty, stays as it is.
        if (!TextUtils.isEmpty(host) && url.startsWith(host)) {
            return url.substring(host.length());
        }
        return url;
    }

    /**
     * Opens PictureActivity (system camera) for a result with request code 30.
     */
    public static void openPictureSelector(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PictureActivity.class), REQUEST_PICTURE);
    }

    /**
     * Local file path behind a file:// or content:// uri; "" when it cannot be found.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken to be a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Only the MediaStore DATA column is requested. A provider that does not offer it
                // gives a missing column or a null value, which both end in "".
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        String path = cursor.getString(index);
                        return path == null ? "" : path;
                    }
                }
            } catch (Exception e) {
                // A query failure is logged here and ends in "" below.
                e.printStackTrace();
            } finally {
                // This runs on every exit, including the return inside the try, so the cursor is
                // always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return "";
    }
}
