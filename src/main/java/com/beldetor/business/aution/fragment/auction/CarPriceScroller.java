/*
 * A smooth scroller for the car price filter list. It takes its scroll direction and its speed
 * from the ScrollSpeedLinearLayoutManger it wraps.
 */
package com.beldetor.business.aution.fragment.auction;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

final class CarPriceScroller extends LinearSmoothScroller {
    final CWAVCarPriceFilterFragment.ScrollSpeedLinearLayoutManger layoutManager;

    CarPriceScroller(CWAVCarPriceFilterFragment.ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger, Context context) {
        super(context);
        layoutManager = scrollSpeedLinearLayoutManger;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The time per pixel is the manager's MILLISECONDS_PER_INCH divided by the screen density,
        // e.g. 50 at density 2.0 gives 25. A larger constant therefore scrolls more slowly.
        return layoutManager.MILLISECONDS_PER_INCH/ displayMetrics.density;
    }
}
