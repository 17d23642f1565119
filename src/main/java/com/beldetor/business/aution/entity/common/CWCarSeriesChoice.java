/*
 * Row model of the series picker. CarSeriesLoadCallback builds three kinds of row with it: id -1
 * named "不限" for any series, id 0 with an empty name and type 5 for group headers, and the real
 * series id with type 1 otherwise. brandId ties each row to the brand it was loaded under.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * One row of the series picker. type: 1 series, 5 group header.
 */
public class CWCarSeriesChoice implements Serializable {

    /**
     * Compared together with name when earlier picks are matched, so both must stay the same
     * across reloads.
     */
    private int id;
    private String name;
    private String groupName;
    private int brandId;
    private int type;
    private boolean selected;

    public CWCarSeriesChoice() {
    }

    /**
     * Rows start unselected; the callback sets the selection after it builds each row.
     */
    public CWCarSeriesChoice(int id, String name, String groupName, int brandId, int type) {
        this.id = id;
        this.name = name;
        this.groupName = groupName;
        this.brandId = brandId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
