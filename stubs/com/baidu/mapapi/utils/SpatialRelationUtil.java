/* Stand-in for the Baidu map SDK's SpatialRelationUtil: real point-in-polygon geometry. */
package com.baidu.mapapi.utils;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

	/**
	 * Whether the point lies inside the polygon (vertices in order, closed implicitly): ray casting
	 * along the latitude line through the point, counting the edges it crosses; right for concave
	 * polygons. A point on an edge counts as inside.
	 */
	public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
		if (polygon == null || point == null || polygon.size() < 3) {
			return false;
		}
		boolean inside = false;
		int n = polygon.size();
		for (int i = 0, j = n - 1; i < n; j = i++) {
			LatLng a = polygon.get(i);
			LatLng b = polygon.get(j);
			if (onSegment(a, b, point)) {
				return true;
			}
			if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
				double lng = a.longitude + (point.latitude - a.latitude) * (b.longitude - a.longitude)
						/ (b.latitude - a.latitude);
				if (point.longitude < lng) {
					inside = !inside;
				}
			}
		}
		return inside;
	}

	private static boolean onSegment(LatLng a, LatLng b, LatLng p) {
		double cross = (b.longitude - a.longitude) * (p.latitude - a.latitude)
				- (b.latitude - a.latitude) * (p.longitude - a.longitude);
		return Math.abs(cross) < 1e-12
				&& p.latitude >= Math.min(a.latitude, b.latitude) && p.latitude <= Math.max(a.latitude, b.latitude)
				&& p.longitude >= Math.min(a.longitude, b.longitude) && p.longitude <= Math.max(a.longitude, b.longitude);
	}
}
