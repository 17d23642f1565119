/*
 * Sets how many of the brand grid's four columns each entry spans. Entries of type 2, 3, 4 or 5
 * fill a whole row; any other type takes one column, so four such entries share a row.
 */
package com.beldetor.business.aution.fragment.common;

import android.support.v7.widget.GridLayoutManager;

final class BrandSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

    private final CWCarCategoryChoiceFragment fragment; // Reference to parent fragment

    BrandSpanSizeLookup(CWCarCategoryChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // Items of these types take the whole row of 4 columns
        if (fragment.brandAdapter.getItems().get(position).getType() == 2
                || fragment.brandAdapter.getItems().get(position).getType() == 3
                || fragment.brandAdapter.getItems().get(position).getType() == 4
                || fragment.brandAdapter.getItems().get(position).getType() == 5
        )
            return 4;
        return 1;
    }
}
