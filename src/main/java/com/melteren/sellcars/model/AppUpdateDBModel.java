/*
 * Single-field persisted record with no logic; only the path string is stored.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

/**
 * 上次下载的新版本安装包的本地路径，下次更新前用来删除旧安装包。
 */
public class AppUpdateDBModel extends DBModel {
	public String path;		//安装包保存路径
}
