/*
 * Stand-in internals for the Baidu location and map SDK (no SDK class): where the "device" is
 * (setting sqb.location = "lat,lng,city", default a point in Beijing's Wangjing circle) and the
 * small list of named places (places.json) that reverse geocoding and suggestions answer from.
 */
package com.baidu;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Places {
	/** Places farther than this from a point are not near it (reverse geocoding's POI list). */
	public static final double NEAR_METRES = 2000;
	/** A point farther than this from every place has no address. */
	public static final double ADDRESS_METRES = 50000;

	public static final class Place {
		public final String key, province, city, district, street;
		public final double lat, lng;

		Place(JSONObject o) {
			key = o.optString("key");
			province = o.optString("province");
			city = o.optString("city");
			district = o.optString("district");
			street = o.optString("street");
			lat = o.optDouble("lat");
			lng = o.optDouble("lng");
		}

		/** The place's address as the map service writes it (a province that is its city once). */
		public String address() {
			return (province.equals(city) ? "" : province) + city + district + street;
		}
	}

	private static List<Place> all;

	private Places() {
	}

	/** The device's location setting: {lat, lng} and the city. */
	public static String[] device() {
		String[] s = System.getProperty("sqb.location", "39.9950,116.4700,北京市").split(",", 3);
		return new String[] { s[0].trim(), s[1].trim(), s.length > 2 ? s[2].trim() : "" };
	}

	public static synchronized List<Place> all() {
		if (all == null) {
			all = new ArrayList<Place>();
			try (InputStream in = Places.class.getResourceAsStream("places.json")) {
				JSONArray a = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				for (int i = 0; i < a.length(); i++) {
					all.add(new Place(a.getJSONObject(i)));
				}
			} catch (Exception e) {
				throw new IllegalStateException("places.json", e);
			}
		}
		return all;
	}

	/** Places within metres of the point, nearest first. */
	public static List<Place> near(double lat, double lng, double metres) {
		List<Place> found = new ArrayList<Place>();
		for (Place p : all()) {
			if (distance(lat, lng, p.lat, p.lng) <= metres) {
				found.add(p);
			}
		}
		found.sort(Comparator.comparingDouble(p -> distance(lat, lng, p.lat, p.lng)));
		return found;
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180;
		double h = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
