// Stand-in for the PhotoView library (not served by Maven Central): only the members this app calls.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that fits its image in the view and lets the user zoom it (pinch, or double tap to
 * toggle 2x) and pan it while zoomed. At the edge of a zoomed image, or when not zoomed,
 * horizontal drags are left to the parent (e.g. a ViewPager).
 */
public class PhotoView extends ImageView {
    /**
     * The library's default maximum scale is 3. Here pinching stops at 4, and the limit cannot be
     * changed.
     */
    private static final float MAX_SCALE = 4f;

    private Matrix baseMatrix;
    private Matrix userMatrix;
    private Matrix drawMatrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseMatrix = new Matrix();
        userMatrix = new Matrix();
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = userScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (userScale() <= 1f) {
                    return false;
                }
                RectF before = displayRect();
                userMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                RectF after = displayRect();
                // Let the parent take the drag once the image cannot move further sideways.
                if (before != null && after != null && Math.abs(after.left - before.left) < 0.5f
                        && Math.abs(dx) > Math.abs(dy)) {
                    disallowParentIntercept(false);
                }
                return true;
            }

            // The library steps a double tap through its medium and maximum scales (1.75 and 3 by
            // default) before returning to fit. Here it only toggles between fit and 2x.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (userScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /** The scale type is always MATRIX; the image is fitted to the view by this class. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The library keeps the requested type (FIT_CENTER by default) and fits the image by it.
        // Here the argument is ignored, and the image is always fitted and centred as with
        // FIT_CENTER.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(userScale() > 1f);
        }
        if (event.getPointerCount() > 1) {
            disallowParentIntercept(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private float userScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the image in the view, centred, and drops any zoom. */
    private void resetMatrix() {
        if (baseMatrix == null) {
            return; // called from the ImageView constructor, before this class is set up
        }
        userMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Image bounds on screen under the current matrices, or null without an image. */
    private RectF displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the zoomed image covering the view (or centred where smaller) and shows it. */
    private void applyMatrix() {
        RectF rect = displayRect();
        if (rect != null) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            userMatrix.postTranslate(correction(rect.left, rect.right, width), correction(rect.top, rect.bottom, height));
            displayRect();
        } else {
            drawMatrix.set(baseMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
