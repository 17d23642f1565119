package com.beldetor.business.aution.dto.common;

/**
* @ClassName: ResponseInfo
* @Description: 父响应类
*/
public class ResponseInfo<T> {
	/**
	 * A public field with no accessors, so it is read and written directly.
	 */
	public T result;
}
