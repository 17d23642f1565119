/*
 * Holds an int start/end range paired with a double step value.
 */
package com.melteren.sellcars.model;

public class YJStep {
	public int start;
	public int end;
	public double step;
}
