/*
 * Single no-argument callback interface whose one method is named Function.
 */
package com.melteren.sellcars.interfaces;

public interface IFunction {
	public void Function();
	
	
}
