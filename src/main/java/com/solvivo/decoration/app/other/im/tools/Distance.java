/*
 * Converts a target point's longitude/latitude text into a distance string from the stored
 * location, using the haversine formula on a sphere of radius 6378137 m.
 */
package com.solvivo.decoration.app.other.im.tools;

import com.solvivo.decoration.app.utils.UtilsVar;

/** Distance from the user's located position (UtilsVar.LOCATION_X/Y) to a point, as text. */
public class Distance {
	private static final double EARTH_RADIUS = 6378137.0;

	public static String distance(String lng, String lat) {
		try {
			// Argument order is longitude, then latitude, for both points; UtilsVar.LOCATION_X is
			// taken as longitude and LOCATION_Y as latitude.
			double d = distance(Double.parseDouble(lng), Double.parseDouble(lat),
					Double.parseDouble(UtilsVar.LOCATION_X), Double.parseDouble(UtilsVar.LOCATION_Y));
			// Under 1000 m, meters are truncated to whole numbers, e.g. 850.7 gives "850m";
			// otherwise one decimal of km, e.g. 1234 gives "1.2km". Unparsable or null input gives
			// "".
			return d < 1000 ? (int) d + "m" : String.format("%.1fkm", d / 1000);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Result in meters; it depends only on the absolute differences, so swapping the two points
	 * gives the same value.
	 */
	public static double distance(double lng1, double lat1, double lng2, double lat2) {
		double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2);
		double a = r1 - r2, b = Math.toRadians(lng1) - Math.toRadians(lng2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(b / 2), 2)));
	}
}
