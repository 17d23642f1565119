/*
 * Selectable option with id, name, title, selection flag and position; the three-argument
 * constructor puts its third argument in Url, not Title.
 */
package com.melteren.sellcars.model;

public class SelectModel {

	public String ID; //选项ID
	public String Name; //选项名称
	public String Title;
	public boolean IsSelect = false; //默认不被选中
	public int Position = 0; //当前项所在的的位置，用于条件筛选的重置标识
	public String Url;  //轮播图的跳转链接

	public SelectModel() {
	}

	public SelectModel(String id, String name) {
		this.ID = id;
		this.Name = name;
	}

	public SelectModel(String id, String name, String msg) {
		this.ID=  id;
		this.Name = name;
		this.Url = msg;
	}
}
