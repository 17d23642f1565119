/*
 * Click handler for a price-record row that keeps the adapter and the row position it was created
 * for.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class PriceRecordClickListener implements View.OnClickListener {
    final CWAVDetailPriceRecordsAdapter adapter;
    final int position;

    PriceRecordClickListener(CWAVDetailPriceRecordsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

    }
}
