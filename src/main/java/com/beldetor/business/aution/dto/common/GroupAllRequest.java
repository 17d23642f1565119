/*
 * Holds a business category string and a union-auction flag. The flag is a nullable Integer, so if
 * it is never set it stays null rather than 0.
 */
package com.beldetor.business.aution.dto.common;

public class GroupAllRequest {
    /**
     * 业务类型
     */
    private String businessCategory;
    /**
     * 是否联合拍卖
     */
    private Integer isUnionAuction;

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public Integer getIsUnionAuction() {
        return isUnionAuction;
    }

    public void setIsUnionAuction(Integer IsUnionAuction) {
        this.isUnionAuction = IsUnionAuction;
    }
}
