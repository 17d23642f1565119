/*
 * Serializable model entry. Its id and name come with the model, while the series, year group name
 * and year are filled in afterwards. toString lists all five fields.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * One model of a series; seriesId, groupName (the model year group, e.g. "2018款") and year are
 * filled from its group by CarModelGroup.setSeriesId.
 */
public class CarModel implements Serializable {

    private int id;
    private String name;
    private int seriesId;
    private String groupName;
    /**
     * An int, so it reads 0 until it is filled from the group.
     */
    private int year;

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

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Example: id 7, name "N", seriesId 3, groupName "2018款" and year 2018 give CarModel{id=7,
     * name='N', seriesId=3, groupName='2018款', year=2018}.
     */
    @Override
    public String toString() {
        return "CarModel{id=" + id + ", name='" + name + "', seriesId=" + seriesId
                + ", groupName='" + groupName + "', year=" + year + "}";
    }
}
