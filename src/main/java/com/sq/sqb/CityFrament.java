/*
 * Shows a city picker: a pinned-header list of cities grouped by letter, topped by a header grid
 * of hot business areas, with a letter index bar that jumps the list to a group. onCreate wires
 * the header, views and listeners. onStart refetches the hot areas, then either copies the city
 * and district lists cached in CommonStatic or downloads them with AllCity. Both network callbacks
 * hand their work to runOnUiThread before touching lists and adapters. Row 0 of the list is the
 * hot-area header, so adapter positions are list positions minus one, and jumps add one.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.adapter.CityListAdapter;
import com.sq.sqb.adapter.HotCityAreaGradViewAdapter;
import com.sq.sqb.interfaces.PinyinComparator;
import com.sq.sqb.model.CityEntity;
import com.sq.sqb.model.HotEntity;
import com.sq.sqb.model.TwoCityEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.BladeView;
import com.sq.sqb.views.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈界面
 * 
 */
public class CityFrament extends BaseActivity implements BladeView.OnItemClickListener {
	private ImageView backBtn;// 返回按钮
	private TextView titleTextView; // 标题
	private EditText searchEditText; // 搜索框
	private GridView hot_circle_gridview;
	private CityListAdapter mainListViewAdapter;
	private HotCityAreaGradViewAdapter hot_circle_adapter;
	private PinnedHeaderListView mListView;
	private View emptyView; // 列表空的时候显示的View
	private ArrayList<CityEntity> mCityList = new ArrayList<CityEntity>();
	private ArrayList<TwoCityEntity> mCityAreaList = new ArrayList<TwoCityEntity>();
	/**
	 * List row the caller asks to jump to, from the ListPosition extra; only used when the Boolean
	 * extra, stored in listviewpositionb, is true.
	 */
	private int listviewposition = 0;
	private Boolean listviewpositionb = false;

