/*
 * Reads the coordinates of a chosen pointer index from the wrapped MotionEvent, so that code using
 * it can follow each finger separately during multi-touch.
 */
package com.beldetor.business.aution.view.photobrowser.view;

import android.view.MotionEvent;

/**
 * <实现单点->多点触控滑动图片跳动问题>
 */

public final class PointerEventWrapper extends MotionEventBase {
    protected PointerEventWrapper(MotionEvent event) {
        super(event);
    }

    @Override
    public final float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public final float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
