// Stand-in for the SmartRefreshLayout 1.0.x library (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Wraps one content view (its first child). Pulling the content down while it is scrolled to the
 * top starts a refresh, pulling it up while scrolled to the bottom starts a load-more; a spinner
 * shows in the uncovered gap until finishRefresh / finishLoadmore is called.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final int touchSlop;
    private final int indicatorSize;
    private final int triggerDistance;

    private ProgressBar header;
    private ProgressBar footer;
    private OnRefreshLoadmoreListener listener;
    private int state = IDLE;
    private float offset;
    private float downY;
    /** +1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only FrameLayout reads attrs in this stub. The library also reads its own layout attributes
     * from attrs, such as whether load-more is enabled, and this stub ignores them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (36 * density);
        triggerDistance = (int) (64 * density);
    }

    /**
     * The header and footer are plain ProgressBar spinners added as extra children. The library
     * instead supplies its own animated header and footer views when the layout names none.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = new ProgressBar(getContext());
        header.setVisibility(View.INVISIBLE);
        addView(header, new LayoutParams(indicatorSize, indicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        footer = new ProgressBar(getContext());
        footer.setVisibility(View.INVISIBLE);
        addView(footer, new LayoutParams(indicatorSize, indicatorSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            animateOffset(0);
        }
        return this;
    }

    // ---------------------------------------------------------------------------------------

    /** The wrapped view: the first child that is not one of the spinners. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
            header.setTranslationY(value / 2f - indicatorSize / 2f);
            footer.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
            footer.setTranslationY(value / 2f + indicatorSize / 2f);
        }
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Starts pulling when the move is past the slop and the content cannot scroll that way. */
    private boolean startPullIfMoved(float y) {
        float dy = y - downY;
        View content = content();
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
            pulling = -1;
        }
        if (pulling != 0) {
            downY = y;
            if (animator != null) {
                animator.cancel();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return pulling != 0;
    }

    private boolean pullAllowed() {
        return content() != null && listener != null && state == IDLE && isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullAllowed()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return pulling != 0 || startPullIfMoved(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullAllowed()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 && !startPullIfMoved(ev.getY())) {
                    return true;
                }
                float pulled = (ev.getY() - downY) / 2f;
                float limit = triggerDistance * 2f;
                setOffset(pulling > 0 ? Math.max(0, Math.min(pulled, limit)) : Math.min(0, Math.max(pulled, -limit)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling > 0 && offset >= triggerDistance) {
                    state = REFRESHING;
                    animateOffset(triggerDistance);
                    listener.onRefresh(this);
                } else if (pulling < 0 && -offset >= triggerDistance) {
                    state = LOADING;
                    animateOffset(-triggerDistance);
                    listener.onLoadmore(this);
                } else if (offset != 0) {
                    animateOffset(0);
                }
                pulling = 0;
                return true;
            default:
                return true;
        }
    }
}
