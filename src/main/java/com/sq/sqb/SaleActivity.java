/*
 * Shows one sales category as a row of tabs over swipeable pages. On create it reads a title
 * extra, requests the category tree from SQBProvider, and on the UI thread finds the top-level
 * entry whose cat_name equals that title. Each second-level child that has third-level children
 * becomes a tab with a thumbnail and a SaleFragment page holding that third-level list. Tab clicks
 * and page swipes both highlight the chosen tab and call UpdateView and PopWinSendNum on the
 * matching fragment. Tab i, page i and fragment i all come from mHappinness_Str.get(i), so the
 * three lists must stay in the same order.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.NewsFragmentPagerAdapter;
import com.sq.sqb.main.BaseTools;
import com.sq.sqb.model.ClassIfyFEntity;
import com.sq.sqb.model.ClassIfyTEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/** 顶部栏目滚动选项卡 */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/** 栏目列表 关联到ColumnHorizontalScrollView */
	LinearLayout mRadioGroup_content;
	/** 水平滚动条 中间关联的ViewPager */
	private ViewPager mViewPager;
	private LayoutInflater mInflater;
	View view;
	TextView tv;
	/** 自动滚动时选中的项 */
	private int columnSelectIndex = 0;
	/** 屏幕宽度-来确定选项卡的滚动 */
	private int mScreenWidth = 0;
	/** 选项卡每项的宽度为屏幕宽度的四分之一 */
	private int mItemWidth = 0;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Maps a second-level cat_name to its third-level entries. A key is added only when that
	 * second-level item has at least one third-level child, so second-level items with no children
	 * get no tab.
	 */
	private Map<String, ArrayList<ClassIfyTEntity>> mHappinnesslistView = new HashMap<>();

	/**
	 * Tab names in tab order, filled from the map's key set, so tab order follows HashMap
	 * iteration order rather than server order.
	 */
	private ArrayList<String> mHappinness_Str = new ArrayList<>();

	private LinearLayout details_back_img;
	private EditText happiness_search_ed;
	private TextView commodity_title_tx;
	RelativeLayout text_item;
	ImageView happiness_item_image;

	private ImageLoaderHolder imageHolder;
	private String SQB_GetIntent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.happiness_layout);
		// The extra serves as both the page title and the cat_name searched for in the response,
		// and it is compared with equals() later, so it must be present or a NullPointerException
		// follows.
		SQB_GetIntent = getIntent().getStringExtra("SQB_TeMai");
		mScreenWidth = BaseTools.getWindowsWidth(this);
		// For example, a 1080 px wide screen gives 270 px per tab, so four tabs fit across at
		// once.
		mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏幕宽度的四分之一
		imageHolder = ImageLoaderHolder.create();

		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mInflater = LayoutInflater.from(this);

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);
		happiness_search_ed = (EditText) findViewById(R.id.happiness_search_ed);
		happiness_search_ed.setOnClickListener(this);
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText(SQB_GetIntent);
		// The request starts only after every view is looked up, because its callback writes the
		// title-bound data straight into these views.
		IndexGoods_FenLei();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.happiness_search_ed:
			Intent search = new Intent();
			search.setClass(SaleActivity.this, HappinessSearchActivity.class);
			startActivity(search);
			break;
		default:
			break;
		}
	}

	/**
	 * 选项卡改变界面
	 */
	private void setChangelView() {
		// Both steps rebuild from mHappinness_Str, so tabs and pages always share the same count
		// and index order.
		initTabColumn();
		initFragment();
	}

	/**
	 * Second-level categories, kept only so UpdateImageView can find a tab's thumbnail by its
	 * name.
	 */
	private ArrayList<ClassIfyFEntity> ClassIfTwoList = new ArrayList<ClassIfyFEntity>();

	/**
	 * Linear search by category name that returns the first match's thumbnail, or null when no
	 * entry has that name.
	 */
	private String UpdateImageView(String catName) {
		String thumbfilename = null;
		for (int i = 0; i < ClassIfTwoList.size(); i++) {
			if (ClassIfTwoList.get(i).getCat_name().equals(catName)) {
				thumbfilename = ClassIfTwoList.get(i).getThumbfilename();
				break;
			}
		}
		return thumbfilename;
	}

	/**
	 * 初始化栏目选项卡
	 */
	@SuppressLint("InflateParams")
	private void initTabColumn() {

		// Clearing first keeps a rebuild from stacking new tabs after the old ones.
		mRadioGroup_content.removeAllViews();
		int count = mHappinness_Str.size();
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,mRadioGroup_content);
		for (int i = 0; i < count; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mItemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

			params.leftMargin = 5;
			params.rightMargin = 5;

			// The item is inflated without a parent, so the width and margins from params take
			// effect only through addView below.
			view = mInflater.inflate(R.layout.happiness_itme, null);

			tv = (TextView) view.findViewById(R.id.tv);
			text_item = (RelativeLayout) view.findViewById(R.id.text_item);
			happiness_item_image = (ImageView) view.findViewById(R.id.happiness_item_image);

			imageHolder.displayImageForAvatar(UpdateImageView(mHappinness_Str.get(i)), happiness_item_image);

			// The view id is set to the tab index.
			tv.setId(i);
			tv.setText(mHappinness_Str.get(i));
			// columnSelectIndex starts at 0, so the first build highlights the first tab.
			if (columnSelectIndex == i) {
				tv.setSelected(true);
				text_item.setBackgroundColor(getResources().getColor(
						R.color.home_nav_color_text_ti));
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This loop's i shadows the outer one; since each tab was added at position i,
					// the index of the clicked child is also its page and fragment index.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v) {
							localView.findViewById(R.id.text_item)
									.setBackgroundColor(
											getResources().getColor(
													R.color.write));
							localView.setSelected(false);

						} else {
							localView.findViewById(R.id.text_item)
									.setBackgroundColor(
											getResources()
													.getColor(
															R.color.home_nav_color_text_ti));
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
							// Fragment i backs page i because initFragment adds them in the same
							// order as the tabs.
							SaleFragment hf = (SaleFragment) fragments.get(i);
							hf.UpdateView(i);
							hf.PopWinSendNum();
						}
					}
				}
			});
			mRadioGroup_content.addView(view, i, params);
		}
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// Old fragments are dropped so indices restart at 0 and match the rebuilt tabs.
		fragments.clear();
		for (int i = 0; i < mHappinness_Str.size(); i++) {
			Bundle data = new Bundle();
			ArrayList<ClassIfyTEntity> xGridViewList = new ArrayList<>();
			// The key comes from the map's own key set, so get() finds a list; a copy is passed,
			// so the fragment's argument list is separate from the map's.
			xGridViewList.addAll(mHappinnesslistView.get(mHappinness_Str.get(i)));
			data.putSerializable("list", xGridViewList);
			// The page index is passed as a string under "text".
			data.putString("text", i + "");
			SaleFragment newfragment = new SaleFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}

		NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);


		// Setting the offscreen limit to the page count keeps every fragment alive, so the casts
		// and calls in the click and page listeners hit created fragments.
		mViewPager.setOffscreenPageLimit(mHappinness_Str.size());
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * 选项卡选择颜色
	 * 
	 * @param tab_postion
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			// Centres the chosen tab: scrollX = half its width + its left edge - half the screen.
			// For example, with 270 px tabs and 5 px margins, tab 2 has left 565, so on a 1080 px
			// screen scrollX = 135 + 565 - 540 = 160.
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			int scrollX = width / 2 + left - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}

		// Exactly one tab gets the highlight colour and selected state; every other tab is reset
		// to the plain colour.
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				checkView.findViewById(R.id.text_item).setBackgroundColor(
						getResources().getColor(
								R.color.home_nav_color_text_ti));

				ischeck = true;
			} else {
				checkView.findViewById(R.id.text_item).setBackgroundColor(
						getResources().getColor(R.color.write));
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/**
	 * ViewPager切换监听器
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Runs after a swipe or an index change, keeping the tab strip and the fragment's
			// content in step with the visible page.
			mViewPager.setCurrentItem(position);
			selectTab(position);
			SaleFragment hf = (SaleFragment) fragments.get(position);
			hf.UpdateView(position);
			hf.PopWinSendNum();
		}
	};

	/**
	 * 商品分类
	 */
	private void IndexGoods_FenLei() {
		String sqb_mark ;
		// The title picks the mark sent with the request: the sale-area title uses a fixed mark,
		// and any other title uses the shared CommonStatic value.
		if (SQB_GetIntent.equals("特卖专区")) {
			sqb_mark = "SALE_AREA_MARK_PLACEHOLDER";
		}else {
			sqb_mark = CommonStatic.Sqb_mark;
		}
		SQBProvider.getInst().IndexGoods_FenLei(sqb_mark,
				new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						// The handler edits views and fragments, so it is posted to the main
						// thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (response == null) {
									Log.i("sqb_log", "首页商品列表信息获取出现错误，请检查！");
								} else {
									Log.i("sqb_log", response.getCode());
									Log.i("sqb_log", response.getMsg());
									Log.i("sqb_log", response.getData()
											.toString());
									// Only code "1000" is parsed; any other code shows the
									// server's message as a toast.
									if (response.getCode().equals("1000")) {
										try {
											// 把String转化为json数组
											JSONArray jsonArray = new JSONArray(
													response.getData()
															.toString());
											mHappinnesslistView.clear();
											ClassIfTwoList.clear();
											// The scan runs from the last top-level entry to the
											// first. Every entry whose cat_name matches the title
											// clears nothing further and appends its tabs again.
											for (int firstIndex = jsonArray.length() - 1; firstIndex >= 0; firstIndex--) {
												JSONObject jsonArray_First = jsonArray
														.getJSONObject(firstIndex);
												if (jsonArray_First.getString(
														"cat_name").equals(SQB_GetIntent)) {
													Log.i("sqb_log", SQB_GetIntent+ "->有数据");
													
													// A missing "child", or a "child" of "0", means no
													// children. The return then leaves run() entirely
													// and ends the scan for any earlier entries.
													if (!jsonArray_First.optString("child", "0").equals("0")) {
														JSONArray ClassIfyTwoArray = jsonArray_First.optJSONArray("child");
														for (int twoIndex = 0; twoIndex < ClassIfyTwoArray.length(); twoIndex++) {
															ArrayList<ClassIfyTEntity> ClassIfThreeLis = new ArrayList<>();
															JSONObject jsonArray_Two = ClassIfyTwoArray.getJSONObject(twoIndex);
															String pid_url="";
															// The second-level thumbnail comes from
															// pid.thumbfilename when pid is an object; otherwise
															// the tab gets an empty image name.
															if (jsonArray_Two.optJSONObject("pid") != null) {
																pid_url=jsonArray_Two.optJSONObject("pid").getString("thumbfilename");
															}
															ClassIfyFEntity TwoEntity = new ClassIfyFEntity(
																	jsonArray_Two
																			.optString(
																					"cat_id",
																					""),
																	jsonArray_Two
																			.optString(
																					"cat_name",
																					""),
																	jsonArray_Two
																			.optString(
																					"parent_id",
																					""),
																	jsonArray_Two
																			.optString(
																					"show_goods",
																					""),
																			pid_url);
															ClassIfTwoList.add(TwoEntity);
															
															if (!jsonArray_Two.optString("child", "0").equals("0")) {
																JSONArray ClassIfyThreeArray = jsonArray_Two.getJSONArray("child");
																for (int threeIndex = 0; threeIndex < ClassIfyThreeArray.length(); threeIndex++) {
																	JSONObject jsonArray_Three = ClassIfyThreeArray.getJSONObject(threeIndex);
																	
																	// getString returns an object's JSON text, so an
																	// object pid is non-empty and takes the else branch,
																	// while an empty string means no image. A missing
																	// pid throws and lands in the catch block.
																	String pid = jsonArray_Three.getString("pid");
																	if (pid.equals("")) {
																		ClassIfyTEntity ThreeEntity = new ClassIfyTEntity(
																				jsonArray_Three
																						.optString(
																								"cat_id",
																								""),
																				jsonArray_Three
																						.optString(
																								"cat_name",
																								""),
																				jsonArray_Three
																						.optString(
																								"parent_id",
																								""),
																				"",
																				jsonArray_Three
																						.optString(
																								"show_goods",
																								""));
																		ClassIfThreeLis.add(ThreeEntity);
																		// The same list object is put again on every pass,
																		// so the map ends up holding the full third-level
																		// list for this second-level name.
																		mHappinnesslistView.put(jsonArray_Two.getString("cat_name"),ClassIfThreeLis);
																	}else {
																		ClassIfyTEntity ThreeEntity = new ClassIfyTEntity(
																				jsonArray_Three
																						.optString(
																								"cat_id",
																								""),
																				jsonArray_Three
																						.optString(
																								"cat_name",
																								""),
																				jsonArray_Three
																						.optString(
																								"parent_id",
																								""),
																								(jsonArray_Three
																										.optJSONObject("pid"))
																										.optString(
																												"filename",
																												""),
																				jsonArray_Three
																						.optString(
																								"show_goods",
																								""));
																		ClassIfThreeLis.add(ThreeEntity);
																		mHappinnesslistView.put(jsonArray_Two.getString("cat_name"),ClassIfThreeLis);
																	}
																}
																
															}
															
														}
														Log.i("sqb_log",
																"mHappinnesslistView->"+mHappinnesslistView.size());
														// Names are appended without clearing, so the tab
														// list grows with each matching entry processed.
														mHappinness_Str
																.addAll(mHappinnesslistView
																		.keySet());

														setChangelView();
													} else {
														return;
													}
												}
											}
										} catch (JSONException e) {
											// Any malformed field aborts the whole parse; tabs
											// already built from an earlier match stay on screen.
											Log.i("sqb_log",
													"首页秒杀和主题信息请求出现异常，请检查！", e);
											ToastUtil.showToastAndCancel(
													SaleActivity.this,
													"分类数据加载失败");
										}
									} else {
										ToastUtil.showToastAndCancel(
												SaleActivity.this,
												response.getMsg());
									}
								}
							}
						});
					}
				});
	}
}
