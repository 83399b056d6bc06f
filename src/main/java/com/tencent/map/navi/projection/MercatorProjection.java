package com.tencent.map.navi.projection;

import com.tencent.map.navi.geo.model.MercatorPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 类名 MercatorProjection.java
 * 类说明：墨卡托投影
 */
public class MercatorProjection {
	// 使用固定的地球半径（单位：米）
	public static double earthRadius = 6.3781370E6;
	// 地球周长
	final double earthCircumference = earthRadius * (Math.PI * 2);

	/**
	 * 经纬度转墨卡托坐标
	 */
	public MercatorPoint toMercator(LatLng coord) {
		// Maps longitude to a fraction in [0, 1]: -180 gives 0, 0 gives 0.5 and 180 gives 1.
		double x = (coord.longitude / 360) + 0.5;
		double siny = Math.sin(Math.toRadians(coord.latitude));

		// The log term is the Mercator ordinate. Dividing it by -2π and adding 0.5 puts the
		// equator at 0.5 and the north at smaller values. At ±90° the value is infinite.
		double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + 0.5;
		// Scales both fractions by the circumference, so (0, 0) maps to about (20037508,
		// 20037508).
		return new MercatorPoint(x * earthCircumference, y * earthCircumference);
	}

	/**
	 * 墨卡托坐标转经纬度
	 */
	public LatLng toLatLng(MercatorPoint pixelCoord) {
		double dLongitude = (pixelCoord.x / earthCircumference - 0.5) * 360.0;
		// Inverts the y step: y = C/2 gives exp(0) = 1 and atan(1) = 45°, so 90 - 90 = 0 latitude.
		double dLatitude = 90. - Math.toDegrees(2. * Math.atan(Math.exp(-(0.5 - (pixelCoord.y / earthCircumference)) * 2. * Math.PI)));
		return new LatLng(dLatitude, dLongitude);
	}
	
	/**
	 * 计算两个经纬度间距离，单位米
	 */
	public double calculateDistance(LatLng poi1, LatLng poi2) {
		// The factor is π/180 and converts degrees to radians.
		double rad_lng1 = poi1.longitude * 0.01745329251994329;
		double rad_lat1 = poi1.latitude * 0.01745329251994329;

		double rad_lng2 = poi2.longitude * 0.01745329251994329;
		double rad_lat2 = poi2.latitude * 0.01745329251994329;

		double sinLng1 = Math.sin(rad_lng1);
		double sinLat1 = Math.sin(rad_lat1);
		double cosLng1 = Math.cos(rad_lng1);
		double cosLat1 = Math.cos(rad_lat1);

		double sinLng2 = Math.sin(rad_lng2);
		double sinLat2 = Math.sin(rad_lat2);
		double cosLng2 = Math.cos(rad_lng2);
		double cosLat2 = Math.cos(rad_lat2);

		// Each point becomes a unit vector on the sphere, and the square root below is the chord
		// length between the two vectors.
		double[] V1 = { cosLng1 * cosLat1, cosLat1 * sinLng1, sinLat1 };

		double[] V2 = { cosLng2 * cosLat2, cosLat2 * sinLng2, sinLat2 };

		double result = Math.sqrt((V1[0] - V2[0]) * (V1[0] - V2[0]) + (V1[1] - V2[1]) * (V1[1] - V2[1])
				+ (V1[2] - V2[2]) * (V1[2] - V2[2]));

		// 弦长换算为圆心角
		double s = 2 * Math.asin(result / 2);

		// Example: (0, 0) and (0, 90) give chord √2 and angle π/2, so the result is about
		// 10,018,754 m.
		return s * earthRadius;
	}
}
