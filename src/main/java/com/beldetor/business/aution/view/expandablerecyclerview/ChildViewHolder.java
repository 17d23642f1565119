/*
 * Marks a row view as a child row; the adapter casts to this type when it binds any row that is
 * not a parent row.
 */
package com.beldetor.business.aution.view.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a child row of an {@link ExpandableRecyclerAdapter}.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
