package com.beldetor.business.aution.adapter.auction;

import com.beldetor.business.aution.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.aution.view.expandablerecyclerview.model.ExpandableGroup;

import java.util.List;

/**
 * 场次数据实体
 */
public final class SessionGroup implements ExpandableGroup<CWASHallGetPageListComplete> {
    /**
     * One expandable group: a title, a displayed session count, and its session children.
     */
    private String title;
    private int sessionCount;
    private List<CWASHallGetPageListComplete> children;
    /** Row kind: "header", "separator" or anything else for a normal group (case ignored). */
    private String type;
    /** Index of the child last asked for by the adapter. */
    private int selectedChildIndex;

    public final String getType() {
        return type;
    }

    public final void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * The count is stored separately from the children, so it can differ from children.size().
     */
    public final int getSessionCount() {
        return sessionCount;
    }

    @Override
    public final List<CWASHallGetPageListComplete> getChildren() {
        return children;
    }

    @Override
    public final CWASHallGetPageListComplete getChild(int childIndex) {
        // Throws IndexOutOfBoundsException when childIndex is outside 0 to size-1.
        return children.get(childIndex);
    }
}
