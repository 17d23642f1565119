/*
 * A smooth scroller for the car year filter list. Both its direction and its pace come from the
 * wrapped ScrollSpeedLinearLayoutManger.
 */
package com.beldetor.business.aution.fragment.auction;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

final class CarYearScroller extends LinearSmoothScroller {

    final CWAVCarYearFilterFragment.ScrollSpeedLinearLayoutManger layoutManager;

    CarYearScroller(CWAVCarYearFilterFragment.ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger, Context context) {
        super(context);
        layoutManager = scrollSpeedLinearLayoutManger;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The milliseconds per pixel are the manager's constant over the display density, e.g. 30
        // at density 3.0 gives 10. Denser screens therefore take less time per pixel.
        return layoutManager.MILLISECONDS_PER_INCH/ displayMetrics.density;
    }
}
