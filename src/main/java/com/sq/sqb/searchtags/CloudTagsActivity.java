/*
 * Search screen that starts with an animated cloud of random keywords and turns typed text into
 * product or shop searches. Typing swaps the cloud for two suggestion rows: row 0 runs a product
 * search (type 2), row 1 a shop search (type 1). Both go through selectSearch, which posts results
 * back to the UI thread and fills the same ListView with product or shop adapters. The sort
 * buttons rerun the product search with a different sort key, using the keyword saved in Keyword.
 * Horizontal flings on the cloud, or the out button, reshuffle it.
 */
package com.sq.sqb.searchtags;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.R;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class CloudTagsActivity extends Activity implements View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	private KeywordsFlow keywordsFlow;

	private Button search_fenlei_zonghe, search_fenlei_juli,
			search_fenlei_xiaoliang, search_fenlei_jiage;

	private Button btnOut;

	private EditText Edit_Keywords;

	private LinearLayout search_fenlei;

	/**
	 * Pool the cloud draws from; words are picked at random and may repeat.
	 */
	public String[] keywords = { "海尔", "水", "娇子", "香香嘴卤制豆干", "烟", "铅笔", "油" };

	private static final int FLING_MIN_DISTANCE = 100;

	private static final int FLING_MIN_VELOCITY = 80;

	private GestureDetector gestureDetector;

	/**
	 * Toggle for the out button: each press flips it and alternates between showLeftIn and
	 * showRightOut.
	 */
	private boolean set_In_OF_On = false;

	private ListView search_listview;

	private SearchCommodityViewAdapter adapter;

	private CommodityShopsViewAdapter shops_adapter;

	/**
	 * Read from shared preferences in onCreate; selectSearch sends its first two entries with
	 * every request, so it must hold at least two.
	 */
	private List<String> sharepre = new ArrayList<String>();

	private SharedPreferencesUtils sharePreferen;

	/**
	 * Search type derived from the clicked suggestion row: position 0 gives 2 (products), position
	 * 1 gives 1 (shops); other positions keep the previous value.
	 */
	private int p_type = 0;

	private SearchSelectAdapter select_adapter;

	private ArrayList<String> search_select = new ArrayList<String>();

	/**
	 * Text of the last suggestion click; the sort buttons reuse it instead of re-reading the
	 * EditText.
	 */
	private String Keyword = null;

	private ArrayList<ProductNewlistEntity> SearchProductList = new ArrayList<ProductNewlistEntity>();

	private ArrayList<ShopsEntity> SearchShopsList = new ArrayList<ShopsEntity>();

	@SuppressLint("ClickableViewAccessibility") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_tags_layout);

		sharePreferen = new SharedPreferencesUtils(this);
		sharepre = sharePreferen.getbaiduSharedPreferences();

		btnOut = (Button) findViewById(R.id.out);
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

		Drawable home_search_ed_imgright = getResources().getDrawable(
				R.drawable.magnifier);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so a 22x22 box is set
		// first.
		home_search_ed_imgright.setBounds(0, 0, 22, 22);
		Edit_Keywords.setCompoundDrawables(null, null,
				home_search_ed_imgright, null);

		btnOut.setOnClickListener(this);
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keywordsflow);
		keywordsFlow.setDuration(800l);
		keywordsFlow.setOnItemClickListener(this);
		keywordsFlow.setOnTouchListener(this);
		keywordsFlow.setFocusable(true);
		keywordsFlow.setClickable(true);
		// Fills the cloud before go2Show, so the first frame already has keywords.
		feedKeywordsFlow(keywordsFlow, keywords);
		keywordsFlow.go2Show(1);

		// Uses this activity as the gesture listener; onTouch feeds it the cloud's touch events,
		// which end up in onFling.
		gestureDetector = new GestureDetector(this);
		keywordsFlow.setVisibility(View.VISIBLE);
		search_listview.setVisibility(View.GONE);
		search_fenlei.setVisibility(View.GONE);

		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position == 0) {
					p_type = 2;
				} else if (position == 1) {
					p_type = 1;
				}
				// Searches with the current box text and sort key "position" descending; the
				// result also becomes Keyword for later sort-button clicks.
				Keyword = Edit_Keywords.getText().toString();
				selectSearch(Keyword, p_type,
						"position", "desc");
			}
		});

		Edit_Keywords.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Kept so afterTextChanged can check the length of the latest text.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rebuilds both suggestion rows on every edit so they quote the current text, e.g.
				// typing 水 gives rows for a product and a shop search on 水.
				if (temp.length() > 0) {
					search_select.clear();
					search_select.add("搜索商品“ "
							+ Edit_Keywords.getText().toString() + " ”");
					search_select.add("搜索店铺“ "
							+ Edit_Keywords.getText().toString() + " ”");
					select_adapter = new SearchSelectAdapter(CloudTagsActivity.this, search_select);
					search_listview.setAdapter(select_adapter);
					keywordsFlow.setVisibility(View.GONE);
					search_listview.setVisibility(View.VISIBLE);
				}
				// Clearing the box restores the cloud and hides both the list and the sort bar.
				if (temp.length() == 0) {
					search_listview.removeAllViewsInLayout();
					keywordsFlow.setVisibility(View.VISIBLE);
					search_listview.setVisibility(View.GONE);
					search_fenlei.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Feeds 15 keywords drawn with replacement, so duplicates are normal; an empty array makes
	 * nextInt(0) throw IllegalArgumentException.
	 */
	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow,
			String[] arr) {
		Random random = new Random();
		for (int i = 0; i < 15; i++) {
			int ran = random.nextInt(arr.length);
			String tmp = arr[ran];
			keywordsFlow.feedKeyword(tmp);
		}
	}

	@SuppressLint("RtlHardcoded") @Override
	public void onClick(View v) {
		// The out button alternates the two reshuffle animations through set_In_OF_On.
		if (v == btnOut) {
			if (set_In_OF_On) {
				set_In_OF_On = false;
				showLeftIn();
			} else {
				set_In_OF_On = true;
				showRightOut();
			}
		} else if (v instanceof TextView) {
			String keyword_k = ((TextView) v).getText().toString();
			if (!keyword_k.equals("综合") && !keyword_k.equals("距离")
					&& !keyword_k.equals("销量") && !keyword_k.equals("价格")) {
				Edit_Keywords.setText(keyword_k);
			}
		}

		// Runs after the branch above; each sort button always searches products (type 2)
		// descending, with sort keys common, position, sale or price. It then highlights itself
		// and resets the other three.
		switch (v.getId()) {
		case R.id.search_fenlei_zonghe:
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
		case R.id.search_fenlei_juli:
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
		case R.id.search_fenlei_xiaoliang:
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
		case R.id.search_fenlei_jiage:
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

	/**
	 * Both reshuffles clear the cloud and refill it with a new random draw; they differ only in
	 * the go2Show argument.
	 */
	private void showLeftIn() {
		keywordsFlow.rubKeywords();
		feedKeywordsFlow(keywordsFlow, keywords);
		keywordsFlow.go2Show(1);
	}

	private void showRightOut() {
		keywordsFlow.rubKeywords();
		feedKeywordsFlow(keywordsFlow, keywords);
		keywordsFlow.go2Show(2);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@SuppressLint("RtlHardcoded") @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A right-to-left swipe over 100 px with horizontal speed above FLING_MIN_VELOCITY
		// reshuffles via showRightOut. Example: x from 400 to 250 at -500 px/s gives 150 > 100 and
		// 500 > 80. The opposite direction calls showLeftIn, and false is returned either way.
		if (e1.getX() - e2.getX() > 100
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			showRightOut();
		}
		if (e2.getX() - e1.getX() > 100
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			showLeftIn();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@SuppressLint({ "ClickableViewAccessibility", "NewApi" }) @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Forwards the cloud's touches to the gesture detector, so flings are detected over the
		// cloud.
		return gestureDetector.onTouchEvent(event);
	}

	@SuppressLint("NewApi") @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each press, the keyboard is hidden when the focused view is an EditText and the press
		// lands outside it; the event is then dispatched normally.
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
	 * Compares the touch point with the view's window rectangle using strict inequalities, so a
	 * touch exactly on an edge counts as outside. Example: a field at (20,100) sized 300x50 spans
	 * x 20–320 and y 100–150; (200,120) returns false and (200,400) returns true. Null or
	 * non-EditText views return false.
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

	// 搜索商品和店铺
	private void selectSearch(String keyword, final int type_id, String fenlei,
			String paixu) {
		// type_id goes to the provider as a string, followed by the sort key, the order and the
		// two preference entries.
		SQBProvider
				.getInst()
				.selectSearch(keyword, type_id + "", fenlei, paixu,
						sharepre.get(0), sharepre.get(1), CommonStatic.Admin_id,
						new SQBResponseListener() {

							@Override
							public void onResponse(final SQBResponse response) {

								// The response is handled through runOnUiThread because it
								// rebuilds adapters and changes view visibility.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										try {
											if (response == null) {
												Log.i("SearchTags","搜索请求出现错误，请检查！");
											} else {
												Log.i("SearchTags",response.getCode());
												Log.i("SearchTags", response.getMsg());
												Log.i("SearchTags", response.getData().toString());
												// Only code "1000" is parsed; any other code shows a
												// server-error toast, and a null response is only
												// logged.
												if(response.getCode().equals("1000")){
													JSONObject objsonArray = new JSONObject(response.getData().toString());
													if (type_id == 2) {
														initViewShangPin(objsonArray);
													}else if (type_id == 1){
														// The shop branch treats an empty-string "lists" as
														// no results and keeps the sort bar hidden for
														// shops. A missing field makes getString throw
														// JSONException, which goes to the catch below.
														if(!objsonArray.getString("lists").equals("")){
															JSONArray companyArray = objsonArray.getJSONArray("lists");
															// Cleared before the loop so a new search replaces
															// the old shops instead of appending to them.
															SearchShopsList.clear();
															for (int i = 0; i < companyArray.length(); i++) {
																JSONObject jsonArray_company = companyArray.getJSONObject(i);
																ShopsEntity se = new ShopsEntity(
																		jsonArray_company.getString("_sale_desc"),
																		jsonArray_company.getString("circle_id"),
																		"", jsonArray_company.getString("addr"),
																		jsonArray_company.getString("sqb_mark"),
																		jsonArray_company.getString("sale_type"),
																		jsonArray_company.getString("ewm"),
																		jsonArray_company.getString("catids"),
																		jsonArray_company.getString("pic"),
																		jsonArray_company.getString("realname"),
																		jsonArray_company.getString("end_time"),
																		jsonArray_company.getString("start_time"));
																Log.i("SearchTags", se.toString());
																SearchShopsList.add(se);
															}
															shops_adapter = new CommodityShopsViewAdapter(CloudTagsActivity.this, SearchShopsList);
															keywordsFlow.setVisibility(View.GONE);
															search_listview.setVisibility(View.VISIBLE);
															search_fenlei.setVisibility(View.GONE);
															search_listview.setAdapter(shops_adapter);
														}else{
															ToastUtil.showToastAndCancel(CloudTagsActivity.this, "没有搜索到相关数据");
														}
													}
												}else{
													ToastUtil.showToastAndCancel(CloudTagsActivity.this, "请求服务器出现错误");	
												}
											}
										} catch (JSONException e) {
											// JSON errors are logged, the list is refreshed and
											// the user sees a message.
											Log.i("SearchTags", "搜索请求出现异常，请检查！");
											if (search_listview.getAdapter() instanceof BaseAdapter) {
												((BaseAdapter) search_listview.getAdapter()).notifyDataSetChanged();
											}
											ToastUtil.showToastAndCancel(CloudTagsActivity.this, "搜索请求出现异常");
										}
									}
								});
							}
						});
	}
	/**
	 * Builds the product list from "lists" and shows it with the sort bar visible. Here the value
	 * "[]" means no results, and only a toast is shown. The list is cleared before that check, so
	 * earlier products are dropped even when nothing is found.
	 */
	private void initViewShangPin(JSONObject objsonArray) throws JSONException {
		SearchProductList.clear();
		if (!objsonArray.getString("lists").equals("[]")) {
			JSONArray companyArray = objsonArray.getJSONArray("lists");
			for (int i = 0; i < companyArray.length(); i++) {
				JSONObject jsonArray_company = companyArray.getJSONObject(i);
				// realname and _sale_desc fall back to "" through optString; every other field is
				// required, and if one is missing getString throws JSONException, which
				// selectSearch catches.
				ProductNewlistEntity pne = new ProductNewlistEntity(
						jsonArray_company.getString("goods_id"),
						jsonArray_company.getString("goods_name"), "",
						jsonArray_company.getString("shop_price"),
						jsonArray_company.getString("goods_thumb"),
						jsonArray_company.getString("vip_price"),
						jsonArray_company.optString("realname", ""),
						jsonArray_company.getString("sqb_mark"),
						jsonArray_company.optString("_sale_desc", ""));
				Log.i("SearchTags", pne.toString());
				SearchProductList.add(pne);
			}
			adapter = new SearchCommodityViewAdapter(CloudTagsActivity.this, SearchProductList);
			keywordsFlow.setVisibility(View.GONE);
			search_listview.setVisibility(View.VISIBLE);
			search_fenlei.setVisibility(View.VISIBLE);
			search_listview.setAdapter(adapter);
		}else{
			ToastUtil.showToastAndCancel(CloudTagsActivity.this, "没有搜索到相关数据");
		}
	}
}
