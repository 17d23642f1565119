/*
 * Converts a latitude/longitude pair into another coordinate system by inverting a forward
 * transform in two correction passes, returning {lat, lng}. sinOffset and cosOffset perturb the
 * radius and angle of each trial point, and roundTo8Digits rounds every intermediate value to
 * eight decimals.
 */
package com.melteren.sellcars.tools;

import java.math.BigDecimal;

public class Baidu2GaoDe {
	
	private static double PI = 3.14159265358979324; 

	/**
	 * 百度坐标转高德坐标（迭代两次逼近），转换失败时返回原坐标
	 */
	public static double[] baidu2AMap(double lat, double lng) {
		// A zero latitude or longitude skips conversion and comes back unchanged.
		if (lat == 0 || lng == 0)
			return new double[] { lat, lng };

		double firstLng = 0.0064010620;
		double firstLat = 0.0060424805;
		double secondLng = 0;
		double secondLat = 0;
		double[] result = null;

		// Each pass uses the previous result as the trial point (lng - firstLng equals the last
		// result[1]), transforms it forward into temp, then shifts the trial by the gap between
		// temp and the input.
		for (int i = 0; i < 2; i++) {
			try {
				result = new double[2];

				secondLng = lng - firstLng;
				secondLat = lat - firstLat;
				
				double[] temp = new double[2];
				
				temp[1] = roundTo8Digits(Math.cos(Math.atan2(secondLat, secondLng) + cosOffset(secondLng))
						* (Math.sqrt(secondLng * secondLng + secondLat * secondLat) + sinOffset(secondLat)) + 0.0065);
				temp[0] = roundTo8Digits(Math.sin(Math.atan2(secondLat, secondLng) + cosOffset(secondLng))
						* (Math.sqrt(secondLng * secondLng + secondLat * secondLat) + sinOffset(secondLat)) + 0.0060);
				
				result[1] = roundTo8Digits(lng + secondLng - temp[1]);
				result[0] = roundTo8Digits(lat + secondLat - temp[0]);
				
				firstLng = lng - result[1];
				firstLat = lat - result[0];
			} catch (Throwable exp) {
				return new double[] { lat, lng };
			}
		}
		return result;
	}

	/**
	 * 半径偏移
	 */
	private static double sinOffset(double x) {
		return 0.00002 * Math.sin(3000.0 * x * (PI / 180.0));
	}

	/**
	 * 角度偏移
	 */
	private static double cosOffset(double y) {
		return 0.000003 * Math.cos(3000.0 * y * (PI / 180.0));
	}

	/**
	 * 坐标保留至8位小数
	 */
	private static double roundTo8Digits(double value) {
		BigDecimal decimal = new BigDecimal(value);
		decimal = decimal.setScale(8, BigDecimal.ROUND_HALF_UP);
		return decimal.doubleValue();
	}

}
