/*
 * Launches the camera to write into a FileProvider uri for a fresh file and keeps that file's path
 * across recreation. It turns the camera's reply into this screen's result. Only the request code
 * 1 reply is handled, and the activity finishes after it, or at once when no camera is available.
 */
package com.beldetor.business.aution.activity.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.beldetor.business.aution.config.AppPaths;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes one photo with the system camera into a new file under AppPaths.IMAGE_DIR and returns it:
 * result 31 with the file uri in the "imgUri" extra, or 10 when nothing was taken. Opened through
 * ImageUtils.openPictureSelector (request code 30).
 */
public class PictureActivity extends Activity {

    public static final int RESULT_PICTURE_OK = 31;
    public static final int RESULT_PICTURE_NONE = 10;

    private static final int REQUEST_CAMERA = 1;
    private static final String STATE_FILE = "photoFile";

    /**
     * Target of the current capture; its path is saved in onSaveInstanceState and read back if the
     * activity is recreated.
     */
    private File photoFile;

    /**
     * A new, not yet existing jpg file in AppPaths.IMAGE_DIR (the folder is created).
     */
    public static File createPhotoFile() {
        File dir = new File(AppPaths.IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A timestamp to the millisecond gives distinct names to photos taken at least 1 ms apart.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_FILE) != null) {
            // Recreated while the camera was open; wait for its result.
            photoFile = new File(savedInstanceState.getString(STATE_FILE));
            return;
        }
        photoFile = createPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grants let the camera app write the photo through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // No app handles image capture, so the caller gets 10 right away.
            CommonUtils.showToast(this, "没有可用的相机");
            setResult(RESULT_PICTURE_NONE);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // Success needs RESULT_OK and a file that exists and is not empty; a cancelled capture
            // and an empty file both return 10.
            if (resultCode == RESULT_OK && photoFile != null && photoFile.exists() && photoFile.length() > 0) {
                // The result carries a file uri of the photo, not the content uri given to the
                // camera.
                setResult(RESULT_PICTURE_OK, new Intent().putExtra("imgUri", Uri.fromFile(photoFile)));
            } else {
                setResult(RESULT_PICTURE_NONE);
            }
            finish();
        }
    }
}
