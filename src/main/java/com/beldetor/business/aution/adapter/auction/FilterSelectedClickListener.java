/*
 * Click handler for a selected-filter row that holds the adapter and the row position it was
 * created for.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class FilterSelectedClickListener implements View.OnClickListener {
    final CWFilterSelectedAdapter adapter;
    final int position;

    FilterSelectedClickListener(CWFilterSelectedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    }
}
