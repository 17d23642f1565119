/*
 * Keeps one Matrix that maps the picture onto the view, plus a zoom factor relative to the fitted
 * size, and changes both in three ways. Fitting resets them when the picture, scale type or view
 * size changes; pinch and double tap scale around a focus point; one-finger drags translate. After
 * every zoom or drag the translation is pulled back into bounds before setImageMatrix. Touch
 * handling feeds the raw event to both gesture detectors, then follows one finger by pointer id.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView of the photo browser that can be zoomed with two fingers or a double tap and moved
 * while zoomed.
 * <p>
 * Only a picture shown with {@link ImageView.ScaleType#MATRIX} reacts to touch; it is then fitted
 * into the view and centred. While zoomed, {@link #canScrollHorizontally(int)} tells a ViewPager
 * above whether the picture can still move, so the pager turns the page only once the picture's
 * edge is reached.
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom limits, as multiples of the fitted size; a double tap goes from fitted straight to 2.5
     * times.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];

    /** Zoom relative to the fitted picture; 1 means fitted. */
    private float currentScale = 1f;
    /**
     * View size from onSizeChanged; it is zero before the first layout, which makes fitting do
     * nothing until then.
     */
    private int viewWidth;
    private int viewHeight;
    /** Size of the picture when fitted (zoom 1). */
    private float fittedWidth;
    private float fittedHeight;

    /**
     * Id of the finger a drag follows, or -1 when no finger is down; lastX and lastY hold that
     * finger's previous position, from which each move's distance is measured.
     */
    private int activePointerId = -1;
    private float lastX;
    private float lastY;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Clickable, so in non-matrix mode the inherited touch handling still consumes the
        // gesture.
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event; returning true tells the
                // detector it was used, so the next factor is measured from here.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScaleType() != ScaleType.MATRIX) {
                    return false;
                }
                // Toggle: any zoom above fitted returns to fitted; at fitted, the factor 2.5 / 1
                // zooms to 2.5 around the tapped point.
                if (currentScale > MIN_SCALE) {
                    fitImageToView();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE / currentScale, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return currentScale > MIN_SCALE;
    }

    /** Back to the fitted, centred picture. */
    public void resetZoom() {
        fitImageToView();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new picture always starts fitted and centred, dropping the previous zoom.
        super.setImageBitmap(bm);
        fitImageToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        if (scaleType == ScaleType.MATRIX) {
            fitImageToView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /** Scales the picture to fit the view, keeping its proportions, and centres it. */
    private void fitImageToView() {
        // The zoom is reset even when the early returns below leave the matrix untouched.
        currentScale = MIN_SCALE;
        Drawable drawable = getDrawable();
        if (drawable == null || getScaleType() != ScaleType.MATRIX) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit. A 2000x1000 picture in a 1000x1000 view
        // gives min(0.5, 1) = 0.5, a fitted size of 1000x500, offset by (0, 250) to centre it.
        float scale = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        fittedWidth = drawableWidth * scale;
        fittedHeight = drawableHeight * scale;
        matrix.reset();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fittedWidth) / 2f, (viewHeight - fittedHeight) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the factor so currentScale lands within 1 to 4. At 3 with factor 2, the target 6
        // becomes factor 4/3 and scale 4; at 1.2 with factor 0.5, it becomes 1/1.2 and scale 1.
        float target = currentScale * factor;
        if (target > MAX_SCALE) {
            factor = MAX_SCALE / currentScale;
        } else if (target < MIN_SCALE) {
            factor = MIN_SCALE / currentScale;
        }
        currentScale *= factor;
        // Scaling around the focus keeps the point under the fingers or the tap fixed on screen.
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(matrix);
    }

    private void moveBy(float dx, float dy) {
        float width = fittedWidth * currentScale;
        float height = fittedHeight * currentScale;
        // A picture narrower (or lower) than the view does not move on that axis.
        if (width <= viewWidth) {
            dx = 0;
        }
        if (height <= viewHeight) {
            dy = 0;
        }
        matrix.postTranslate(dx, dy);
        keepInBounds();
        setImageMatrix(matrix);
    }

    /**
     * A picture larger than the view may not leave a gap at its edges; a smaller one stays
     * centred.
     */
    private void keepInBounds() {
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float width = fittedWidth * currentScale;
        float height = fittedHeight * currentScale;
        float fixX = fix(transX, viewWidth, width);
        float fixY = fix(transY, viewHeight, height);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * Returns the shift that brings trans into range. A smaller picture is centred: view 1000,
     * content 600, trans 100 gives 200 - 100 = 100. A larger one must span the view, so trans
     * stays between view - content and 0: view 1000, content 2000, trans -1200 gives 200, and
     * trans 50 gives -50.
     */
    private static float fix(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        float min = viewSize - contentSize;
        if (trans < min) {
            return min - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        return 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScaleType() != ScaleType.MATRIX || currentScale <= MIN_SCALE) {
            return false;
        }
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float width = fittedWidth * currentScale;
        if (width <= viewWidth) {
            return false;
        }
        // A one-pixel margin keeps float rounding at an edge from blocking the page turn. With
        // view 1000, width 2000 and transX -1000, the picture can move left (-1000 < -1) but not
        // right (1000 is not above 1001).
        if (direction < 0) {
            // Hidden content on the left.
            return transX < -1f;
        }
        // Hidden content on the right.
        return transX + width > viewWidth + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        if (getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
            return super.onTouchEvent(rawEvent);
        }
        // Both detectors see every raw event, independent of the drag handling below, so pinch and
        // double tap work whichever finger is followed.
        scaleDetector.onTouchEvent(rawEvent);
        gestureDetector.onTouchEvent(rawEvent);

        MotionEventBase event = MotionEventBase.wrap(rawEvent);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX(0);
                lastY = event.getY(0);
                // The pager decides itself, through canScrollHorizontally, whether a drag moves
                // the zoomed picture or turns the page.
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger becomes the one followed, from its own position.
                activePointerId = event.getPointerId(event.getActionIndex());
                lastX = event.getX(event.getActionIndex());
                lastY = event.getY(event.getActionIndex());
                // Once two fingers are down the parent may no longer intercept, so a pinch is not
                // taken for a page swipe.
                requestParentKeepTouch(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                // The followed finger is not in this event, so the first finger is followed
                // instead.
                if (index < 0) {
                    index = 0;
                    activePointerId = event.getPointerId(0);
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // No drag happens while a pinch runs or at fitted zoom. lastX and lastY are
                // updated either way, so a drag that starts after a pinch measures from the latest
                // position.
                if (!scaleDetector.isInProgress() && isZoomed()) {
                    moveBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == activePointerId) {
                    // Another finger takes over where it is now, so the picture does not jump.
                    int newIndex = upIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                requestParentKeepTouch(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void requestParentKeepTouch(boolean keep) {
        ViewParent parent = getParent();
        // The pager is two levels up (pager > UrlTouchImageView > this view); the request climbs
        // on its own.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(keep);
        }
    }
}
