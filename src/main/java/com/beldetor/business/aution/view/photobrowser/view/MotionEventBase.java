/*
 * Wraps a touch event so the zoomable image view reads pointer actions, ids and coordinates
 * through one object, and every method passes straight through to the wrapped event. Callers get
 * instances only through the static factory, since the constructor is protected, and that factory
 * always returns the pointer-aware subclass.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import android.view.MotionEvent;

/**
 * Read-only view of a touch event for {@link TouchImageView}. This base reads every coordinate
 * from the first finger; {@link PointerEventWrapper}, which {@link #wrap(MotionEvent)} returns,
 * reads each finger's own coordinates, so the picture no longer jumps when a second finger
 * touches down or the first one lifts.
 */
public class MotionEventBase {

    /**
     * The event exactly as given, not a copy; each accessor reads it directly.
     */
    protected MotionEvent event;

    protected MotionEventBase(MotionEvent event) {
        this.event = event;
    }

    public static MotionEventBase wrap(MotionEvent event) {
        return new PointerEventWrapper(event);
    }

    public int getAction() {
        return event.getAction();
    }

    public int getActionMasked() {
        return event.getActionMasked();
    }

    /** Index of the finger that went down or up, for the pointer actions. */
    public int getActionIndex() {
        return event.getActionIndex();
    }

    public int getPointerCount() {
        return event.getPointerCount();
    }

    public int getPointerId(int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    /** -1 when no finger has this id in the event. */
    public int findPointerIndex(int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    public float getX() {
        return event.getX();
    }

    public float getY() {
        return event.getY();
    }

    public float getX(int pointerIndex) {
        return event.getX();
    }

    public float getY(int pointerIndex) {
        return event.getY();
    }
}
