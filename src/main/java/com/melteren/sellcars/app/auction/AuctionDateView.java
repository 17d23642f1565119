/*
 * Draws a centred text with a horizontal line on each side of it. The constructor sets
 * density-scaled sizes and, for views made in code, default styling. onDraw lets TextView draw
 * first, then measures the current text and draws each line from the padding edge to a gap before
 * the text.
 */
package com.melteren.sellcars.app.auction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Date header of a group of auctions in the auction list, shown above the first auction of each
 * day: the date text in the middle with a thin grey line running out to each side. It is a
 * TextView, so the list sets the date with setText and hides the header of the other rows with
 * setVisibility.
 */
public class AuctionDateView extends TextView {

    /**
     * Space between the text and each line.
     */
    private final float lineGap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AuctionDateView(Context context) {
        this(context, null);
    }

    public AuctionDateView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AuctionDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // 10 dp, so a density-3 screen gets a 30 px gap.
        lineGap = 10 * density;
        linePaint.setColor(Color.parseColor("#E6E6E6"));
        // Half a dp, but never thinner than one pixel, so the line still shows on low-density
        // screens.
        linePaint.setStrokeWidth(Math.max(1f, density / 2));
        setGravity(Gravity.CENTER);
        // Defaults for a header created without layout attributes; attributes from the layout
        // win because they were applied by the TextView constructor first.
        if (attrs == null) {
            setTextColor(Color.parseColor("#999999"));
            setTextSize(13);
            int padding = (int) (8 * density);
            setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence text = getText();
        // An empty header draws no lines.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float textWidth = getPaint().measureText(text, 0, text.length());
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Example: a 720 px view with 100 px of text and a 30 px gap gives a left line ending at
        // 280 and a right line starting at 440, both at half the view's height.
        float leftEnd = centerX - textWidth / 2 - lineGap;
        float rightStart = centerX + textWidth / 2 + lineGap;
        float leftStart = getPaddingLeft();
        float rightEnd = getWidth() - getPaddingRight();
        // Lines are drawn only when there is room beside the text.
        if (leftEnd > leftStart) {
            canvas.drawLine(leftStart, centerY, leftEnd, centerY, linePaint);
        }
        if (rightEnd > rightStart) {
            canvas.drawLine(rightStart, centerY, rightEnd, centerY, linePaint);
        }
    }
}
