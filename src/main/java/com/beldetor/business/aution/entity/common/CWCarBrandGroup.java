/*
 * Groups car brands under one heading. On request it fills each brand's image URL and group name
 * from the group's own settings.
 */
package com.beldetor.business.aution.entity.common;

import java.util.List;

public class CWCarBrandGroup {

    private String groupName;
    private String imgUrl;
    private List<CWCarBrand> values;

    public CWCarBrandGroup(String groupName, List<CWCarBrand> values) {
        this.groupName = groupName;
        this.values = values;
    }

    public CWCarBrandGroup() {
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Changes the brands in place and returns the same list, or null if none was set. The
     * constructors never set imgUrl, so call setImgUrl first whenever the list has entries,
     * because startsWith is called on it. A value starting with http is used as the base as it is.
     * Any other value gets a fixed image-host prefix: imgUrl logos with brand id 12 gives the
     * prefix plus logos/12.jpg.
     */
    public List<CWCarBrand> initValues() {
        if (values != null) {
            for (CWCarBrand c : values) {
                if(getImgUrl().startsWith("http")){
                    c.setImgUrl(getImgUrl() + "/"  + c.getId() + ".jpg");
                }else{
                    c.setImgUrl("http://common.autotrade.example/images/" + getImgUrl() + "/"  + c.getId() + ".jpg");
                }
                c.setGroupName(getGroupName());
            }
        }
        return values;
    }

    public List<CWCarBrand> getValues() {
        return values;
    }


    public void setValues(List<CWCarBrand> values) {
        this.values = values;
    }
}
