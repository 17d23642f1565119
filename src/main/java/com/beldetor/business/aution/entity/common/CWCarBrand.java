/*
 * Serializable brand entry with id, name, logo URL and group name. Only id and name come with the
 * brand itself; the other two are copied in from its group.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

/**
 * One car brand of the brand list (api/PublicData/GetAllCarBrandToMobile); groupName and imgUrl
 * are filled from its group by CWCarBrandGroup.initValues.
 */
public class CWCarBrand implements Serializable {

    private int id;
    private String name;
    /**
     * Null until CWCarBrandChoice-building code or initValues copies the group's value in.
     */
    private String imgUrl;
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
}
