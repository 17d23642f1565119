/*
 * Handles messages for CWAVDetailPriceRecordsActivity. A message with what 1 carries a List in
 * obj, which goes in front of the adapter's logs before the list is redrawn; any other code is
 * ignored.
 */
package com.beldetor.business.aution.activity.auction;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class PriceRecordsHandler extends Handler {

    final CWAVDetailPriceRecordsActivity activity;

    PriceRecordsHandler(CWAVDetailPriceRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                List processList = (List)msg.obj;
                // Inserting at index 0 keeps the batch's own order but puts it ahead of the
                // existing logs, e.g. logs [C, D] plus [A, B] become [A, B, C, D].
                activity.adapter.getLogs().addAll(0, processList);
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
