/*
 * Holds the fields for a mobile login through an outside source: mobile number, code, source
 * identifier and institution ID. The strings start as null, while the int institution ID defaults
 * to 0 until setInstitutionID is called.
 */
package com.beldetor.business.aution.dto.user;

public class CWDYCWDealerLogionRequest {
	/**
	 * 手机登录号
	 */
	private String mobile;

	/**
	 * 外源
	 */
	private String code;

	/**
	 * 外源标识
	 */
	private String outSourceIdentifying;

	/**
	 * 机构ID
	 */
	private int institutionID;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setOutSourceIdentifying(String outSourceIdentifying) {
		this.outSourceIdentifying = outSourceIdentifying;
	}

	public void setInstitutionID(int institutionID) {
		this.institutionID = institutionID;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCode() {
		return code;
	}

	public String getOutSourceIdentifying() {
		return outSourceIdentifying;
	}

	public int getInstitutionID() {
		return institutionID;
	}
}
