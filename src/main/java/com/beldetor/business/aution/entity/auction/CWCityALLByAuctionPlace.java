/*
 * Serializable city entry for the city filter. It holds the server fields code, name, province
 * name and car count, plus the screen flags selected and itemType, which only the client sets. The
 * three-argument constructor builds an entry locally. It leaves the car count at 0, the entry
 * unselected and itemType at 0, so a "全国" entry must have its itemType set afterwards.
 */
package com.beldetor.business.aution.entity.auction;

import java.io.Serializable;

/**
 * A city that has auction places (api/AuctionDealer/CityALLByAuctionPlace): code is the city id,
 * auctionCarCount the cars on auction there. selected and itemType are screen state (itemType 12
 * marks the "全国" entry of the city filter).
 */
public class CWCityALLByAuctionPlace implements Serializable {

    /**
     * City id as an int, so a missing value reads 0.
     */
    private int code;
    private String name;
    private String provinceName;
    private int auctionCarCount;
    private boolean selected;
    private int itemType;

    public CWCityALLByAuctionPlace() {
    }

    public CWCityALLByAuctionPlace(int code, String name, String provinceName) {
        this.code = code;
        this.name = name;
        this.provinceName = provinceName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Reads 0 both when the server sent 0 and when the entry was built with the three-argument
     * constructor.
     */
    public int getAuctionCarCount() {
        return auctionCarCount;
    }

    public void setAuctionCarCount(int auctionCarCount) {
        this.auctionCarCount = auctionCarCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
