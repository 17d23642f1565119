/*
 * Groups car series under a heading. When the brand ID is set, it copies the heading, the brand ID
 * and the group ID into every series in the list.
 */
package com.beldetor.business.aution.entity.common;

import java.util.List;

public class CarSeriesGroup {

    public CarSeriesGroup() {

    }

    /**
     * Does not set groupId and propagates nothing; setBrandId does the propagation.
     */
    public CarSeriesGroup(int brandId, String groupName, List<CarSeries> values) {
        this.brandId = brandId;
        this.groupName = groupName;
        this.values = values;
    }

    private int brandId;
    private String groupId;
    private String groupName;
    private List<CarSeries> values;

    public int getBrandId() {
        return brandId;
    }

    /**
     * Call order matters: setGroupName, setGroupId and setValues must come before this, because it
     * copies their current values. A later change to any of them is not passed on unless this
     * method runs again.
     */
    public void setBrandId(int brandId) {
        this.brandId = brandId;
        if (values != null) {
            for (CarSeries c : values) {
                c.setGroupName(getGroupName());
                c.setBrandId(getBrandId());
                c.setGroupId(groupId);
            }
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarSeries> getValues() {
        return values;
    }


    public void setValues(List<CarSeries> values) {
        this.values = values;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
