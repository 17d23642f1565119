/*
 * Holds the image fields (a mobile path, a PC path and a no value) as a serializable bean
 * extending CWListType, with plain getters and setters only.
 */
package com.beldetor.business.aution.entity.auction;

import com.beldetor.business.aution.entity.common.CWListType;

import java.io.Serializable;

/**
 * 拍辑详情其它页 图片json 实体
 */
public class CWASDetailImg extends CWListType implements Serializable {

    private String primaryImgPathMobile; //主图地址（正式服地址）
    /**
     * Stored independently of the mobile path, and either may be null when unset.
     */
    private String primaryImgPathPC; //主图地址（正式服地址）
    private String no; // 序号

    public String getPrimaryImgPathMobile() {
        return primaryImgPathMobile;
    }

    public void setPrimaryImgPathMobile(String primaryImgPathMobile) {
        this.primaryImgPathMobile = primaryImgPathMobile;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
