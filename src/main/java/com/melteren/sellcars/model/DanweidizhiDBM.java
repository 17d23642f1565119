/*
 * Stores a name, a user ID and three groups of selection fields with suffixes 1, 2 and 3, all as
 * strings, extending DBModel. Each group repeats the same three fields. Every field is public and
 * has a getter and setter that only read or write it, with no checks.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

/**
 * 
 *	建立DanweidizhiDBM类用于存放用户上次选择好的单位地址数据
 */
public class DanweidizhiDBM extends DBModel{
	public String name;
	/**
	 * The groups ending in 1, 2 and 3 are independent copies of the same trio, and nothing here
	 * keeps them in step. Code that fills one group must set all three of its fields itself, and
	 * any field left unset stays null.
	 */
	public String selectedPModelDBID1;
	public String selectedCModelDBID1;
	public String selectedCModelDBName1;
	public String selectedPModelDBID2;
	public String selectedCModelDBID2;
	public String selectedCModelDBName2;
	public String selectedPModelDBID3;
	public String selectedCModelDBID3;
	public String selectedCModelDBName3;
	public String UserID;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSelectedPModelDBID1() {
		return selectedPModelDBID1;
	}
	public void setSelectedPModelDBID1(String selectedPModelDBID1) {
		this.selectedPModelDBID1 = selectedPModelDBID1;
	}
	public String getSelectedCModelDBID1() {
		return selectedCModelDBID1;
	}
	public void setSelectedCModelDBID1(String selectedCModelDBID1) {
		this.selectedCModelDBID1 = selectedCModelDBID1;
	}
	public String getSelectedCModelDBName1() {
		return selectedCModelDBName1;
	}
	public void setSelectedCModelDBName1(String selectedCModelDBName1) {
		this.selectedCModelDBName1 = selectedCModelDBName1;
	}
	public String getSelectedPModelDBID2() {
		return selectedPModelDBID2;
	}
	public void setSelectedPModelDBID2(String selectedPModelDBID2) {
		this.selectedPModelDBID2 = selectedPModelDBID2;
	}
	public String getSelectedCModelDBID2() {
		return selectedCModelDBID2;
	}
	public void setSelectedCModelDBID2(String selectedCModelDBID2) {
		this.selectedCModelDBID2 = selectedCModelDBID2;
	}
	public String getSelectedCModelDBName2() {
		return selectedCModelDBName2;
	}
	public void setSelectedCModelDBName2(String selectedCModelDBName2) {
		this.selectedCModelDBName2 = selectedCModelDBName2;
	}
	public String getSelectedPModelDBID3() {
		return selectedPModelDBID3;
	}
	public void setSelectedPModelDBID3(String selectedPModelDBID3) {
		this.selectedPModelDBID3 = selectedPModelDBID3;
	}
	public String getSelectedCModelDBID3() {
		return selectedCModelDBID3;
	}
	public void setSelectedCModelDBID3(String selectedCModelDBID3) {
		this.selectedCModelDBID3 = selectedCModelDBID3;
	}
	public String getSelectedCModelDBName3() {
		return selectedCModelDBName3;
	}
	public void setSelectedCModelDBName3(String selectedCModelDBName3) {
		this.selectedCModelDBName3 = selectedCModelDBName3;
	}
	public String getUserID() {
		return UserID;
	}
	/**
	 * The parameter name differs from the field only in case, so this assignment writes the field.
	 */
	public void setUserID(String userID) {
		UserID = userID;
	}
	
	
}
