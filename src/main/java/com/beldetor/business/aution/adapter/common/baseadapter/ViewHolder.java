package com.beldetor.business.aution.adapter.common.baseadapter;

import android.support.v7.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder() {
        // Passes a null item view to the superclass.
        super(null);
    }
}
