/*
 * Flattens a list of groups into RecyclerView rows: each group takes one parent row, plus its
 * children only while its entry in a parallel expanded-state list is true. Every row position is
 * mapped back to a group and child index by walking the groups from the start, so lookups take
 * time linear in the number of groups. A tap on a parent holder goes through one shared listener.
 * That listener flips the holder's state, expands or collapses the group with matching insert or
 * remove notifications, and moves the selection highlight. Subclasses supply holder creation,
 * binding and view types.
 */
package com.beldetor.business.aution.view.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.beldetor.business.aution.view.expandablerecyclerview.model.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of a two-level list: one parent row per {@link ExpandableGroup}, followed
 * by the group's children while the group is expanded. Groups start collapsed; a tap on a parent
 * row toggles it.
 * <p>
 * View types: {@link #getParentViewType(int)} and {@link #getChildViewType(int, int)} give the
 * types, and {@link #isParentViewType(int)} tells which of them are parent rows, so the two sets
 * must not share a value. Subclasses create and bind the holders.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Default parent and child view types. */
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    /**
     * groups and expandedStates always have the same length and the same order, and setGroups is
     * the only place that adds or removes entries.
     */
    private final List<ExpandableGroup> groups = new ArrayList<>();
    private final List<Boolean> expandedStates = new ArrayList<>();
    /**
     * Index of the group whose parent row was tapped last, or -1 for none; it is reset whenever
     * the groups are replaced.
     */
    private int selectedParentPosition = -1;

    /**
     * Shared by every parent holder this adapter creates. The holder's own expanded flag decides
     * whether the group expands or collapses, so the adapter follows the holder.
     */
    private final ParentViewHolder.ParentRowListener parentRowListener = new ParentViewHolder.ParentRowListener() {
        @Override
        public void onParentRowClicked(ParentViewHolder holder) {
            int flatPosition = holder.getAdapterPosition();
            // A holder can have no position, for example while its row is being removed, and such
            // taps are ignored.
            if (flatPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int parentPosition = parentPositionOf(flatPosition);
            // The old selection is kept so its row can be rebound to drop its highlight.
            int oldSelected = selectedParentPosition;
            selectedParentPosition = parentPosition;
            // This flips the holder's flag and runs its toggle hooks before the adapter changes
            // any rows.
            holder.toggleByUser();
            if (holder.isExpanded()) {
                expandGroup(parentPosition);
            } else {
                collapseGroup(parentPosition);
            }
            // This runs after the expand or collapse, so flatPositionOfParent already counts the
            // rows just inserted or removed. For example, expanding group 0 with 2 children moves
            // group 1 from row 1 to row 3. Rebinding the old row lets onBindViewHolder clear its
            // selected state.
            if (oldSelected != parentPosition && oldSelected >= 0 && oldSelected < groups.size()) {
                notifyItemChanged(flatPositionOfParent(oldSelected));
            }
            // The tapped row is marked directly rather than rebound.
            holder.onSelectionChanged(true);
        }
    };

    /** Replaces the groups; all start collapsed. */
    public void setGroups(List<? extends ExpandableGroup> newGroups) {
        // Both lists are cleared together to keep them aligned, and a null list leaves the adapter
        // empty.
        groups.clear();
        expandedStates.clear();
        selectedParentPosition = -1;
        if (newGroups != null) {
            groups.addAll(newGroups);
            for (int i = 0; i < newGroups.size(); i++) {
                expandedStates.add(Boolean.FALSE);
            }
        }
        // The whole list is replaced, so no finer notification applies.
        notifyDataSetChanged();
    }

    public boolean isGroupExpanded(int parentPosition) {
        // Indices out of range count as collapsed, which also gives collapseGroup its bounds
        // check.
        return parentPosition >= 0 && parentPosition < expandedStates.size() && expandedStates.get(parentPosition);
    }

    /** Shows the children of a group (the parent row keeps the state it shows). */
    public void expandGroup(int parentPosition) {
        // An already expanded group returns early, so its children are never inserted twice.
        if (parentPosition < 0 || parentPosition >= groups.size() || isGroupExpanded(parentPosition)) {
            return;
        }
        // The state is set before notifying, so getItemCount already includes the new rows when
        // RecyclerView asks. The children go right after the parent row, and a group with no
        // children changes no rows.
        expandedStates.set(parentPosition, Boolean.TRUE);
        int count = childCount(parentPosition);
        if (count > 0) {
            notifyItemRangeInserted(flatPositionOfParent(parentPosition) + 1, count);
        }
    }

    public void collapseGroup(int parentPosition) {
        if (!isGroupExpanded(parentPosition)) {
            return;
        }
        // childCount does not read the expanded flag, so counting before clearing it gives the
        // right number. The removed range starts one row after the parent.
        int count = childCount(parentPosition);
        expandedStates.set(parentPosition, Boolean.FALSE);
        if (count > 0) {
            notifyItemRangeRemoved(flatPositionOfParent(parentPosition) + 1, count);
        }
    }

    private int childCount(int parentPosition) {
        List children = groups.get(parentPosition).getChildren();
        // A null child list counts as no children.
        return children == null ? 0 : children.size();
    }

    private int visibleChildCount(int parentPosition) {
        return isGroupExpanded(parentPosition) ? childCount(parentPosition) : 0;
    }

    /**
     * This adds one parent row plus the visible children for each earlier group; later groups and
     * this group's own children do not affect the result.
     */
    private int flatPositionOfParent(int parentPosition) {
        int flat = 0;
        for (int i = 0; i < parentPosition; i++) {
            flat += 1 + visibleChildCount(i);
        }
        return flat;
    }

    /** Group of a row in the flat list. */
    private int parentPositionOf(int flatPosition) {
        // Each group spans its parent row and its visible children. With group sizes 3 (a parent
        // with 2 shown children), 1 (collapsed) and 2, row 4 passes rows 0 to 2 and row 3, and
        // lands in group 2. A position past the end gives -1.
        int flat = 0;
        for (int i = 0; i < groups.size(); i++) {
            int size = 1 + visibleChildCount(i);
            if (flatPosition < flat + size) {
                return i;
            }
            flat += size;
        }
        return -1;
    }

    /** Child index of a row in the flat list, or -1 for a parent row. */
    private int childPositionOf(int flatPosition, int parentPosition) {
        // A parent row sits at flatPositionOfParent itself, so it comes out as -1. In the example
        // above, row 5 gives 5 - 4 - 1 = 0, the first child of group 2.
        return flatPosition - flatPositionOfParent(parentPosition) - 1;
    }

    @Override
    public int getItemCount() {
        // This must agree with parentPositionOf and flatPositionOfParent, because all three count
        // one row per group plus its visible children.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + visibleChildCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        int parentPosition = parentPositionOf(flatPosition);
        int childPosition = childPositionOf(flatPosition, parentPosition);
        // A negative child index marks a parent row.
        return childPosition < 0 ? getParentViewType(parentPosition) : getChildViewType(parentPosition, childPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only parent holders receive the tap listener, so isParentViewType must accept every type
        // getParentViewType returns. Otherwise a parent row gets a child holder, and the cast in
        // onBindViewHolder fails.
        if (isParentViewType(viewType)) {
            ParentViewHolder holder = onCreateParentViewHolder(parent, viewType);
            holder.setParentRowListener(parentRowListener);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int flatPosition) {
        int parentPosition = parentPositionOf(flatPosition);
        int childPosition = childPositionOf(flatPosition, parentPosition);
        ExpandableGroup group = groups.get(parentPosition);
        if (childPosition < 0) {
            ParentViewHolder parentHolder = (ParentViewHolder) holder;
            // A recycled holder may carry another group's flag, so its state and highlight are
            // reset from the adapter before the subclass binds.
            parentHolder.setExpanded(isGroupExpanded(parentPosition));
            parentHolder.onSelectionChanged(parentPosition == selectedParentPosition);
            onBindParentViewHolder(parentHolder, parentPosition, group);
        } else {
            // The child is fetched by its index inside the group, not by its flat position.
            onBindChildViewHolder((ChildViewHolder) holder, parentPosition, childPosition, group.getChild(childPosition));
        }
    }

    @NonNull
    public abstract ParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    public abstract ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(@NonNull ParentViewHolder parentViewHolder, int parentPosition,
                                                @NonNull ExpandableGroup group);

    public abstract void onBindChildViewHolder(@NonNull ChildViewHolder childViewHolder, int parentPosition,
                                               int childPosition, @NonNull Object child);

    /** View type of a parent row; {@link #TYPE_PARENT} unless overridden. */
    public int getParentViewType(int parentPosition) {
        return TYPE_PARENT;
    }

    /** View type of a child row; {@link #TYPE_CHILD} unless overridden. */
    public int getChildViewType(int parentPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** Whether a view type is one of the parent row types. */
    public boolean isParentViewType(int viewType) {
        // If getParentViewType is overridden without this method, the new parent types are treated
        // as child types.
        return viewType == TYPE_PARENT;
    }
}
