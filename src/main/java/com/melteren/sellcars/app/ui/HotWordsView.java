/*
 * Lays out child tags in wrapping rows and can collapse to the first row. onMeasure decides each
 * child's row, stores it in childLines and keeps the row count in line. onLayout then places the
 * children by those rows, so it relies on the measure before it. Adding or removing children
 * raises needNotify, and the next layout posts one call to the hosting preference screen's static
 * hook for the view's type.
 */
package com.melteren.sellcars.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melteren.sellcars.app.PreferenceShow;
import com.melteren.sellcars.app.PreferenceShowV2;

/**
 * Flow layout for tag views (preference tags, brand check boxes): children are placed left to
 * right and wrap onto a new line when the row is full, using each child's margins as spacing.
 * It can be collapsed to its first line with setShow(false) and expanded with setShow(true).
 * <p>
 * On the preference screens, the number of lines decides whether the expand arrow makes sense:
 * after the tags are laid out the view calls the hosting screen's static refreshtagT (type "T")
 * or refreshtagB (type "B") hook, which reads {@link #getLine()}.
 */
public class HotWordsView extends ViewGroup {

    /**
     * "T" (vehicle types) or "B" (brands): which refresh hook of the preference screen to call.
     */
    private String type = "";
    /**
     * true shows every line, false only the first one.
     */
    private boolean isShow = true;
    /**
     * Lines needed for all visible children at the last measure.
     */
    private int line = 0;
    /**
     * Line index of each child at the last measure, or -1 for GONE children.
     */
    private int[] childLines = new int[0];
    /**
     * Set whenever the children change, so the hook runs once after the next layout.
     */
    private boolean needNotify = false;

    /**
     * A single shared instance lets a pending call be removed before it is posted again, so only
     * one call is queued at a time.
     */
    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            notifyLineChanged();
        }
    };

    public HotWordsView(Context context) {
        super(context);
    }

    public HotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotWordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param show true to show every line, false to collapse to the first line
     */
    public void setShow(boolean show) {
        // Nothing happens when the state is unchanged; otherwise a new measure is needed, because
        // the collapsed height is only the first line's.
        if (this.isShow != show) {
            this.isShow = show;
            requestLayout();
            invalidate();
        }
    }

    public boolean getShow() {
        return isShow;
    }

    /**
     * Number of lines all tags need at the current width, whether or not the view is collapsed;
     * 0 when there are no tags or the view has not been measured yet.
     */
    public int getLine() {
        return line;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // ViewGroup's other addView methods end in this one, so every added tag raises the flag.
        super.addView(child, index, params);
        needNotify = true;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        needNotify = true;
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        needNotify = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit every tag fits on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int count = getChildCount();
        // The array is replaced only when the child count differs; the loop below rewrites all of
        // its values.
        if (childLines.length != count) {
            childLines = new int[count];
        }

        int lineIndex = -1;
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int allHeight = 0;
        int firstLineHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                childLines[i] = -1;
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // A tag wider than the row still gets a line of its own rather than looping.
            if (lineIndex < 0 || (lineWidth > 0 && lineWidth + childWidth > maxLineWidth)) {
                if (lineIndex >= 0) {
                    allHeight += lineHeight;
                    if (lineIndex == 0) {
                        firstLineHeight = lineHeight;
                    }
                }
                lineIndex++;
                lineWidth = 0;
                lineHeight = 0;
            }
            childLines[i] = lineIndex;
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            widest = Math.max(widest, lineWidth);
        }
        // The last open line is closed here; with no visible children lineIndex stays -1 and line
        // becomes 0.
        if (lineIndex >= 0) {
            allHeight += lineHeight;
            if (lineIndex == 0) {
                firstLineHeight = lineHeight;
            }
        }
        line = lineIndex + 1;

        // When collapsed, only the first line's height counts, even though line still reports
        // every line.
        int contentHeight = isShow ? allHeight : firstLineHeight;
        // EXACTLY takes the given width. Otherwise the width is the widest line, at most the
        // available room, plus padding, and AT_MOST also caps it at the offered size.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : Math.min(widest, maxLineWidth) + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int currentLine = 0;
        int lineHeight = 0;
        int count = getChildCount();

        // The bound on childLines covers children added after the last measure, which have no row
        // yet.
        for (int i = 0; i < count && i < childLines.length; i++) {
            View child = getChildAt(i);
            int childLine = childLines[i];
            if (child.getVisibility() == GONE || childLine < 0) {
                continue;
            }
            if (!isShow && childLine > 0) {
                // Collapsed: tags below the first line take no space and receive no touches.
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Each new row starts below the tallest child of the previous row; children are taken
            // in child order, as in the measure.
            if (childLine != currentLine) {
                currentLine = childLine;
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }

        if (needNotify) {
            needNotify = false;
            // Posted: the hook changes other views' visibility, which must not happen in the
            // middle of a layout pass.
            removeCallbacks(notifyRunnable);
            post(notifyRunnable);
        }
    }

    /**
     * Tells the preference screen hosting this view that the number of lines is known.
     */
    private void notifyLineChanged() {
        Context context = getContext();
        // Only the two preference screen types are told; for any other context or type nothing
        // happens.
        if ("T".equals(type)) {
            if (context instanceof PreferenceShow) {
                PreferenceShow.refreshtagT();
            } else if (context instanceof PreferenceShowV2) {
                PreferenceShowV2.refreshtagT();
            }
        } else if ("B".equals(type)) {
            if (context instanceof PreferenceShow) {
                PreferenceShow.refreshtagB();
            } else if (context instanceof PreferenceShowV2) {
                PreferenceShowV2.refreshtagB();
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Accepting only margin layout params keeps the MarginLayoutParams casts in measure and
        // layout valid.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain LayoutParams are wrapped with zero margins.
        return new MarginLayoutParams(p);
    }
}
