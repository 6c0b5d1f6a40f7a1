/*
 * Loads the full city catalogue into shared static lists, then waits one second and opens either
 * the guide on first run or the location screen. onCreate creates the location helper and starts
 * AllCity. Its UI-thread callback fills CommonStatic.mCityList and mCityAreaList, then calls init
 * in every branch, whether the load succeeded, failed or got no response. init reads the first-run
 * flag, starts location and posts a delayed message to mHandler, which starts the next screen and
 * finishes this one. onDestroy sets destroyed and clears pending messages, so a late response or
 * timer cannot navigate from a destroyed screen.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sq.sqb.main.BaiduLoaction;
import com.sq.sqb.model.CityEntity;
import com.sq.sqb.model.TwoCityEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.utilinterfaces.CommonStatic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	private static final long SPLASH_DELAY_MILLIS = 1000;
	private BaiduLoaction baiduloaction;
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;

	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	
	/**
	 * Read from preferences in init, defaulting to true when the key has never been stored.
	 */
	boolean isFirstIn = false;

	private boolean destroyed = false;
	
	/**
	 * The 22 top-level keys read from the response object, in this order. A missing key makes
	 * getJSONArray throw, which stops the parse; the lists then hold only the cities under earlier
	 * letters.
	 */
	private String strCity[] = new String[]{"A","B","C","D","E","F","G","H",
			"J","K","L","M","N","P","Q","R","S","T","W","X","Y","Z"};

	/**
	 * Handles GO_HOME and GO_GUIDE. Each one calls a navigation method that also finishes this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_HOME:
				Log.v(CommonStatic.TAG, "goHome()");
				goHome();
				break;
			case GO_GUIDE:
				Log.v(CommonStatic.TAG, "goGuide()");
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		baiduloaction = new BaiduLoaction(this);
		Log.v(CommonStatic.TAG, "SplashActivity.this");

		// Navigation is scheduled once the city data has loaded or failed to load; while no city
		// is held, the city screen loads them itself.
		AllCity();
		
	}

	private void init() {
		// The city response can arrive after onDestroy. Without this check, init would start
		// location and schedule navigation from a finished screen.
		if (destroyed) {
			return;
		}
		// 读取SharedPreferences中需要的数据
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = preferences.getBoolean("isFirstIn", true);

		baiduloaction.StartLocation();

		// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
		if (!isFirstIn) {
			// The delay starts only after the city response, so total splash time is the network
			// time plus 1000 ms.
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}
	}

	private void goHome() {
		Intent intent = new Intent(SplashActivity.this,
				LoactionFirstActivity.class);
		startActivity(intent);
		finish();

	}

	private void goGuide() {
		Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onDestroy() {
		Log.v(CommonStatic.TAG, "SplashActivity-》onDestroy()");
		destroyed = true;
		// Passing null drops every pending GO_HOME or GO_GUIDE message, so leaving during the
		// delay does not open the next screen.
		mHandler.removeCallbacksAndMessages(null);
		baiduloaction.StopLocation();

		super.onDestroy();
	}



	/***
	 * 获取所有城市信息
	 * 
	 */
	private void AllCity() {

		SQBProvider.getInst().AllCity(new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (response == null) {
							Log.i("sqbdebug", "获取所有城市信息获取出现错误，请检查！");
						} else {
							Log.i("sqbdebug", response.getCode());
							Log.i("sqbdebug", response.getMsg());
							Log.i("sqbdebug", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {

									// Both lists are static and are cleared before parsing, so a
									// repeated load does not duplicate entries. They are only
									// cleared on code "1000"; a null response or any other code
									// leaves earlier contents in place.
									CommonStatic.mCityList.clear();
									CommonStatic.mCityAreaList.clear();

									JSONObject jsoncity = new JSONObject(
											response.getData().toString());

									for (int azcity = 0; azcity < strCity.length; azcity++) {
										JSONArray jsonArray = jsoncity
												.getJSONArray(strCity[azcity]);

										// Iterates from last to first, so cities are added in
										// reverse of server order: for example [X, Y, Z] becomes
										// Z, Y, X. The child loop below works the same way.
										for (int i = jsonArray.length() - 1; i >= 0; i--) {
											JSONObject fcity = jsonArray
													.getJSONObject(i);
											CityEntity Fcityent = new CityEntity(
													fcity.getString("id"),
													fcity.getString("name"),
													fcity.getString("parent_id"),
													fcity.getString("type"),
													fcity.getString("firstword"));
											CommonStatic.mCityList
													.add(Fcityent);

											// "child" is optional; a city without it adds nothing
											// to mCityAreaList.
											String id = fcity.has("child") ? fcity
													.getString("child") : null;
											if (id != null) {

												JSONArray jsonchild = fcity
														.getJSONArray("child");

												for (int i2 = jsonchild
														.length() - 1; i2 >= 0; i2--) {
													JSONObject scity = jsonchild
															.getJSONObject(i2);
													// The final argument is the parent city's id, which
													// links each child entry back to the city it was
													// listed under.
													TwoCityEntity Tcityent = new TwoCityEntity(
															scity.getString("id"),
															scity.getString("name"),
															scity.getString("parent_id"),
															scity.getString("type"),
															scity.getString("firstword"),
															fcity.getString("id"));
													CommonStatic.mCityAreaList
															.add(Tcityent);

												}
											}
										}
									}
								} catch (JSONException e) {
									Log.i("sqbdebug", "获取所有城市信息获取出现异常，请检查！");
								}

							}

						}
						init();
					}
				});
			}
		});

	}
}
