/*
 * Wraps one float amount, which callers set either at construction or later through the setter;
 * nothing else is stored here.
 */
package com.beldetor.business.aution.entity.auction;

import com.beldetor.business.aution.entity.common.CWListType;

/**
 * 拍卖详情交易金额类
 */
public class CWASDetailAmount extends CWListType {
	/**
	 * 服务费
	 */
	private float fareIncreaseAmount;

	/**
	 * 无参构造函数
	 */
	public CWASDetailAmount() {
	}

	/**
	 * Sets the amount at creation, whereas the empty constructor leaves it at 0.
	 */
	public CWASDetailAmount(float fareIncreaseAmount) {

		this.fareIncreaseAmount = fareIncreaseAmount;
	}

	public float getFareIncreaseAmount() {
		return fareIncreaseAmount;
	}

	public void setFareIncreaseAmount(float fareIncreaseAmount) {
		this.fareIncreaseAmount = fareIncreaseAmount;
	}

}
