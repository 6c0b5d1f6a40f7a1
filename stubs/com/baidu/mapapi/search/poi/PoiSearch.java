/* Stand-in for the Baidu map SDK's PoiSearch: the app only declares one and never searches. */
package com.baidu.mapapi.search.poi;

public class PoiSearch {
	private PoiSearch() {
	}
}
