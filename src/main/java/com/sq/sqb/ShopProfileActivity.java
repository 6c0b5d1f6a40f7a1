/*
 * Shows one shop's profile page: a header with the shop's name, avatar, hours, address, follower
 * count and collect state, above a paged list of its products that can be sorted, reversed and
 * searched. onCreate reads the shop name, avatar and mark from the launching intent, builds the
 * header and list, then sends two separate requests through SQBProvider: one for company details,
 * which DianPuView writes into the header, and one for page 1 of products. The sort tabs, the
 * search button and load-more all call selectCompanyProductList using the shared fields page_X,
 * Type_Shop_Top, odr and keyword. Its callback merges each page into BusinessOfCommoditiesList and
 * turns load-more on or off, and both network callbacks switch to the UI thread before touching
 * views or the list.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.HomeLikeViewAdapter;
import com.sq.sqb.model.BusinessOfCommoditiesEntity;
import com.sq.sqb.model.CompanyInfoEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_context.NetworkRequests_ShouC;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CircleImageView;
import com.sq.sqb.views.CommodiryPopWindowsView;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one shop, identified by the Sqb_mark extra; it is its own click listener and the
 * XListView's refresh/load-more listener.
 */
public class ShopProfileActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private TextView titles;// 标题
	int[] location = new int[2];
	int[] location2 = new int[2];
	private TextView yingyedizhi_help;// 营业地址
	private TextView yingyeshijian_textview;// 营业时间
	private ImageView phone_image;// 电话图标
	/**
	 * Header view inflated in onCreate and added to the list; every header widget is looked up
	 * inside it rather than in the activity layout, so it must exist before initView runs.
	 */
	private View ShopProfile;
	private TextView shop_profile_concern_texcenter;// 关注数量
	private EditText search_shopProfile;// 店铺搜索
	private LinearLayout shop_profile_search_ll;// 商品搜索
	/**
	 * Shares BusinessOfCommoditiesList with this activity; the list is edited in place and then
	 * handed back through UpdateAdapter.
	 */
	private HomeLikeViewAdapter adapter;
	private ImageView collection_image;
	private TextView shoppingmarket_name;// 店铺名称
	private CircleImageView shopping_photos;// 店铺头像
	private RelativeLayout zonghe, juli, xiaoliang, jiage;
	private TextView zonghe_text, juli_text, xiaoliang_text, jiage_text;
	private LinearLayout back;
	private LinearLayout more;// 更多
	private ImageView gary_up_img, gary_up_img2, gary_up_img3, gary_down_img,
			gary_down_img2, gary_down_img3, teyue_shoping;
	private XListView listview;// 商品列表
	private ImageLoaderHolder imageHolder;// 图片初始化
	private String Realname, Ewm, Sqb_mark;// 接收上页面店铺资源
	private SharedPreferencesUtils sharePreferen;
	private List<String> sharepre = new ArrayList<String>();
	private Handler mHandler;
	/**
	 * Per-tab direction toggles: 0 means the next tap on that tab requests "desc", 1 means it
	 * requests "asc". Each tab keeps its own flag, so switching tabs does not reset the others.
	 */
	private int zonghe_i = 0;
	private int juli_i = 0;
	private int xiaoliang_i = 0;
	/**
	 * Page number sent to the server, counting from 1; reset to 1 by every tab tap and search, and
	 * raised by one on each load-more.
	 */
	private int page_X = 1;
	private String Type_Shop_Top = "settings";// home 综合、settings 距离、messages 销量
	private String odr = "asc";// 正序 asc，倒序 desc
	private String keyword = "";// 搜索关键字
	/**
	 * Stays null until the company-details response arrives with a non-"0" info; the collect and
	 * phone handlers check it first.
	 */
	private CompanyInfoEntity comPanyInfo = null;// 公司详情接受
	/**
	 * Backing list for the adapter; cleared only when a page-1 response arrives, so later pages
	 * are appended to it.
	 */
	private ArrayList<BusinessOfCommoditiesEntity> BusinessOfCommoditiesList = new ArrayList<BusinessOfCommoditiesEntity>();
	private Handler handler;
	/**
	 * Set by the product callback to true only when a page held more than 9 items, which decides
	 * whether load-more stays enabled.
	 */
	private Boolean ShopProfile_Page = false;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: the header must be inflated and the intent extras read before
		// initView, because initShop_TT looks up views inside the header and fills the name and
		// avatar from Realname and Ewm.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_profile_layout);
		ShopProfile = getLayoutInflater().inflate(
				R.layout.shopprofile_header_layout, null);// 列表头部
		imageHolder = ImageLoaderHolder.create();
		Intent intent = getIntent();
		Realname = intent.getStringExtra("Realname");
		Ewm = intent.getStringExtra("Ewm");
		Sqb_mark = intent.getStringExtra("Sqb_mark");
		sharePreferen = new SharedPreferencesUtils(ShopProfileActivity.this);
		// The list returned here must have at least two entries, since selectCompanyInfo reads
		// indexes 1 and 0 from it.
		sharepre = sharePreferen.getbaiduSharedPreferences();// 百度地址存储
		// Handles the reply to the shop-collect request in onClick: what 20000 with arg1 2 matches
		// the 2 passed to updateDefaultCollect, and arg2 picks the icon (0 shows the selected
		// drawable, anything else the unselected one).
		handler = new Handler() {
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 20000:
					switch (msg.arg1) {
					case 2:
						if (msg.arg2 == 0) {
							collection_image
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.collection_select));
						} else {
							collection_image
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.collection_write));
						}
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		};
		initView();
		// Details and products are requested at the same time and finish independently; the first
		// product call uses the field defaults, "settings" and "asc", even though no sort arrow is
		// highlighted yet.
		selectCompanyInfo();
		selectCompanyProductList(page_X, Type_Shop_Top, odr);
	}

	private void initView() {
		initShop_TT();
		back = (LinearLayout) findViewById(R.id.details_back_img);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText(R.string.shop_profile_titles);
		more = (LinearLayout) findViewById(R.id.more_popup_go);
		listview = (XListView) findViewById(R.id.shop_profile_listview);
		// The header is added before setAdapter; the item click handler below relies on the first
		// two list positions being non-product rows.
		listview.addHeaderView(ShopProfile);
		adapter = new HomeLikeViewAdapter(ShopProfileActivity.this,
				BusinessOfCommoditiesList);
		listview.setAdapter(adapter);
		// Load-more starts off and is switched on only by a product response with more than 9
		// items.
		listview.setPullLoadEnable(false);
		mHandler = new Handler();
		UpDate();
	}

	/**
	 * Wires listeners to the header's tabs, search box and list; it needs initShop_TT to have
	 * already filled those fields, otherwise these calls would hit null views.
	 */
	private void UpDate() {
		zonghe.setOnClickListener(this);
		juli.setOnClickListener(this);
		xiaoliang.setOnClickListener(this);
		jiage.setOnClickListener(this);
		shop_profile_search_ll.setOnClickListener(this);
		// The keyword is read only when the search button is tapped, but clearing the box resets
		// it at once, so the next sort or page request runs without a filter.
		search_shopProfile.addTextChangedListener(new TextWatcher() {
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
				// temp holds the text seen by the last onTextChanged, which runs before
				// afterTextChanged for the same edit.
				if (temp.length() == 0) {
					keyword = "";
				}
			}
		});
		listview.setVisibility(View.VISIBLE);
		// Pull-to-refresh is disabled, so onRefresh only runs if something else turns it back on.
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 are not products, so list position p maps to index p - 2; for
				// example, a tap on position 2 opens BusinessOfCommoditiesList.get(0).
				if (!(position == 0 || position == 1)) {
					Intent Detailsintent = new Intent();
					Detailsintent
							.putExtra(
									"good_id",
									BusinessOfCommoditiesList.get(position - 2)
											.getGoods_id());// 商品id
					Detailsintent
							.putExtra(
									"titles",
									BusinessOfCommoditiesList.get(position - 2)
											.getGoods_name());// 商品名称
					Detailsintent
							.putExtra(
									"sqb_mark",
									BusinessOfCommoditiesList.get(position - 2)
											.getSqb_mark());// 商品圈
					Detailsintent.setClass(ShopProfileActivity.this,
							DetailsCommdoityActivity.class);
					startActivity(Detailsintent);

				}
			}
		});
		back.setOnClickListener(this);
		more.setOnClickListener(this);
		collection_image.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Each of the three sort tabs follows the same steps: reset to page 1, store its sort
		// type, highlight its own label, flip its direction flag, request page 1, and light
		// exactly one of the six arrows to match.
		switch (v.getId()) {
		case R.id.zonghe:
			page_X = 1;
			Type_Shop_Top = "home";
			zonghe_text.setTextColor(getResources().getColor(
					R.color.home_nav_color_text_ti));
			juli_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			xiaoliang_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			jiage_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			// Worked example: the first tap on this tab sends "home"/"desc" and lights the orange
			// up arrow; the second tap sends "home"/"asc" and lights the orange down arrow; a
			// third tap goes back to "desc".
			if (zonghe_i == 0) {
				odr = "desc";
				// The request is sent before the arrows are redrawn; the reply arrives later on
				// the UI thread, and because page_X is 1 it replaces the current list.
				selectCompanyProductList(page_X, Type_Shop_Top, odr);
				gary_up_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.orange_up));
				gary_down_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				zonghe_i = 1;
			} else {
				zonghe_i = 0;
				odr = "asc";
				selectCompanyProductList(page_X, "home", odr);
				gary_up_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.orange_down));
				gary_up_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
			}
			listview.setVisibility(View.VISIBLE);
			break;
		case R.id.juli:
			// Same toggle as the first tab, on the juli_i flag; only the middle pair of arrows is
			// lit.
			page_X = 1;
			Type_Shop_Top = "settings";
			zonghe_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			juli_text.setTextColor(getResources().getColor(
					R.color.home_nav_color_text_ti));
			xiaoliang_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			jiage_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			if (juli_i == 0) {
				odr = "desc";
				selectCompanyProductList(page_X, "settings", odr);
				gary_up_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.orange_up));
				gary_down_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				juli_i = 1;
			} else {
				juli_i = 0;
				odr = "asc";
				selectCompanyProductList(page_X, "settings", odr);
				gary_up_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.orange_down));
				gary_up_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
			}
			listview.setVisibility(View.VISIBLE);
			break;
		case R.id.xiaoliang:
			// Same toggle as the first tab, on the xiaoliang_i flag; only the third pair of arrows
			// is lit.
			page_X = 1;
			Type_Shop_Top = "messages";
			zonghe_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			juli_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			xiaoliang_text.setTextColor(getResources().getColor(
					R.color.home_nav_color_text_ti));
			jiage_text.setTextColor(getResources().getColor(
					R.color.guess_like_list_text_item_color));
			if (xiaoliang_i == 0) {
				odr = "desc";
				selectCompanyProductList(page_X, "messages", odr);
				gary_up_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.orange_up));
				gary_down_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				xiaoliang_i = 1;
			} else {
				xiaoliang_i = 0;
				odr = "asc";
				selectCompanyProductList(page_X, "messages", odr);
				gary_up_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_down));
				gary_up_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.gray_up));
				gary_down_img3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.orange_down));
			}
			listview.setVisibility(View.VISIBLE);
			break;
		case R.id.jiage:
			// The price tab only shows a toast and changes neither the sort fields nor the list.
			ToastUtil.showToastAndCancel(ShopProfileActivity.this, "还未开放！");
			break;
		case R.id.details_back_img:
			finish();
			break;
		case R.id.more_popup_go:
			CommodiryPopWindowsView ss = new CommodiryPopWindowsView(
					ShopProfileActivity.this);
			ss.showPopupWindow(more);
			break;
		case R.id.collection_image:
			// A non-null CommonStatic.UID is treated as signed in; without it the user is sent to
			// LandReminderActivity and no request is made.
			if (CommonStatic.UID != null) {
				if (comPanyInfo != null) {
					// The result comes back through handler, where what 20000 and arg1 2 switch
					// the collect icon.
					NetworkRequests_ShouC.getInst(ShopProfileActivity.this)
							.updateDefaultCollect(comPanyInfo.getId(),
									Sqb_mark, "2", 2, handler);// 店铺收藏
				}
			} else {
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(ShopProfileActivity.this,
						LandReminderActivity.class);
				startActivity(feedbackintent);
			}
			break;
		case R.id.phone_image:
			if (comPanyInfo != null) {
				// Dialling is skipped when the phone is "0", which is the default that
				// selectCompanyInfo stores when the response lacks a phone field.
				if (!comPanyInfo.getPhone().equals("0")&&comPanyInfo.getPhone()!=null) {
					// ACTION_CALL places the call directly rather than opening the dialer, so it
					// needs the call-phone permission to be granted.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + comPanyInfo.getPhone()));
					startActivity(intent);
				}else {
					ToastUtil.showToastAndCancel(ShopProfileActivity.this, "该店铺电话号码为空！");
				}
			}else {
				ToastUtil.showToastAndCancel(ShopProfileActivity.this, "该店铺电话号码为空！");
			}
			break;
		case R.id.shop_profile_search_ll:
			// The search keeps the current sort tab and order, and starts at page 1 as they do.
			page_X = 1;
			// The keyword is kept in a field, so later tab taps and load-more pages use the same
			// filter until the box is cleared or a short page resets it.
			keyword = search_shopProfile.getText().toString();
			selectCompanyProductList(page_X, Type_Shop_Top, odr);
			break;
		default:
			break;
		}

	}

	/**
	 * Looks up every header widget inside ShopProfile and fills the name and avatar straight from
	 * the intent extras, before any server data arrives.
	 */
	private void initShop_TT() {
		yingyedizhi_help = (TextView) ShopProfile
				.findViewById(R.id.yingyedizhi_help);
		yingyeshijian_textview = (TextView) ShopProfile
				.findViewById(R.id.yingyeshijian_textview);
		shop_profile_concern_texcenter = (TextView) ShopProfile
				.findViewById(R.id.shop_profile_concern_texcenter);
		phone_image = (ImageView) ShopProfile.findViewById(R.id.phone_image);
		phone_image.setOnClickListener(this);
		search_shopProfile = (EditText) ShopProfile
				.findViewById(R.id.shop_profile_search_ed);
		shop_profile_search_ll = (LinearLayout) ShopProfile
				.findViewById(R.id.shop_profile_search_ll);
		shoppingmarket_name = (TextView) ShopProfile
				.findViewById(R.id.shoppingmarket_name);
		// Realname comes from the launching screen; the details response also carries a realname,
		// but DianPuView does not write it here.
		shoppingmarket_name.setText(Realname);
		shopping_photos = (CircleImageView) ShopProfile
				.findViewById(R.id.shopping_photos);
		collection_image = (ImageView) ShopProfile
				.findViewById(R.id.collection_image);
		imageHolder.displayImageForAvatar(Ewm, shopping_photos);
		zonghe = (RelativeLayout) ShopProfile.findViewById(R.id.zonghe);
		juli = (RelativeLayout) ShopProfile.findViewById(R.id.juli);
		xiaoliang = (RelativeLayout) ShopProfile.findViewById(R.id.xiaoliang);
		jiage = (RelativeLayout) ShopProfile.findViewById(R.id.jiage);
		zonghe_text = (TextView) ShopProfile.findViewById(R.id.zonghe_text);
		juli_text = (TextView) ShopProfile.findViewById(R.id.juli_text);
		xiaoliang_text = (TextView) ShopProfile.findViewById(R.id.xiaoliang_text);
		jiage_text = (TextView) ShopProfile.findViewById(R.id.jiage_text);
		gary_up_img = (ImageView) ShopProfile.findViewById(R.id.gary_up_img);
		gary_down_img = (ImageView) ShopProfile
				.findViewById(R.id.gary_down_img);
		gary_up_img2 = (ImageView) ShopProfile.findViewById(R.id.gary_up_img2);
		gary_down_img2 = (ImageView) ShopProfile
				.findViewById(R.id.gary_down_img2);
		gary_up_img3 = (ImageView) ShopProfile.findViewById(R.id.gary_up_img3);
		gary_down_img3 = (ImageView) ShopProfile
				.findViewById(R.id.gary_down_img3);
		// Shown or hidden later by DianPuView according to the shop's status field.
		teyue_shoping=(ImageView) ShopProfile.findViewById(R.id.teyue_shoping);
	}

	/**
	 * 点击编辑框以外自动隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN can hide the keyboard; the event is still passed to super so the
		// touched view gets its normal click.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v is non-null here because isShouldHideInput returns true only for a
					// non-null EditText.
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
	 * Returns true only when the focused view is an EditText and the touch lies outside its
	 * on-screen rectangle; any other focused view, or none, returns false.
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
			// Example: a box at (20,100) that is 200 wide and 40 high gives right 220 and bottom
			// 140; a touch at (120,120) is inside and returns false, while one at (120,150)
			// returns true. The checks are strict, so a touch exactly on an edge counts as
			// outside.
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
	 * 结束刷新和加载更多
	 */
	private void onLoad() {
		// Stops both the refresh and load-more indicators, whichever one is showing.
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// With pull-to-refresh disabled in UpDate, this only stops the indicators and requests no
		// data.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request is posted, so the runnable reads the new value;
		// for example, after page 1, load-more asks for page 2 with the current sort, order and
		// keyword.
		page_X++;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectCompanyProductList(page_X, Type_Shop_Top, odr);
				// The indicator is stopped right after the request is sent, not when the reply
				// arrives.
				onLoad();
			}
		}, 0);
	}

	/**
	 * page 页数
	 * 
	 * Attr: home 综合、settings 距离、messages 销量
	 * 
	 * Odr: 正序 asc，倒序 desc
	 */
	private void selectCompanyProductList(int page, String Attr, String Odr) {
		// The page number is sent as a string. The callback runs on whatever thread SQBProvider
		// uses, so all list and view work is moved to the UI thread.
		SQBProvider.getInst()
				.selectCompanyProductList(Sqb_mark, page + "", Attr, Odr,
						keyword, new SQBResponseListener() {

							@Override
							public void onResponse(final SQBResponse response) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (response == null) {
											Log.i("lishan", "商品列表信息获取出现错误，请检查！");
										} else {
											Log.i("lishan", response.getCode());
											Log.i("lishan", response.getMsg());
											Log.i("lishan", response.getData()
													.toString());
											// Only code "1000" is handled; any other code is
											// logged and leaves the list and load-more state
											// unchanged.
											if (response.getCode().equals(
													"1000")) {
												// 返回1000 获取信息成功
												try {
													JSONObject objsonArray = new JSONObject(
															response.getData()
																	.toString());
													// Page 1 replaces the list and any later page
													// appends to it; the clear happens inside the
													// callback, so the old rows stay on screen until the
													// reply arrives.
													if (page == 1) {
														BusinessOfCommoditiesList
																.clear();
													}
													// An empty lists array is detected by comparing its
													// raw text to "[]"; in that case nothing is added
													// and load-more is turned off.
													if (!objsonArray
															.getString("lists")
															.equals("[]")) {
														JSONArray jsonArray = objsonArray
																.getJSONArray("lists");
														// More than 9 items is taken to mean another page
														// may exist: a page of 10 enables load-more, while a
														// page of 9 disables it, shows the no-more toast and
														// clears the keyword for later requests.
														if (jsonArray.length() > 9) {
															ShopProfile_Page = true;
														} else {
															keyword = "";
															ShopProfile_Page = false;
														}

														for (int CircleChild_i = 0; CircleChild_i < jsonArray
																.length(); CircleChild_i++) {
															// Each product needs all eight fields; getString
															// throws if one is missing, which skips the
															// remaining items and also the adapter update below.
															JSONObject CircleChild = jsonArray
																	.getJSONObject(CircleChild_i);
															BusinessOfCommoditiesEntity boce = new BusinessOfCommoditiesEntity(
																	CircleChild
																			.getString("goods_id"),
																	CircleChild
																			.getString("cat_id"),
																	CircleChild
																			.getString("goods_name"),
																	CircleChild
																			.getString("shop_price"),
																	CircleChild
																			.getString("market_price"),
																	CircleChild
																			.getString("click_nums"),
																	CircleChild
																			.getString("thumbfilename"),
																	CircleChild
																			.getString("sqb_mark"));
															Log.i("lishan", boce
																	.toString());
															BusinessOfCommoditiesList
																	.add(boce);
														}
													} else {
														ShopProfile_Page = false;
													}
													// Runs for both the empty and the non-empty branch,
													// so a page-1 reply with no items leaves the list
													// empty on screen.
													adapter.UpdateAdapter(BusinessOfCommoditiesList);
													if (ShopProfile_Page) {
														/**
														 * true时 表示 有更多
														 * false时 表示 没有更多
														 */
														listview.setPullLoadEnable(true);
													} else {
														// Also shown after a page-1 reply with 9 or fewer
														// items, including the first load.
														ToastUtil
																.showToastAndCancel(
																		ShopProfileActivity.this,
																		"没有更多了！");
														listview.setPullLoadEnable(false);
													}
												} catch (JSONException e) {
													e.printStackTrace();
													Log.i("lishan",
															"商品信息获取出现异常");
												}

											}
										}
									}
								});
							}
						});
	}

	private void selectCompanyInfo() {
		// Sends the shop mark, the stored entries at indexes 1 and 0 (in that order), and the
		// current UID; the UID may be null when the user is not signed in.
		SQBProvider.getInst().selectCompanyInfo(
				Sqb_mark, sharepre.get(1), sharepre.get(0), CommonStatic.UID,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									Log.i("lishan", "商品列表信息获取出现错误，请检查！");
								} else {
									Log.i("lishan", response.getCode());
									Log.i("lishan", response.getMsg());
									Log.i("lishan", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {
										// 返回1000 获取信息成功
										try {
											JSONObject objsonArray = new JSONObject(
													response.getData()
															.toString());
											// info is read as a string first so that the value
											// "0", meaning no company record, can be told apart
											// from an object; for "0", comPanyInfo stays null and
											// the header keeps its layout defaults.
											String cid = objsonArray
													.getString("info");
											if (!cid.equals("0")) {
												JSONObject CircleChild = objsonArray
														.getJSONObject("info");
												// optString fills each missing field with "0", which
												// is why the phone and collect checks compare
												// against "0" and "1". The eighth argument is always
												// an empty string, and sqb_mark is read from the
												// outer object rather than from info.
												comPanyInfo = new CompanyInfoEntity(
														CircleChild.optString(
																"realname",
																"0"),
														CircleChild.optString(
																"id", "0"),
														CircleChild.optString(
																"phone", "0"),
														CircleChild.optString(
																"catids", "0"),
														CircleChild.optString(
																"addr", "0"),
														CircleChild.optString(
																"cood", "0"),
														CircleChild.optString(
																"souchang", "0"),
														"",
														CircleChild.optString(
																"thumbfilename",
																"0"),
														CircleChild.optString(
																"end_time",
																"0"),
														CircleChild.optString(
																"start_time",
																"0"),
														CircleChild.optString(
																"sale_type",
																"0"),
														objsonArray
																.optString(
																		"sqb_mark",
																		"0"),
														CircleChild.optString(
																"status", "0"));
												Log.i("lishan",
														comPanyInfo.toString());
												// Called only after comPanyInfo is set, so the
												// header is filled once per successful details
												// reply.
												DianPuView();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											Log.i("lishan", "商品信息获取出现异常");
										}

									}
								}
							}
						});
					}
				});
	}

	/**
	 * 店铺信息赋值
	 */
	private void DianPuView() {
		// Writes the details into the header; souchang is used both as the displayed text and,
		// when equal to "1", to show the selected collect icon.
		if (comPanyInfo != null) {
			yingyeshijian_textview.setText(comPanyInfo.getStart_time()
					+ "-" + comPanyInfo.getEnd_time());
			yingyedizhi_help.setText(comPanyInfo.getAddr());
			shop_profile_concern_texcenter.setText(comPanyInfo.getSouchang());
			if (comPanyInfo.getSouchang().equals("1")) {
				collection_image
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.collection_select));
			} else {
				collection_image
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.collection_write));
			}
			// A status of "1" shows the teyue_shoping badge, and any other value, including the
			// "0" default, hides it.
			if (comPanyInfo.getStatus().equals("1")) {
				teyue_shoping.setVisibility(View.VISIBLE);
			}else {
				teyue_shoping.setVisibility(View.GONE);
			}
		}
	}
}