	/**
	 * Hot business areas behind the header grid, in reverse order of the server array; grid clicks
	 * index into it by position and open DistrictCityActivity with the entry's name and address
	 * code.
	 */
	private ArrayList<HotEntity> hot_listView = new ArrayList<HotEntity>();
	private View hot_header;
	/**
	 * Name from the caller, passed to the adapter together with listviewposition when a
	 * preselection is requested.
	 */
	private String City_name;
	/**
	 * Keys read from the AllCity response, in this order; I, O, U and V are absent, so groups
	 * under those keys are never read, and every listed key must exist or parsing stops with a
	 * JSONException.
	 */
	private String[] strCity = { "A", "B", "C", "D", "E", "F", "G", "H", "J",
			"K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z" };

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biz_plugin_weather_select_city);
		Intent intent = getIntent();
		listviewposition = intent.getIntExtra("ListPosition", 0);
		listviewpositionb = intent.getBooleanExtra("Boolean", false);
		City_name = intent.getStringExtra("City_name");
		// Inflated with no parent because it becomes the list's header view below.
		hot_header = getLayoutInflater().inflate(R.layout.city_header_layout,
				null);

		hot_circle_gridview = (GridView) hot_header
				.findViewById(R.id.hot_circle_gridview);
		// A fully transparent drawable (color 0) removes the grid's default press highlight.
		hot_circle_gridview.setSelector(new ColorDrawable(0));
		hot_circle_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent DistrictCityintent = new Intent();
				DistrictCityintent.putExtra("City_Name",
						hot_listView.get(position).getName());
				DistrictCityintent.putExtra("City_ID",
						hot_listView.get(position).getAddr_code());
				DistrictCityintent.setClass(CityFrament.this,
						DistrictCityActivity.class);
				startActivity(DistrictCityintent);
			}
		});
		mListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
		// Adding the header makes it list position 0, which is why item clicks subtract one and
		// jumps add one.
		mListView.addHeaderView(hot_header);
		// initView must run first because setupViews attaches listeners to the views it looks up;
		// setupViews also finds emptyView, which onStart needs.
		initView();
		setupViews();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onStart() {
		// Runs on every start, so returning to this screen refetches the hot areas.
		HotCirCle();
		// A non-empty cache skips the network; the lists are shallow-cloned, so the sort in
		// initData reorders only the local copy and not the cached list.
		if (CommonStatic.mCityList.size() > 0) {
			mCityList = (ArrayList<CityEntity>) CommonStatic.mCityList.clone();
			mCityAreaList = (ArrayList<TwoCityEntity>) CommonStatic.mCityAreaList
					.clone();
			mainListViewAdapter = new CityListAdapter(CityFrament.this,
					mCityList, mCityAreaList);
			mListView.setAdapter(mainListViewAdapter);
			emptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			// Sorts mCityList, the same list object the adapter was just built with.
			initData();
		} else {
			AllCity();
		}
		super.onStart();
	}

	/**
	 * Sorts the city list in place with PinyinComparator; called after each load.
	 */
	private void initData() {
		PinyinComparator comparator = new PinyinComparator();
		Collections.sort(mCityList, comparator);
	}

	/**
	 * 设置listener
	 */
	private void setupViews() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent CircleSearchIntent = new Intent();
				CircleSearchIntent.putExtra("City", 0);
				CircleSearchIntent.setClass(CityFrament.this,
						CircleSearchActivity.class);
				startActivity(CircleSearchIntent);
			}
		});
		emptyView = findViewById(R.id.citys_list_empty);
		// This runs from onCreate, before onStart sets an adapter, so on first creation the
		// adapter is still null and only the scroll position is set.
		if (listviewpositionb) {
			// Plus one skips the header row.
			mListView.setSelection(listviewposition + 1);
			if (mainListViewAdapter != null) {
				mainListViewAdapter.updataGirview(listviewposition, City_name,
						listviewpositionb);
			}
			Log.e(CommonStatic.TAG, "listviewposition->:" + listviewposition);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e(CommonStatic.TAG, "position->:" + position);
				// Position 0 is the hot-area header; other rows map to adapter index position - 1
				// and pass the text of the row's column_title.
				if (position != 0) {
					TextView column_title = (TextView) view
							.findViewById(R.id.column_title);
					mainListViewAdapter.changeImageVisable(view, position - 1,
							column_title.getText().toString());
				}
			}
		});
		BladeView bladeView = (BladeView) findViewById(R.id.citys_bladeview);
		// Letter taps from the index bar arrive in onItemClick(String).
		bladeView.setOnItemClickListener(this);
	}

	private void initView() {
		searchEditText = (EditText) findViewById(R.id.search_container)
				.findViewById(R.id.search_edit);
		// Not focusable, so a tap reaches the click listener and opens CircleSearchActivity
		// instead of typing here.
		searchEditText.setFocusable(false);

		titleTextView = (TextView) findViewById(R.id.title_name);
		titleTextView.setText("地域定位");
		backBtn = (ImageView) findViewById(R.id.district_city_back);
	}

	/**
	 * 点击字母索引后，列表跳到对应的分组
	 * 
	 * @param s
	 */
	@Override
	public void onItemClick(String s) {
		// Only the first character of the index letter is used. A result of -1 means no group, and
		// the list is not moved. Adds 1 to skip the header row.
		if (mainListViewAdapter == null) {
			// The index bar can be tapped before any city data has loaded.
			return;
		}
		int position = mainListViewAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			mListView.setSelection(position + 1);
		}
	}

	/**
	 * 
	 * 函数作用：获取推荐的热门商圈数据
	 * 
	 */
	private void HotCirCle() {
		// Requests the hot areas; all handling is posted with runOnUiThread, so the list and grid
		// are only changed on the UI thread.
		SQBProvider.getInst().HotCirCle(new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							Log.i("appdev", "获取推荐的热门商圈信息获取出现错误，请检查！");
						} else {
							Log.i("appdev", response.getCode());
							Log.i("appdev", response.getMsg());
							Log.i("appdev", response.getData().toString());
							// Only code 1000 rebuilds the grid; other codes and parse errors leave
							// the previous grid in place.
							if (response.getCode().equals("1000")) {
								try {
									// Cleared first so repeated starts do not duplicate entries.
									hot_listView.clear();
									JSONObject jsonobject;
									JSONArray Hot_jsonarray = new JSONArray(
											response.getData().toString());
									// Walks the array backwards, so a response [a, b, c] yields
									// hot_listView [c, b, a].
									for (int index = Hot_jsonarray.length() - 1; index >= 0; index--) {
										jsonobject = Hot_jsonarray
												.getJSONObject(index);
										// Missing keys become empty strings instead of throwing.
										HotEntity he = new HotEntity(jsonobject
												.optString("parent_name", ""),
												jsonobject.optString(
														"addr_code", ""),
												jsonobject.optString("name", ""));
										Log.i("appdev", he.toString());
										hot_listView.add(he);
									}
									// A new adapter is set on every successful response.
									hot_circle_adapter = new HotCityAreaGradViewAdapter(
											CityFrament.this, hot_listView);
									hot_circle_gridview
											.setAdapter(hot_circle_adapter);

								} catch (JSONException e) {
									Log.i("appdev",
											"获取推荐的热门商圈信息获取出现异常，请检查！");
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 
	 * 函数作用：获取所有城市区县数据
	 * 
	 */
	private void AllCity() {
		// Downloads every city and district; the whole parse runs on the UI thread.
		SQBProvider.getInst().AllCity(new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							Log.i("appdev", "获取所有城市信息获取出现错误，请检查！");
						} else {
							Log.i("appdev", response.getCode());
							Log.i("appdev", response.getMsg());
							Log.i("appdev", response.getData().toString());
							if (response.getCode().equals("1000")) {
								try {
									// Both lists are cleared before parsing, so a JSONException
									// partway through keeps only what was added up to that point.
									mCityList.clear();
									mCityAreaList.clear();
									JSONArray jsonArray;
									JSONArray jsonchild;
									JSONObject jsoncity;
									JSONObject fcity;
									JSONObject scity;
									CityEntity Fcityent;
									TwoCityEntity Tcityent;
									// The data is an object that maps each letter in strCity to an
									// array of cities.
									jsoncity = new JSONObject(response.getData()
											.toString());
									for (int i = 0; i < strCity.length; i++) {
										jsonArray = jsoncity
												.getJSONArray(strCity[i]);
										// Cities in each letter are read last to first, and their
										// districts likewise.
										for (int j = jsonArray.length() - 1; j >= 0; j--) {
											fcity = jsonArray.getJSONObject(j);
											Fcityent = new CityEntity(fcity
													.getString("id"), fcity
													.getString("name"), fcity
													.getString("parent_id"),
													fcity.getString("type"),
													fcity.getString("firstword"));
											mCityList.add(Fcityent);
											String id;
											// Only whether the child key exists matters here; its
											// string form just marks a city as having districts.
											if(fcity.has("child")){
												id = fcity.getString("child");
											}else{
												id = null;
											}
											if(id == null){
												// 没有下级区县
											}else{
												jsonchild = fcity
														.getJSONArray("child");
												for (int k = jsonchild.length() - 1; k >= 0; k--) 
												{
													scity = jsonchild
															.getJSONObject(k);
													// Each district keeps its own fields plus the parent
													// city's id as the last argument.
													Tcityent = new TwoCityEntity(
															scity.getString("id"),
															scity.getString("name"),
															scity.getString("parent_id"),
															scity.getString("type"),
															scity.getString("firstword"),
															fcity.getString("id"));
													mCityAreaList.add(Tcityent);
													// The adapter is rebuilt for the districts of the
													// first city read in each letter (j at its last
													// index) or when none exists yet; other districts
													// refresh it through UpdateView. Example: for a
													// letter with 3 cities, j=2 is read first, so its
													// districts build a new adapter; j=1 and j=0 call
													// UpdateView. Cities with no child never touch the
													// adapter.
													if (j == jsonArray.length() - 1
															|| mainListViewAdapter == null) {
														mainListViewAdapter = new CityListAdapter(
																CityFrament.this,
																mCityList,
																mCityAreaList);
														mListView
																.setAdapter(mainListViewAdapter);
														emptyView
																.setVisibility(View.GONE);
														mListView
																.setVisibility(View.VISIBLE);
													} else {
														mainListViewAdapter
																.UpdateView(
																		mCityList,
																		mCityAreaList);
													}
												}
											}
											
										}
									}
									// Sorted once, after all letters are parsed.
									initData();

								} catch (JSONException e) {
									Log.i("appdev",
											"获取所有城市信息获取出现异常，请检查！");
								}
							}
						}
					}
				});
			}
		});
	}
}
