/*
 * Stand-in for the Baidu map SDK's BaiduMap (the map a MapView shows). No tiles are drawn: it
 * keeps the map's status, the "you are here" layer and overlays; a status change tells the
 * status listener (start, change, finish) on the spot, as a finished animation does, and in
 * FOLLOWING mode new location data recentres the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private MapStatus status = new MapStatus.Builder().build();
	private boolean myLocationEnabled;
	private MyLocationConfiguration configuration;
	private MyLocationData myLocation;
	private OnMapStatusChangeListener listener;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		change(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		change(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.configuration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		if (!myLocationEnabled) {
			return;
		}
		myLocation = data;
		if (configuration != null && configuration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
			change(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
		}
	}

	/** Removes every overlay; the stand-in draws none, so only the location point goes. */
	public void clear() {
		myLocation = null;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		this.listener = listener;
	}

	private void change(MapStatusUpdate update) {
		OnMapStatusChangeListener l = listener;
		if (l != null) {
			l.onMapStatusChangeStart(status);
		}
		status = update.applyTo(status);
		if (l != null) {
			l.onMapStatusChange(status);
			l.onMapStatusChangeFinish(status);
		}
	}
}
