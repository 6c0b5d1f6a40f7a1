/*
 * Works out which business circle the device is in and routes the user onward. On every start it
 * begins location updates, reads the stored coordinates and asks SQBProvider for the circle list.
 * Each circle whose boundary polygon contains the stored point goes into LLocationCircleList.
 * UpdataView then branches on the count: one match opens MainQKFrament directly, several show a
 * popup list, and none opens it with CommonStatic.Address. Whenever a circle is chosen, its id,
 * name, admin id and mark go both into the intent extras and into the CommonStatic fields.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.sq.sqb.adapter.LocationListAdapter;
import com.sq.sqb.main.BaiduLoaction;
import com.sq.sqb.model.LocationCircleEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.NetWorkUtil;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoactionFirstActivity extends BaseActivity {

	private PopupWindow popupWindow;
	private View pView;
	private ListView pListViews;
	private ImageView cos_list;
	private LocationListAdapter adapter;

	private BaiduLoaction baiduloaction;

	private SharedPreferencesUtils sharepreferences; // 存放经度和纬度的storage
														// 共享偏好
	private List<String> sharepre = new ArrayList<String>();// 百度经纬度集合
	private TextView sd_location_circle;// 会自动定位的商圈名称

	/**
	 * Circles that contain the current point. Popup row i is built from element i, so the popup's
	 * click handler can index this list by position.
	 */
	private ArrayList<LocationCircleEntity> LLocationCircleList = new ArrayList<LocationCircleEntity>();

	/**
	 * Scratch buffer for one circle's boundary at a time. It is emptied after each containment
	 * test, so polygons never mix.
	 */
	private ArrayList<LatLng> latlngList = new ArrayList<LatLng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_city_circle_layout); // 设置布局

		baiduloaction = new BaiduLoaction(this);
		sharepreferences = new SharedPreferencesUtils(this);
		initView();
	}

	/**
	 * This runs on every start, not only the first, so returning to this screen queries the
	 * circles again.
	 */
	@Override
	protected void onStart() {

		/**
		 * 网络请求获取定位后当前商圈
		 */
		GetCirCleLocation();
		super.onStart();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		sd_location_circle = (TextView) findViewById(R.id.sd_location_circle);
		sd_location_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The city picker is opened only while a network is available; otherwise a toast
				// is shown and nothing else happens.
				if (NetWorkUtil.isNetworkAvailable(LoactionFirstActivity.this)) {
					Intent cityIntent = new Intent();
					cityIntent.setClass(LoactionFirstActivity.this, CityFrament.class);
					startActivity(cityIntent);
				} else {
					ToastUtil.showToastAndCancel(LoactionFirstActivity.this, "当前网络已断开，请检查网络后继续操作！");
				}

			}
		});

	}

	/**
	 * 更新界面
	 */
	private void UpdataView() {

		if (LLocationCircleList.size() > 1) {
			ArrayList<String> cityCircle = new ArrayList<String>();
			String ss[] = new String[LLocationCircleList.size()];

			// Names are added in list order, which keeps each popup row position aligned with
			// LLocationCircleList.
			for (int i = 0; i < LLocationCircleList.size(); i++) {
				LocationCircleEntity lce = LLocationCircleList.get(i);
				cityCircle.add(lce.getName());
				ss[i] = lce.getName();

			}
			ShowPopWindows(sd_location_circle, cityCircle);

		} else if (LLocationCircleList.size() == 1) {

			Intent intent = new Intent(this, MainQKFrament.class);
			intent.putExtra("First_Circle", LLocationCircleList.get(0).getName());
			intent.putExtra("First_Admin_id", LLocationCircleList.get(0).getAdmin_id());
			intent.putExtra("First_CircleChild_id", LLocationCircleList.get(0).getId());
			// The chosen circle is also copied into the CommonStatic fields, besides the intent
			// extras above.
			CommonStatic.Circle_id = LLocationCircleList.get(0).getId();
			CommonStatic.Circle_name = LLocationCircleList.get(0).getName();
			CommonStatic.Admin_id = LLocationCircleList.get(0).getAdmin_id();
			CommonStatic.Sqb_mark = LLocationCircleList.get(0).getSqb_mark();

			startActivity(intent);

		} else if (LLocationCircleList.size() == 0) {
			ToastUtil.showToastAndCancel(this, "当前位置没有商圈!");
			// With no match, only the First_Circle extra is sent, holding CommonStatic.Address; no
			// id or admin extras are added.
			Intent intent = new Intent(this, MainQKFrament.class);
			intent.putExtra("First_Circle", CommonStatic.Address);
			startActivity(intent);
		}

	}

	/**
	 * PopupWindow
	 * 
	 * @param parent
	 * @param list
	 */
	@SuppressLint("InflateParams")
	private void ShowPopWindows(View parent, ArrayList<String> list) {
		Log.e("XXXXXXXXXXX", "ShowPopWindows");
		// 一个自定义的布局，作为显示的内容
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			pView = inflater.inflate(R.layout.location_first_listview, null);
			pListViews = (ListView) pView.findViewById(R.id.un_list);
			cos_list = (ImageView) pView.findViewById(R.id.un_close);

			popupWindow = new PopupWindow(pView, parent.getWidth(), parent.getWidth());
		}
		// A new adapter is made on each call, so the rows show the names passed in this time.
		adapter = new LocationListAdapter(this, list);
		pListViews.setAdapter(adapter);

		popupWindow.setFocusable(true);// 取得焦点
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);// 显示窗口

		// 进入退出的动画，指定刚才定义的style
		popupWindow.setAnimationStyle(R.style.AnimationPopWindows);
		// Dims the activity window to 0.65 alpha while the popup is up. The dismiss listener below
		// sets it back to 1.0.
		WindowManager.LayoutParams lp = LoactionFirstActivity.this.getWindow().getAttributes();
		lp.alpha = 0.65f;
		getWindow().setAttributes(lp);

		cos_list.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		// 监听窗口的消失事件
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// 设置背景颜色的透明度
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

		pListViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Dismissing first runs the dismiss listener, so the window alpha is restored
				// before the next screen opens.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

				Intent intent = new Intent(LoactionFirstActivity.this, MainQKFrament.class);
				intent.putExtra("First_Circle", LLocationCircleList.get(position).getName());
				intent.putExtra("First_Admin_id", LLocationCircleList.get(position).getAdmin_id());
				intent.putExtra("First_CircleChild_id", LLocationCircleList.get(position).getId());
				CommonStatic.Circle_id = LLocationCircleList.get(position).getId();
				CommonStatic.Circle_name = LLocationCircleList.get(position).getName();
				CommonStatic.Admin_id = LLocationCircleList.get(position).getAdmin_id();
				CommonStatic.Sqb_mark = LLocationCircleList.get(position).getSqb_mark();
				startActivity(intent);

			}
		});

	}

	/**
	 * 根据当前经纬度获取当前商圈
	 */
	private void GetCirCleLocation() {

		// The stored coordinates are read right after location starts, so the request uses
		// whatever values are stored at that moment.
		baiduloaction.StartLocation();
		// Index 0 is latitude and index 1 is longitude, as setbaiduSharedPreferences stores them.
		sharepre = sharepreferences.getbaiduSharedPreferences();

		// Longitude is passed first, then latitude.
		SQBProvider.getInst().LocationCirCle(sharepre.get(1), sharepre.get(0), new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {

				// UpdataView touches views, shows toasts and starts activities, so all response
				// handling is moved onto the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (response == null) {

							ToastUtil.showLongTimeToastAndCancel(LoactionFirstActivity.this, "获取当前商圈失败！");
							Log.i("sqbdev", "当前商圈信息获取出现错误，请检查！");
						} else {

							Log.i("sqbdev", response.getCode());
							Log.i("sqbdev", response.getMsg());
							Log.i("sqbdev", response.getData().toString());

							// Circles are parsed only for code "1000". Any other code is just
							// logged, and the list is left as it was.
							if (response.getCode().equals("1000")) {

								try {
									JSONArray CircleArray = new JSONArray(response.getData().toString());
									Log.i("sqbdev", "商圈总数：" + CircleArray.length());
									// Cleared first so a repeated onStart does not pile up matches
									// from earlier responses.
									LLocationCircleList.clear();
									// The array is walked from last to first, so matches are
									// stored in reverse server order. For example, server order
									// [A, B, C] with all three matching gives the list [C, B, A].
									for (int i = CircleArray.length() - 1; i >= 0; i--) {

										JSONObject CircleInfo = CircleArray.getJSONObject(i);

										// 商圈边界坐标，格式为 "纬度,经度|纬度,经度|..."
										String[] iconsing = CircleInfo.getString("iocns").split("\\|");

										for (int iconi = 0; iconi < iconsing.length; iconi++) {

											// Each pair is split on a comma into latitude and
											// longitude. For example, "30.5,114.3" becomes
											// LatLng(30.5, 114.3).
											String[] icStr = iconsing[iconi].split("\\,");

											latlngList.add(new LatLng(Double.parseDouble(icStr[0]), Double.parseDouble(icStr[1])));

										}

										// 判断当前位置是否在商圈多边形内
										Boolean SpatialUtil = SpatialRelationUtil.isPolygonContainsPoint(latlngList,
												new LatLng(Double.parseDouble(sharepre.get(0)), Double.parseDouble(sharepre.get(1))));

										latlngList.clear();

										if (SpatialUtil) {
											LocationCircleEntity cle = new LocationCircleEntity(CircleInfo.getString("iocns"), CircleInfo.getString("id"),
													CircleInfo.getString("admin_id"), CircleInfo.getString("name"), CircleInfo.getString("sqb_mark"));
											LLocationCircleList.add(cle);
											Log.i("sqbdev", cle.toString());
										}

									}
									Log.i("sqbdev", "当前商圈总数：" + LLocationCircleList.size());
									// Runs once, after every circle has been tested, so the branch
									// in UpdataView sees the final match count.
									UpdataView();
								} catch (JSONException e) {
									// Circles added before the JSON error stay in the list, but
									// UpdataView is not called.
									Log.i("sqbdev", "当前商圈信息获取出现错误，请检查！");
									ToastUtil.showLongTimeToastAndCancel(LoactionFirstActivity.this, "获取当前商圈失败！");
								}
							}

						}
					}
				});
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped here. An open popup is dismissed so it does not outlive the
		// activity's window.
		baiduloaction.StopLocation();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

}
