/*
 * Opens the back camera once the screen is resumed and the preview surface exists, whichever
 * happens last, and pulls frames one at a time through a one-shot preview callback. Each frame's
 * crop rectangle is read on the main thread, the frame is decoded on a HandlerThread, and the
 * outcome is posted back to the main thread. There the code either ends scanning and reports the
 * result, or asks for the next frame, so at most one frame is in flight. The resumed, scanning and
 * hasSurface flags decide what each callback may do, and onPause undoes everything onResume
 * started.
 */
package com.melteren.sellcars.zxing;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Runs a code scan on a scan screen: shows the back camera in the preview SurfaceView, moves the
 * scan line up and down inside the crop view, and decodes the part of each camera frame that lies
 * under the crop view with ZXing until a code is read. The result (or a camera failure) goes to
 * the ScanListener on the main thread.
 * <p>
 * The screen forwards its onResume and onPause; the camera is held only in between. One code is
 * delivered per resume: after a result no more frames are decoded.
 */
public class ScanManager implements SurfaceHolder.Callback {

    /**
     * Scan mode bit: one-dimensional bar codes (EAN, UPC, Code 39/93/128, ITF, Codabar).
     */
    public static final int BARCODE_MODE = 0x100;
    /**
     * Scan mode bit: two-dimensional codes (QR code, Data Matrix). The car scan screen uses 512,
     * this mode.
     */
    public static final int QRCODE_MODE = 0x200;
    /**
     * Scan mode: both kinds of code.
     */
    public static final int ALL_MODE = BARCODE_MODE | QRCODE_MODE;

    /**
     * Wait between autofocus cycles, used only when continuous focus is not supported.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    /**
     * Time for one sweep of the scan line from the top to 90% of its parent's height.
     */
    private static final long SCAN_LINE_DURATION_MS = 2500L;
    /**
     * Preview sizes above this many pixels are skipped: larger frames only slow the decoding.
     */
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final Activity activity;
    private final SurfaceView scanPreview;
    private final View scanContainer;
    private final View scanCropView;
    private final ImageView scanLine;
    private final ScanListener listener;

    /**
     * Configured once in the constructor, then used by decode on the decode thread, one frame at a
     * time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Carries decode outcomes, next-frame requests and autofocus repeats; onPause drops everything
     * still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Camera camera;
    /**
     * The size the camera really delivers frames in, before any rotation.
     */
    private Camera.Size previewSize;
    /**
     * Clockwise degrees the camera image is turned to appear upright on screen; frames are turned
     * the same way before decoding so that the crop area matches what the user sees.
     */
    private int displayOrientation = 0;
    /**
     * True only when FOCUS_MODE_AUTO was chosen; that mode focuses once per autoFocus call, so
     * autoFocus re-arms itself.
     */
    private boolean useAutoFocusLoop = false;

    /**
     * Created in each onResume and quit in onPause; decodeHandler is null while paused.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean hasSurface = false;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed = false;
    /**
     * True while frames are still wanted: from onResume until a code is read.
     */
    private boolean scanning = false;

    /**
     * @param activity      the scan screen
     * @param scanPreview   surface that shows the camera picture
     * @param scanContainer the area the preview fills
     * @param scanCropView  the frame the user aims at the code; only this part is decoded
     * @param scanLine      moved up and down inside the crop view while scanning
     * @param scanMode      BARCODE_MODE, QRCODE_MODE or ALL_MODE
     * @param listener      receives the code or the camera failure
     */
    public ScanManager(Activity activity, SurfaceView scanPreview, View scanContainer, View scanCropView,
                       ImageView scanLine, int scanMode, ScanListener listener) {
        this.activity = activity;
        this.scanPreview = scanPreview;
        this.scanContainer = scanContainer;
        this.scanCropView = scanCropView;
        this.scanLine = scanLine;
        this.listener = listener;

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // The mode bits combine: ALL_MODE (0x300) adds both format sets.
        if ((scanMode & BARCODE_MODE) != 0) {
            formats.addAll(oneDimensionalFormats());
        }
        if ((scanMode & QRCODE_MODE) != 0) {
            formats.addAll(twoDimensionalFormats());
        }
        // A mode with neither bit set, such as 0, decodes every format instead of none.
        if (formats.isEmpty()) {
            formats.addAll(oneDimensionalFormats());
            formats.addAll(twoDimensionalFormats());
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        // Registered once; surfaceCreated opens the camera if the screen is resumed by then.
        scanPreview.getHolder().addCallback(this);
    }

    private static EnumSet<BarcodeFormat> oneDimensionalFormats() {
        return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
                BarcodeFormat.CODABAR);
    }

