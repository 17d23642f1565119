/*
 * Mutable set of saved search criteria for one dealer: a brand ID and name, plus lists of city
 * names, series names, plates, price, year and km ranges, car type names and review grades. The
 * boolean constructor gives every list an empty ArrayList whatever the flag, while the no-argument
 * one leaves them null. Setters swap in the caller's list reference, so code that adds to a
 * getter's result needs the boolean form or an earlier setter.
 */
package com.beldetor.business.aution.dto.auction;

import com.beldetor.business.aution.dto.common.CWBetweenFloatRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建个人定制检索条件的对象
 */
public class CWDPTCreateRequst {
    private int dealerID;
    /**
     * brandID and brandName are single values, not lists, and are stored independently, so nothing
     * keeps them consistent.
     */
    private int brandID;
    private String brandName;
    /**
     * City filters here are names held as strings, where CWAuctionCarPageRequest uses integer city
     * IDs.
     */
    private List<String> cityNameList;
    private List<String> seriesNameList;
    private List<String> plateList;
    private List<CWBetweenFloatRequest> betweenPriceList;
    private List<CWBetweenFloatRequest> betweenCarYearList;
    private List<CWBetweenFloatRequest> betweenKmList;
    private List<String> carTypeNameList;
    private List<String> reviewGradeList;
    

    /**
     * Creates all eight lists without null checks, unlike CWAuctionCarPageRequest; brandName stays
     * null and the ints stay 0.
     */
    public CWDPTCreateRequst(boolean isInit){
        super();
        cityNameList = new ArrayList<>();
        seriesNameList = new ArrayList<>();
        plateList = new ArrayList<>();
        betweenPriceList = new ArrayList<>();
        betweenCarYearList = new ArrayList<>();
        betweenKmList = new ArrayList<>();
        carTypeNameList = new ArrayList<>();
        reviewGradeList = new ArrayList<>();
    }
    
    /**
     * Every list stays null here, so each list getter returns null until its setter runs.
     */
    public CWDPTCreateRequst(){
        super();
    }
    
    public List<CWBetweenFloatRequest> getBetweenKmList() {
        return betweenKmList;
    }


    /**
     * Replaces the list, so passing null drops the empty list the boolean constructor made.
     */
    public void setBetweenKmList(List<CWBetweenFloatRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }


    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<String> getCityNameList() {
        return cityNameList;
    }

    public void setCityNameList(List<String> cityNameList) {
        this.cityNameList = cityNameList;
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

    public List<String> getCarTypeNameList() {
        return carTypeNameList;
    }

    public void setCarTypeNameList(List<String> carTypeNameList) {
        this.carTypeNameList = carTypeNameList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }
    
}
