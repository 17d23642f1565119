/*
 * Wraps a single province ID as an int. The no-argument constructor leaves it at 0, and
 * Serializable lets instances travel as serialized data.
 */
package com.beldetor.business.aution.dto.common;

import java.io.Serializable;

/**
* @ClassName: ProvinceIdRequest
* @Description: 根据省份查城市信息
*/
public class ProvinceIdRequest implements Serializable {
	/**
	 * 省份id
	 */
	private int provinceId;

	public ProvinceIdRequest(int provinceId){
		this.provinceId = provinceId;
	}
	public ProvinceIdRequest(){

	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
}
