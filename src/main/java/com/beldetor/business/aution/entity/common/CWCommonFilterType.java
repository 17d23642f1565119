/*
 * Defines integer codes for filter kinds. It also provides a small descriptor that pairs one code
 * with flags for editing, side bar and multi-select.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

public class CWCommonFilterType implements Serializable {

    /**
     * The codes run from 1 to 17 without gaps. They are static but not final, so they are shared
     * variables rather than compile-time constants, and a switch statement cannot use them as case
     * labels.
     */
    public static int CAR_BRAND = 1;
    public static int PAIFANG = 2;
    public static int CAR_YEAR = 3;
    public static int LI_CHENG = 4;
    public static int SALE_PRICE = 5;
    public static int PRICE_STATUS = 6;
    public static int KUCUN_STATUS = 7;
    public static int LIBRARY_AGE = 8;
    public static int BAOLIUJIA = 9;
    public static int QIPAIJIA = 10;
    public static int AUCTION_KUCUN_STATUS = 11;
    public static int HOTCITY = 12;
    public static int MYCITY = 13;
    public static int CAR_MODEL = 14;
    public static int CAR_PLATE = 15;
    public static int CAR_LEVEL = 16;
    public static int CITY = 17;


    /**
     * Two-argument form. needSideBar is forced to false and isCheckBox keeps its default of false.
     */
    public CWCommonFilterType(int type, boolean canEdited) {
        this.type = type;
        this.canEdited = canEdited;
        this.needSideBar = false;
    }

    /**
     * The isRange argument is stored in needSideBar. No separate range field exists.
     */
    public CWCommonFilterType(int type, boolean canEdited, boolean isRange, boolean isCheckBox) {
        this.type = type;
        this.canEdited = canEdited;
        this.needSideBar = isRange;
        this.isCheckBox = isCheckBox;
    }

    private int type;

    /*是否可以编辑*/
    private boolean canEdited;

    /*是否需要侧边栏*/
    private boolean needSideBar;

    /*是否是可以多选的*/
    private boolean isCheckBox;

    public boolean isCanEdited() {
        return canEdited;
    }

    public void setCanEdited(boolean canEdited) {
        this.canEdited = canEdited;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNeedSideBar() {
        return needSideBar;
    }

    public void setNeedSideBar(boolean needSideBar) {
        this.needSideBar = needSideBar;
    }

    public boolean isCheckBox() {
        return isCheckBox;
    }

    /**
     * Named setCheckBox so that it pairs with isCheckBox() as the boolean property checkBox.
     */
    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }
}
