// Stand-in for the android-spinnerwheel library (not served by Maven Central): only the members this app calls.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the adapter's items as text, the current one in the middle row.
 * Dragging or flinging vertically moves through the items (wrapping round when cyclic); every
 * change of the current item is reported to the changing listeners.
 */
public abstract class AbstractWheel extends View {
    /**
     * Fixed at five rows; the library's wheel lets the number of visible items be set in code or
     * from layout attributes.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;

    /** Pixels the items are moved down from their resting place (|value| <= itemHeight / 2). */
    private int scrollOffset;
    private int lastScrollerY;
    private boolean justifying;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size, colours and divider lines are fixed here, and attrs is only passed on to
        // View. The library's wheel reads its own layout attributes and shows item views supplied
        // by the adapter, not text drawn with one paint.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * No data-set observer is registered, so a change in the adapter's items shows only after
     * another call here or a redraw. The library's wheel listens for such changes through the
     * adapter.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollOffset = 0;
        int count = itemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /** Makes index the current item (taken modulo the item count when cyclic). */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        changeItem(index);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    // ---------------------------------------------------------------------------------------

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        return (int) Math.ceil((lineHeight > 0 ? lineHeight : textPaint.getTextSize()) * 1.8f);
    }

    private void changeItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** The item step away from the current one, or -1 past an end of a non-cyclic wheel. */
    private int itemAt(int step) {
        int count = itemsCount();
        if (count == 0) {
            return -1;
        }
        int index = currentItem + step;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    /** Moves the items by dy pixels (down is positive), stepping the current item as they pass. */
    private boolean scrollItems(int dy) {
        int half = itemHeight() / 2;
        scrollOffset += dy;
        boolean blocked = false;
        while (scrollOffset > half) {
            int previous = itemAt(-1);
            if (previous < 0) {
                scrollOffset = half;
                blocked = true;
                break;
            }
            changeItem(previous);
            scrollOffset -= itemHeight();
        }
        while (scrollOffset < -half) {
            int next = itemAt(1);
            if (next < 0) {
                scrollOffset = -half;
                blocked = true;
                break;
            }
            changeItem(next);
            scrollOffset += itemHeight();
        }
        invalidate();
        return blocked;
    }

    /** Lets the items settle exactly on the current one. */
    private void justify() {
        if (scrollOffset != 0) {
            justifying = true;
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, -scrollOffset, 200);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            boolean blocked = scrollItems(y - lastScrollerY);
            lastScrollerY = y;
            if (blocked && !justifying) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        if (!dragging && !justifying && scrollOffset != 0) {
            justify();
        } else if (scroller.isFinished()) {
            justifying = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                lastY = downY = event.getY();
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollItems((int) (event.getY() - lastY));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle row moves one item that way.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > itemHeight() / 2f) {
                        int target = itemAt(fromCenter > 0 ? 1 : -1);
                        if (target >= 0) {
                            changeItem(target);
                            invalidate();
                        }
                    }
                    performClick();
                }
                dragging = false;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = textPaint.measureText("0000");
        for (int i = 0; i < itemsCount() && i < 200; i++) {
            CharSequence text = adapter.getItemText(i);
            if (text != null) {
                widest = Math.max(widest, textPaint.measureText(text.toString()));
            }
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight() + itemHeight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int rows = getHeight() / itemHeight / 2 + 1;
        for (int step = -rows; step <= rows; step++) {
            int index = itemAt(step);
            if (index < 0) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + step * itemHeight + scrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (rows + 0.5f)));
            textPaint.setColor(step == 0 ? 0xFF222222 : 0xFF888888);
            textPaint.setAlpha((int) (255 * (1f - 0.8f * distance)));
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
