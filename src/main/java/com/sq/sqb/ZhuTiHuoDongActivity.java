/*
 * Shows a theme-activity screen: a banner carousel, a horizontally scrolling row of tabs with one
 * tab per theme, and a ViewPager of CountingFragment pages listing each theme's goods. onCreate
 * reads the "seckillArray" extra and requests data for its first entry's activity id. The reply
 * fills the banner list, the theme list and a map from theme name to goods. bannerview and
 * setChangelView then build the carousel, tabs and pages from those collections. Tabs and pages
 * take their positions from the theme list, so a tab click or page swipe selects the same index in
 * both and passes the map to that page's fragment.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.NewsFragmentPagerAdapter;
import com.sq.sqb.adapter.WheelPictureAdapter;
import com.sq.sqb.main.BaseTools;
import com.sq.sqb.model.IndexGoods;
import com.sq.sqb.model.SeckillEntity;
import com.sq.sqb.model.ZhuTiHuoDongEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CarouselGallery;
import com.sq.sqb.views.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题商品列表页面
 */
public class ZhuTiHuoDongActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private LinearLayout details_back_img;// 返回
	private ImageView more_img;// 更多
	private TextView commodity_title_tx;// 商品标题

	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;

	private LayoutInflater mInflater;
	TextView tv;
	View view;

	/**
	 * 判断tab选定
	 */
	private int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	/**
	 * Set to a third of the screen width in onCreate, so about three tabs fit across; on a 1080 px
	 * screen each tab is 360 px wide plus 5 px margins on each side.
	 */
	private int mItemWidth = 0;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager mViewPager;

	/**
	 * 图片轮播
	 */
	private CarouselGallery gallery = null;
	private WheelPictureAdapter mWheelPictureAdapter;
	private LinearLayout ll_focus_indicator_container;
	/**
	 * Dots get ids equal to their index, so this index also serves as the id passed to
	 * findViewById.
	 */
	private int preSelImgIndex = 0;// 上个被选中的图片的下标

	/**
	 * 存储全部商品版块数据
	 */
	private ArrayList<IndexGoods> ZhuTiHuoDongGoodsList = new ArrayList<IndexGoods>();
	/**
	 * Keyed by activity_name, so a later theme with the same name replaces the earlier one's
	 * goods; a theme with an empty "list" still gets an entry holding an empty list.
	 */
	private Map<String, ArrayList<IndexGoods>> ZhuTiHuoDongMap = new HashMap<String, ArrayList<IndexGoods>>();

	/**
	 * 保存主题分类信息
	 */
	private ArrayList<ZhuTiHuoDongEntity> ZhuTiHuoDongList = new ArrayList<ZhuTiHuoDongEntity>();
	/**
	 * 保存轮播图信息
	 */
	private ArrayList<String> ZhutiBannerList = new ArrayList<String>();

	/**
	 * 获取内容集合
	 */
	private ArrayList<SeckillEntity> seckillMiaoList = new ArrayList<SeckillEntity>();

	/**
	 * 保存一个Tab的所有商品list
	 */
	private ArrayList<IndexGoods> ZhutiGoods = new ArrayList<IndexGoods>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhutihuodong_layout);
		// 获取屏幕宽度
		mScreenWidth = BaseTools.getWindowsWidth(this);
		// 设置宽度
		mItemWidth = mScreenWidth / 3;
		// 获取传递数据集合
		seckillMiaoList = (ArrayList<SeckillEntity>) getIntent()
				.getSerializableExtra("seckillArray");
		// 初始一些view信息
		initView();
		// 请求商品数据
		selectActivity();

	}

	private void initView() {
		mInflater = LayoutInflater.from(this);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		details_back_img.setOnClickListener(this);

		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText("主题活动");
		more_img = (ImageView) findViewById(R.id.more_img);
		// 隐藏更多
		more_img.setVisibility(View.GONE);

	}

	/**
	 * 初始化Tab和Fragment
	 */
	private void setChangelView() {
		initTabColumn();
		initFragment();
	}

	/**
	 * 初始化头部的Tab
	 */
	@SuppressLint("InflateParams")
	private void initTabColumn() {
		// Old tabs are removed first because onPageSelected rebuilds the row on every page change;
		// without this the row would gain a full set of tabs each time.
		mRadioGroup_content.removeAllViews();
		int count = ZhuTiHuoDongList.size();
		// 当个的tab长度一定
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,
				mRadioGroup_content);
		for (int i = 0; i < count; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mItemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			view = mInflater.inflate(R.layout.itme, null);
			tv = (TextView) view.findViewById(R.id.tv);
			// The click listener below finds the index by walking the container's children, so tab
			// i, fragments.get(i) and ZhuTiHuoDongList.get(i) line up on the same theme.
			tv.setId(i);
			tv.setText(ZhuTiHuoDongList
					.get(i).getActivity_name()
					+ "\n"
					+ ZhuTiHuoDongList.get(i).getCaptions());
			tv.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.unitnoselect));
			if (columnSelectIndex == i) {
				tv.setSelected(true);
				tv.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.unitselect));
			}
			// Marks only the clicked tab selected, moves the pager to its index and reloads that
			// page by theme name from the map.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v)
							localView.setSelected(false);
						else {
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
							CountingFragment hf = (CountingFragment) fragments
									.get(i);
							hf.UpDateView(ZhuTiHuoDongList.get(i)
									.getActivity_name(), ZhuTiHuoDongMap);
						}
					}
				}
			});
			mRadioGroup_content.addView(view, i, params);
		}
	}

	/**
	 * 初始化所选择的TabFragment
	 */
	private void initFragment() {
		// If there is a theme, the first theme's name must be a key in ZhuTiHuoDongMap.
		// Otherwise addAll(null) throws.
		fragments.clear();
		ZhutiGoods.clear();
		if (!ZhuTiHuoDongList.isEmpty())
			ZhutiGoods.addAll(ZhuTiHuoDongMap.get(ZhuTiHuoDongList.get(0).getActivity_name()));

		// Each page gets its index as "text" and the same first-theme ZhutiGoods list as "list";
		// tab clicks and onPageSelected later pass the page's theme name and the full map through
		// UpDateView.
		for (int i = 0; i < ZhuTiHuoDongList.size(); i++) {
			Bundle data = new Bundle();
			data.putString("text", i + "");
			data.putSerializable("list", ZhutiGoods);
			CountingFragment newfragment = new CountingFragment();
			newfragment.setArguments(data);

			fragments.add(newfragment);
		}
		// 设置适配器
		NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		// A new adapter on each reply replaces the earlier pages; the listener is attached
		// afterwards so later selections reach pageListener.
		mViewPager.setAdapter(mAdapetr);
		// 添加滑动状态改变的监听器
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * ViewPager的PageChangeListener(页面改变的监听器)
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);

			// selectTab sets columnSelectIndex before initTabColumn rebuilds the row, which is
			// what lets the rebuilt tab at this position get the selected background.
			selectTab(position);
			initTabColumn();
			CountingFragment hf = (CountingFragment) fragments.get(position);
			hf.UpDateView(ZhuTiHuoDongList.get(position).getActivity_name(),
					ZhuTiHuoDongMap);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * tab从新FIll设置颜色
	 * 
	 * @param tab_postion
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// tab置中
			int n = k / 2 + l - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(n, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:// 返回
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 图片轮播
	 */
	private void bannerview() {
		gallery = (CarouselGallery) findViewById(R.id.banner_gallery);
		ll_focus_indicator_container = (LinearLayout) findViewById(R.id.ll_focus_indicator_container);
		// 初始化适配器
		mWheelPictureAdapter = new WheelPictureAdapter(this, ZhutiBannerList);

		// 添加点点容器
		InitFocusIndicatorContainer();

		gallery.setAdapter(mWheelPictureAdapter);
		gallery.setOnItemSelectedListener(mOnItemSelectedListener);
	}

	/**
	 * 初始化图片轮播 焦点图
	 */
	private void InitFocusIndicatorContainer() {

		// One 24×24 dot is added per banner, each with an id equal to its index so onItemSelected
		// can look it up.
		for (int i = 0; i < ZhutiBannerList.size(); i++) {
			ImageView localImageView = new ImageView(this);
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
			localImageView.setScaleType(localScaleType);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					24, 24);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5);
			localImageView.setImageResource(R.drawable.ic_focus_select);

			ll_focus_indicator_container.addView(localImageView);
		}
	}
	/**
	 * 当图片滚动所要切换图片
	 */
	private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int selIndex, long id) {

			// The remainder maps a carousel position onto a dot index: with 3 banners, position 7
			// gives dot 1. The previous dot is reset before the current one is set to ic_focus.
			int i = selIndex % (ZhutiBannerList.size());

			ImageView preSelImg = (ImageView) ll_focus_indicator_container
					.findViewById(preSelImgIndex);
			preSelImg.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_focus_select));

			ImageView curSelImg = (ImageView) ll_focus_indicator_container
					.findViewById(i);
			curSelImg.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_focus));
			preSelImgIndex = i;
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * 查询主题活动数据
	 */
	private void selectActivity() {
		// seckillMiaoList.get(0) needs the "seckillArray" extra to be a non-empty list; its
		// activity_id, with CommonStatic.Circle_id and Sqb_mark, chooses which theme activity is
		// loaded.
		SQBProvider
				.getInst()
				.selectActivity(CommonStatic.Circle_id,
						seckillMiaoList.get(0).getActivity_id(),
						CommonStatic.Sqb_mark, "1",
						new SQBResponseListener() {

							@Override
							public void onResponse(final SQBResponse response) {

								ZhuTiHuoDongActivity.this
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {

												if (response == null) {
													Log.i("sqb_debug",
															"商品列表获取出现错误，请检查！");
												} else {
													// 请求回调成功
													Log.i("sqb_debug",
															response.getCode());
													Log.i("sqb_debug",
															response.getMsg());
													Log.i("sqb_debug", response
															.getData()
															.toString());
													// Only code "1000" is handled, and any other code is
													// only logged above. On success all four collections
													// are emptied before parsing so a repeated reply
													// replaces the data instead of adding to it.
													if (response.getCode()
															.equals("1000")) {
														// Json解析banner和主题分类
														try {
															/**
															 * 循环加载数据
															 */
															ZhutiBannerList
																	.clear();
															ZhuTiHuoDongList
																	.clear();
															ZhuTiHuoDongGoodsList
																	.clear();
															ZhuTiHuoDongMap
																	.clear();

															// The data must hold a "banner" array of strings and
															// an "info" array of themes; a missing key throws
															// JSONException, which is logged and leaves the
															// screen without carousel or tabs.
															JSONObject DatajsonObject = new JSONObject(
																	response.getData()
																			.toString());
															// 获取Banner
															JSONArray BannerJson = DatajsonObject
																	.getJSONArray("banner");
															for (int bannerIndex = 0; bannerIndex < BannerJson
																	.length(); bannerIndex++) {
																ZhutiBannerList
																		.add(BannerJson
																				.getString(bannerIndex));
															}

															// 获取主题分类
															JSONArray ZhutiFenLeiJson = DatajsonObject
																	.getJSONArray("info");
															for (int fenlei = 0; fenlei < ZhutiFenLeiJson
																	.length(); fenlei++) {
																JSONObject jsonArray_fenlei = ZhutiFenLeiJson
																		.getJSONObject(fenlei);

																// The three ints are all parsed from activity_sort.
																// A missing or non-numeric value gives 0.
																ZhuTiHuoDongEntity ZhuTiFenLei = new ZhuTiHuoDongEntity(
																		jsonArray_fenlei.optInt("activity_sort"),
																		jsonArray_fenlei.optInt("activity_sort"),
																		jsonArray_fenlei.optInt("activity_sort"),
																		jsonArray_fenlei.optString("activity_name"),
																		jsonArray_fenlei.optString("captions"),
																		jsonArray_fenlei.optString("activity_sort"),
																		jsonArray_fenlei.optString("activity_id"));

																ZhuTiHuoDongList
																		.add(ZhuTiFenLei);
																// 存放一个分类板块

																ArrayList<IndexGoods> Temp_map = new ArrayList<IndexGoods>();

																// A theme whose "list" text is exactly "[]" sets
																// CommonStatic.COOD and keeps an empty goods list.
																// Otherwise each goods object becomes an IndexGoods
																// with empty fourth and fifth arguments, added both
																// to the all-goods list and to this theme's list.
																if (jsonArray_fenlei
																		.optString("list")
																		.equals("[]")) {
																	CommonStatic.COOD = "10086";
																} else {
																	JSONArray ShangPinJson = jsonArray_fenlei
																			.getJSONArray("list");
																	for (int Goods = 0; Goods < ShangPinJson
																			.length(); Goods++) {
																		JSONObject jsonArray_Goods = ShangPinJson
																				.getJSONObject(Goods);
																		IndexGoods Good_HuoDong = new IndexGoods(
																				jsonArray_Goods
																						.optString("goods_name"),
																				jsonArray_Goods
																						.optString("shop_price"),
																				jsonArray_Goods
																						.optString("goods_thumb"),
																				"",
																				"",
																				jsonArray_Goods
																						.optString("goods_id"),
																				jsonArray_Goods
																						.optString("sqb_mark"),
																				jsonArray_Goods
																						.optString("activity_nums"),
																				jsonArray_Goods
																						.optString("activity_price"));
																		ZhuTiHuoDongGoodsList.add(Good_HuoDong);
																		Temp_map.add(Good_HuoDong);
																	}
																}
																ZhuTiHuoDongMap.put(
																		jsonArray_fenlei
																				.optString("activity_name"),
																		Temp_map);
															}
															// Both builders run only after every theme is
															// parsed, because the tabs, pages and first page's
															// goods read the finished list and map.
															bannerview();
															setChangelView();

														} catch (JSONException e) {
															Log.i("sqb_debug",
																	"商品列表获取出现异常，请检查！");
														}
													}
												}
											}
										});
							}
						});
	}
}
