/*
 * Keeps the device's latest Baidu location fix in SharedPreferences. The constructor registers the
 * listener and configures the client to use network positioning, bd09ll coordinates and a
 * 10-second timeout. StartLocation and StopLocation start and stop the client. Each fix that
 * arrives overwrites the stored latitude and longitude strings, so readers always see the most
 * recent one.
 */
package com.sq.sqb.main;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;

/**
 * 百度定位：定位到的经纬度存入SharedPreferences（getbaiduSharedPreferences：0 纬度，1 经度）
 */
public class BaiduLoaction {
	private LocationClient mLocClient;
	private SharedPreferencesUtils sharepreferences;
	public MyLocationListenner mListener = new MyLocationListenner();

	public BaiduLoaction(Context context) {
		sharepreferences = new SharedPreferencesUtils(context);
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(mListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);// 是否打开GPS
		option.setCoorType("bd09ll");// 设置返回值的坐标类型
		option.setScanSpan(1);// 小于1秒则一次定位
		option.setProdName("SQB");// 设置产品线名称
		option.setTimeOut(10 * 1000);// 若连接超时则超时时间
		mLocClient.setLocOption(option);
	}

	/**
	 * 开始定位
	 */
	public void StartLocation() {
		mLocClient.start();
	}

	/**
	 * 停止定位
	 */
	public void StopLocation() {
		mLocClient.stop();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix leaves the stored coordinates unchanged.
			if (location == null) {
				return;
			}
			// Both values are written in one call, so the stored latitude and longitude always
			// come from the same fix.
			sharepreferences.setbaiduSharedPreferences(location.getLatitude() + "", location.getLongitude() + "");
		}
	}
}
