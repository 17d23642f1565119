/*
 * Row model of the model picker. It covers model rows and model-year header rows, told apart by
 * type. seriesId ties each row to the series it was loaded for. selected marks the user's pick.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * One row of the model picker. type: 1 model, 5 group (model year) header.
 */
public class CWCarModelChoice implements Serializable {

    private int id;
    private String name;
    private String groupName;
    /**
     * Links the row to its series; it stays 0 when the no-argument constructor is used and nothing
     * sets it.
     */
    private int seriesId;
    private int type;
    private boolean selected;

    public CWCarModelChoice() {
    }

    /**
     * Sets every field except selected, so new rows start unselected.
     */
    public CWCarModelChoice(int id, String name, String groupName, int seriesId, int type) {
        this.id = id;
        this.name = name;
        this.groupName = groupName;
        this.seriesId = seriesId;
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

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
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
