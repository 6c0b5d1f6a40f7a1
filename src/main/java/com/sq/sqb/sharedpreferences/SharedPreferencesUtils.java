/*
 * Persists small string records in private SharedPreferences files, one file per record type, with
 * a matching getter for each setter. Every setter opens its file, puts all of its keys into one
 * editor and commits, so the values of a record are replaced together. Every getter reads the same
 * file and keys back and substitutes a default for any key never written. Instances share data
 * only through these files, reached through the Context given to the constructor.
 */
package com.sq.sqb.sharedpreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPreferencesUtils {
	double latitude;
	double longitude;
	private Context mContext;

	/**
	 * Each string names a separate preferences file; renaming one leaves data already saved under
	 * the old name unreachable by these methods.
	 */
	private String PREPAIDRECHARGE = "prepaidrecharge";
	private String BAIDULOCATION = "baiduLocation";
	private String ADDRESSOBJECT = "addressobject";
	private String LANDREMINDER = "LandReminder";
	private String TOTALAMOUNT = "Totalamount";
	
	public SharedPreferencesUtils(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	
	/**
	 * commit() writes synchronously before returning, and its success flag is ignored; a second
	 * call replaces the earlier ID.
	 */
	public void set007kaSharedPreferences(String prepaidrechargeID) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(PREPAIDRECHARGE, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("prepaidrechargeid", prepaidrechargeID);
		editor.commit();
	}

	/**
	 * Returns "" when nothing has been saved under "prepaidrechargeid".
	 */
	public String get007kaSharedPreferences() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				PREPAIDRECHARGE, Activity.MODE_PRIVATE);
		String prepaidrechargeID = sharedPreferences.getString("prepaidrechargeid", "");
		return prepaidrechargeID;
	}
	
	//百度地图上的最新经纬度
	public void setbaiduSharedPreferences(String latitude,String longitude) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(BAIDULOCATION, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("latitude", latitude);
		editor.putString("longitude", longitude);
		editor.commit();
	}

	/**
	 * Builds a new list on each call with latitude at index 0 and longitude at index 1; a missing
	 * value is "", so the list always has exactly two elements.
	 */
	public List<String> getbaiduSharedPreferences() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				BAIDULOCATION, Activity.MODE_PRIVATE);
		List<String> laloBU = new ArrayList<String>();
		String latitude = sharedPreferences.getString("latitude", "");
		String longitude = sharedPreferences.getString("longitude", "");
		laloBU.add(latitude);
		laloBU.add(longitude);
		return laloBU;
	}
	
	
	
	public void setaddressobject(String Adress,String city,String p_city,
			String my_lat,String my_lng,String District) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(ADDRESSOBJECT, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("Adress", Adress);
		editor.putString("city", city);
		editor.putString("p_city", p_city);
		editor.putString("my_lat", my_lat);
		editor.putString("my_lng", my_lng);
		editor.putString("District", District);
		editor.commit();
	}

	/**
	 * Returns a fresh map whose keys match the stored keys exactly, including the "Adress"
	 * spelling, so lookups must use that spelling; each absent field maps to "".
	 */
	public Map<String, String> getaddressobject() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				ADDRESSOBJECT, Activity.MODE_PRIVATE);
		Map<String, String> laloBU = new HashMap<String, String>();
		laloBU.put("Adress", sharedPreferences.getString("Adress", ""));
		laloBU.put("city",  sharedPreferences.getString("city", ""));
		laloBU.put("p_city",  sharedPreferences.getString("p_city", ""));
		laloBU.put("my_lat",  sharedPreferences.getString("my_lat", ""));
		laloBU.put("my_lng",  sharedPreferences.getString("my_lng", ""));
		laloBU.put("District",  sharedPreferences.getString("District", ""));
		return laloBU;
	}
	
	
	
	public void setlandreminder(String user, String pwd, String bol) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(LANDREMINDER, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("user", user);
		editor.putString("pwd", pwd);
		editor.putString("bol", bol);
		editor.commit();
	}
	
	/**
	 * "bol" falls back to "-1" instead of "", so a record that was never saved yields "-1" for it
	 * while "user" and "pwd" yield "".
	 */
	public Map<String, String> getlandreminder() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
			LANDREMINDER, Activity.MODE_PRIVATE);
		Map<String, String> laloBU = new HashMap<String, String>();
		laloBU.put("user", sharedPreferences.getString("user", ""));
		laloBU.put("pwd", sharedPreferences.getString("pwd", ""));
		laloBU.put("bol", sharedPreferences.getString("bol", "-1"));
		return laloBU;
	}
	
	
	
	
	public void settotalamount(String price) {
		SharedPreferences mySharedPreferences = mContext.getSharedPreferences(TOTALAMOUNT, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString("price", price);
			editor.commit();
	}
	
	/**
	 * Returns "" when settotalamount has never been called.
	 */
	public String gettotalamount() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
			TOTALAMOUNT, Activity.MODE_PRIVATE);
			String price_all = sharedPreferences.getString("price", "");
		return price_all;
	}
	
	
}
