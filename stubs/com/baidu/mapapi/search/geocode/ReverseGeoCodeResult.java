/* Stand-in for the Baidu map SDK's ReverseGeoCodeResult (a point's address and nearby places). */
package com.baidu.mapapi.search.geocode;

import java.util.List;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
	}

	String address;
	AddressComponent addressDetail;
	LatLng location;
	List<PoiInfo> poiList;

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	/** Places near the point, nearest first; null when there are none. */
	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
