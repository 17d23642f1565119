/*
 * Plain persisted record with no logic; IsAutoLogin stays false until it is set.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

/**
 * 本地保存的登录用户（只保存一条），用于自动登录和回填登录框。
 */
public class UserDBModel extends DBModel {
	public String UserName;			//登录账号
	public String UserPwd;			//登录密码
	public String EmplID;			//服务器返回的UserID
	public boolean IsAutoLogin;		//启动时是否自动登录
}
