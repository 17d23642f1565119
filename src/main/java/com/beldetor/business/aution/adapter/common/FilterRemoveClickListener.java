/*
 * Click handler that reports a delete tap. It keeps no holder, only the adapter and the row
 * position.
 */
package com.beldetor.business.aution.adapter.common;

import android.view.View;

final class FilterRemoveClickListener implements View.OnClickListener {
    final CWCommonFilterAdapter adapter;
    final int position;

    FilterRemoveClickListener(CWCommonFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The delete path uses the adapter's separate deleteListener, not the filter listener.
        adapter.deleteListener.onDeleteClick(position);
    }
}
