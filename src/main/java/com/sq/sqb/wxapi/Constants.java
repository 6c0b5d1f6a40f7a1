/*
 * Public static string constants for the app ID, merchant ID and API key.
 */
package com.sq.sqb.wxapi;

public class Constants {
	public static final String APP_ID="YOUR_APP_ID";
	public static final String MCH_ID="YOUR_MCH_ID";
	public static final String API_KEY="YOUR_API_KEY"; // 商户
}
