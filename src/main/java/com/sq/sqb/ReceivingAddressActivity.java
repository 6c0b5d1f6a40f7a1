/*
 * Adds a new receiving address or edits an existing one, taking a name, a phone number and a
 * free-text area field that drives Baidu place suggestions. While Search_bb is true, each change
 * to the area field starts a suggestion search, and its results fill a list. Picking a result
 * fills the field and stores city, district and key. If the result has a point, it also starts a
 * reverse geocode that later sets Province. Search_bb is turned off by a pick and turned back on
 * when a touch outside the focused EditText hides the keyboard. Confirming sends everything
 * through SQBProvider and closes the screen on code "1000".
 */
package com.sq.sqb;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.sq.sqb.adapter.LocationKeyAdapter;
import com.sq.sqb.model.AddressMenEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CommodiryPopWindowsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 修改，增加  接收地址栏
 */
public class ReceivingAddressActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ReceivingAddressBack;
	private TextView ReceivingAddressText;
	private LinearLayout ReceivingAddressMore;
	/**
	 * Comes from the "ReceivingAddress" intent extra. Null means a new address and non-null means
	 * edit mode. It decides the button label, the id sent, the coordinate fallback and the success
	 * toast.
	 */
	private AddressMenEntity ame = null;

	private EditText receiving_name_edit;
	private EditText receiving_tel_edit;
	private TextView address_management_foots_text_q;
	private TextView address_management_foots_text;

	boolean isFirstLoc = true;// 是否首次定位
	BitmapDescriptor mCurrentMarker;
	private EditText receiving_area_edit;
	// 定位相关
	LocationClient mLocClient;

	/**
	 * Boxed so that null can mean no point was picked. It is set only when a chosen suggestion
	 * carries a point.
	 */
	private Double my_lat;
	private Double my_lng;
	private ListView mapView_listview;
	private ReverseGeoCodeOption reverseCode;
	private GeoCoder coder;
	private ReverseGeoCodeOption result;
	/**
	 * These four start empty and are overwritten by the entity or by a pick. They are sent exactly
	 * as they stand when the user confirms.
	 */
	private String city = "";
	private String Province = "";
	private String District = "";
	private String address_name = "";
	List<Map<String, Object>> sa = new ArrayList<Map<String, Object>>();
	private SuggestionSearchOption searchOption;
	private SuggestionSearch suggestionSearch;

	/**
	 * Replaced by each non-null suggestion result. The list click indexes into it by position, so
	 * it must stay the same list the adapter was built on.
	 */
	private ArrayList<SuggestionResult.SuggestionInfo> suggeSearch = new ArrayList<SuggestionResult.SuggestionInfo>();
	private LocationKeyAdapter locationAdapter;

	/**
	 * Gates the TextWatcher. A pick sets it false before calling setText, so the text it writes
	 * does not start a new search and reopen the list.
	 */
	private Boolean Search_bb = true;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiving_address_layout);
		// Created once and reused for every suggestion request and every reverse geocode. The
		// coder is released in onDestroy.
		searchOption = new SuggestionSearchOption();
		coder = GeoCoder.newInstance();
		reverseCode = new ReverseGeoCodeOption();
		ame = (AddressMenEntity) getIntent().getSerializableExtra("ReceivingAddress");
		initView();
	}

	@Override
	protected void onDestroy() {
		// suggestionSearch exists only after the user has typed. It is destroyed and cleared only
		// if present.
		coder.destroy();
		if (suggestionSearch != null) {
			suggestionSearch.destroy();
			suggestionSearch = null;
		}
		super.onDestroy();
	}

	private void initView() {
		ReceivingAddressBack = (LinearLayout) findViewById(R.id.details_back_img);
		ReceivingAddressText = (TextView) findViewById(R.id.commodity_title_tx);
		ReceivingAddressText.setText(R.string.receiving_address_titles);
		ReceivingAddressMore = (LinearLayout) findViewById(R.id.more_popup_go);

		receiving_name_edit = (EditText) findViewById(R.id.receiving_name_edit); //姓名
		receiving_tel_edit = (EditText) findViewById(R.id.receiving_tel_edit);//电话
		receiving_area_edit = (EditText) findViewById(R.id.receiving_area_edit);//详细地址
		address_management_foots_text_q = (TextView) findViewById(R.id.address_management_foots_text_q); // 取消
		address_management_foots_text = (TextView) findViewById(R.id.address_management_foots_text); // 确定


		// These setText calls run before the TextWatcher below is attached, so prefilling does not
		// trigger a suggestion search. The area text joins province, city and getAdress without
		// the district.
		if (ame != null) {
			receiving_name_edit.setText(ame.getConsignee());
			receiving_tel_edit.setText(ame.getMobile());
			receiving_area_edit.setText(ame.getProvince() + ame.getCity() + ame.getAdress());
			// The stored place is sent again unless a suggestion is picked.
			Province = ame.getProvince();
			city = ame.getCity();
			District = ame.getDistrict();
			address_name = ame.getAddress_name();
			address_management_foots_text.setText("确定修改");
		} else {
			address_management_foots_text.setText("确定提交");
		}


		mapView_listview = (ListView) findViewById(R.id.mapView_listview);

		mapView_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				// Cleared before setText, so afterTextChanged skips searching for the text written
				// here.
				Search_bb = false;
				mapView_listview.setVisibility(View.GONE);

				// Built as city + district + key, so city "A", district "B" and key "C" give
				// "ABC".
				receiving_area_edit.setText(suggeSearch.get(position).city
						+ suggeSearch.get(position).district
						+ suggeSearch.get(position).key);
				// A suggestion without a point leaves my_lat and my_lng from any earlier pick, or
				// null. City, district and name below are still overwritten.
				if (suggeSearch.get(position).pt != null) {
					// Province comes only from the asynchronous reverse geocode result. It keeps
					// its earlier value if the user confirms before that result arrives, or if the
					// lookup fails.
					result = reverseCode.location(suggeSearch.get(position).pt);
					coder.reverseGeoCode(result);
					coder.setOnGetGeoCodeResultListener(listener);
					my_lat = suggeSearch.get(position).pt.latitude;
					my_lng = suggeSearch.get(position).pt.longitude;
				}


				city = suggeSearch.get(position).city;
				District = suggeSearch.get(position).district;
				address_name = suggeSearch.get(position).key;
				Log.e("XX", suggeSearch.get(position).city);
			}
		});

		receiving_area_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Each edit searches the whole current text with the city set to "". Only one
				// SuggestionSearch is held at a time. The previous one is destroyed before a new
				// one is created, and onDestroy releases the last.
				if (Search_bb) {
					searchOption.city("");
					searchOption.keyword(receiving_area_edit.getText()
							.toString());
					if (suggestionSearch != null) {
						suggestionSearch.destroy();
					}
					SuggestionSearch search = SuggestionSearch.newInstance();
					suggestionSearch = search;
					Boolean sa = search.requestSuggestion(searchOption);
					Log.e("XXX", "sa->:"+sa);
					search.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {

						@Override
						public void onGetSuggestionResult(SuggestionResult suggestionResult) {

							// A null result leaves the current list and its visibility untouched.
							// An empty one hides the list, and a non-empty one gets a fresh
							// adapter.
							if (suggestionResult.getAllSuggestions() != null) {
								suggeSearch = (ArrayList<SuggestionResult.SuggestionInfo>) suggestionResult
										.getAllSuggestions();
								Log.e("XXXXX", "suggeSearch.size()->:"+suggeSearch.size());
								if (suggeSearch.size() > 0) {
									mapView_listview.setVisibility(View.VISIBLE);
									locationAdapter = new LocationKeyAdapter(
											ReceivingAddressActivity.this, suggeSearch);
									mapView_listview.setAdapter(locationAdapter);
								} else {
									mapView_listview.setVisibility(View.GONE);
								}

							}

						}
					});
				}

			}
		});


		onClickView();
	}

	private void onClickView() {
		ReceivingAddressBack.setOnClickListener(this);
		ReceivingAddressMore.setOnClickListener(this);
		address_management_foots_text_q.setOnClickListener(this);
		address_management_foots_text.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		// The confirm button saves; the back and cancel buttons both simply finish; the more
		// button opens a popup anchored to itself.
		switch (view.getId()) {
		case R.id.address_management_foots_text:
			if (ame != null) {
				// Without a picked point the stored coordinates are sent again.
				updateSaveAddress(ame.getAddress_id(), receiving_name_edit
								.getText().toString(), receiving_tel_edit.getText()
								.toString(), (receiving_area_edit.getText().toString()),
						Province, city, District, address_name, my_lat == null ? ame.getLat() : my_lat + "",
						my_lng == null ? ame.getLng() : my_lng + "", ame);
			} else {

				// A new address is sent with an empty id.
				updateSaveAddress("", receiving_name_edit
								.getText().toString(), receiving_tel_edit.getText()
								.toString(), (receiving_area_edit.getText().toString()),
						Province, city, District, address_name, my_lat + "",
						my_lng + "", ame);
			}

			break;
		case R.id.details_back_img: // 返回
			finish();
			break;
		case R.id.more_popup_go://更多
			CommodiryPopWindowsView ss = new CommodiryPopWindowsView(this);
			ss.showPopupWindow(ReceivingAddressMore);
			break;
		case R.id.address_management_foots_text_q:// 取消
			finish();
			break;
		default:
			break;

		}

	}

	// 反Geo搜索
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		// Both branches are empty, so forward geocode results change nothing.
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			} else {

			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// On a null or failed result, Province keeps its previous value. Otherwise it takes
			// the province of the picked point.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				return;
			} else {
				Province = result.getAddressDetail().province;
				Log.e("province->", result.getAddressDetail().province);


			}

		}
	};




	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked. If focus is in an EditText and the touch lands outside it,
		// the keyboard is hidden and suggestions are re-enabled. The event is then dispatched
		// normally either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();

			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					Search_bb = true;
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
	 * Returns true only when v is an EditText and the touch lies outside its rectangle in window
	 * coordinates. The comparisons are strict, so edges count as outside. For example, a view at
	 * (20,100) sized 200x50 keeps touches with 20<x<220 and 100<y<150.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}


	/**
	 * 保存地址接口
	 *
	 * @param ddressid
	 * @param receiving_name_edit
	 * @param receiving_tel_edit
	 * @param receiving_area_edit
	 * @param province
	 * @param city
	 * @param district
	 * @param address_name
	 * @param my_lat
	 * @param my_lng
	 * @param ame
	 */
	private void updateSaveAddress(String ddressid,
								   String receiving_name_edit, String receiving_tel_edit,
								   String receiving_area_edit, String province, String city,
								   String district, String address_name, String my_lat,
								   String my_lng, final AddressMenEntity ame) {
		// CommonStatic.UID is sent with the address fields. The listener may be called off the
		// main thread, so all UI work is posted with runOnUiThread.
		SQBProvider.getInst().updateSaveAddress(ddressid, receiving_name_edit,
				receiving_tel_edit, receiving_area_edit, province, city,
				district, address_name, my_lat, my_lng, CommonStatic.UID,
				new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						// 到主线程
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null response only shows a toast and keeps the screen open.
								if (response == null) {
									ToastUtil.showToastAndCancel(ReceivingAddressActivity.this,"请求被阻止");
								} else {
									Log.i("devuser", response.getCode());
									Log.i("devuser", response.getMsg());
									Log.i("devuser", response.getData()
											.toString());
									// Only code "1000" counts as success and closes the screen.
									// Any other code shows the same incomplete-info toast in both
									// modes and leaves the form open for correction.
									if (response.getCode().equals("1000")) {
										if (ame != null) {
											ToastUtil.showToastAndCancel(ReceivingAddressActivity.this,"修改成功！");
											finish();
										} else {
											ToastUtil.showToastAndCancel(ReceivingAddressActivity.this,"新增成功！");
											finish();
										}
									} else {
										if (ame != null) {
											ToastUtil.showToastAndCancel(ReceivingAddressActivity.this,"信息填写不完整！");
										} else {
											ToastUtil.showToastAndCancel(ReceivingAddressActivity.this,"信息填写不完整！");
										}
									}
								}
							}
						});
					}
				});
	}

}
