/*
 * Fixed three-column grid layout manager with vertical scrolling switched off, so the RecyclerView
 * using it never scrolls vertically itself.
 */
package com.beldetor.business.aution.view.uploadfileview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

final class ThreeColumnLayoutManager extends GridLayoutManager {
    ThreeColumnLayoutManager(Context context) {
        super(context, 3);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
