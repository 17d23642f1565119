/*
 * Wraps a single city ID. The no-argument constructor leaves it at 0, and Serializable lets
 * instances travel as serialized data.
 */
package com.beldetor.business.aution.dto.common;

import java.io.Serializable;

/**
* @ClassName: CityIdRequest
* @Description: 根据城市id查询
*/
public class CityIdRequest implements Serializable {
	/**
	 * 城市id
	 */
	private int cityId;

	public CityIdRequest(int cityId){
		this.cityId = cityId;
	}
	public CityIdRequest(){

	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}
