/*
 * Describes a signed-in account. Identity, contact and session fields sit next to four nested
 * objects: user details and the dealer, vendor and manager roles. Each field is set and read on
 * its own, and nothing ties the nested objects to one another or to userID. Callers therefore
 * choose which roles to fill; unset objects stay null and unset ints stay 0.
 */
package com.beldetor.business.aution.entity.common;

import java.io.Serializable;

public class CWAccount implements Serializable {

    private int userID;
    private String userLoginName;
    private String mobile;
    private String eMail;
    private String sessionID;
    private String sessionKey;
    private String voip;
    /**
     * An int like userID, so an unset value reads as 0 rather than null.
     */
    private int beldetorPersonMerchantID;
    private String dealerWdUrl;
    /**
     * Nested role objects. Any of them may be null, and the account never checks which ones are
     * present.
     */
    private CWUserInfo userInfo;
    private CWDealer dealer;
    private CWVendor vendor;
    private CWManager manager;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Named geteMail and seteMail after the field eMail. JavaBeans introspection derives the
     * property name eMail from these names, so renaming the methods changes that property name.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }

    public int getBeldetorPersonMerchantID() {
        return beldetorPersonMerchantID;
    }

    public void setBeldetorPersonMerchantID(int beldetorPersonMerchantID) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
    }

    public String getDealerWdUrl() {
        return dealerWdUrl;
    }

    public void setDealerWdUrl(String dealerWdUrl) {
        this.dealerWdUrl = dealerWdUrl;
    }

    public CWUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CWUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CWDealer getDealer() {
        return dealer;
    }

    public void setDealer(CWDealer dealer) {
        this.dealer = dealer;
    }

    public CWVendor getVendor() {
        return vendor;
    }

    public void setVendor(CWVendor vendor) {
        this.vendor = vendor;
    }

    public CWManager getManager() {
        return manager;
    }

    public void setManager(CWManager manager) {
        this.manager = manager;
    }

    /**
     * Concatenates every field, session values included. Null strings print as 'null' in quotes,
     * and each nested object adds its own toString; for CWDealer and CWVendor that lists their
     * fields.
     */
    @Override
    public String toString() {
        return "CWAccount{" +
                "userID=" + userID +
                ", userLoginName='" + userLoginName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", eMail='" + eMail + '\'' +
                ", sessionID='" + sessionID + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", voip='" + voip + '\'' +
                ", beldetorPersonMerchantID=" + beldetorPersonMerchantID +
                ", dealerWdUrl='" + dealerWdUrl + '\'' +
                ", userInfo=" + userInfo +
                ", dealer=" + dealer +
                ", vendor=" + vendor +
                ", manager=" + manager +
                '}';
    }
}
