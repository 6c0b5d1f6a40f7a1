/* Stand-in for the Baidu map SDK's SuggestionResult (places whose name fits a keyword). */
package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public LatLng pt;
	}

	final ArrayList<SuggestionInfo> suggestions = new ArrayList<SuggestionInfo>();

	/** The suggestions (an ArrayList, as the SDK gives); null when nothing fits. */
	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions.isEmpty() ? null : suggestions;
	}
}
