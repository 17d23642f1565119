/*
 * Pairs an image site base with a path for one car image. The class only stores the two strings
 * and leaves joining them to its callers.
 */
package com.beldetor.business.aution.entity.common;

/**
 * 汽车图片对象
 */
public class CWImageEntity {
    private String imageSiteUrl;
    private String imagePath;

    public void setImageSiteUrl(String imageSiteUrl) {
        this.imageSiteUrl = imageSiteUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageSiteUrl() {
        return imageSiteUrl;
    }

    public String getImagePath() {
        return imagePath;
    }
}
