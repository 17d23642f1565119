/*
 * Carries the brand id, as a String, for a series request.
 */
package com.beldetor.business.aution.dto.common;

/**
 * Asks for the series of one car brand.
 */
public class BrandRequest {

    private String brandId;

    public BrandRequest() {
    }

    /**
     * The no-argument constructor leaves brandId null until setBrandId is called.
     */
    public BrandRequest(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
