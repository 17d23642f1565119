/*
 * Holds only the display title of a chosen filter chip.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * A chosen filter shown as a chip in the selected-filters row, by its title.
 */
public class CWCommonFilterSelected implements Serializable {

    private String title;

    public CWCommonFilterSelected() {
    }

    /**
     * With the no-argument constructor, the title stays null until it is set.
     */
    public CWCommonFilterSelected(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
