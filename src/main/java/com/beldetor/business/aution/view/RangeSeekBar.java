/*
 * Values live in [min, max] and map linearly onto the track between trackLeft and trackRight. A
 * touch-down picks the nearer thumb. Each move and the release then run moveThumb, which turns x
 * back into a value and keeps low ≤ high. Programmatic changes go through setValue. The labels
 * from setData are placed by index only, apart from any value, so the caller must keep them in
 * step with setRange.
 */
package com.beldetor.business.aution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Seek bar with two thumbs for picking a range, as used by the year, mileage and price filters.
 * <p>
 * The bar runs from the minimum to the maximum given to {@link #setRange(float, float)}; the data
 * set with {@link #setData(List)} is drawn as evenly spaced tick labels under the track (for
 * example "0,1,2,...,10" gives eleven ticks). Values are continuous; callers round them.
 * Every change of the selected range is reported to the {@link OnRangeChangedListener}, with
 * isFromUser true only for drags.
 */
public class RangeSeekBar extends View {

    /** Told of every change of the selected range. */
    public interface OnRangeChangedListener {
        void onRangeChanged(float min, float max, boolean isFromUser);
    }

    /**
     * Which thumb a drag moves. It is set on ACTION_DOWN and reset to THUMB_NONE on release or
     * cancel.
     */
    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * These pixel sizes are fixed at construction from dp values. The thumb radius also sets the
     * track inset and the measured height.
     */
    private final float thumbRadius;
    private final float trackHeight;
    private final float textGap;

    /**
     * The bar keeps its own copy, so later changes to the caller's list don't show.
     */
    private List<String> data = new ArrayList<>();
    /**
     * setRange, setValue and moveThumb keep min < max and min ≤ selectedMin ≤ selectedMax ≤ max.
     */
    private float min = 0f;
    private float max = 100f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;

    private int touchedThumb = THUMB_NONE;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = dp(11);
        trackHeight = dp(3);
        textGap = dp(8);

        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        selectedPaint.setColor(Color.parseColor("#FF7B04"));
        selectedPaint.setStrokeWidth(trackHeight);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);

        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);

        thumbBorderPaint.setColor(Color.parseColor("#FF7B04"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(dp(1));

        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Uses the current display density: at density 2, dp(11) is 22 px.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Labels drawn under the track, spread evenly from the left end to the right end. */
    public void setData(List<String> data) {
        this.data = data != null ? new ArrayList<>(data) : new ArrayList<String>();
        invalidate();
    }

    /**
     * Sets the ends of the bar. The selected range is kept inside the new ends; a max not above
     * min is ignored.
     */
    public void setRange(float min, float max) {
        // Equal or reversed ends would make valueToX divide by zero or run backwards, so such a
        // call leaves the bar unchanged.
        if (max <= min) {
            return;
        }
        this.min = min;
        this.max = max;
        // Example: a selection of 20..80 becomes 50..80 under a new range of 50..100. The listener
        // is not called for this adjustment.
        selectedMin = clamp(selectedMin);
        selectedMax = clamp(selectedMax);
        if (selectedMin > selectedMax) {
            selectedMin = selectedMax;
        }
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    /**
     * Moves both thumbs, keeping them inside the bar and in order; the listener is told with
     * isFromUser false.
     */
    public void setValue(float low, float high) {
        // Swapping first means setValue(80, 20) selects 20..80 instead of being rejected.
        if (low > high) {
            float swap = low;
            low = high;
            high = swap;
        }
        selectedMin = clamp(low);
        selectedMax = clamp(high);
        invalidate();
        // The listener is called even when the values did not change, so it must tolerate repeats.
        if (listener != null) {
            listener.onRangeChanged(selectedMin, selectedMax, false);
        }
    }

    /** Same as {@link #setValue(float, float)}. */
    public void setSelectedRange(float low, float high) {
        setValue(low, high);
    }

    /** The selected range as {low, high}. */
    public float[] getCurrentRange() {
        return new float[]{selectedMin, selectedMax};
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        // The track is inset by the thumb radius plus 4dp, so a thumb centred at either end is
        // drawn fully inside the padding.
        return getPaddingLeft() + thumbRadius + dp(4);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius - dp(4);
    }

    private float trackY() {
        return getPaddingTop() + thumbRadius + dp(2);
    }

    private float valueToX(float value) {
        // Example: min 0, max 10 and a track from 30 px to 330 px put the value 2.5 at 30 + 0.25 ×
        // 300 = 105 px. Before layout the width can be 0 or less, which puts every value at
        // trackLeft or past it.
        float width = trackRight() - trackLeft();
        return trackLeft() + (value - min) / (max - min) * width;
    }

    private float xToValue(float x) {
        float width = trackRight() - trackLeft();
        // Before layout, or in a view too narrow for the insets, the width is not positive;
        // returning min avoids dividing by it.
        if (width <= 0) {
            return min;
        }
        // This inverts valueToX and clamps the result, so a drag past either end stops at min or
        // max.
        return clamp(min + (x - trackLeft()) / width * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content takes the room offered, since the bar has no natural width of its own.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified mode carries no usable width, as inside a horizontal scroller, so 280dp
        // is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(280);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height covers the thumb diameter with 2dp above it, the label gap, one line of label
        // text and 2dp spare. resolveSize lets an exact or at-most height override it.
        int wanted = (int) (getPaddingTop() + getPaddingBottom() + 2 * thumbRadius + dp(4) + textGap
                + (fm.descent - fm.ascent));
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        float lowX = valueToX(selectedMin);
        float highX = valueToX(selectedMax);
        canvas.drawLine(lowX, y, highX, y, selectedPaint);

        // Labels are spaced by index, not by value: with 11 labels on a 300 px track the i-th
        // label sits 30·i px from trackLeft. A single label sits at the left end.
        int count = data.size();
        if (count > 0) {
            float textY = y + thumbRadius + textGap - textPaint.getFontMetrics().ascent;
            for (int i = 0; i < count; i++) {
                float x = count == 1 ? trackLeft()
                        : trackLeft() + (trackRight() - trackLeft()) * i / (count - 1);
                canvas.drawText(data.get(i) == null ? "" : data.get(i), x, textY, textPaint);
            }
        }

        // Thumbs are drawn last so they cover the track. When the thumbs overlap, the high thumb
        // is drawn on top of the low one.
        canvas.drawCircle(lowX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(lowX, y, thumbRadius, thumbBorderPaint);
        canvas.drawCircle(highX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(highX, y, thumbRadius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float lowX = valueToX(selectedMin);
                float highX = valueToX(selectedMax);
                // Distances run from the touch to each thumb's centre, so any touch on the bar
                // grabs a thumb, even one far from both.
                float toLow = Math.abs(x - lowX);
                float toHigh = Math.abs(x - highX);
                if (toLow == toHigh) {
                    // Thumbs on top of each other: the side of the touch decides.
                    touchedThumb = x < lowX ? THUMB_MIN : THUMB_MAX;
                } else {
                    touchedThumb = toLow < toHigh ? THUMB_MIN : THUMB_MAX;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag; the request is released
                    // again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position counts as a final move, so the listener also hears about it
                // with isFromUser true.
                moveThumb(x);
                touchedThumb = THUMB_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                // Other actions, such as a second pointer going down, get View's default handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (touchedThumb == THUMB_NONE) {
            return;
        }
        float value = xToValue(x);
        if (touchedThumb == THUMB_MIN) {
            // Each thumb stops at the other. Dragging the low thumb past the high one leaves both
            // at the high value; the thumbs never swap.
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (listener != null) {
            // This runs for every move event, even when the value did not change.
            listener.onRangeChanged(selectedMin, selectedMax, true);
        }
    }
}
