/*
 * Region id and name pair; the one-argument constructor leaves ID null for entries that have only
 * a name.
 */
package com.melteren.sellcars.model;

public class ProvinceOrCityModel {
	public String ID;  //地区的唯一标识  当初始化地址功能中的城市名称时，该ID=null
	public String Name; //地区的名称

	public ProvinceOrCityModel(String name) {
		this.ID = null;
		this.Name = name;
	}

	public ProvinceOrCityModel(String id, String name) {
		this.ID= id;
		this.Name = name;
	}
}
