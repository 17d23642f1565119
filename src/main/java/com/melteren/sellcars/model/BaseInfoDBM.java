/*
 * Holds ten string fields for a user's earlier selections and identity data, extending DBModel.
 * Every field is public and also has a getter and setter pair. Each accessor only reads or writes
 * its field, with no null, empty or format checks.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

/**
 * 
 *	建立BaseInfoDBM类用于存放用户上次选择好的数据
 */
public class BaseInfoDBM extends DBModel{

	/**
	 * Because these fields are public, code may set them directly and skip the setters below. Both
	 * routes store the same value, and every field stays null until something assigns it.
	 */
	public String selectedPModelDBID;
	public String selectedCModelDBID;
	public String selectedCModelDBName;
	public String dianhuahaoma;
	public String paimaiID;
	public String UserID;
	public String zhenshixingming;			//真实姓名
	public String shenfenzhenghaoma;
	public String youxiang;
	public String shenfenzhengyouxiaoqi;
	public String getZhenshixingming() {
		return zhenshixingming;
	}
	public void setZhenshixingming(String zhenshixingming) {
		this.zhenshixingming = zhenshixingming;
	}
	public String getShenfenzhenghaoma() {
		return shenfenzhenghaoma;
	}
	public void setShenfenzhenghaoma(String shenfenzhenghaoma) {
		this.shenfenzhenghaoma = shenfenzhenghaoma;
	}
	public String getYouxiang() {
		return youxiang;
	}
	public void setYouxiang(String youxiang) {
		this.youxiang = youxiang;
	}
	public String getShenfenzhengyouxiaoqi() {
		return shenfenzhengyouxiaoqi;
	}
	public void setShenfenzhengyouxiaoqi(String shenfenzhengyouxiaoqi) {
		this.shenfenzhengyouxiaoqi = shenfenzhengyouxiaoqi;
	}
	public String getSelectedPModelDBID() {
		return selectedPModelDBID;
	}
	public void setSelectedPModelDBID(String selectedPModelDBID) {
		this.selectedPModelDBID = selectedPModelDBID;
	}
	public String getSelectedCModelDBID() {
		return selectedCModelDBID;
	}
	public void setSelectedCModelDBID(String selectedCModelDBID) {
		this.selectedCModelDBID = selectedCModelDBID;
	}
	public String getSelectedCModelDBName() {
		return selectedCModelDBName;
	}
	public void setSelectedCModelDBName(String selectedCModelDBName) {
		this.selectedCModelDBName = selectedCModelDBName;
	}
	
	public String getDianhuahaoma() {
		return dianhuahaoma;
	}
	public void setDianhuahaoma(String dianhuahaoma) {
		this.dianhuahaoma = dianhuahaoma;
	}
	public String getPaimaiID() {
		return paimaiID;
	}
	public void setPaimaiID(String paimaiID) {
		this.paimaiID = paimaiID;
	}
	public String getUserID() {
		return UserID;
	}
	/**
	 * The parameter differs from the field only by letter case, so the plain assignment writes the
	 * field without needing this.
	 */
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	
}
