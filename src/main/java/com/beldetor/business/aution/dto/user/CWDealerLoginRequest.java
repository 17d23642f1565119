/*
 * Describes a dealer login as a subclass of the raw CWParamsRequest envelope. It inherits the
 * preset source, device, city and bundle values along with an untyped param, and adds login name,
 * password, quick-login flag, mobile and institution ID fields. The int fields default to 0 when
 * unset. toString reports only the login fields, not the inherited envelope values.
 */
package com.beldetor.business.aution.dto.user;

import com.beldetor.business.aution.dto.common.CWParamsRequest;

public class CWDealerLoginRequest extends CWParamsRequest {
    /**
     * 用户登录名
     */
    private String userLoginName;

    /**
     * 密码
     */
    private String password;

    /**
     * 是否快速登录
     */
    private int isQuickLogin;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 登录的机构ID
     */
    private int loginInstitutionID;

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsQuickLogin() {
        return isQuickLogin;
    }

    /**
     * Stored as an int rather than a boolean, and this class does not limit it to particular
     * values.
     */
    public void setIsQuickLogin(int isQuickLogin) {
        this.isQuickLogin = isQuickLogin;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLoginInstitutionID() {
        return loginInstitutionID;
    }

    public void setLoginInstitutionID(int loginInstitutionID) {
        this.loginInstitutionID = loginInstitutionID;
    }


    /**
     * The text shows the password masked, so logging this object does not write out the password.
     */
    @Override
    public String toString() {
        // The password is written as a fixed mask whatever its value, even null, so the text
        // reveals neither its content nor its length.
        return "CWDealerLogin{" +
                "userLoginName='" + userLoginName + '\'' +
                ", password='******'" +
                ", isQuickLogin=" + isQuickLogin +
                ", mobile='" + mobile + '\'' +
                ", loginInstitutionID=" + loginInstitutionID +
                '}';
    }
}
