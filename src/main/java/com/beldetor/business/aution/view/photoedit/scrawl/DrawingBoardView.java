/*
 * Draws the background and the paint layer unscaled at the view's top-left corner, so touch
 * coordinates are pixel coordinates in the layer. A touch sequence stamps at the down point, joins
 * each move to the previous point and ends with a last segment on lift. Only after that last
 * segment is the listener told. Whether a segment is a row of brush stamps or a plain stroke is
 * decided anew on each draw by usesBrush.
 */
package com.beldetor.business.aution.view.photoedit.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing surface of the smear editor: the photo (background bitmap) with a transparent paint
 * layer of the same size over it. Finger strokes are drawn into the paint layer with the pen set
 * by {@link ScrawlHelper}; the photo itself is never changed. Each stroke is reported to the
 * {@link DrawingBoardListener}.
 */
public class DrawingBoardView extends View {

    /** Told when the user has drawn on the board. */
    public interface DrawingBoardListener {
        void onSmearChanged();
    }

    private Bitmap backgroundBitmap;
    private Bitmap paintBitmap;
    private Canvas paintCanvas;

    /**
     * Default pen. The brush starts null, so the grey stroke is drawn until setPen supplies a
     * brush picture.
     */
    private DrawAttribute.PenType penType = DrawAttribute.PenType.PEN_WATER;
    private Bitmap brush;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF stampRect = new RectF();
    private final Rect brushRect = new Rect();
    /**
     * Width of the stroke and basis of the stamp spacing: 24dp until a brush sets it to the
     * brush's larger side.
     */
    private float brushSize;

    private float lastX;
    private float lastY;
    private DrawingBoardListener listener;

    public DrawingBoardView(Context context) {
        super(context);
        init();
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // Partly transparent grey; round caps make drawPoint a round dot as wide as the stroke.
        strokePaint.setColor(0xCC666666);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(brushSize);
    }

    public void setTouchEvent(DrawingBoardListener listener) {
        this.listener = listener;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    public Bitmap getPaintBitmap() {
        return paintBitmap;
    }

    /** The layer strokes go into; null removes it (nothing can be drawn then). */
    public void setPaintBitmap(Bitmap bitmap) {
        this.paintBitmap = bitmap;
        // Only a mutable bitmap can be drawn into; an immutable one is shown but leaves no canvas,
        // so touches are ignored.
        this.paintCanvas = bitmap != null && bitmap.isMutable() ? new Canvas(bitmap) : null;
        invalidate();
    }

    /**
     * Pen for the next strokes. For the water pen the brush picture is stamped along the path;
     * without a brush picture a soft grey line is drawn instead.
     */
    void setPen(DrawAttribute.PenType penType, Bitmap brush) {
        this.penType = penType;
        this.brush = brush;
        if (brush != null && !brush.isRecycled()) {
            brushRect.set(0, 0, brush.getWidth(), brush.getHeight());
            // Without a usable brush the previous width stays; a 60x40 brush gives width 60.
            brushSize = Math.max(brush.getWidth(), brush.getHeight());
            strokePaint.setStrokeWidth(brushSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            // Asks for the photo's own size, since it is drawn without scaling; resolveSize still
            // lets the parent's limits win.
            setMeasuredDimension(resolveSize(backgroundBitmap.getWidth(), widthMeasureSpec),
                    resolveSize(backgroundBitmap.getHeight(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        }
        if (paintBitmap != null && !paintBitmap.isRecycled()) {
            canvas.drawBitmap(paintBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture.
        if (paintCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so a second finger's pointer actions fall to the default branch
        // and draw nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // A stroke must not scroll the screen around the board.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                stamp(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                drawSegment(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The last segment runs to the lift point. The listener hears only of finished
                // strokes; a cancelled stroke is not reported, though its marks stay in the layer.
                drawSegment(lastX, lastY, x, y);
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onSmearChanged();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean usesBrush() {
        return penType == DrawAttribute.PenType.PEN_WATER && brush != null && !brush.isRecycled();
    }

    private void drawSegment(float fromX, float fromY, float toX, float toY) {
        if (!usesBrush()) {
            paintCanvas.drawLine(fromX, fromY, toX, toY, strokePaint);
            return;
        }
        // Stamps every quarter brush width, so the marks join into one band.
        float dx = toX - fromX;
        float dy = toY - fromY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // Stamp spacing, never under one pixel. With a 48px brush the step is 12, so a 50px move
        // stamps at 12, 24, 36 and 48 along it and then at the end point. A zero-length move skips
        // the loop, so the division is never reached, and stamps only the end.
        float step = Math.max(1f, brushSize / 4f);
        int count = (int) (distance / step);
        for (int i = 1; i <= count; i++) {
            float t = i * step / distance;
            stamp(fromX + dx * t, fromY + dy * t);
        }
        stamp(toX, toY);
    }

    private void stamp(float x, float y) {
        if (!usesBrush()) {
            paintCanvas.drawPoint(x, y, strokePaint);
            return;
        }
        // The brush is drawn at its own size, centred on the point: a 40x20 brush at (100, 50)
        // covers 80 to 120 across and 40 to 60 down.
        float halfW = brush.getWidth() / 2f;
        float halfH = brush.getHeight() / 2f;
        stampRect.set(x - halfW, y - halfH, x + halfW, y + halfH);
        paintCanvas.drawBitmap(brush, brushRect, stampRect, bitmapPaint);
    }
}
