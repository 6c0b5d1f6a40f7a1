/*
 * Runs a keyword search over products or shops and lists the results, with a bar of sort buttons
 * for product results. Typing fills the list with two suggestion rows; clicking row 0 or 1 sets
 * p_type and Keyword and calls selectSearch, which sends the request with the first two stored
 * location values. The response arrives on a callback, is re-posted to the UI thread and parsed
 * into SearchProductList or SearchShopsList, and a new adapter on the same ListView replaces the
 * suggestions. The sort buttons re-run selectSearch with the saved Keyword. A touch outside the
 * focused EditText hides the soft keyboard.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sq.sqb.adapter.CommodityShopsViewAdapter;
import com.sq.sqb.adapter.SearchCommodityViewAdapter;
import com.sq.sqb.adapter.SearchSelectAdapter;
import com.sq.sqb.model.ProductNewlistEntity;
import com.sq.sqb.model.ShopsEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HappinessSearchActivity extends Activity implements View.OnClickListener {
	private Button btnOut;// 取消
	private EditText Edit_Keywords;// 搜索框
	private ListView search_listview;// 搜索框下面的列表框
	private Button search_fenlei_zonghe;// 搜索页面的综合
	private Button search_fenlei_juli;// 搜索页面的距离
	private Button search_fenlei_xiaoliang;// 搜索页面的销量
	private Button search_fenlei_jiage;// 搜索页面的价格
	private LinearLayout search_fenlei;
	private SharedPreferencesUtils sharePreferen;// 存放百度地理位置经纬度
	private SearchSelectAdapter select_adapter;
	private SearchCommodityViewAdapter adapter;// 匹配商品适配器
	private CommodityShopsViewAdapter shops_adapter;// 匹配商铺适配器

	/**
	 * Location values loaded once in onCreate; selectSearch sends entries 0 and 1 with every
	 * request, so the list must hold at least two entries.
	 */
	private List<String> sharepre = new ArrayList<String>();
	/**
	 * Search type sent to the server and used to pick the parser: 2 means products, 1 means shops.
	 */
	private int p_type = 0;

	private ArrayList<String> search_select = new ArrayList<String>();// 搜索选择列表(商铺、商品)
	/**
	 * Stays null until a suggestion row is clicked; the sort buttons reuse it instead of reading
	 * the text box again.
	 */
	private String Keyword = null;
	/**
	 * The same list instance is cleared and refilled on each product response and then handed to a
	 * new adapter.
	 */
	private ArrayList<ProductNewlistEntity> SearchProductList = new ArrayList<ProductNewlistEntity>();// 商品
	// 商品搜索结果及筛选结果集合
	private ArrayList<ShopsEntity> SearchShopsList = new ArrayList<ShopsEntity>();// 商铺
	// 商铺搜索结果及筛选结果集合

	@SuppressLint("ClickableViewAccessibility") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_tags_layout);

		sharePreferen = new SharedPreferencesUtils(this);
		// Read once here, so location values saved later are not picked up until the activity is
		// recreated.
		sharepre = sharePreferen.getbaiduSharedPreferences();


		btnOut = (Button) findViewById(R.id.out);
		btnOut.setVisibility(View.GONE);// 隐藏取消按钮

		Edit_Keywords = (EditText) findViewById(R.id.Edit_Keywords);

		search_listview = (ListView) findViewById(R.id.search_listview);
		search_fenlei = (LinearLayout) findViewById(R.id.search_fenlei);

		search_fenlei_zonghe = (Button) findViewById(R.id.search_fenlei_zonghe);
		search_fenlei_juli = (Button) findViewById(R.id.search_fenlei_juli);
		search_fenlei_xiaoliang = (Button) findViewById(R.id.search_fenlei_xiaoliang);
		search_fenlei_jiage = (Button) findViewById(R.id.search_fenlei_jiage);

		search_fenlei_zonghe.setOnClickListener(this);
		search_fenlei_juli.setOnClickListener(this);
		search_fenlei_xiaoliang.setOnClickListener(this);
		search_fenlei_jiage.setOnClickListener(this);

		// 设置搜索框右面的搜索小图标
		Drawable home_search_ed_imgright = getResources().getDrawable(
				R.drawable.magnifier);
		// setCompoundDrawables draws a drawable at its own bounds, so without these 22x22 bounds
		// the icon would have zero size and not show.
		home_search_ed_imgright.setBounds(0, 0, 22, 22);
		// 使用setCompoundDrawables使右图标生效
		Edit_Keywords.setCompoundDrawables(null, null,
				home_search_ed_imgright, null);

		// 默认隐藏搜索商品、商铺列表
		search_listview.setVisibility(View.GONE);
		// The sort bar only becomes visible once product results are shown by initViewShangPin.
		search_fenlei.setVisibility(View.GONE);

		// 搜索列表单击事件
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions match the order in which afterTextChanged adds its two rows; any other
				// position leaves p_type at its previous value.
				if (position == 0)// 第一项是商品搜索
				{
					p_type = 2;
				} else if (position == 1) {
					p_type = 1;// 第二项是商铺搜索
				}
				// 记住关键字，供筛选按钮使用
				Keyword = Edit_Keywords.getText().toString();
				// A search started from a suggestion row always sorts by "position" descending,
				// the same request the distance button sends for products.
				selectSearch(Keyword, p_type,
						"position", "desc");
			}
		});

		// onTextChanged stores the new text in temp, and afterTextChanged reads that value to
		// choose between showing the suggestions and hiding everything.
		Edit_Keywords.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// On each non-empty change both rows are rebuilt with the current text and wrapped
				// in a new adapter. For example, typing "tea" gives rows quoting " tea " for
				// products and for shops.
				if (temp.length() > 0) {
					search_select.clear();
					search_select.add("在商品中搜“ "
							+ Edit_Keywords.getText().toString() + " ”");
					search_select.add("在商铺中搜“ "
							+ Edit_Keywords.getText().toString() + " ”");
					select_adapter = new SearchSelectAdapter(
							HappinessSearchActivity.this, search_select);
					search_listview.setAdapter(select_adapter);

					search_listview.setVisibility(View.VISIBLE);
				}
				// Clearing the box hides both the list and the sort bar, so any results shown
				// before are hidden too.
				if (temp.length() == 0) {
					search_listview.removeAllViewsInLayout();
					search_listview.setVisibility(View.GONE);
					search_fenlei.setVisibility(View.GONE);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every button runs a product search (type 2) with its own sort field and always "desc".
		// It then colours itself with the highlight colour and the other three with the plain
		// colour.
		switch (v.getId()) {
		case R.id.search_fenlei_zonghe:// 搜索综合
			selectSearch(Keyword, 2, "common", "desc");
			search_fenlei_zonghe.setTextColor(getResources().getColor(
					R.color.home_nav_color_text_ti));
			search_fenlei_juli.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_xiaoliang.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_jiage.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			break;
		case R.id.search_fenlei_juli:// 搜索距离
			selectSearch(Keyword, 2, "position", "desc");
			search_fenlei_zonghe.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_juli.setTextColor(getResources().getColor(
					R.color.home_nav_color_text_ti));
			search_fenlei_xiaoliang.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_jiage.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			break;
		case R.id.search_fenlei_xiaoliang:// 搜索销量
			selectSearch(Keyword, 2, "sale", "desc");
			search_fenlei_zonghe.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_juli.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_xiaoliang.setTextColor(getResources().getColor(
					R.color.home_nav_color_text_ti));
			search_fenlei_jiage.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			break;
		case R.id.search_fenlei_jiage:// 搜索价格
			selectSearch(Keyword, 2, "price", "desc");
			search_fenlei_zonghe.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_juli.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_xiaoliang.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			search_fenlei_jiage.setTextColor(getResources().getColor(
					R.color.home_nav_color_text_ti));
			break;
		}

	}

	@SuppressLint("NewApi") @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so the keyboard is hidden as soon as a touch starts outside
		// the focused text box. The event is still passed on so the touched view gets it.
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
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);

	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. For example, a box at (20,100) that is 300 wide and 40 high gives right 320 and
	 * bottom 140: a touch at (50,120) returns false and one at (50,200) returns true. The
	 * comparisons are strict, so a touch exactly on an edge counts as outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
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
	private void selectSearch(String keyword,
			int type_id, String fenlei, String paixu) {
		// The type is sent as a string, such as "2". The first two location entries follow the
		// sort field and order.
		SQBProvider.getInst().selectSearch(keyword, type_id + "", fenlei,
				paixu, sharepre.get(0), sharepre.get(1),CommonStatic.Admin_id,new SQBResponseListener() {
			@Override
			public void onResponse(SQBResponse response) {
				// The listener may be called off the main thread, and the code below changes views
				// and shows toasts, so it is re-posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							Log.i("sqb_debug", "搜索请求出现错误，请检查！");
						} else {
							Log.i("sqb_debug", response.getCode());
							Log.i("sqb_debug", response.getMsg());
							Log.i("sqb_debug", response.getData().toString());
							// "1000" is the only code treated as success; any other code shows the
							// generic server-error toast.
							if (response.getCode().equals("1000"))// 数据请求成功,返回数据
							{
								try {
									JSONObject jsonObject = new JSONObject(
											response.getData().toString());

									if (type_id == 2) {// 搜索商品
										initViewShangPin(jsonObject);
										
									} else if (type_id == 1)// 搜索商铺
									{
										// The shop branch treats both an empty string and "[]" as
										// no results; the product branch checks only "[]".
										if (!jsonObject.getString("lists")
												.equals("") && !jsonObject.getString("lists").equals("[]")) {
											SearchShopsList.clear();
											JSONArray companyArray = jsonObject
													.getJSONArray("lists");
											for (int i = 0; i < companyArray
													.length(); i++) {
												JSONObject jsonArray_company = companyArray
														.getJSONObject(i);
												// Any field read with getString that is missing from
												// a row throws JSONException, which ends the loop
												// and is handled by the catch below.
												ShopsEntity se = new ShopsEntity(
														jsonArray_company
																.getString("_sale_desc"),
														jsonArray_company
																.getString("circle_id"),
														"",
														jsonArray_company
																.getString("addr"),
														jsonArray_company
																.getString("sqb_mark"),
														jsonArray_company
																.getString("sale_type"),
														jsonArray_company
																.getString("ewm"),
														jsonArray_company
																.getString("catids"),
														jsonArray_company
																.getString("pic"),
														jsonArray_company
																.getString("realname"),
														jsonArray_company
																.getString("end_time"),
														jsonArray_company
																.getString("start_time"));
												Log.i("sqb_debug", se.toString());
												SearchShopsList.add(se);
											}
											shops_adapter = new CommodityShopsViewAdapter(
													HappinessSearchActivity.this,
													SearchShopsList);
											search_listview.setVisibility(View.VISIBLE);
											// Shop results hide the sort bar, because the sort
											// buttons only ever request products.
											search_fenlei.setVisibility(View.GONE);
											search_listview.setAdapter(shops_adapter);
										} else {
											ToastUtil
													.showToastAndCancel(
															HappinessSearchActivity.this,
															"没有搜索到相关数据");
										}
									}

								} catch (JSONException e) {
									// Reached for malformed data or a missing key in either
									// branch; the user sees the same server-error toast as for a
									// non-success code.
									Log.i("sqb_debug", "搜索请求出现异常，请检查！");
									ToastUtil.showToastAndCancel(
											HappinessSearchActivity.this,
											"请求服务器出现错误");

								}

							} else {// 数据请求服务器出现错误
								ToastUtil.showToastAndCancel(
										HappinessSearchActivity.this,
										"请求服务器出现错误");
							}
						}
					}
				});
			}
		});
	}
	/**
	 * 初始化商品数据列表
	 * 
	 * @throws JSONException 
	 */
	private void initViewShangPin(JSONObject jsonObject) throws JSONException {
		// The list is cleared before the emptiness check, so an empty response leaves it empty
		// while the toast is shown.
		SearchProductList.clear();
		if (!jsonObject.getString("lists")
				.equals("[]")) {
			JSONArray companyArray = jsonObject
					.getJSONArray("lists");
			for (int i = 0; i < companyArray
					.length(); i++) {
				JSONObject jsonArray_company = companyArray
						.getJSONObject(i);
				// goods_id, goods_name, shop_price, goods_thumb, vip_price and sqb_mark are
				// required and throw JSONException when missing; realname and _sale_desc default
				// to "". The third argument is always "".
				ProductNewlistEntity pne = new ProductNewlistEntity(
						jsonArray_company
								.getString("goods_id"),
						jsonArray_company
								.getString("goods_name"),
						"",
						jsonArray_company
								.getString("shop_price"),
						jsonArray_company
								.getString("goods_thumb"),
						jsonArray_company
								.getString("vip_price"),
						jsonArray_company.optString(
								"realname", ""),
						jsonArray_company
								.getString("sqb_mark"),
						jsonArray_company.optString(
								"_sale_desc", ""));
				Log.i("sqb_debug", pne.toString());
				
				SearchProductList.add(pne);
				
			}
			adapter = new SearchCommodityViewAdapter(
					this,
					SearchProductList);
			search_listview.setVisibility(View.VISIBLE);
			// Product results show the sort bar so the user can re-sort the same keyword.
			search_fenlei.setVisibility(View.VISIBLE);
			search_listview.setAdapter(adapter);
		} else {
			ToastUtil
					.showToastAndCancel(
							this,
							"没有搜索到相关数据");
		}
	}

}
