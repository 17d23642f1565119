/*
 * Serializable base that gives list entries a row kind and a picked flag, which start at 0 and
 * false.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * Base of entities shown in lists that mix row kinds; itemType says which row layout an entry
 * uses (0 when the list has a single kind);
 * selected marks entries the user picked.
 */
public class CWListType implements Serializable {

    /**
     * Starts at 0, the single-kind value, so entries in single-kind lists need not set it.
     */
    private int itemType;
    private boolean selected;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
