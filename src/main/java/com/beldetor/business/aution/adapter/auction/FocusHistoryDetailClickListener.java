/*
 * Click handler for the detail control of a focus-history row, holding the view holder and the row
 * position it was bound to.
 */
package com.beldetor.business.aution.adapter.auction;

import android.view.View;

final class FocusHistoryDetailClickListener implements View.OnClickListener {
    final CWFocusHistoryCarAdapter.TViewHolder holder;
    final int position;

    FocusHistoryDetailClickListener(CWFocusHistoryCarAdapter.TViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CWFocusHistoryCarAdapter.OnLikeClickListener listener = holder.adapter.likeListener;
    }
}
