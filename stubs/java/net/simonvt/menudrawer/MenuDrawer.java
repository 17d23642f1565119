// Stand-in for the MenuDrawer library (not served by Maven Central): only the members this app calls.
package net.simonvt.menudrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Sliding menu drawer. attach() makes it the activity's content view; it holds a menu container
 * at the given side (hidden while closed) under a content container, and opening slides the
 * content aside by the menu size. With TOUCH_MODE_BEZEL a drag from the screen edge opens it;
 * while open, a tap or drag on the content closes it.
 */
public class MenuDrawer extends FrameLayout {
    public static final int MENU_DRAG_CONTENT = 0;
    public static final int MENU_DRAG_WINDOW = 1;

    public static final int TOUCH_MODE_NONE = 0;
    public static final int TOUCH_MODE_BEZEL = 1;

    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_DRAGGING = 2;
    public static final int STATE_OPENING = 4;
    public static final int STATE_OPEN = 8;

    public interface OnDrawerStateChangeListener {
        void onDrawerStateChange(int oldState, int newState);
    }

    private final Position position;
    private final FrameLayout menuContainer;
    private final FrameLayout contentContainer;
    private final int touchSlop;

    private int menuSize;
    private int touchMode = TOUCH_MODE_BEZEL;
    private int bezelSize;
    private boolean offsetMenu = true;
    private boolean hardwareLayer = true;
    private int maxAnimationDuration = 600;
    private int state = STATE_CLOSED;
    private float offset;
    private OnDrawerStateChangeListener listener;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private float startOffset;
    private boolean tracking;
    private boolean dragging;

    /** Puts a new drawer in place of the activity's content; both drag modes behave alike here. */
    public static MenuDrawer attach(Activity activity, int dragMode, Position position) {
        MenuDrawer drawer = new MenuDrawer(activity, position);
        activity.setContentView(drawer);
        return drawer;
    }

    private MenuDrawer(Context context, Position position) {
        super(context);
        this.position = position;
        float density = context.getResources().getDisplayMetrics().density;
        menuSize = (int) (240 * density);
        bezelSize = (int) (24 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        menuContainer = new FrameLayout(context);
        menuContainer.setVisibility(View.INVISIBLE);
        addView(menuContainer, menuLayoutParams());
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private LayoutParams menuLayoutParams() {
        return new LayoutParams(menuSize, LayoutParams.MATCH_PARENT,
                position == Position.LEFT ? Gravity.LEFT : Gravity.RIGHT);
    }

    public void setContentView(int layoutResId) {
        contentContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, contentContainer, true);
    }

    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuView(int layoutResId) {
        menuContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuContainer, true);
    }

    public void setMenuView(View view) {
        menuContainer.removeAllViews();
        menuContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Width of the menu in pixels. */
    public void setMenuSize(int size) {
        boolean open = offset > 0 && animator == null;
        menuSize = size;
        menuContainer.setLayoutParams(menuLayoutParams());
        setOffset(open ? size : Math.min(offset, size));
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    /** Width in pixels of the edge strip from which a drag opens the menu (TOUCH_MODE_BEZEL). */
    public void setTouchBezelSize(int size) {
        bezelSize = size;
    }

    /** Whether the menu itself slides a little with the content (parallax) while opening. */
    public void setOffsetMenuEnabled(boolean enabled) {
        offsetMenu = enabled;
        setOffset(offset);
    }

    public void setMaxAnimationDuration(int duration) {
        maxAnimationDuration = duration;
    }

    /** Whether the content is drawn through a hardware layer while it animates. */
    public void setHardwareLayerEnabled(boolean enabled) {
        hardwareLayer = enabled;
    }

    public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
        this.listener = listener;
    }

    public void openMenu() {
        animateTo(menuSize);
    }

    public void closeMenu() {
        animateTo(0);
    }

    public void toggleMenu() {
        if (state == STATE_OPEN || state == STATE_OPENING) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    // ---------------------------------------------------------------------------------------

    /** +1 when the content moves right to open (menu at the left), -1 otherwise. */
    private int sign() {
        return position == Position.LEFT ? 1 : -1;
    }

    /**
     * This only moves the two containers and shows or hides the menu. The library also dims the
     * menu as it closes and draws a drop shadow beside the content; neither happens here.
     */
    private void setOffset(float value) {
        offset = Math.max(0, Math.min(value, menuSize));
        contentContainer.setTranslationX(sign() * offset);
        menuContainer.setTranslationX(offsetMenu ? -sign() * (menuSize - offset) / 3f : 0);
        menuContainer.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void setState(int newState) {
        if (newState != state) {
            int oldState = state;
            state = newState;
            if (listener != null) {
                listener.onDrawerStateChange(oldState, newState);
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void animateTo(final float target) {
        stopAnimation();
        if (offset == target) {
            setState(target > 0 ? STATE_OPEN : STATE_CLOSED);
            return;
        }
        setState(target > offset ? STATE_OPENING : STATE_CLOSING);
        int duration = (int) (maxAnimationDuration * Math.abs(target - offset) / Math.max(menuSize, 1));
        final ValueAnimator anim = ValueAnimator.ofFloat(offset, target);
        anim.setDuration(Math.max(duration, 1));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                if (animator == anim) {
                    animator = null;
                    setState(target > 0 ? STATE_OPEN : STATE_CLOSED);
                }
            }
        });
        if (hardwareLayer) {
            contentContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        animator = anim;
        anim.start();
    }

    /** Whether x lies on the visible content (not on the revealed menu strip). */
    private boolean onContent(float x) {
        return sign() > 0 ? x >= offset : x <= getWidth() - offset;
    }

    private boolean onBezel(float x) {
        return sign() > 0 ? x <= bezelSize : x >= getWidth() - bezelSize;
    }

    private void beginGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startOffset = offset;
        dragging = false;
        boolean open = offset > 0;
        tracking = open ? onContent(downX) : touchMode == TOUCH_MODE_BEZEL && onBezel(downX);
    }

    private void startDragIfMoved(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            stopAnimation();
            setState(STATE_DRAGGING);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void endGesture(boolean tap) {
        if (dragging) {
            animateTo(offset > menuSize / 2f ? menuSize : 0);
        } else if (tap && tracking && offset > 0) {
            closeMenu();
        }
        tracking = false;
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginGesture(ev);
                // While open the content is covered: its touches belong to the drawer.
                return tracking && offset > 0;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    startDragIfMoved(ev);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginGesture(ev);
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging) {
                    startDragIfMoved(ev);
                }
                if (dragging) {
                    setOffset(startOffset + sign() * (ev.getX() - downX));
                }
                return tracking;
            case MotionEvent.ACTION_UP:
                endGesture(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture(false);
                return true;
            default:
                return tracking;
        }
    }
}
