/* Stand-in for the Baidu map SDK's GeoCodeResult (address -> point; the app never asks). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private String address;

	public String getAddress() {
		return address;
	}
}
