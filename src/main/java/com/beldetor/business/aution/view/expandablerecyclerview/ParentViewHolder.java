/*
 * Keeps a parent row's expanded flag in the holder and forwards taps on the whole row to the
 * adapter's listener. The adapter sets the flag on every bind and flips it through toggleByUser on
 * a tap. It then reads the flag back to decide whether to expand or collapse the group.
 */
package com.beldetor.business.aution.view.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a parent row of an {@link ExpandableRecyclerAdapter}. A tap on the row expands or
 * collapses its group.
 * <p>
 * Subclasses may override the hooks: {@link #setExpanded(boolean)} (state set, for example when
 * the row is bound, without animation), {@link #onExpansionToggled(boolean)} (the user toggled
 * the row; the argument is the state before the tap, so a subclass can animate from it),
 * {@link #onExpansionChanged(boolean)} (the new state after a toggle) and
 * {@link #onSelectionChanged(boolean)}.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Told when the user taps the row. */
    interface ParentRowListener {
        void onParentRowClicked(ParentViewHolder holder);
    }

    /**
     * Reused holders get this flag reset whenever they are bound.
     */
    private boolean expanded;
    /**
     * Set by the adapter when it creates the holder; while it is null, taps do nothing.
     */
    private ParentRowListener parentRowListener;

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
        // The whole row view is the tap target.
        itemView.setOnClickListener(this);
    }

    void setParentRowListener(ParentRowListener listener) {
        this.parentRowListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Sets the state without animation. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The user toggled the row.
     *
     * @param wasExpanded the state before the tap
     */
    public void onExpansionToggled(boolean wasExpanded) {
    }

    /** The state after a toggle by the user. */
    public void onExpansionChanged(boolean expanded) {
    }

    /** The row became (or stopped being) the last one tapped; shown through the view's selected state. */
    public void onSelectionChanged(boolean selected) {
        itemView.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        if (parentRowListener != null) {
            parentRowListener.onParentRowClicked(this);
        }
    }

    /** Called by the adapter when the user has toggled this row. */
    void toggleByUser() {
        // The flag is flipped first, so the hooks already see the new state through isExpanded.
        // For example, a collapsed row gets onExpansionToggled(false) and then
        // onExpansionChanged(true).
        boolean wasExpanded = expanded;
        setExpanded(!wasExpanded);
        onExpansionToggled(wasExpanded);
        onExpansionChanged(!wasExpanded);
    }
}
