/*
 * Holds one row of two string values, Item1 and Item2, plus an int type and a last-item flag, all
 * stored and returned without conversion.
 */
package com.beldetor.business.aution.entity.auction;

import com.beldetor.business.aution.entity.common.CWListType;

import java.io.Serializable;

/**
 * 拍卖车型信息KV类
 */
public class CWASDetailCarKeyValue extends CWListType implements Serializable {

	/**
	 * Field-based serializers see the capitalised names Item1 and Item2, while bean accessors give
	 * item1 and item2.
	 */
	private String Item1; // 类型:String

	private String Item2; // 类型:String

	private int type;

	/**
	 * JavaBeans tools name this property lastChild from isLastChild()/setLastChild, while
	 * field-based mapping uses the field name isLastChild.
	 */
	public boolean isLastChild() {
		return isLastChild;
	}

	public void setLastChild(boolean isLastChild) {
		this.isLastChild = isLastChild;
	}

	private boolean isLastChild;// 是否为最后一项

	public String getItem1() {
		return Item1;
	}

	public void setItem1(String item1) {
		Item1 = item1;
	}

	public String getItem2() {
		return Item2;
	}

	public void setItem2(String item2) {
		Item2 = item2;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
