/*
 * Subclasses choose per position through getDividerItem. getItemOffsets reserves room on the
 * item's right and/or bottom, and onDraw fills that same room for each visible child, so both must
 * get the same answer for a position. DividerStyle supplies the flags, width and color. A negative
 * width falls back to the default width, and a color of 0 falls back to the default color.
 */
package com.beldetor.business.aution.view.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Item decoration whose dividers are chosen per adapter position by
 * {@link #getDividerItem(int)}; a null style means no divider for that item. Each divider takes
 * its room beside the item (getItemOffsets) and is painted in that room.
 * <p>
 * The default divider is 8dp of white, which in the photo grids reads as a gap between the
 * thumbnails.
 */
public abstract class CWDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFFFFFFF;
    private static final float DEFAULT_WIDTH_DP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The default width in pixels, truncated to int when the decoration is created.
     */
    private final int defaultWidthPx;

    public CWDividerItemDecoration(Context context) {
        defaultWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_WIDTH_DP,
                context.getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.FILL);
    }

    /** The dividers of the item at the given adapter position, or null for none. */
    public abstract DividerStyle getDividerItem(int position);

    private int widthOf(DividerStyle style) {
        // A width of 0 is kept, giving no room and nothing visible; only a negative width means
        // the default.
        return style.getWidthPx() >= 0 ? style.getWidthPx() : defaultWidthPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no offsets here and no
        // drawing in onDraw.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        DividerStyle style = getDividerItem(position);
        if (style == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int width = widthOf(style);
        // Only the right and bottom edges ever get room. Example: in a 2-column grid where only
        // left-column items have a right divider, the columns are separated by 8dp.
        outRect.set(0, 0, style.hasRightDivider() ? width : 0, style.hasBottomDivider() ? width : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            DividerStyle style = getDividerItem(position);
            if (style == null) {
                continue;
            }
            int width = widthOf(style);
            // A color of 0 (fully transparent) can't be chosen; it stands for the default white.
            paint.setColor(style.getColor() != 0 ? style.getColor() : DEFAULT_COLOR);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are included because RecyclerView places the offset room outside the item's
            // margins, which is where the divider must be painted.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (style.hasRightDivider()) {
                canvas.drawRect(right, top, right + width, bottom, paint);
            }
            if (style.hasBottomDivider()) {
                // The bottom divider also covers the corner under a right divider.
                canvas.drawRect(left, bottom, right + (style.hasRightDivider() ? width : 0), bottom + width, paint);
            }
        }
    }
}
