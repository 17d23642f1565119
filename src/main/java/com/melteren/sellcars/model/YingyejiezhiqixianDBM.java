/*
 * Plain persisted row with no logic; name and UserID together pick out one draft, and the three
 * slots are free-form strings.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

/**
 * 参拍资质认证中营业执照有效期（Yingyejiezhiqixian）项的本地草稿：按用户（UserID）和项的标识（name）各存一行，
 * data1~data3 对应该项 saveData1~3 / showMyData1~3 的三个数据槽。
 */
public class YingyejiezhiqixianDBM extends DBModel {
	public String name;		//项的标识（TAG）
	public String UserID;	//所属用户
	public String data1;	//数据槽1
	public String data2;	//数据槽2
	public String data3;	//数据槽3
}
