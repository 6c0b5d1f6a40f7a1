/*
 * Stand-in for the Baidu map SDK's GeoCoder. reverseGeoCode answers from the stand-in's place
 * list (places.json): the address of the nearest place, the places near the point as POIs. The
 * answer is posted to the main looper and goes to the listener set by then, as the SDK's does.
 */
package com.baidu.mapapi.search.geocode;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Sends the request; false when the option has no point. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		final ReverseGeoCodeResult result = answer(option.location);
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** Releases the searcher: an answer not yet delivered is dropped. */
	public void destroy() {
		listener = null;
	}

	private static ReverseGeoCodeResult answer(LatLng point) {
		ReverseGeoCodeResult r = new ReverseGeoCodeResult();
		r.location = point;
		List<Places.Place> near = Places.near(point.latitude, point.longitude, Places.ADDRESS_METRES);
		if (near.isEmpty()) {
			r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			return r;
		}
		Places.Place p = near.get(0);
		r.address = p.address();
		r.addressDetail = new ReverseGeoCodeResult.AddressComponent();
		r.addressDetail.province = p.province;
		r.addressDetail.city = p.city;
		r.addressDetail.district = p.district;
		r.addressDetail.street = p.street;
		for (Places.Place n : Places.near(point.latitude, point.longitude, Places.NEAR_METRES)) {
			if (r.poiList == null) {
				r.poiList = new ArrayList<PoiInfo>();
			}
			PoiInfo poi = new PoiInfo();
			poi.name = n.key;
			poi.address = n.address();
			poi.city = n.city;
			poi.location = new LatLng(n.lat, n.lng);
			r.poiList.add(poi);
		}
		return r;
	}
}
