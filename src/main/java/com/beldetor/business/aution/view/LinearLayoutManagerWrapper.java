/*
 * Inherits LinearLayoutManager unchanged except in two places. It catches
 * IndexOutOfBoundsException thrown from a layout pass, and it turns off predictive item
 * animations.
 */
package com.beldetor.business.aution.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Vertical LinearLayoutManager for lists whose data is replaced while a layout pass runs (the
 * live auction list is redrawn every second): an inconsistency RecyclerView detects then is
 * logged instead of crashing the screen, and the next notify redraws the list.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("LinearLayoutManager", "list changed during layout", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
