/*
 * Gets the device position once through the Baidu location client and turns it into an address by
 * reverse geocoding, logging the city and coordinates and then the province and city.
 * initLocationService must run first: it creates the geocoder and starts the client. On the first
 * fix, the location listener sends a reverse-geocode request and then stops the client. The
 * geocoder's callback stores the address component in a field and destroys the geocoder, so each
 * call to initLocationService handles a single fix.
 */
package com.sq.sqb.util;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;

public class LocationCity {
	 private LocationClient mLocClient;
	    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new MyOnGetGeoCoderResultListener();
	    public MyLocationListenner mListener = new MyLocationListenner();
	 // 搜索相关
	    GeoCoder mSearch = null;// 搜索模块
	    //检索功能模块
	    private PoiSearch mPoiSearch = null;
	    ReverseGeoCodeResult.AddressComponent mAddressComponent;
	    private Context mContext;
	    
	    public LocationCity(Context c){
	    	mContext = c;
	    }
	    
	    /**
	     * The geocoder is created before the client starts, so mSearch is already set when the
	     * first location callback runs.
	     */
	    public void initLocationService(){
	    	// 初始化搜索模块，注册事件监听
	         mSearch = GeoCoder.newInstance();
	         mSearch.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);

	         //定位初始化  
	         mLocClient = new LocationClient(mContext);  
	         mLocClient.registerLocationListener( mListener );    
	         LocationClientOption option = new LocationClientOption();
	         option.setOpenGps(false);//是否打开GPS
	         option.setCoorType("bd09ll");//设置返回值的坐标类型
	         option.setScanSpan(1);//设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
	         option.setProdName("SQB");//设置产品线名称
	         option.setTimeOut(10*1000);//若连接超时则超时时间
	         mLocClient.setLocOption(option); 
	         mLocClient.start();
	    }
	    
	    class MyLocationListenner implements BDLocationListener {
	        @Override
	        public void onReceiveLocation(BDLocation location) {
	            LatLng mLatLng = new LatLng(location.getLatitude(),
	                    location.getLongitude());  
	            location.getCity();
	            Log.e("XXXXXXXXXXXXXXXXX", location.getCity()+"   ---mLatLng="+location.getLatitude()+","+location.getLongitude());
	            // 反Geo搜索 (由经纬度--->地址信息)
	            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
	            // Unregistering and stopping right after the first fix keeps any later fix from
	            // reaching mSearch, which is destroyed as soon as the geocode result arrives.
	            mLocClient.unRegisterLocationListener(mListener);
	            mLocClient.stop();
	        }
	        
	        public void onReceivePoi(BDLocation poiLocation) {
	        }
	        
	    }
	    
	    class MyOnGetGeoCoderResultListener implements OnGetGeoCoderResultListener{

	        /**
	         * 反地理编码查询结果回调函数
	         * @param result  反地理编码查询结果
	         */
	        @Override
	        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	            // mAddressComponent changes only on a successful result; on a null or failed
	            // result it keeps whatever value it held before.
	            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
		            mAddressComponent = result.getAddressDetail();
		            String province = mAddressComponent.province ;
		            String city  = mAddressComponent.city ;
		            Log.e("UUUUUUUUUUUUUUUUUU", "您当前位置为：" + province + "," + city);
	            }
	            // The geocoder is destroyed on every outcome, success or failure, so a new lookup
	            // needs initLocationService to create another one.
	            mSearch.destroy();

	        }

	        @Override
	        public void onGetGeoCodeResult(GeoCodeResult arg0) {
	        }

	    }
	    
}
