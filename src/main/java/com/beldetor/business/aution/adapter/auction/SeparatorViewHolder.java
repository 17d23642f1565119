/*
 * View holder for a separator row in an expandable list: it finds the separator text view once at
 * construction and passes expansion state and toggle events straight to the parent holder.
 */
package com.beldetor.business.aution.adapter.auction;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.aution.R;
import com.beldetor.business.aution.view.expandablerecyclerview.ParentViewHolder;

public class SeparatorViewHolder extends ParentViewHolder {
    private TextView separatorText;

    public SeparatorViewHolder(@NonNull View itemView) {
        super(itemView);

        // Looked up once per holder; if the layout lacks tvSeparator, findViewById returns null
        // and the field stays null.
        separatorText = itemView.findViewById(R.id.tvSeparator);

    }

    @SuppressLint("NewApi")
    @Override
    public final void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
    }

    @Override
    public final void onExpansionToggled(boolean animated) {
        super.onExpansionToggled(animated);

    }
}
