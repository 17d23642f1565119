/*
 * Tells the filter grid how many of its three columns each item spans, based on the item's view
 * type.
 */
package com.beldetor.business.aution.activity.common;

import android.support.v7.widget.GridLayoutManager;

/**
 * Column spans of the filter grid (3 columns): titles (3), separators (4), the brand row (5), the
 * range bar (7) and view type 2 take the whole row; chips take one column.
 */
final class FilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private static final int COLUMNS = 3;

    final CWCommonFilterActivity activity;

    FilterSpanSizeLookup(CWCommonFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // With no adapter, or a position outside the list, the item falls back to a full row.
        if (activity.filterAdapter == null || position < 0
                || position >= activity.filterAdapter.getFilters().size()) {
            return COLUMNS;
        }
        switch (activity.filterAdapter.getFilters().get(position).getViewType()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                return COLUMNS;
            default:
                // All other types, such as chips, take one column, three to a row.
                return 1;
        }
    }
}
