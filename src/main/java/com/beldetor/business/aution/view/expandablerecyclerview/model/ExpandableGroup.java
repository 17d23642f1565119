/*
 * Supplies the children of one group to the adapter, which counts them through getChildren and
 * fetches each one by its index inside the group with getChild.
 */
package com.beldetor.business.aution.view.expandablerecyclerview.model;

import java.util.List;

/**
 * One group of an {@link com.beldetor.business.aution.view.expandablerecyclerview.ExpandableRecyclerAdapter}:
 * a parent row and the children shown under it while it is expanded.
 *
 * @param <T> type of the children
 */
public interface ExpandableGroup<T> {

    /** The children, or null for none. */
    List<T> getChildren();

    T getChild(int childIndex);
}
