/*
 * Static helpers that check connectivity in different ways. They can ask ConnectivityManager about
 * the active network or about all networks, or classify the connected network as Wi-Fi or mobile.
 * They can also run the system ping binary or send an HTTP POST to a given address. None of them
 * keeps state, and the ping and HTTP checks block the calling thread until they finish.
 */
package com.sq.sqb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <p>网络工具类</p>
 */
public class NetWorkUtil {
	//没有网络
	public static final int NETWORK_TYPE_NONE = -1;
	//WiFi网络
	public static final int NETWORK_TYPE_WIFI = 1;
	//移动网络
	public static final int NETWOKR_TYPE_MOBILE = 2;
	
	/**
	 * 判断是否有网络
	 * @param paramContext 
	 * 		上下文
	 * @return 
	 * 		true 有网络
	 * 		false 无网络
	 */
	public static boolean whetherConnect(Context paramContext){
		// Starts false and becomes true only when every nested check passes; any exception, such
		// as a SecurityException from a missing permission, is swallowed and also yields false.
		boolean flag = false;
		try {
			ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (localConnectivityManager != null) {
				NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
				if (localNetworkInfo != null) {
					if (localNetworkInfo.isConnected()) {
						NetworkInfo.State netState = localNetworkInfo.getState();
						if (netState == NetworkInfo.State.CONNECTED) {
							flag = true;
						}
					}
				}
			}
		} catch (Exception localException) {
		}
		return flag;
	}

	
	
/**
	 * 判断是否有网络
	 * 
	 * @param paramIPAddress
	 *            ip或域名
	 * @return true有网络 false无网络
	 * @throws Exception
	 */
	public static boolean pingIPAddress(String paramIPAddress) throws Exception {
		// -c:ping的次数 -w:超时时间(秒)
		Process localP = Runtime.getRuntime().exec(new String[] {
				"/system/bin/ping", "-c", "1", "-w", "1", paramIPAddress });
		// waitFor blocks until ping exits; exit code 0 means a reply arrived within the one-second
		// deadline, and any other code gives false.
		return localP.waitFor() == 0;
	}
	
	
	/**
	 * 获取移动网络的类型
	 * */
	public static int getCurrentNetType(Context mContext) {
		ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mNetwork = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		int netWorkType;
		// Wi-Fi is tested first, so when both Wi-Fi and mobile report CONNECTED the result is
		// NETWORK_TYPE_WIFI.
		if (mWifi != null&&mWifi.getState()== NetworkInfo.State.CONNECTED) {
			netWorkType= NETWORK_TYPE_WIFI;
		} else if (mNetwork != null&&mNetwork.getState() == NetworkInfo.State.CONNECTED) {
			netWorkType= NETWOKR_TYPE_MOBILE;
		}else{
			netWorkType = NETWORK_TYPE_NONE;
		}
		return netWorkType;
	}
	
	
	
	/**
	 * 判断域名或ip是否可用
	 * */
	@SuppressWarnings("deprecation")
	public static boolean getInternet(Context context,String ipAddress) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		boolean flag = false;
		if (networkinfo != null && networkinfo.isAvailable()) {

			if (networkinfo != null && networkinfo.isConnected()) {
				if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
					// 网络已经连接
					flag = true;
				}
			}
			// Reached only with a connected active network; flag is reset so that only a completed
			// HTTP exchange makes it true. Any response counts, whatever its status code, because
			// only an exception leaves flag false.
			if (flag) {
				flag = false;
				HttpClient httpClient = new DefaultHttpClient();  
				try {
					HttpPost httpPost = new HttpPost(ipAddress); 
					// 设置连接超时时间为6000ms
					httpClient.getParams().setParameter("http.connection.timeout", 6000);  
					httpClient.execute(httpPost);
					flag = true;
				} catch (Exception e) {

				} finally {
					// Shutting the connection manager down in finally releases the client's
					// connections whether the request succeeded or threw.
					httpClient.getConnectionManager().shutdown();
				}

			}
            return flag;
		}
		return flag;
	}

	
	
	/**
     * 判断是否有网络连接
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) { 
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) { 
            // Returns true for the first network whose state is CONNECTED, whether or not it is
            // the active one; returns false when none is connected or the array is null.
            for (int i = 0; i < info.length; i++) { 
                if (info[i].getState() == NetworkInfo.State.CONNECTED) 
                { 
                    return true; 
                } 
            } 
        } 
        return false; 
    } 

	
}