    private static EnumSet<BarcodeFormat> twoDimensionalFormats() {
        return EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
    }

    /**
     * Call from the screen's onResume: starts the camera (once the surface exists) and the
     * scanning.
     */
    public void onResume() {
        // Both flags are set before the camera opens, because autoFocus checks resumed and
        // requestFrame checks scanning; set later, no first frame would be requested.
        resumed = true;
        scanning = true;
        // A fresh thread on each resume, because onPause quit the previous one and a Java thread
        // cannot be started twice.
        decodeThread = new HandlerThread("ScanManager-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // On the first resume the surface may not exist yet; surfaceCreated then opens the camera.
        if (hasSurface) {
            openCamera(scanPreview.getHolder());
        }
        startScanLine();
    }

    /**
     * Call from the screen's onPause: releases the camera so other apps can use it.
     */
    public void onPause() {
        resumed = false;
        scanning = false;
        // If the decode thread posts a result after this, it finds scanning false and is dropped.
        mainHandler.removeCallbacksAndMessages(null);
        closeCamera();
        if (decodeThread != null) {
            // Queued decodes are discarded; a decode already running finishes, and its post is
            // ignored.
            decodeThread.quit();
            decodeThread = null;
        }
        decodeHandler = null;
        scanLine.clearAnimation();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openCamera also returns early if the camera is open, so a repeated callback opens
        // nothing twice.
        if (!hasSurface) {
            hasSurface = true;
            if (resumed) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera must stop drawing into a surface that is going away; it reopens on the next
        // surfaceCreated while resumed.
        hasSurface = false;
        closeCamera();
    }

    private void startScanLine() {
        // x stays put; y runs from 0 to 0.9 of the line's parent height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(SCAN_LINE_DURATION_MS);
        animation.setRepeatCount(Animation.INFINITE);
        // RESTART jumps back to the top after each sweep instead of bouncing.
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        scanLine.startAnimation(animation);
    }

    private void openCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can get here; the later call returns at this point.
        if (camera != null) {
            return;
        }
        try {
            int cameraId = findBackCamera();
            // A cameraId of -1 means there is no camera at all; Camera.open() then yields null,
            // which becomes an IOException for scanError.
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
            if (camera == null) {
                throw new IOException("No camera available");
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId >= 0 ? cameraId : 0, info);
            // Computed before choosePreviewSize, which uses it to decide whether the view's sides
            // are swapped against the camera's.
            displayOrientation = computeDisplayOrientation(info);
            camera.setDisplayOrientation(displayOrientation);

            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            useAutoFocusLoop = false;
            if (focusModes != null) {
                // Continuous focus needs no callback loop, so it is preferred; FOCUS_MODE_AUTO has
                // to be triggered over and over.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    useAutoFocusLoop = true;
                }
            }
            camera.setParameters(parameters);
            // The size the driver really uses, which decides the frame layout.
            previewSize = camera.getParameters().getPreviewSize();

            // The preview must be tied to the surface before startPreview.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (useAutoFocusLoop) {
                autoFocus();
            }
            // Starts the one-frame-at-a-time loop; decode's main-thread post requests each frame
            // after this one.
            requestFrame();
        } catch (Exception e) {
            // Camera.open throws when the permission is missing or the camera is in use.
            closeCamera();
            // closeCamera runs first, so a half-opened camera is released before the listener
            // hears of the failure.
            listener.scanError(e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // Clears the pending one-shot request before the preview is stopped.
                camera.setOneShotPreviewCallback(null);
                if (useAutoFocusLoop) {
                    camera.cancelAutoFocus();
                }
                camera.stopPreview();
            } catch (RuntimeException e) {
                // The camera is released below either way.
            }
            // Released in every case; the null lets openCamera open it again later.
            camera.release();
            camera = null;
        }
    }

    private static int findBackCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // Without a back camera the first camera is used (a front-only device), or -1 if there are
        // none.
        return count > 0 ? 0 : -1;
    }

    private int computeDisplayOrientation(Camera.CameraInfo info) {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera is mirrored, so the sum is inverted: sensor 270 with display 90 gives
            // (270 + 90) % 360 = 0, then 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: a sensor at 90 gives 90 in portrait (rotation 0) and 0 at rotation 90.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The preview size whose shape is closest to the preview view's (taking the rotation into
     * account), the larger one on a tie, up to MAX_PREVIEW_PIXELS.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Before layout the preview can be 0 wide, so the container's size is tried, and 16:9 if
        // that is 0 too.
        int viewWidth = scanPreview.getWidth() > 0 ? scanPreview.getWidth() : scanContainer.getWidth();
        int viewHeight = scanPreview.getHeight() > 0 ? scanPreview.getHeight() : scanContainer.getHeight();
        boolean rotated = displayOrientation == 90 || displayOrientation == 270;
        // Camera sizes are landscape, so a rotated view's ratio is height over width: a 1080×1920
        // view at 90 wants 1.78, which matches 1920×1080.
        float wanted = viewWidth > 0 && viewHeight > 0
                ? (rotated ? (float) viewHeight / viewWidth : (float) viewWidth / viewHeight) : 16f / 9f;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // 1920×1080 itself is allowed; anything larger is skipped.
            if (size.width * size.height > MAX_PREVIEW_PIXELS) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - wanted);
            // Differences within 0.01 count as a tie, and the larger area wins: 1280×720 and
            // 1920×1080 both give 1.778, so 1920×1080 is kept.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // If every size is over the limit, the first listed one is used.
        return best != null ? best : sizes.get(0);
    }

    private void autoFocus() {
        // Ends the loop once the camera is closed or the screen is paused.
        if (camera == null || !resumed) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    // Each finished focus schedules the next one 1.5 s later on the main thread;
                    // onPause removes that post.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoFocus();
                        }
                    }, AUTO_FOCUS_INTERVAL_MS);
                }
            });
        } catch (RuntimeException e) {
            // Some devices refuse autoFocus while busy; the next frame is still decoded.
        }
    }

    /**
     * Asks the camera for the next frame, if a code is still wanted.
     */
    private void requestFrame() {
        // A one-shot callback delivers a single frame, so frames arrive only as fast as decodes
        // finish.
        if (camera != null && scanning) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            // The values are captured here, so the decode thread works from a snapshot and never
            // reads fields that the main thread changes.
            final Handler handler = decodeHandler;
            final Camera.Size size = previewSize;
            // Returning here requests no further frame.
            if (data == null || handler == null || size == null || !scanning) {
                return;
            }
            final boolean rotated = displayOrientation == 90 || displayOrientation == 270;
            // Turned by 90 or 270 degrees, the upright frame swaps sides: a 1920×1080 preview
            // becomes 1080 wide and 1920 tall.
            final int frameWidth = rotated ? size.height : size.width;
            final int frameHeight = rotated ? size.width : size.height;
            // Read on the main thread, where the views may be touched.
            final Rect crop = getCropRect(frameWidth, frameHeight);
            final int orientation = displayOrientation;
            // The raw sensor layout, which rotateLuminance needs to read the data.
            final int width = size.width;
            final int height = size.height;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height, orientation, frameWidth, frameHeight, crop);
                }
            });
        }
    };

    /**
     * The crop view's area in the (upright) frame: the frame is stretched over the preview view,
     * so view coordinates are scaled to frame pixels. Without a usable crop view the middle square
     * of 60% of the short side is used.
     */
    private Rect getCropRect(int frameWidth, int frameHeight) {
        int previewWidth = scanPreview.getWidth();
        int previewHeight = scanPreview.getHeight();
        if (previewWidth > 0 && previewHeight > 0 && scanCropView.getWidth() > 0 && scanCropView.getHeight() > 0) {
            int[] previewLocation = new int[2];
            int[] cropLocation = new int[2];
            scanPreview.getLocationInWindow(previewLocation);
            scanCropView.getLocationInWindow(cropLocation);
            // View offsets scale to frame pixels, multiplying before dividing: a 720×1280 preview
            // over a 1080×1920 frame turns a 120 px offset into 180 and a 480 px width into 720.
            int left = (cropLocation[0] - previewLocation[0]) * frameWidth / previewWidth;
            int top = (cropLocation[1] - previewLocation[1]) * frameHeight / previewHeight;
            int width = scanCropView.getWidth() * frameWidth / previewWidth;
            int height = scanCropView.getHeight() * frameHeight / previewHeight;
            Rect rect = new Rect(left, top, left + width, top + height);
            // intersect clips the rectangle to the frame; if nothing is left, the default square
            // below is used.
            if (rect.intersect(0, 0, frameWidth, frameHeight) && rect.width() > 0 && rect.height() > 0) {
                return rect;
            }
        }
        // For a 1080×1920 frame: side 648, left 216, top 636.
        int side = Math.min(frameWidth, frameHeight) * 3 / 5;
        int left = (frameWidth - side) / 2;
        int top = (frameHeight - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * Runs on the decode thread.
     */
    private void decode(byte[] data, int width, int height, int orientation, int frameWidth, int frameHeight,
                        Rect crop) {
        // Rotation runs here on the decode thread, keeping the main thread free; only luminance is
        // needed for decoding.
        byte[] frame = rotateLuminance(data, width, height, orientation);
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, frameWidth, frameHeight,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            // decodeWithState reuses the hints from the constructor instead of setting them again
            // for every frame.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame.
        } catch (IllegalArgumentException e) {
            // The crop no longer fits the frame (the layout changed); the next frame retries.
        } finally {
            // Reset in finally, so every frame starts from clean reader state even after an
            // exception.
            reader.reset();
        }

        final Result found = result;
        // Built even when nothing was found; in that case it is simply not used.
        final Bundle bundle = new Bundle();
        bundle.putInt("crop_width", crop.width());
        bundle.putInt("crop_height", crop.height());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A post from before onPause, or one arriving after a result was already
                // delivered, stops here.
                if (!scanning) {
                    return;
                }
                if (found != null) {
                    // Clearing scanning first stops any later frame request; the preview itself
                    // runs until onPause.
                    scanning = false;
                    scanLine.clearAnimation();
                    listener.scanResult(found, bundle);
                } else {
                    // No code in this frame: ask for exactly one more.
                    requestFrame();
                }
            }
        });
    }

    /**
     * The luminance (Y) plane of an NV21 frame turned clockwise by orientation degrees (0, 90, 180
     * or 270), so it reads like the picture on screen.
     */
    private static byte[] rotateLuminance(byte[] data, int width, int height, int orientation) {
        // With no rotation the whole NV21 array is passed on; PlanarYUVLuminanceSource reads only
        // its first width × height bytes.
        if (orientation == 0) {
            return data;
        }
        // Only the Y plane of width × height bytes is copied; the chroma bytes after it are
        // dropped.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                byte value = data[row + x];
                switch (orientation) {
                    case 90:
                        // Turned 90° clockwise, the source (x, y) lands in row x, column
                        // height-1-y of an image height wide; in a 4×2 frame, (0,0) goes to index
                        // 1.
                        rotated[x * height + (height - 1 - y)] = value;
                        break;
                    case 180:
                        // Both axes flip, and the size stays width × height.
                        rotated[(height - 1 - y) * width + (width - 1 - x)] = value;
                        break;
                    default: // 270
                        // Turned 270° clockwise: row width-1-x, column y, in an image height wide.
                        rotated[(width - 1 - x) * height + y] = value;
                        break;
                }
            }
        }
        return rotated;
    }
}
