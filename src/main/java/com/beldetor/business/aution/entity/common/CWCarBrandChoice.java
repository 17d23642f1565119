/*
 * Row model of the brand picker that serves both for brand rows and for letter header rows, told
 * apart by type. A brand row also keeps the series chosen under it. CarSeriesLoadCallback reads
 * that list when it refills the series panel, so earlier picks show as selected again. The
 * selected flag marks the brand row itself in the picker.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the brand picker. type: 1 hot brand, 2 brand, 5 group header (letter); a brand
 * carries the series picked under it.
 */
public class CWCarBrandChoice implements Serializable {

    private int id;
    private String name;
    private String imgUrl;
    private String groupName;
    private int type;
    private boolean selected;
    /**
     * Null until set; when it is empty, CarSeriesLoadCallback.wasSelected reports no earlier pick.
     */
    private List<CWCarSeriesChoice> seriesChoiceList;

    public CWCarBrandChoice() {
    }

    /**
     * A header row showing the group name.
     */
    public CWCarBrandChoice(String groupName, int type) {
        // A header keeps id 0 and a null imgUrl. name is set to the group name as well, so the row
        // label can read name for every row type.
        this.groupName = groupName;
        this.name = groupName;
        this.type = type;
    }

    public CWCarBrandChoice(int id, String name, String imgUrl, String groupName, int type) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.groupName = groupName;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public List<CWCarSeriesChoice> getSeriesChoiceList() {
        return seriesChoiceList;
    }

    public void setSeriesChoiceList(List<CWCarSeriesChoice> seriesChoiceList) {
        this.seriesChoiceList = seriesChoiceList;
    }
}
