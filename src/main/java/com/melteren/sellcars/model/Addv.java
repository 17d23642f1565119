/*
 * Plain persisted record with no logic: four public strings that tie the server image ID to its
 * local file and to the page opened on click.
 */
package com.melteren.sellcars.model;

import entity.DBModel;

/**
 * 启动广告：本地只保存一条，记录广告图片下载到本地的路径以及点击后打开的页面。
 * <p>
 * Written by DownloadAddPagerService after the image has been downloaded; read by SplashScreen
 * (to see whether the server's ad changed) and by AppAdd (to show it).
 */
public class Addv extends DBModel {
	public String Title;	//广告标题（打开页面时的标题）
	public String Url;		//点击广告打开的网页地址，空串表示不可点击
	public String FileID;	//服务器上的图片文件ID
	public String path;		//图片在本地的保存路径
}
