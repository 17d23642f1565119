/*
 * Draws a circular progress gauge: onMeasure picks a size, then onDraw paints the base ring, the
 * progress arc and the centre text, in that order, with one shared Paint. The drawn share comes
 * from getRatio, which reads max and progress. setMax and setProgress change those fields and only
 * schedule a redraw, so they may run off the main thread. Attribute values are read once, in the
 * three-argument constructor that the other two constructors chain to.
 */
package com.melteren.sellcars.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melteren.sellcars.R;

/**
 * Ring-shaped progress indicator: a full ring in roundColor with an arc in roundProgressColor that
 * starts at twelve o'clock and runs clockwise in proportion to progress / max. The percentage
 * (or the fixed "text" attribute, when set) is drawn in the middle if textIsDisplayable.
 * <p>
 * The funding assistant screen uses it for the used part of the credit line: max is the total
 * amount and progress the used amount, which may be animated step by step from any thread.
 */
public class RoundProgressBar extends View {

    /**
     * Reused on every frame instead of being allocated in onDraw; because it is shared, each
     * drawing step sets every property it relies on.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bounds of the progress arc, refilled in onDraw before each drawArc.
     */
    private final RectF oval = new RectF();

    /**
     * 圆环的颜色
     */
    private int roundColor;
    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;
    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 中间文字的颜色和大小
     */
    private int textColor;
    private float textSize;
    /**
     * Fixed text shown instead of the percentage; null shows the percentage.
     */
    private String text;
    private boolean textIsDisplayable;

    /**
     * Value that maps to a full ring; taken from the max attribute, or 100 when the attribute is
     * absent.
     */
    private int max;
    /**
     * Never negative once set through setProgress; it may exceed max, and getRatio then clamps the
     * ring to full.
     */
    private float progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults are written in dp and turned into pixels here: on a density 3 screen the
        // default ring width 8 becomes 24 px and the text size 18 becomes 54 px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.parseColor("#E6E6E6"));
        roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor,
                Color.parseColor("#FF7B04"));
        roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 8 * density);
        textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.parseColor("#FF7B04"));
        textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 18 * density);
        max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
        text = a.getString(R.styleable.RoundProgressBar_text);
        textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a 120dp ring; otherwise the ring fits the smaller side.
        int defaultSize = (int) (120 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the default for an unspecified spec, caps it at the offered size for
        // AT_MOST, and takes the offered size for EXACTLY.
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The stroke is centred on the path, so half the ring width is taken off to keep it inside
        // the view: a 240 x 240 px view with no padding and a 24 px ring gives a radius of 120 -
        // 12 = 108.
        float radius = Math.min(centerX - getPaddingLeft(), centerY - getPaddingTop()) - roundWidth / 2;
        // A view too small for its own stroke draws nothing, not even the text.
        if (radius <= 0) {
            return;
        }

        // 画最外层的大圆环
        paint.setShader(null);
        // Stroke style and width are set again on every frame because the text step leaves the
        // paint filled with a width of 0.
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // 画圆弧，从12点钟方向顺时针
        float ratio = getRatio();
        if (ratio > 0) {
            paint.setColor(roundProgressColor);
            // The round cap applies to the arc only and is put back to BUTT afterwards, so the
            // shared paint returns to its default cap.
            paint.setStrokeCap(Paint.Cap.ROUND);
            oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // The arc starts at -90 degrees (twelve o'clock) and sweeps 360 times the ratio: a
            // ratio of 0.25 sweeps 90 degrees and ends at three o'clock.
            canvas.drawArc(oval, -90, 360 * ratio, false, paint);
            paint.setStrokeCap(Paint.Cap.BUTT);
        }

        // 画中间的文字
        if (textIsDisplayable) {
            // The percentage is truncated, not rounded: progress 2995 of max 3000 gives a ratio of
            // about 0.998 and shows 99%.
            String content = text != null ? text : (int) (ratio * 100) + "%";
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative and descent positive, so this puts the middle of the glyph box on
            // centerY: with ascent -40 and descent 10, the baseline sits 15 px below the centre.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(content, centerX, baseline, paint);
        }
    }

    /**
     * progress / max clamped to 0..1; 0 when max is not positive (e.g. a credit line of 0).
     */
    private float getRatio() {
        // Also stops a division by zero, which would give Infinity or NaN.
        if (max <= 0) {
            return 0;
        }
        float ratio = progress / max;
        if (ratio < 0) {
            return 0;
        }
        // Progress above max, such as 150 of 100, gives 1.5 and is drawn as a full ring.
        return ratio > 1 ? 1 : ratio;
    }

    /**
     * @param max value that fills the whole ring; 0 or less draws no arc
     */
    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Safe to call from any thread: the ring is redrawn with postInvalidate.
     */
    public synchronized void setProgress(float progress) {
        // Negative values are stored as 0.
        this.progress = progress < 0 ? 0 : progress;
        postInvalidate();
    }
}
