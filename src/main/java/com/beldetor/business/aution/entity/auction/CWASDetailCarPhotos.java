package com.beldetor.business.aution.entity.auction;

import com.beldetor.business.aution.entity.common.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 拍卖详情车辆信息拍照类
 */
public class CWASDetailCarPhotos extends CWListType implements Serializable {
	/**
	 * 车辆图片集合
	 */
	private List<CWASDetailCarKeyValue> carImg;

	/**
	 * 车辆外观检测图片集合
	 */
	private List<CWASDetailCarKeyValue> wgJianCeImg;

	/**
	 * 车辆内饰图片集合
	 */
	private List<CWASDetailCarKeyValue> nsJianCeImg;

	/**
	 * 车辆检测图片集合
	 */
	private List<CWASDetailCarKeyValue> gjJianCeImg;

	/**
	 * 车辆其他检测图片集合
	 */
	private List<CWASDetailCarKeyValue> qtJianCeImg;

	/**
	 * Getter of the property carImg
	 *
	 * @return Returns the carImg.
	 */

	public List<CWASDetailCarKeyValue> getCarImg() {
		// Every image group is a list of CWASDetailCarKeyValue, so each picture is an Item1/Item2
		// pair, not a bare path.
		return carImg;
	}

	/**
	 * Setter of the property carImg
	 *
	 * @param carImg The carImg to set.
	 */

	public void setCarImg(List<CWASDetailCarKeyValue> carImg) {
		this.carImg = carImg;
	}

	/**
	 * Getter of the property wgJianCeImg
	 *
	 * @return Returns the wgJianCeImg.
	 */

	public List<CWASDetailCarKeyValue> getWgJianCeImg() {
		// Stored by reference; the caller and this object share the same list.
		return wgJianCeImg;
	}

	/**
	 * Setter of the property wgJianCeImg
	 *
	 * @param wgJianCeImg The wgJianCeImg to set.
	 */

	public void setWgJianCeImg(List<CWASDetailCarKeyValue> wgJianCeImg) {
		this.wgJianCeImg = wgJianCeImg;
	}

	/**
	 * Getter of the property nsJianCeImg
	 *
	 * @return Returns the nsJianCeImg.
	 */

	public List<CWASDetailCarKeyValue> getNsJianCeImg() {
		return nsJianCeImg;
	}

	/**
	 * Setter of the property nsJianCeImg
	 *
	 * @param nsJianCeImg The nsJianCeImg to set.
	 */

	public void setNsJianCeImg(List<CWASDetailCarKeyValue> nsJianCeImg) {
		this.nsJianCeImg = nsJianCeImg;
	}

	/**
	 * Getter of the property gjJianCeImg
	 *
	 * @return Returns the gjJianCeImg.
	 */

	public List<CWASDetailCarKeyValue> getGjJianCeImg() {
		return gjJianCeImg;
	}

	/**
	 * Setter of the property gjJianCeImg
	 *
	 * @param gjJianCeImg The gjJianCeImg to set.
	 */

	public void setGjJianCeImg(List<CWASDetailCarKeyValue> gjJianCeImg) {
		this.gjJianCeImg = gjJianCeImg;
	}

	/**
	 * Getter of the property qtJianCeImg
	 *
	 * @return Returns the qtJianCeImg.
	 */

	public List<CWASDetailCarKeyValue> getQtJianCeImg() {
		// All five lists start out null until their setters run, so a group that was never set
		// reads as null, not as an empty list.
		return qtJianCeImg;
	}

	/**
	 * Setter of the property qtJianCeImg
	 *
	 * @param qtJianCeImg The qtJianCeImg to set.
	 */

	public void setQtJianCeImg(List<CWASDetailCarKeyValue> qtJianCeImg) {
		this.qtJianCeImg = qtJianCeImg;
	}

}
