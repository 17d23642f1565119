/*
 * Serializable series entry. Its id and name come with the series, and the brand and group fields
 * are copied in afterwards. CarSeriesLoadCallback reads only id and name from it and takes the
 * group name from the group.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * One series of a brand (api/PublicCarData/GetCarSeriesByBrandIDAndCatalogIDMobile); brandId,
 * groupId and groupName are copied in from its group by CarSeriesGroup.setBrandId.
 */
public class CarSeries implements Serializable {

    private int id;
    private String name;
    private int brandId;
    /**
     * A String, while the series id and brand id are ints.
     */
    private String groupId;
    private String groupName;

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

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String toString() {
        // Example: id 5, name "S", brandId 2, groupId "g" and groupName "G" give CarSeries{id=5,
        // name='S', brandId=2, groupId='g', groupName='G'}.
        return "CarSeries{id=" + id + ", name='" + name + "', brandId=" + brandId
                + ", groupId='" + groupId + "', groupName='" + groupName + "'}";
    }
}
