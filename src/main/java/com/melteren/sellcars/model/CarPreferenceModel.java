package com.melteren.sellcars.model;

/**
 * 车辆优选
 */
public class CarPreferenceModel {
	/**
	 * ID : fdd65fdb-d452-4521-868d-db428d593a8b
	 * FileID : 40cb8ac2-52b4-464b-98d7-2a4c16a0af29
	 * CheLiangPinPai : 丰田
	 * CheLiangXingHao : 海狮
	 * XuanZeXiLie : 海狮
	 * XuanZeZiXiLie : 2.7SKF8S0/M
	 * PaiLiang : 2.7
	 * ChuChangRiQi : 2016-02
	 * ZuiXinChuJia :
	 * Sort : 0
	 * PaiMaiHuiStartTime : 1485637800644
	 */

	public String ID;
	/**
	 * Plain holder with no parsing of its own; ZuiXinChuJia may be empty, as in the sample.
	 */
	public String FileID;
	public String CheLiangBianHao;
	public String CheLiangPinPai;
	public String CheLiangXingHao;
	public String XuanZeXiLie;
	public String XuanZeZiXiLie;
	public String PaiLiang;
	public String ChuChangRiQi;
	public String ZuiXinChuJia;
	public int Sort;
	public String PaiMaiHuiStartTime;
	public String ChePaiHao;
	public String CheLiangZanCunDi;

}
