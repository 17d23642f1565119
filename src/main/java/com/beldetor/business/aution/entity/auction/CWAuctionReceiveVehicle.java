/*
 * Flat holder of twelve short-named values: seven ints, three floats and two strings. Each value
 * is exposed by a getter and setter pair, and no method does anything beyond reading or assigning
 * its field.
 */
package com.beldetor.business.aution.entity.auction;

//接收JSON数据时用到的实体类
public class CWAuctionReceiveVehicle {  
	/**
	 * Under JavaBean naming, each accessor pair such as getWl and setWl maps to a property named
	 * like the field. Renaming a field's accessors therefore changes the property name that
	 * bean-based code sees.
	 */
	private int wl;
	/**
	 * The three float fields keep about seven significant decimal digits. For example, 123456789
	 * would be stored as 123456792.
	 */
	private float sa;
	private int aid;
	private float bp;
	private int did;
	private float ca;
	private String mt;
	private int bpt;
	private int ac;
	private int rl;
	private int ist;
	private String dn;
	
	public int getWl() {
		return wl;
	}
	public void setWl(int wl) {
		this.wl = wl;
	}
	public float getSa() {
		return sa;
	}
	public void setSa(float sa) {
		this.sa = sa;
	}
	public int getAid() {
		return aid;
	}
	public void setAid(int aid) {
		this.aid = aid;
	}
	public float getBp() {
		return bp;
	}
	public void setBp(float bp) {
		this.bp = bp;
	}
	public int getDid() {
		return did;
	}
	public void setDid(int did) {
		this.did = did;
	}
	public float getCa() {
		return ca;
	}
	public void setCa(float ca) {
		this.ca = ca;
	}
	public String getMt() {
		return mt;
	}
	public void setMt(String mt) {
		this.mt = mt;
	}
	public int getBpt() {
		return bpt;
	}
	public void setBpt(int bpt) {
		this.bpt = bpt;
	}
	public int getAc() {
		return ac;
	}
	public void setAc(int ac) {
		this.ac = ac;
	}
	public int getRl() {
		return rl;
	}
	public void setRl(int rl) {
		this.rl = rl;
	}
	public int getIst() {
		return ist;
	}
	public void setIst(int ist) {
		this.ist = ist;
	}
	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn	;
	}
	
	
}
