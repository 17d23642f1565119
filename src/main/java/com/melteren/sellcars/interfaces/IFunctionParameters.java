/*
 * Callback interface that passes two strings, a value and a result, to Function.
 */
package com.melteren.sellcars.interfaces;

public interface IFunctionParameters {
	public void Function(String value,String result);
}
