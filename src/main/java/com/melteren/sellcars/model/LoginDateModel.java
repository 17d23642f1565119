/*
 * Stores a user name and a login Date as a DBModel subtype with plain accessors.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

import java.util.Date;

/**
 * 用于制定登录登录用户当天的日期
 */
public class LoginDateModel extends DBModel{

	public String UserName;
	public Date LogDate;
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * Returns the stored Date object itself, so changing that object changes this model.
	 */
	public Date getLogDate() {
		return LogDate;
	}
	public void setLogDate(Date logDate) {
		LogDate = logDate;
	}
	
	
}
