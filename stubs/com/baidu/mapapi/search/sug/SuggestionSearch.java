/*
 * Stand-in for the Baidu map SDK's SuggestionSearch: suggests the places of the stand-in's list
 * (places.json) whose name, street, district or city holds the keyword, in the option's city when
 * one is given. The answer is posted to the main looper for the listener set by then.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/** Sends the request; false without a keyword. */
	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
			return false;
		}
		final SuggestionResult result = new SuggestionResult();
		String k = option.keyword.trim();
		for (Places.Place p : Places.all()) {
			boolean inCity = option.city == null || option.city.isEmpty() || p.city.startsWith(option.city);
			if (inCity && (p.key.contains(k) || p.street.contains(k) || p.district.contains(k) || p.city.contains(k)
					|| k.contains(p.key))) {
				SuggestionResult.SuggestionInfo s = new SuggestionResult.SuggestionInfo();
				s.key = p.key;
				s.city = p.city;
				s.district = p.district;
				s.pt = new LatLng(p.lat, p.lng);
				result.suggestions.add(s);
			}
		}
		if (result.suggestions.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	/** Releases the searcher: an answer not yet delivered is dropped. */
	public void destroy() {
		listener = null;
	}
}
