/*
 * Base RecyclerView holder whose protected constructor limits creation to subclasses and
 * same-package code.
 */
package com.beldetor.business.aution.adapter.common.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
    protected ViewHolder(View itemView) {
        super(itemView);
    }
}
