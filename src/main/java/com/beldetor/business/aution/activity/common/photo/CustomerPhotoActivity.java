/*
 * Full-screen camera capture screen built on the legacy Camera API. onCreate reads the caption and
 * mode flags from the intent and opens camera 0. If opening fails, it shows a permission dialog
 * and returns; otherwise it registers itself on the SurfaceView holder. The surface callbacks then
 * drive the camera: surfaceCreated binds the preview display, surfaceChanged picks sizes, JPEG
 * quality and focus and starts the preview, and surfaceDestroyed stops it. The shared camera field
 * is released and set to null in onPause, onDestroy, surfaceDestroyed and after a failed
 * startPreview, so onResume and surfaceChanged can reopen it.
 */
package com.beldetor.business.aution.activity.common.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.utils.AppInfoUtils;
import com.beldetor.business.aution.utils.DensityUtils;
import com.beldetor.business.aution.view.xrefreshview.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CustomerPhotoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    private Camera camera;
    Boolean modelDefault = true;
    private FrameLayout previewContainer;
    private SurfaceView previewSurface;
    private OrientationEventListener orientationListener;
    private Intent intent;
    private String description;
    private TextView nameView;
    private TextView cancelView;
    private TextView cameraView;
    private TextView foregroundView;
    /**
     * hasScan selects both the fixed centered preview frame and the CameraSizeHelper size strategy
     * in surfaceChanged.
     */
    private boolean hasModel = true, hasScan = false;

    File imageFile;

    private Camera.ShutterCallback shutterCallback = new ShutterListener(this);

    /**
     * Receives the JPEG data when the capture button triggers takePicture.
     */
    private Camera.PictureCallback pictureCallback = new PhotoSaveCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_photo);
        previewContainer = (FrameLayout) findViewById(R.id.flSurfaceView);
        previewSurface = (SurfaceView) findViewById(R.id.surfaceViewPhoto);
        nameView = (TextView) findViewById(R.id.tvPhotoName);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        cameraView = (TextView) findViewById(R.id.tvCamera);
        foregroundView = (TextView) findViewById(R.id.tvForground);

        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("imgDesc"))
                description = intent.getStringExtra("imgDesc");
            if (intent.hasExtra("hasModel"))
                hasModel = intent.getBooleanExtra("hasModel", true);
            if (intent.hasExtra("hasScan")) {
                hasScan = intent.getBooleanExtra("hasScan", false);
                if (hasScan) {
                    // Scan mode: fixed-size preview area centered on screen
                    int width = DensityUtils.dpToPx(this, 400.0F), height = DensityUtils.dpToPx(this, 300.0F);
                    // left and top cancel out in the layout params below, so the container simply
                    // gets the width by height box; Gravity.CENTER does the centering.
                    int left = DensityUtils.getScreenSize(this).x / 2 - width / 2;
                    int top = DensityUtils.getScreenSize(this).y / 2 - height / 2;
                    // The size sums reduce to width and height; for example, if dpToPx returns 800
                    // and 600, the container is 800x600 px, centered.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(left + width - left, top + height - top, Gravity.CENTER);
                    previewContainer.setLayoutParams(layoutParams);
                }
            }
        } else {
            // When the intent does carry extras but lacks imgDesc, description stays null and the
            // caption is set to null.
            description = "拍照";
        }
        nameView.setText(description);

        foregroundView.setBackgroundDrawable(null);
        cameraView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Enabled here and toggled again in onResume and onPause.
        orientationListener = new CustomerOrientationListener(this, this);
        orientationListener.enable();

        if (camera == null) {
            try {
                // Camera.open(int) exists from API 9, so newer devices open camera id 0 and older
                // ones use the no-argument default.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    camera = Camera.open(0);
                } else {
                    camera = Camera.open();
                }
            } catch (Exception e) {
                // On API 23 and later, the confirm dialog's listener can send the user to the
                // app-details settings page; older devices get a plain alert that finishes the
                // screen when dismissed.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    String packageName = AppInfoUtils.getPackageName(this);
                    CommonUtils.showConfirmDialog(this, "亲，你没有拍照权限", "确定去应用管理中心打开拍照权限吗？", "确定", "取消", new PermissionSettingsListener(this, packageName));
                } else {
                    CommonUtils.showAlertDialog(this, "亲，你没有拍照权限, 请去系统设置界面打开拍照权限", new CameraExitListener(this));
                }
                // Returning here skips registering the surface callback, so surfaceChanged never
                // configures a camera for this instance.
                return;
            }
        }

        if (camera != null) {
            SurfaceHolder holder = previewSurface.getHolder();
            // Push buffers are required for camera preview on pre-3.0 Android; later versions set
            // this type themselves.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.addCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCamera) {
            try {
                // The raw-image callback is null, so only the shutter callback and the JPEG
                // callback run; any exception from the call is swallowed.
                camera.takePicture(shutterCallback, null, pictureCallback);
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.tvCancel) {
            CommonUtils.showMessageDialog(this, "你确定退出拍照页面吗?", new CustomerPhotoCloseListener(this));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                // Binding the display here must happen before surfaceChanged calls startPreview.
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Reopens the camera if onPause released it before the surface changed; if opening fails,
        // the method returns without starting a preview.
        try {
            if (camera == null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    camera = Camera.open(0);
                } else {
                    camera = Camera.open();
                }
            }
        } catch (Exception exception) {
            return;
        }
        Camera.Parameters cameraParameters = camera.getParameters();
        Camera.Size previewSize;
        // Scan mode prefers a wide, near-4:3 size and falls back to the largest area if the helper
        // throws; normal mode always takes the largest area.
        if (hasScan)
            try {
                previewSize = CameraSizeHelper.getInstance().pickPreviewSize(cameraParameters.getSupportedPreviewSizes());
            } catch (Exception e) {
                previewSize = chooseBestSize(cameraParameters.getSupportedPreviewSizes());
            }
        else
            previewSize = chooseBestSize(cameraParameters.getSupportedPreviewSizes());
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize;
        // Unlike the preview branch, no fallback wraps this call.
        if (hasScan)
            pictureSize = CameraSizeHelper.getInstance().pickPictureSize(cameraParameters.getSupportedPictureSizes());
        else
            pictureSize = chooseBestSize(cameraParameters.getSupportedPictureSizes());
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        // 100 is the top of the JPEG quality range 1 to 100.
        cameraParameters.setJpegQuality(100);
        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        // getSupportedFocusModes can return null, so it is checked first; continuous-picture focus
        // is set only when the device lists it.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(cameraParameters);

        try {
            camera.startPreview();
        } catch (Exception exception) {
            // Releasing and nulling after a failed preview lets onResume or the next
            // surfaceChanged open the camera again.
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null && holder != null) {
            // Removing the callback stops further surface events from reaching a camera that is
            // about to be released.
            holder.removeCallback(this);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            // Nulling here keeps onPause and onDestroy from releasing the same camera a second
            // time.
            camera = null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        orientationListener.enable();
        try {
            // Reopens the camera released in onPause; a failure leaves camera null, and
            // surfaceChanged tries again.
            if (camera == null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                    camera = Camera.open(0);
                } else {
                    camera = Camera.open();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
        // Releasing while paused frees the camera for other apps; the null lets onResume reopen
        // it.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    // Picks the size with the largest area
    private static Camera.Size chooseBestSize(List<Camera.Size> previewSizes) {
        // Starts from the first entry and replaces it only on a strictly larger area, so ties keep
        // the earlier size. For example, 1920x1080 (2,073,600) beats 1600x1200 (1,920,000). An
        // empty list makes get(0) throw.
        Camera.Size bestSize = previewSizes.get(0);
        int maxSize = previewSizes.get(0).width * previewSizes.get(0).height;
        for (Camera.Size size : previewSizes) {
            if (size.width * size.height > maxSize) {
                bestSize = size;
                maxSize = size.width * size.height;
            }
        }
        return bestSize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

}
