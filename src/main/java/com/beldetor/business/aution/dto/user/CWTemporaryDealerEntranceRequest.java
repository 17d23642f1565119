/*
 * Request bean for the foreign dealer entrance. It carries the dealer's real name, mobile number,
 * operating city, detailed address, auction right and host-app user id, plus the institution id.
 * There is no constructor with arguments, so each field is set through its setter. Strings start
 * null and ints start at 0. An isCanAuction left at 0 therefore means no auction right. An
 * institutionID left at 0 is what tells the login code to fill it in.
 */
package com.beldetor.business.aution.dto.user;

/**
 * Entry of a dealer that comes from the host app's own car-source system
 * (api/User/ForeignDealerEntrance): the server finds or creates the dealer and answers with the
 * account.
 */
public class CWTemporaryDealerEntranceRequest {

    /** 详细地址 */
    private String detailedAddress;
    /** 经营城市名称 */
    private String operateCityName;
    /** 是否可以参拍: 1 yes, 0 no */
    private int isCanAuction;
    /** 手机号 */
    private String mobile;
    /** 真实姓名 */
    private String realityName;
    /** the dealer's user id in the host app */
    private String outUserSourceID;
    /** 机构ID; PublicInitDataUtils.login fills it (69 production, 31 test) when left at 0 */
    private int institutionID;

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getOperateCityName() {
        return operateCityName;
    }

    public void setOperateCityName(String operateCityName) {
        this.operateCityName = operateCityName;
    }

    /**
     * Values other than 1 and 0 are stored unchanged; nothing here checks them.
     */
    public int getIsCanAuction() {
        return isCanAuction;
    }

    public void setIsCanAuction(int isCanAuction) {
        this.isCanAuction = isCanAuction;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealityName() {
        return realityName;
    }

    public void setRealityName(String realityName) {
        this.realityName = realityName;
    }

    public String getOutUserSourceID() {
        return outUserSourceID;
    }

    public void setOutUserSourceID(String outUserSourceID) {
        this.outUserSourceID = outUserSourceID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
