/*
 * A full-screen PopupWindow showing a Baidu map with a list of nearby addresses. The constructor
 * starts a LocationClient. Its listener centres the map on the first fix, stores latitude,
 * longitude, city, province and district, and starts a reverse geocode. Each geocode result
 * replaces the list with POI addresses, and finishing a map pan geocodes the new centre. Picking a
 * row saves that address and the stored fields through SharedPreferencesUtils, tears down location
 * and the map, sends message 0 to the caller's handler and dismisses.
 */
package com.sq.sqb;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdressLocationActivity extends PopupWindow {
	MapView mMapView;
	BaiduMap mBaiduMap;
	BitmapDescriptor mCurrentMarker;
	LocationClient mLocClient;
	/**
	 * Registered with the LocationClient in the constructor, before the client is started.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private ListView mapView_listview;
	/**
	 * Only the first fix moves the camera. Later fixes update the location dot but leave the view
	 * where the user put it.
	 */
	boolean isFirstLoc = true;
	/**
	 * Rows for the list. Each is a map with a single "Adress_city" key, bound to
	 * R.id.title_adress, and the whole list is rebuilt on each geocode result.
	 */
	List<Map<String, Object>> sa = new ArrayList<Map<String, Object>>();
	/**
	 * Updated by each fix and by each finished pan, so after panning a saved pick carries the map
	 * centre. City, province and district still come from the last fix.
	 */
	private Double my_lat;
	private Double my_lng;
	private SharedPreferencesUtils shareprefere;
	private Context mContext;
	private String city;
	private String p_city;
	private String District;
	private View conentView;
	private GeoCoder coder;
	private ReverseGeoCodeOption result;
	private ReverseGeoCodeOption reverseCode;
	RadioGroup.OnCheckedChangeListener radioButtonListener;

	public AdressLocationActivity(final Activity context, final Handler handler) {
		mContext = context.getApplicationContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shareprefere = new SharedPreferencesUtils(context);
		conentView = inflater.inflate(R.layout.activity_location, null);
		mapView_listview = (ListView) conentView
				.findViewById(R.id.mapView_listview);
		mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		mMapView = (MapView) conentView.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Zoom 18 is applied before any fix arrives, so the first animation only moves the centre.
		MapStatus ms = new MapStatus.Builder().zoom(18).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// 需要地址信息
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		option.setOpenGps(true); // 设置打开gps
		option.setCoorType("bd09ll"); 
		// The option is applied again after GPS and the bd09ll coordinate type are set on it, so
		// the client gets all three settings.
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 定位图层初始化
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker));
		// 清除地图上所有覆盖物
		mBaiduMap.clear();
		// 去掉缩放控制条
		int childCount = mMapView.getChildCount();
		View zoom = null;
		for (int i = 0; i < childCount; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}

		zoom.setVisibility(View.GONE);
		// 地址列表
		mapView_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("sqbdebug", sa.get(position).get("Adress_city").toString());
				Log.e("XXXXXXXXXXXXXXXXXXXX", "sts ch fs:" + my_lat + "," + my_lng
						+ city + p_city);
				// Saves the tapped row's address together with the current city, province,
				// coordinates and district. The coordinates are turned into strings by
				// concatenation.
				shareprefere.setaddressobject(sa.get(position)
						.get("Adress_city").toString(), city, p_city, my_lat + "",
						my_lng + "", District);
				
				// Location is stopped and the map destroyed and nulled before dismissing. The
				// listener's mMapView null check then drops any fix that arrives late.
				mLocClient.stop();
				mBaiduMap.setMyLocationEnabled(false);
				mMapView.onDestroy();
				mMapView = null;
				// Signals the handler supplied by the caller only after the address has been
				// stored.
				handler.sendEmptyMessage(0);
				dismiss();
			}
		});
		
		setContentView(conentView);
		// The popup takes the full display width and height.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的宽
		this.setWidth(w );
		// 设置弹出窗体的高
		this.setHeight(h);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Focusable together with outside-touchable lets the window take key events and be
		// dismissed by a touch outside it.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		setAnimationStyle(R.style.AnimationPreview);
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// Placed 12 pixels in and 104 pixels down from the parent's top-right corner.
			showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 12, 104);
		} else {
			// Calling this while the popup is showing closes it with the same teardown as picking
			// a row, minus the save and the handler message.
			mLocClient.stop();
			// 关闭定位图层
			mBaiduMap.setMyLocationEnabled(false);
			mMapView.onDestroy();
			mMapView = null;
			this.dismiss();
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy is fixed at 0 and direction at 100, so the marker shows no accuracy circle
			// and always points the same way.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(0)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			my_lat = location.getLatitude();
			my_lng = location.getLongitude();
			city = location.getCity();
			p_city = location.getProvince();
			District = location.getDistrict();
			// Each fix creates a new GeoCoder and replaces the map-status listener. Pans then
			// geocode through the coder of the most recent fix.
			coder = GeoCoder.newInstance();
			reverseCode = new ReverseGeoCodeOption();
			result = reverseCode.location(new LatLng(location.getLatitude(),
					location.getLongitude()));
			boolean b = coder.reverseGeoCode(result);
			Log.e("sqbdebug", "coder.reverseGeoCode(result):"+b);
			mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				/**
				 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
				 * 
				 * @param status
				 *            地图状态改变开始时的地图状态
				 */
				public void onMapStatusChangeStart(MapStatus status) {
				}

				/**
				 * 地图状态变化中
				 * 
				 * @param status
				 *            当前地图状态
				 */
				public void onMapStatusChange(MapStatus status) {
				}

				/**
				 * 地图状态改变结束
				 * 
				 * @param status
				 *            地图状态改变结束后的地图状态
				 */
				public void onMapStatusChangeFinish(MapStatus status) {
					// Only the end of a gesture triggers a lookup, so a single pan causes one
					// reverse geocode, not one per frame.
					LatLng ll = status.target;
					my_lat = ll.latitude;
					my_lng = ll.longitude;
					Log.e("sqbdebug", "sts ch fs:" + my_lat + "," + my_lng);
					result = reverseCode.location(new LatLng(ll.latitude,
							ll.longitude));
					coder.reverseGeoCode(result);
				}
			});
			
			coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
						@Override
						public void onGetReverseGeoCodeResult(
								ReverseGeoCodeResult result) {
							List<PoiInfo> list=result.getPoiList();
							// Rows are cleared before refilling, so a result with no POI list
							// leaves the list empty.
							sa.clear();
							mapView_listview.removeAllViewsInLayout();
							if (list!=null) {
								for(int i=0;i<list.size();i++){
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("Adress_city", list.get(i).address);
								sa.add(map);
								Log.e("sqbdebug","onGetReverseGeoCodeResult:"+list.get(i).address);
								// Location stops after a non-empty POI list has been read. From
								// then on the list changes only when the map is panned.
								if(list.size()-1==i){
									mLocClient.stop();
								}
								}
							} else {
								Log.e("sqbdebug","onGetReverseGeoCodeResult:"+result.getAddress());
							}
							
							// A fresh adapter is set on every result rather than notifying the old
							// one.
							SimpleAdapter adapter = new SimpleAdapter(
									mContext, sa, R.layout.adress_location_layout,
									new String[] { "Adress_city" },
									new int[] { R.id.title_adress });
							mapView_listview
									.setAdapter(adapter);
						}
						@Override
						public void onGetGeoCodeResult(GeoCodeResult result) {
							Log.e("sqbdebug", "onGetGeoCodeResult:"+result.getAddress());
						}
					});

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
