/*
 * Writes the bytes of a captured camera picture to a new photo file, reports the outcome as the
 * activity result and then closes the photo screen. The new file is kept in activity.imageFile.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;

import com.beldetor.business.aution.activity.common.PictureActivity;

import java.io.FileOutputStream;
import java.io.IOException;

final class PhotoSaveCallback implements Camera.PictureCallback {
    final CustomerPhotoActivity activity;

    PhotoSaveCallback(CustomerPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.imageFile = PictureActivity.createPhotoFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(activity.imageFile);
            fos.write(data);
            // On success, result code 31 carries the file's Uri under the "uri" extra.
            activity.setResult(31, new Intent()
                .putExtra("uri", Uri.fromFile(activity.imageFile)));
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, result code 10 is set with no data.
            activity.setResult(10);
        } finally {
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This is in finally, so the stream is closed first and the activity finishes whether
            // or not the write succeeded.
            activity.finish();
        }
    }
}
