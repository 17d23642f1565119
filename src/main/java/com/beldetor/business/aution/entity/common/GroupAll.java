/*
 * Holds one group's identity and connection details: a numeric ID, full and short names, an ERP
 * name, a web API URL, a token and session ID, and logo, PC and mobile URLs, each with a getter
 * and setter.
 */
package com.beldetor.business.aution.entity.common;

public class GroupAll extends EntityBase {
	//集团ID
	private int groupID;
	
	//集团全称
	private String groupFullName;
	
	//集团简称
	private String groupShortName;
	
	//ERPName
	private String erP_Name;
	
	
	private String webApiUrl;
	
	
	//访问令牌，类似SessionID
	private String tokenGroup;
	
	private String sessionIDGroup;
	
	private String groupLogoUrl;
	
	private String groupPCUrl;
	
	private String groupMobileUrl;
	
	/**
	 * Leaves groupID at 0 and every string field null.
	 */
	public GroupAll(){
		
	}
	
	/**
	 * Sets only the ID and the ERP name. Every other field stays null until its setter is called.
	 */
	public GroupAll(int groupID,String erpName){
		this.groupID = groupID;
		this.erP_Name = erpName;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getGroupFullName() {
		return groupFullName;
	}

	public void setGroupFullName(String groupFullName) {
		this.groupFullName = groupFullName;
	}

	public String getGroupShortName() {
		return groupShortName;
	}

	public void setGroupShortName(String groupShortName) {
		this.groupShortName = groupShortName;
	}

	/**
	 * The accessor keeps the field's mixed case, so callers must spell it getErP_Name rather than
	 * getErpName.
	 */
	public String getErP_Name() {
		return erP_Name;
	}

	public void setErP_Name(String erP_Name) {
		this.erP_Name = erP_Name;
	}

	public String getWebApiUrl() {
		return webApiUrl;
	}

	public void setWebApiUrl(String webApiUrl) {
		this.webApiUrl = webApiUrl;
	}

	public String getTokenGroup() {
		return tokenGroup;
	}

	public void setTokenGroup(String tokenGroup) {
		this.tokenGroup = tokenGroup;
	}

	public String getSessionIDGroup() {
		return sessionIDGroup;
	}

	public void setSessionIDGroup(String sessionIDGroup) {
		this.sessionIDGroup = sessionIDGroup;
	}

	public String getGroupLogoUrl() {
		return groupLogoUrl;
	}

	public void setGroupLogoUrl(String groupLogoUrl) {
		this.groupLogoUrl = groupLogoUrl;
	}

	public String getGroupPCUrl() {
		return groupPCUrl;
	}

	public void setGroupPCUrl(String groupPCUrl) {
		this.groupPCUrl = groupPCUrl;
	}

	public String getGroupMobileUrl() {
		return groupMobileUrl;
	}

	public void setGroupMobileUrl(String groupMobileUrl) {
		this.groupMobileUrl = groupMobileUrl;
	}
	
	

}
