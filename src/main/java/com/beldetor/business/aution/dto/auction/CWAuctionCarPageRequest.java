/*
 * Mutable search filter for cars in one auction session: a session and dealer ID, plus lists of
 * brand names, series names, plates, price and year ranges, car type IDs, review grades and city
 * IDs. The no-argument constructor leaves every list null. The boolean constructor gives each list
 * an empty ArrayList, so callers can add to what the getters return. Setters replace a list with
 * the caller's reference.
 */
package com.beldetor.business.aution.dto.auction;

import com.beldetor.business.aution.dto.common.CWBetweenFloatRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合检索
 */
//{"auctionSessionID":"2503","cityIDList":["45","46","49"],"dealerID":"-1"}
public class CWAuctionCarPageRequest {
    private int auctionSessionID;
    /**
     * Plain int, 0 until set; the sample comment passes -1 here.
     */
    private int dealerID;
    private List<String> brandNameList;
    private List<String> seriesNameList;
    private List<String> plateList;
    private List<CWBetweenFloatRequest> betweenPriceList;
    private List<CWBetweenFloatRequest> betweenCarYearList;
    private List<String> carTypeIDList;
    private List<String> reviewGradeList;
    /**
     * City IDs are Integers, unlike the String ID lists above, though the sample comment shows
     * them as quoted strings.
     */
    private List<Integer> cityIDList;
    
    /**
     * Leaves every list null, so each list getter returns null until its setter runs.
     */
    public CWAuctionCarPageRequest() {
        super();
    }
    
    /**
     * Gives each of the eight lists an empty ArrayList, so every list getter returns a non-null
     * list that callers can add to.
     */
    public CWAuctionCarPageRequest(boolean isInit) {
        super();
        // The fields have no initializers and are still null here, so each check passes and every
        // list is created.
        if(brandNameList == null ){
            brandNameList = new ArrayList<>();
        }
        if(seriesNameList == null){
            seriesNameList = new ArrayList<>();
        }
        if(plateList == null){
            plateList = new ArrayList<>();
        }
        if(betweenPriceList == null){
            betweenPriceList = new ArrayList<>();
        }
        if(betweenCarYearList == null){
            betweenCarYearList = new ArrayList<>();
        }
        if(carTypeIDList == null){
            carTypeIDList = new ArrayList<>();
        }
        if(reviewGradeList == null){
            reviewGradeList = new ArrayList<>();
        }
        if(cityIDList == null){
            cityIDList = new ArrayList<>();
        }
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    /**
     * Replaces the list reference, so passing null undoes the empty list the boolean constructor
     * made.
     */
    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<String> getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(List<String> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public List<String> getSeriesNameList() {
        return seriesNameList;
    }

    public void setSeriesNameList(List<String> seriesNameList) {
        this.seriesNameList = seriesNameList;
    }

    public List<String> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<String> plateList) {
        this.plateList = plateList;
    }

    public List<CWBetweenFloatRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenFloatRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public List<CWBetweenFloatRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(List<CWBetweenFloatRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public List<String> getCarTypeIDList() {
        return carTypeIDList;
    }

    public void setCarTypeIDList(List<String> carTypeIDList) {
        this.carTypeIDList = carTypeIDList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }
    
}
