/*
 * Mutable holder for one detail entry: a text content, a list of image URL strings and a category
 * name, all null until set.
 */
package com.beldetor.business.aution.dto.auction;

import java.util.List;

/**
 * 仲裁详情 请求对象
 */
public class CWArbitrateDetailModel {

    private String content;// The content.
    private List<String> imgUrlList;// The List<imgUrl>.
    private String categoryName;

    public CWArbitrateDetailModel() {
        super();
    }

    /**
     * Sets only the category name; content and the image list stay null.
     */
    public CWArbitrateDetailModel(String categoryName) {
        super();
        this.categoryName = categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

}
