/*
 * Shows goods categories in two side-by-side lists: first-level categories on the left and, for
 * the selected one, its second-level groups with their third-level items on the right. onCreate
 * reads the initial selection from the ClassIfy extra, wires the views, then fetches the whole
 * category tree once and parses it into ClassIfFirstList and ClassMap. Clicking a left row posts a
 * message to handler, which copies that category's map into mlistView and sets a new right-hand
 * adapter. onClick handles the back button and the search box, which opens CloudTagsActivity.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.adapter.ClassIfyCationViewAdapter;
import com.sq.sqb.adapter.CommodityListAdapter;
import com.sq.sqb.model.ClassIfyFEntity;
import com.sq.sqb.model.ClassIfyTEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.searchtags.CloudTagsActivity;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类界面
 * 
 */
public class ClassIficationActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout details_back_img;
	private ImageView more_img;
	private TextView commodity_title_tx;// 标题
	private EditText classification_search;
	private ListView classification_list_firstname;
	private ClassIfyCationViewAdapter ClassIfyViewAdapter;
	private CommodityListAdapter ifrAdapter;
	private ListView classification_list_twotname;
	/**
	 * Right-hand data for the current selection, mapping each second-level name to its third-level
	 * items; cleared and refilled by initList.
	 */
	private HashMap<String, ArrayList<ClassIfyTEntity>> mlistView = new HashMap<String, ArrayList<ClassIfyTEntity>>();
	/**
	 * Index of the first-level category selected at start, from the ClassIfy extra, default 0.
	 */
	private int lopistion = 0;

	/**
	 * First-level categories in response order; positions in the left list index into this.
	 */
	private ArrayList<ClassIfyFEntity> ClassIfFirstList = new ArrayList<ClassIfyFEntity>();

	/**
	 * Maps a first-level name to its map of second-level name to third-level items; it is keyed by
	 * name, so two first-level entries with the same cat_name share the later one's map.
	 */
	private Map<String, Map<String, ArrayList<ClassIfyTEntity>>> ClassMap = new HashMap<String, Map<String, ArrayList<ClassIfyTEntity>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification_layout);
		lopistion = getIntent().getIntExtra("ClassIfy", 0);
		initView();
		IndexGoods_FenLei();
	}

	private void initView() {
		classification_search = (EditText) findViewById(R.id.classification_search);
		// Not focusable, so a tap goes to onClick and opens CloudTagsActivity instead of entering
		// text.
		classification_search.setFocusable(false);
		Drawable home_search_ed_imgright = getResources().getDrawable(
				R.drawable.magnifier);
		// setCompoundDrawables only draws a drawable with bounds set; here it is an 18 by 18 pixel
		// box at the right end of the field.
		home_search_ed_imgright.setBounds(0, 0, 18, 18);
		classification_search.setCompoundDrawables(null, null,
				home_search_ed_imgright, null);
		classification_search.setOnClickListener(this);
		classification_list_firstname = (ListView) findViewById(R.id.classification_list_firstname);
		classification_list_firstname
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Updates the clicked row's selected look before the right list is
						// rebuilt.
						ifrAdapter.changeImageVisable(view, position, "");
						// The rebuild goes through handler, with what 1 and the clicked position
						// in arg1.
						Message msg = new Message();
						msg.what = 1;
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				});
		classification_list_twotname = (ListView) findViewById(R.id.classification_list_twotname);
		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("商品分类");
		more_img = (ImageView) findViewById(R.id.more_img);
		more_img.setVisibility(View.GONE);
	}

	/**
	 * Copies the chosen category's map into mlistView, looked up by the cat_name of
	 * ClassIfFirstList at pos.
	 */
	private void initList(int pos) {
		mlistView.clear();
		mlistView.putAll(ClassMap.get(ClassIfFirstList.get(pos).getCat_name()));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				initList(msg.arg1);
				// A new adapter is made for each selection, over the same mlistView object that
				// initList refills.
				ClassIfyViewAdapter = new ClassIfyCationViewAdapter(
						ClassIficationActivity.this, mlistView);
				classification_list_twotname
						.setAdapter(ClassIfyViewAdapter);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			ClassIficationActivity.this.finish();
			break;
		case R.id.classification_search:
			Intent CloudTagsIntent = new Intent();
			CloudTagsIntent.setClass(this, CloudTagsActivity.class);
			startActivity(CloudTagsIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 函数作用：获取商品的分类信息
	 * 
	 */
	private void IndexGoods_FenLei() {

		// Fetches the category tree for CommonStatic.Sqb_mark; the result is parsed on the UI
		// thread through runOnUiThread.
		SQBProvider.getInst().IndexGoods_FenLei(CommonStatic.Sqb_mark,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									Log.i("appdev", "分类商品列表信息获取出现错误，请检查！");
								} else {
									Log.i("appdev", response.getCode());
									Log.i("appdev", response.getMsg());
									Log.i("appdev", response.getData()
											.toString());
									// Code 1000 parses the tree; any other code shows the server
									// message as a toast and closes the screen.
									if (response.getCode().equals("1000")) {
										try {
											JSONArray jsonArray;
											JSONArray ClassIfyTwoArray;
											JSONArray ClassIfyThreeArray;
											JSONObject jsonArray_First;
											JSONObject jsonArray_Two;
											JSONObject jsonArray_Three;
											ClassIfyFEntity FirstEntity;
											ClassIfyTEntity ThreeEntity;
											jsonArray = new JSONArray(response
													.getData().toString());
											for (int i = 0; i < jsonArray.length(); i++) {
												// One map per first-level category, filled with its
												// second-level groups.
												Map<String, ArrayList<ClassIfyTEntity>> ClassIfThree = new HashMap<String, ArrayList<ClassIfyTEntity>>();
												jsonArray_First = jsonArray
														.getJSONObject(i);
												FirstEntity = new ClassIfyFEntity(
														jsonArray_First.optString("cat_id", ""),
														jsonArray_First.optString("cat_name", ""),
														jsonArray_First.optString("parent_id", ""),
														jsonArray_First.optString("show_goods", ""));
												ClassIfFirstList
														.add(FirstEntity);
												// A missing child key and an empty array both give
												// "[]" and are skipped.
												if (!jsonArray_First.optString("child", "[]").equals("[]")) {
													ClassIfyTwoArray = jsonArray_First
															.optJSONArray("child");
													for (int j = 0; j < ClassIfyTwoArray.length(); j++) {
														ArrayList<ClassIfyTEntity> ClassIfThreeLis = new ArrayList<ClassIfyTEntity>();
														jsonArray_Two = ClassIfyTwoArray
																.getJSONObject(j);
														if (!jsonArray_Two.optString("child", "[]").equals("[]")) {
															ClassIfyThreeArray = jsonArray_Two
																	.getJSONArray("child");
															for (int k = 0; k < ClassIfyThreeArray.length(); k++) {
																jsonArray_Three = ClassIfyThreeArray
																		.getJSONObject(k);
																// pid is either an empty string, which gives an
																// empty image name, or an object whose filename
																// becomes the image name.
																String pid = jsonArray_Three
																		.getString("pid");
																if (pid.equals("")) {
																	ThreeEntity = new ClassIfyTEntity(
																			jsonArray_Three.optString("cat_id", ""),
																			jsonArray_Three.optString("cat_name", ""),
																			jsonArray_Three.optString("parent_id", ""),
																			"",
																			jsonArray_Three.optString("show_goods", ""));
																	ClassIfThreeLis
																			.add(ThreeEntity);
																	ClassIfThree
																			.put(jsonArray_Two
																					.getString("cat_name"),
																					ClassIfThreeLis);
																} else {
																	ThreeEntity = new ClassIfyTEntity(
																			jsonArray_Three.optString("cat_id", ""),
																			jsonArray_Three.optString("cat_name", ""),
																			jsonArray_Three.optString("parent_id", ""),
																			jsonArray_Three
																					.getJSONObject("pid")
																					.optString("filename", ""),
																			jsonArray_Three.optString("show_goods", ""));
																	ClassIfThreeLis
																			.add(ThreeEntity);
																	ClassIfThree
																			.put(jsonArray_Two
																					.getString("cat_name"),
																					ClassIfThreeLis);
																}

															}
														}
														// Put again after the inner loop so a second-level
														// group with no third-level items still appears with
														// an empty list. Repeated puts under one name keep
														// only the last list, and HashMap order does not
														// follow the response order.
														ClassIfThree
																.put(jsonArray_Two
																		.getString("cat_name"),
																		ClassIfThreeLis);
													}
												}
												// Stored under the first-level name; getString
												// throws here if cat_name is missing, which ends the
												// parse after FirstEntity has already been added.
												ClassMap.put(
														jsonArray_First
																.getString("cat_name"),
														ClassIfThree);
											}
											// The left adapter gets lopistion as its selected row,
											// and initList fills the right list for the same
											// index.
											ifrAdapter = new CommodityListAdapter(
													ClassIficationActivity.this,
													ClassIfFirstList, lopistion);
											classification_list_firstname
													.setAdapter(ifrAdapter);
											initList(lopistion);
											ClassIfyViewAdapter = new ClassIfyCationViewAdapter(
													ClassIficationActivity.this,
													mlistView);
											classification_list_twotname
													.setAdapter(ClassIfyViewAdapter);
										} catch (JSONException e) {
											Log.i("appdev",
													"分类商品列表信息请求出现异常，请检查！");
										}
									} else {
										ToastUtil
												.showToastAndCancel(
														ClassIficationActivity.this,
														response.getMsg());
										ClassIficationActivity.this.finish();
									}
								}
							}

						});
					}
				});
	}
}
