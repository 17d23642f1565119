/*
 * Converts BD-09 latitude and longitude to GCJ-02: it removes a fixed shift, then undoes small
 * corrections to the point's radius and angle in polar form.
 */
package com.melteren.sellcars.tools;

/**
 * 功能：坐标系转换。百度地图使用 BD-09 坐标，高德地图使用 GCJ-02（国测局）坐标。
 */
public class GPSUtil {

	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private GPSUtil() {
	}

	/**
	 * BD-09 转 GCJ-02：去掉百度在 GCJ-02 之上加的偏移。
	 *
	 * @return {纬度, 经度}，与 LatLng 构造参数的顺序相同
	 */
	public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
		double x = bd_lon - 0.0065;
		double y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		// The angle correction depends on x and the radius correction on y; the point is then
		// turned back into x and y.
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		return new double[] { gg_lat, gg_lon };
	}
}
