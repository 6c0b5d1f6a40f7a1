/*
 * Searches cities or business circles as the user types, with the mode chosen by the int extra
 * "City": 0 for cities, 1 for circles. Every text change sends the whole field text to
 * SQBProvider. Each reply is parsed on the main thread and replaces the backing list, and a new
 * adapter is set on the one ListView both modes share. Tapping a row opens the next screen with
 * the chosen entry and finishes this one; in circle mode the choice is also written into
 * CommonStatic's static fields. A press outside the focused EditText hides the soft keyboard.
 */
package com.sq.sqb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.adapter.SearchCircleChildListAdapter;
import com.sq.sqb.adapter.SearchCityListAdapter;
import com.sq.sqb.model.CircleChildEntity;
import com.sq.sqb.model.SearchCircle;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市、商圈检索页面
 */
public class CircleSearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Mode from the "City" extra, 0 when absent; values other than 0 and 1 attach no listeners and
	 * leave the title empty.
	 */
	private int ActivityLayout;
	private TextView search_titles;
	private ImageView search_back;
	private ListView district_list_circleChild;
	private EditText search_edit;
	private String strTitles = "";
	private ArrayList<SearchCircle> SearchCity = new ArrayList<SearchCircle>();
	private ArrayList<CircleChildEntity> SearchCircleChildList = new ArrayList<CircleChildEntity>();
	/**
	 * These three extras are only passed on to selectCirCle; getStringExtra gives null for any the
	 * caller left out.
	 */
	private String City_ID ;
	private String longitude ;
	private String latitude ;
	private SearchCityListAdapter adapter;
	private SearchCircleChildListAdapter sccadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_search_layout);
		Intent intent = getIntent();
		ActivityLayout = intent.getIntExtra("City", 0);
		City_ID = intent.getStringExtra("City_ID");
		latitude = intent.getStringExtra("latitude");
		longitude = intent.getStringExtra("longitude");
		// initView must run first because both mode setups register listeners on the views it
		// finds; the switch also sets strTitles before initViewTitles shows it.
		initView();
		switch (ActivityLayout){
			case 0:
				updataCityUtil();
				strTitles = "城市检索页面";
				break;
			case 1:
				updataCircleUtil();
				strTitles = "商圈检索页面";
				break;
		}
		initViewTitles();
	}
	private void initView(){
		search_edit = (EditText)findViewById(R.id.search_edit);
		district_list_circleChild = (ListView)findViewById(R.id.district_list_circleChild);
	}
	private void updataCityUtil(){
		district_list_circleChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Always true here, as this listener is attached only in mode 0.
				if (ActivityLayout == 0) {
					Intent DistrictCityintent = new Intent();
					// position indexes SearchCity, the list the current adapter was built over.
					DistrictCityintent.putExtra("City_Name",SearchCity.get(position).getName());
					DistrictCityintent.putExtra("City_ID", SearchCity.get(position).getId());
					DistrictCityintent.setClass(CircleSearchActivity.this,DistrictCityActivity.class);
					startActivity(DistrictCityintent);
					// Finishing removes the search screen, so going back from the next screen does
					// not return here.
					finish();
				}
			}
		});
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Fires on every edit, deletions included, so each keystroke starts a request with
				// the full text.
				selectCity(search_edit.getText().toString());
			}
		});
	}
	private void updataCircleUtil(){
		district_list_circleChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The four extras carry the chosen circle's name, admin id, id and sqb_mark to
				// MainQKFrament.
				Intent intent =new Intent(CircleSearchActivity.this,MainQKFrament.class);
				intent.putExtra("First_Circle",SearchCircleChildList.get(position).getCircleChild_Name());
				intent.putExtra("First_Admin_id",SearchCircleChildList.get(position).getCircleChild_admin_id());
				intent.putExtra("First_CircleChild_id",SearchCircleChildList.get(position).getCircleChild_id());
				intent.putExtra("First_Sqb_mark",SearchCircleChildList.get(position).getCircleChild_sqb_mark());
				// The same values are also stored in CommonStatic's static fields, which outlive
				// this activity.
				CommonStatic.Circle_id = SearchCircleChildList.get(position).getCircleChild_id();
				CommonStatic.Circle_name = SearchCircleChildList.get(position).getCircleChild_Name();
				CommonStatic.Admin_id = SearchCircleChildList.get(position).getCircleChild_admin_id();
				CommonStatic.Sqb_mark = SearchCircleChildList.get(position).getCircleChild_sqb_mark();
				startActivity(intent);
				finish();
			}
		});
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				selectCirCle(search_edit.getText().toString());
			}
		});
	}
	private void initViewTitles(){
		search_back = (ImageView)findViewById(R.id.district_city_back);
		search_back.setOnClickListener(this);
		search_titles = (TextView)findViewById(R.id.title_name);
		search_titles.setText(strTitles);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.district_city_back:
				finish();
				break;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	/**
	 * Strict bounds test in window coordinates: an EditText at left 20, top 40, 200 wide and 60
	 * high covers x 20..220 and y 40..100, so a press at (100, 300) returns true and hides the
	 * keyboard.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0],top = l[1],bottom = top + v.getHeight(),right = left+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false; 
			} else {
				return true;
			}
		}
		return false;
	}
	private void selectCity(String KeyWord){
		SQBProvider.getInst().selectCity(KeyWord, new SQBResponseListener(){
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null reply is only logged; the list stays as it was.
						if (null == response) {
							Log.i("sqb_debug", "查找相关城市信息出现错误，请检查！");
						}else {
							Log.i("sqb_debug", response.getCode());
							Log.i("sqb_debug", response.getMsg());
							Log.i("sqb_debug", response.getData().toString());
							if(response.getCode().equals("1000")){
								try{
									// Cleared first, so each reply replaces earlier results
									// instead of adding to them.
									SearchCity.clear();
									// Data "0" means no matches: the list is hidden and the server
									// message is shown.
									if(!response.getData().toString().equals("0")){
										JSONArray jsonArray = new JSONArray(response.getData().toString());
										for (int i=0; i<jsonArray.length(); i++) {
											JSONObject fcity = jsonArray.getJSONObject(i);
											// getString throws JSONException for any absent key,
											// which the catch only logs, ending the loop part-way.
											SearchCircle searchcircle = new SearchCircle(fcity.getString("id"),fcity.getString("name"),fcity.getString("search_firstword"),fcity.getString("type"),
													fcity.getString("parent_id"),fcity.getString("search_pinyin"),fcity.getString("parent_city"));
											Log.i("sqb_debug", searchcircle.toString());
											SearchCity.add(searchcircle);
										}
										district_list_circleChild.setVisibility(View.VISIBLE);
										// A new adapter is built over the refilled list on each
										// successful reply.
										adapter = new SearchCityListAdapter(CircleSearchActivity.this, SearchCity);
										district_list_circleChild.setAdapter(adapter);
									}else{
										district_list_circleChild.setVisibility(View.GONE);
										ToastUtil.showLongTimeToastAndCancel(CircleSearchActivity.this, response.getMsg());
									}
								} catch (JSONException e) { 
									Log.i("sqb_debug", "查找相关城市信息出现异常，请检查！");
								}
							}else{
								district_list_circleChild.setVisibility(View.GONE);
								ToastUtil.showLongTimeToastAndCancel(CircleSearchActivity.this, "没有查询到相关信息");
							}
						}
					}
				});
			}
		});
	}
	private void selectCirCle(String KeyWord){
		// City_ID, longitude and latitude come from the launching intent and go with every
		// keyword.
		SQBProvider.getInst().selectCirCle(City_ID,longitude,latitude, KeyWord, new SQBResponseListener(){
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (null == response) {
							Log.i("sqb_debug", "查找相关商圈信息出现错误，请检查！");
						}else {
							Log.i("sqb_debug", response.getCode());
							Log.i("sqb_debug", response.getMsg());
							Log.i("sqb_debug", response.getData().toString());
							if(response.getCode().equals("1000")){
								try{
									SearchCircleChildList.clear();
									// As in selectCity, "0" means no matches and hides the list.
									if(!response.getData().toString().equals("0")){
										JSONArray jsonArray = new JSONArray(response.getData().toString());
										Log.e(CommonStatic.TAG, "jsonArray:->"+jsonArray.length());
										for (int CircleChild_i=0; CircleChild_i<jsonArray.length(); CircleChild_i++) {
											JSONObject CircleChild = jsonArray.getJSONObject(CircleChild_i);
											// Fifteen keys are read per element in the
											// constructor's order; an absent one aborts the loop
											// through the JSONException handler.
											CircleChildEntity CircleChildData = new CircleChildEntity(CircleChild.getString("addr_code"),
													CircleChild.getString("sort"),CircleChild.getString("status"),CircleChild.getString("cood"),
													CircleChild.getString("pid"),CircleChild.getString("sqb_mark"),
													CircleChild.getString("_dis_"),CircleChild.getString("id"),CircleChild.getString("description"),
													CircleChild.getString("name"),CircleChild.getString("iocns"),
													CircleChild.getString("parent_name"),CircleChild.getString("admin_id"),
													CircleChild.getString("longitude"),CircleChild.getString("latitude"));
											Log.i("sqb_debug", CircleChildData.toString());
											SearchCircleChildList.add(CircleChildData);
										}
										district_list_circleChild.setVisibility(View.VISIBLE);
										sccadapter = new SearchCircleChildListAdapter(CircleSearchActivity.this,SearchCircleChildList);
										district_list_circleChild.setAdapter(sccadapter);
									}else{
										district_list_circleChild.setVisibility(View.GONE);
										ToastUtil.showLongTimeToastAndCancel(CircleSearchActivity.this, response.getMsg());
									}
								} catch (JSONException e) { 
									Log.i("sqb_debug", "查找相关商圈信息出现异常，请检查！");
								}
							}else{
								// Unlike selectCity, another code here keeps the list visible with
								// its previous entries and only shows a toast.
								ToastUtil.showLongTimeToastAndCancel(CircleSearchActivity.this, "没有查询到相关信息");
							}
						}
					}
				});
			}
		});
	}
}
