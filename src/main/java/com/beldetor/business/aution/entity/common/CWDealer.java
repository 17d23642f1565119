/*
 * Holds a dealer's profile and activity figures: name and phone, institution links, auction and
 * application status, a deposit total and a set of counters. Values are plain fields filled
 * through setters, so nothing here derives one value from another or checks any of them. Every int
 * starts at 0 and every string at null until it is set. toString prints all twenty fields in
 * declaration order.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

public class CWDealer implements Serializable {

    private String dealerName;
    private String telephone;
    /**
     * dealerType and institutionID are bare ints with no codes or lookups defined here.
     * institutionID and loginInstitutionID are stored apart and never kept in step.
     */
    private int dealerType;
    private int institutionID;
    /**
     * Flag-like values such as isAuction and isCarSourceCustom are ints, not booleans, so any
     * number is accepted. Checks must compare against the expected code rather than treat them as
     * true or false.
     */
    private int isAuction;
    /**
     * applyStatus and applyStatusName are independent. Changing the code does not refresh the
     * label, so both must be set together to stay consistent.
     */
    private int applyStatus;
    private String applyStatusName;
    /**
     * Kept as a float, so fractional or large totals are rounded to float precision. toString
     * prints it in float form, for example 1500.0.
     */
    private float allDeposit;

    /**
     * point and the count fields that follow are replaced as a whole. This class never increments
     * them, so an update means calling the setter with the new total.
     */
    private int point;
    private int consumeCount;
    private int collectCount;
    private int bidPriceCount;

    private int noReadedMsgCount;
    private int sucDealCount;
    private int zbDealCount;
    private int inquiryCarCount;
    private int loginInstitutionID;

    /**
     * Distinct from telephone; each one is set only through its own setter.
     */
    private String institutionTel;
    /*委托挂客户车判断*/
    private int isCarSourceCustom;
    private int scCount;


    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getDealerType() {
        return dealerType;
    }

    public void setDealerType(int dealerType) {
        this.dealerType = dealerType;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getIsAuction() {
        return isAuction;
    }

    public void setIsAuction(int isAuction) {
        this.isAuction = isAuction;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public float getAllDeposit() {
        return allDeposit;
    }

    public void setAllDeposit(float allDeposit) {
        this.allDeposit = allDeposit;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getBidPriceCount() {
        return bidPriceCount;
    }

    public void setBidPriceCount(int bidPriceCount) {
        this.bidPriceCount = bidPriceCount;
    }

    public int getNoReadedMsgCount() {
        return noReadedMsgCount;
    }

    public void setNoReadedMsgCount(int noReadedMsgCount) {
        this.noReadedMsgCount = noReadedMsgCount;
    }

    public int getSucDealCount() {
        return sucDealCount;
    }

    public void setSucDealCount(int sucDealCount) {
        this.sucDealCount = sucDealCount;
    }

    public int getZbDealCount() {
        return zbDealCount;
    }

    public void setZbDealCount(int zbDealCount) {
        this.zbDealCount = zbDealCount;
    }

    public int getInquiryCarCount() {
        return inquiryCarCount;
    }

    public void setInquiryCarCount(int inquiryCarCount) {
        this.inquiryCarCount = inquiryCarCount;
    }

    public int getLoginInstitutionID() {
        return loginInstitutionID;
    }

    public void setLoginInstitutionID(int loginInstitutionID) {
        this.loginInstitutionID = loginInstitutionID;
    }

    public String getInstitutionTel() {
        return institutionTel;
    }

    public void setInstitutionTel(String institutionTel) {
        this.institutionTel = institutionTel;
    }

    public int getIsCarSourceCustom() {
        return isCarSourceCustom;
    }

    public void setIsCarSourceCustom(int isCarSourceCustom) {
        this.isCarSourceCustom = isCarSourceCustom;
    }

    public int getScCount() {
        return scCount;
    }

    public void setScCount(int scCount) {
        this.scCount = scCount;
    }

    /**
     * Concatenates every field. Unset strings print as null inside quotes, for example
     * dealerName='null'.
     */
    @Override
    public String toString() {
        return "CWDealer{" +
                "dealerName='" + dealerName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", dealerType=" + dealerType +
                ", institutionID=" + institutionID +
                ", isAuction=" + isAuction +
                ", applyStatus=" + applyStatus +
                ", applyStatusName='" + applyStatusName + '\'' +
                ", allDeposit=" + allDeposit +
                ", point=" + point +
                ", consumeCount=" + consumeCount +
                ", collectCount=" + collectCount +
                ", bidPriceCount=" + bidPriceCount +
                ", noReadedMsgCount=" + noReadedMsgCount +
                ", sucDealCount=" + sucDealCount +
                ", zbDealCount=" + zbDealCount +
                ", inquiryCarCount=" + inquiryCarCount +
                ", loginInstitutionID=" + loginInstitutionID +
                ", institutionTel='" + institutionTel + '\'' +
                ", isCarSourceCustom=" + isCarSourceCustom +
                ", scCount=" + scCount +
                '}';
    }
}
