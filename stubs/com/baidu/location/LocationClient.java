/*
 * Stand-in for the Baidu location SDK's LocationClient: the device's location comes from the
 * setting sqb.location ("lat,lng,city"; default 39.9950,116.4700,北京市). Each start() delivers
 * one location to the registered listeners, posted to the main looper as the SDK delivers it;
 * stop() drops a delivery not yet made. Province and district (with isNeedAddress) come from the
 * nearest known place in the same city.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		main.post(deliver);
	}

	public void stop() {
		started = false;
		main.removeCallbacks(deliver);
	}

	private BDLocation locate() {
		String[] d = Places.device();
		double lat = Double.parseDouble(d[0]);
		double lng = Double.parseDouble(d[1]);
		if (!option.isNeedAddress) {
			return new BDLocation(lat, lng, null, null, null);
		}
		String province = null;
		String district = null;
		for (Places.Place p : Places.near(lat, lng, Places.ADDRESS_METRES)) {
			if (p.city.equals(d[2])) {
				province = p.province;
				district = p.district;
				break;
			}
		}
		return new BDLocation(lat, lng, province, d[2], district);
	}
}
