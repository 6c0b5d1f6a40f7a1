/*
 * Lists the business circles of one city and, for the circle the user picks, its child circles,
 * then hands the chosen child to MainQKFrament. Each onStart starts location updates, reads the
 * stored coordinates and asks SQBProvider for the city's circles. The reply is parsed on the UI
 * thread into the static CircleList and CircleChildList, and initData then shows the children of
 * the first stored circle. Taps on the circle list refilter CircleChildListUpData through
 * UpCircleChildList, and the child adapter reads that list. The static lists are shared by every
 * instance and cleared by each reply carrying code "1000".
 */
package com.sq.sqb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sq.sqb.adapter.CircleChildListAdapter;
import com.sq.sqb.adapter.CircleListAdapter;
import com.sq.sqb.main.BaiduLoaction;
import com.sq.sqb.model.CircleChildEntity;
import com.sq.sqb.model.CircleEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText search_edit;

	private ListView CircleListview, CircleChildListview;

	private CircleListAdapter CircleAdapter;

	private CircleChildListAdapter CircleChildAdapter;

	/**
	 * These lists are static, so they outlive the activity. CircleChildList holds every child of
	 * every circle, while CircleChildListUpData holds only the selected circle's children and is
	 * the list object the child adapter is built on.
	 */
	public static ArrayList<CircleEntity> CircleList = new ArrayList<CircleEntity>();

	public static ArrayList<CircleChildEntity> CircleChildList = new ArrayList<CircleChildEntity>();

	public static ArrayList<CircleChildEntity> CircleChildListUpData = new ArrayList<CircleChildEntity>();

	private ImageView back;

	private LinearLayout circle_ll;

	private View emptyView;

	private TextView title_name;

	private String City_Name;

	private String City_ID;

	private BaiduLoaction baiduloaction;

	/**
	 * Starts empty and is loaded from shared preferences in GetSelectCtiyToAllCirCle, which
	 * onStart calls before any click can arrive. The search click reads index 0 as latitude and
	 * index 1 as longitude.
	 */
	private List<String> sharepre = new ArrayList<String>();

	private SharedPreferencesUtils sharepreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_district_layout);
		baiduloaction = new BaiduLoaction(this);
		sharepreferences = new SharedPreferencesUtils(this);
		Intent intent = getIntent();
		City_Name = intent.getStringExtra("City_Name");
		City_ID = intent.getStringExtra("City_ID");
		// EditTextListview must run first, because it looks up the two list views that initView
		// then attaches listeners to.
		EditTextListview();
		initView();
	}

	@Override
	protected void onStart() {
		// Runs on every return to the foreground, so the circles are fetched again each time and
		// the static lists are rebuilt.
		GetSelectCtiyToAllCirCle();
		super.onStart();
	}

	/**
	 * Only called after at least one circle was parsed, so UpCircleChildList(0) always finds an
	 * entry. It shows the first circle's children and swaps the empty view for the list layout.
	 */
	private void initData() {
		UpCircleChildList(0);
		CircleAdapter = new CircleListAdapter(this, CircleList);
		CircleChildAdapter = new CircleChildListAdapter(this, CircleChildListUpData);
		CircleListview.setAdapter(CircleAdapter);
		CircleChildListview.setAdapter(CircleChildAdapter);
		emptyView.setVisibility(View.GONE);
		circle_ll.setVisibility(View.VISIBLE);
	}

	private ProgressBar progressbar_help;

	private TextView help_dis;

	/**
	 * Re-binds the back button and title, hides the spinner and puts the no-circle message in the
	 * help text. It does not itself hide the list layout.
	 */
	private void ErrorView() {
		back = (ImageView) findViewById(R.id.district_city_back);

		back.setOnClickListener(this);

		title_name = (TextView) findViewById(R.id.title_name);

		title_name.setText(City_Name);

		progressbar_help = (ProgressBar) findViewById(R.id.progressbar_help);

		help_dis = (TextView) findViewById(R.id.help_dis);

		progressbar_help.setVisibility(View.GONE);

		help_dis.setText("当前区域没有商圈!");
	}

	private void EditTextListview() {

		CircleListview = (ListView) findViewById(R.id.district_list_circle);

		CircleChildListview = (ListView) findViewById(R.id.district_list_circleChild);

		title_name = (TextView) findViewById(R.id.title_name);

		title_name.setText(City_Name);

	}

	private void initView() {
		search_edit = (EditText) findViewById(R.id.search_edit);
		// Not focusable, so the field takes no typing and a tap goes to onClick, which opens
		// CircleSearchActivity.
		search_edit.setFocusable(false);
		back = (ImageView) findViewById(R.id.district_city_back);

		circle_ll = (LinearLayout) findViewById(R.id.circle_ll);

		// position indexes CircleChildListUpData, the filtered list the child adapter shows. The
		// choice is written both into the intent extras and into the static CommonStatic fields
		// before this screen finishes.
		CircleChildListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View view, int position, long id) {
				Intent intent = new Intent(DistrictCityActivity.this, MainQKFrament.class);
				intent.putExtra("First_Circle", CircleChildListUpData.get(position).getCircleChild_Name());
				intent.putExtra("First_Admin_id", CircleChildListUpData.get(position).getCircleChild_admin_id());
				intent.putExtra("First_CircleChild_id", CircleChildListUpData.get(position).getCircleChild_id());
				intent.putExtra("First_Sqb_mark", CircleChildListUpData.get(position).getCircleChild_sqb_mark());
				CommonStatic.Circle_id = CircleChildListUpData.get(position).getCircleChild_id();
				CommonStatic.Circle_name = CircleChildListUpData.get(position).getCircleChild_Name();
				CommonStatic.Admin_id = CircleChildListUpData.get(position).getCircleChild_admin_id();
				CommonStatic.Sqb_mark = CircleChildListUpData.get(position).getCircleChild_sqb_mark();
				intent.putExtra("click_id", position);
				startActivity(intent);
				finish();
			}
		});

		emptyView = findViewById(R.id.citys_list_empty);
		CircleListview.setOnItemClickListener(this);
		back.setOnClickListener(this);
		search_edit.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the StartLocation call made on each fetch.
		baiduloaction.StopLocation();
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.district_city_back:
			DistrictCityActivity.this.finish();
			break;
		case R.id.search_edit:
			Intent CircleSearchIntent = new Intent();
			CircleSearchIntent.putExtra("City", 1);
			CircleSearchIntent.putExtra("City_ID", City_ID);
			// "City" is always sent as 1 here, along with the city id and both stored coordinates.
			CircleSearchIntent.putExtra("latitude", sharepre.get(0));
			CircleSearchIntent.putExtra("longitude", sharepre.get(1));
			CircleSearchIntent.setClass(DistrictCityActivity.this, CircleSearchActivity.class);
			startActivity(CircleSearchIntent);
			break;
		}
	}

	/**
	 * Rebuilds the child list for the tapped circle before telling the child adapter to update, so
	 * the adapter receives the new contents. The row view and position also go to the circle
	 * adapter.
	 */
	public void onItemClick(AdapterView<?> a, View view, int position, long id) {
		UpCircleChildList(position);
		CircleAdapter.changeImageVisable(view, position);
		CircleChildAdapter.UpdataCircleChild(CircleChildListUpData);
	}

	/**
	 * Clears CircleChildListUpData in place, keeping the object the adapter holds, and copies in
	 * every child whose pid equals the circle's id. For example, circle id "7" keeps the children
	 * with pid "7". CircleList must hold an entry at pos.
	 */
	private void UpCircleChildList(int pos) {
		CircleChildListUpData.clear();
		CircleEntity circlelist = CircleList.get(pos);
		for (int i = 0; i < CircleChildList.size(); i++) {
			CircleChildEntity cc = CircleChildList.get(i);
			if (cc.getCircleChild_pid().equals(circlelist.getCircle_id())) {
				CircleChildListUpData.add(cc);
			}
		}
	}

	private void GetSelectCtiyToAllCirCle() {
		baiduloaction.StartLocation();
		sharepre = sharepreferences.getbaiduSharedPreferences();
		// The stored coordinates are passed as index 1 then index 0, after the city id and before
		// the city name.
		SQBProvider.getInst().GetSelectCtiyToAllCirCle(City_ID, sharepre.get(1), sharepre.get(0), City_Name,
				new SQBResponseListener() {
					public void onResponse(final SQBResponse response) {
						// All parsing and view updates are posted to the UI thread, since they
						// touch views and the lists the adapters read.
						runOnUiThread(new Runnable() {
							public void run() {
								if (response != null) {
									Log.i("sqbdev", response.getCode());
									Log.i("sqbdev", response.getMsg());
									Log.i("sqbdev", response.getData().toString());
									// "1000" is the only code handled as success. Any other code
									// shows the no-circle message and leaves the previous lists as
									// they were.
									if (response.getCode().equals("1000")) {
										try {
											// Both lists are cleared before parsing, so a failure
											// midway leaves only the entries read so far.
											CircleList.clear();
											CircleChildList.clear();
											JSONObject json = new JSONObject(response.getData().toString());
											JSONArray jsonArray = json.getJSONArray("circle");
											JSONObject circleChildArray = json.getJSONObject("circleChild");
											if (jsonArray.length() >= 1) {
												// Walks the circle array from last to first, so
												// CircleList ends up in reverse server order. For
												// example, circles [A, B, C] are stored as C, B, A,
												// and initData then selects C.
												for (int azcity = jsonArray.length() - 1; azcity >= 0; azcity--) {
													// 第一层
													JSONObject jsoncity = jsonArray.getJSONObject(azcity);
													CircleEntity CircleData = new CircleEntity(jsoncity.getString("id"),
															jsoncity.getString("sort"), jsoncity.getString("status"),
															jsoncity.getString("description"), jsoncity.getString("name"),
															jsoncity.getString("iocns"), jsoncity.getString("longitude"),
															jsoncity.getString("latitude"), jsoncity.getString("pid"),
															jsoncity.getString("admin_id"),
															jsoncity.getString("sqb_mark"));
													Log.i("sqbdev", CircleData.toString());
													CircleList.add(CircleData);
													String sid = null;
													// Children are looked up in the "circleChild" object
													// under the circle's id. The string read into sid
													// only serves as a presence test before the same key
													// is read as an array.
													if (circleChildArray.has(jsoncity.getString("id"))) {
														sid = circleChildArray.getString(jsoncity.getString("id"));
													}
													if (sid != null) {
														JSONArray circleChildArrayID = circleChildArray
																.getJSONArray(jsoncity.getString("id"));
														// Children are also read last to first. Each child's
														// pid links it back to its circle in
														// UpCircleChildList.
														for (int CircleChild_i = circleChildArrayID.length() - 1; CircleChild_i >= 0; CircleChild_i--) {
															JSONObject CircleChild = circleChildArrayID
																	.getJSONObject(CircleChild_i);
															CircleChildEntity CircleChildData = new CircleChildEntity(
																	CircleChild.getString("addr_code"),
																	CircleChild.getString("sort"),
																	CircleChild.getString("status"),
																	CircleChild.getString("cood"),
																	CircleChild.getString("pid"),
																	CircleChild.getString("sqb_mark"),
																	CircleChild.getString("_dis_"),
																	CircleChild.getString("id"),
																	CircleChild.getString("description"),
																	CircleChild.getString("name"),
																	CircleChild.getString("iocns"),
																	CircleChild.getString("parent_name"),
																	CircleChild.getString("admin_id"),
																	CircleChild.getString("longitude"),
																	CircleChild.getString("latitude"));
															Log.i("sqbdev", CircleChildData.toString());
															CircleChildList.add(CircleChildData);
														}
													} else {
														// A circle without children only sets the message;
														// the loop continues and initData still runs
														// afterwards.
														ErrorView();
														Log.i("sqbdev", "此处还没有商圈");
													}
												}
											} else {
												// With an empty circle array nothing is bound and
												// initData is skipped.
												ErrorView();
												return;
											}
											initData();
										} catch (JSONException e) {
											Log.i("sqbdev", "获取当前选择城市区域中所有的商圈列表获取出现异常，请检查！");
											circle_ll.setVisibility(View.GONE);
											emptyView.setVisibility(View.VISIBLE);
											ErrorView();
										}
									} else {
										ErrorView();
										return;
									}
								} else {
									Log.i("sqbdev", "获取当前选择城市区域中所有的商圈列表获取出现错误，请检查！");
									return;
								}
							}
						});
					}
				});
	}

}
