/*
 * Shows one product's detail page. The goods id, shop mark and title from the launching Intent
 * drive a single detail request, and its JSON reply fills a shop section, a product section and a
 * list of related goods under a ListView header. Taps on the header and bottom bar open
 * specification, cart and menu popups, start other screens, or send cart and collect requests,
 * with a login check before the buy, order, cart and collect actions. Popups and network helpers
 * receive the shared handler, which stops the progress dialog and then updates the cart badge or
 * collect label, or opens settlement. The entities gce and cie stay null until the reply is
 * parsed, so actions that need them do nothing before then.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.DetailsViewAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.main.ProgressDialogView;
import com.sq.sqb.model.CompanyInfoEntity;
import com.sq.sqb.model.GoodsViewsEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.net_context.NetworkRequests_ShouC;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CommodiryPopWindowsView;
import com.sq.sqb.views.SlidingShoppingCartPopWindowsView;
import com.sq.sqb.views.SpecrigicationsPopWindowsView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详细信息页面
 */
public class DetailsCommdoityActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout details_back_img;
	private LinearLayout more_popup_go;// 右上角按钮
	// 规格
	private RelativeLayout specifications;// 规格布局
	// 产品评价
	private RelativeLayout evaluation;// 评价按钮
	// 产品详情图文详细
	private RelativeLayout details_graphic;// 图文按钮
	private TextView center_tt;// 立即订购键
	private LinearLayout supoer_shoucangdianpu, super_xiangqing;
	private RelativeLayout carts_rl;// 购物车订购按钮
	private TextView carts_textview_nu;
	private LinearLayout shoucang_ll;
	// 设置立即订购
	private TextView set_order_textview;
	private ListView details_commdoity_listView;// 详細列表
	private View detalis_header;// listView头部
	// headerdata
	private TextView title_t;// 商品名称
	private TextView commodity_jiage_textview;// 商品价格
	private TextView commodity_shouchang_number, shoucang_textview;// 收藏总数
	private TextView pingjia_nums;// 商品星星个数
	private TextView commodity_chaoshi_name_textview,
			commodity_chaoshi_data_textview, company_j_dds,
			commodity_chaoshi_fenlei_textview;// 超市信息
	private TextView commodity_title_tx, goods_pingjia;// 评价百分比,标题
	// adapter
	private DetailsViewAdapter detailsView;
	// popWin
	private SlidingShoppingCartPopWindowsView pop;// 购物车弹窗
	private ImageView commodity_chaoshi_image, banners;// 超市头像, banner
	private TextView market_money;
	/**
	 * Both come from the Intent extras "good_id" and "sqb_mark" and key the detail request; the
	 * set-order action sends this Goods_id rather than the one parsed into gce.
	 */
	private String Goods_id, Sqb_mark;
	private String header_titles;
	private ImageLoaderHolder imageHolder;
	/**
	 * Shop entity rebuilt from the reply's "company" array; when that array has several entries,
	 * only the last one is kept.
	 */
	private CompanyInfoEntity cie;
	/**
	 * Stays null until the detail reply is parsed; every click and handler branch that reads it
	 * checks for null first, so those actions do nothing while loading or after a parse failure.
	 */
	private GoodsViewsEntity gce = null;
	private ProgressDialogView progress;
	/**
	 * Passed unchanged to every DetailsViewAdapter built here.
	 */
	private String Stop_Str = "0";
	// 相关商品信息
	private ArrayList<OrderMessageInfo_Goods_Entity> OrderMessageInfoList_xiangguanshangpin = new ArrayList<OrderMessageInfo_Goods_Entity>();

	/**
	 * Message code that the handler treats as a cart count, writing msg.arg1 into the badge text.
	 */
	private static final int POPWINDOWS_SEND = 20151216;// 接收更改购物车数量的值
	/**
	 * Every message, whatever its code, first dismisses the progress dialog; this anonymous
	 * subclass holds the activity and is handed to the popups, the adapter and the request
	 * helpers.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.StopDialog();
			switch (msg.what) {
			// Code 10000 opens order settlement for this product, marking this screen as the
			// source through the "shopCart" extra.
			case 10000:
				// 规格设置立即订购成功后的页面
				if (gce != null) {
					Intent SettlementIntent = new Intent();
					SettlementIntent.setClass(DetailsCommdoityActivity.this,
							OrderSettlementActivity.class);
					SettlementIntent.putExtra("shopCart",
							"DetailsCommdoityActivity");
					SettlementIntent.putExtra("Goods_id", gce.getGoods_id());
					startActivity(SettlementIntent);
				}
				break;
			case 20000:
				// 更新收藏信息
				if (msg.arg1 == 1) {
					if (msg.arg2 == 0) {
						shoucang_textview.setText("已收藏");
					} else {
						shoucang_textview.setText("收藏");
					}
				}
				break;
			// Code 11 closes the screen.
			case 11:
				finish();
				break;
			case POPWINDOWS_SEND:
				carts_textview_nu.setText(msg.arg1 + "");
				break;
			// Code 22 sends the quantity carried in arg2 as an "edit" of this product's cart line,
			// with the same handler passed along for the reply.
			case 22:
				// 更新购物车中该商品的数量
				if (gce != null) {
					NetworkRequests_ShopCart.getInst(DetailsCommdoityActivity.this).UpdateShopCart(
							gce.getGoods_id(), "", "edit", msg.arg2 + "", "",
							gce.getSqb_mark(), handler);
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_layout);
		// Created before the popup and the first request receive the handler, since the handler
		// dereferences it on every message.
		progress = new ProgressDialogView(DetailsCommdoityActivity.this);
		imageHolder = ImageLoaderHolder.create();
		pop = new SlidingShoppingCartPopWindowsView(this, handler);
		Intent intent = getIntent();
		Goods_id = intent.getStringExtra("good_id");
		Sqb_mark = intent.getStringExtra("sqb_mark");
		header_titles = intent.getStringExtra("titles");
		// initView must run first: it adds the list header and finds the views that the reply
		// handler in selectGoodsView fills, and the adapter is set only later in that reply.
		initView();
		selectGoodsView();
	}

	@Override
	protected void onStart() {
		// Refreshes the cart badge each time the screen becomes visible, including on return from
		// another screen.
		PopWinSendNum();
		super.onStart();
	}

	/**
	 * Binds the activity views and the views of the inflated list header, and registers this
	 * activity as the click listener for each tappable one; shoucang_textview is only looked up,
	 * for later label changes.
	 */
	@SuppressLint("InflateParams")
	public void initView() {
		commodity_title_tx = (TextView) findViewById(R.id.commodity_title_tx);
		commodity_title_tx.setText(header_titles);
		// Inflated without a parent, so it joins the hierarchy only through addHeaderView below;
		// its child views must be found on it, not on the activity.
		detalis_header = getLayoutInflater().inflate(
				R.layout.commodity_details_header_layout, null);
		title_t = (TextView) detalis_header.findViewById(R.id.title_t);
		commodity_jiage_textview = (TextView) detalis_header
				.findViewById(R.id.commodity_jiage_textview);
		company_j_dds = (TextView) detalis_header
				.findViewById(R.id.company_j_dds);
		pingjia_nums = (TextView) detalis_header
				.findViewById(R.id.pingjia_nums);
		goods_pingjia = (TextView) detalis_header
				.findViewById(R.id.goods_pingjia);
		banners = (ImageView) detalis_header
				.findViewById(R.id.banner_gallery_details);
		commodity_shouchang_number = (TextView) detalis_header
				.findViewById(R.id.commodity_shouchang_number);
		commodity_chaoshi_image = (ImageView) detalis_header
				.findViewById(R.id.commodity_chaoshi_image);
		commodity_chaoshi_name_textview = (TextView) detalis_header
				.findViewById(R.id.commodity_chaoshi_name_textview);
		commodity_chaoshi_data_textview = (TextView) detalis_header
				.findViewById(R.id.commodity_chaoshi_data_textview);
		commodity_chaoshi_fenlei_textview = (TextView) detalis_header
				.findViewById(R.id.commodity_chaoshi_fenlei_textview);

		supoer_shoucangdianpu = (LinearLayout) detalis_header
				.findViewById(R.id.supoer_shoucangdianpu);
		supoer_shoucangdianpu.setOnClickListener(this);
		// 超市详情
		super_xiangqing = (LinearLayout) detalis_header
				.findViewById(R.id.super_xiangqing);
		super_xiangqing.setOnClickListener(this);

		market_money = (TextView) detalis_header
				.findViewById(R.id.market_money);
		// Adds the strike-through flag while keeping the paint's existing flags, so the normal
		// price appears crossed out next to the member price.
		market_money.getPaint().setFlags(market_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		details_commdoity_listView = (ListView) findViewById(R.id.details_commdoity_listView);
		// Added before any adapter is set, which is the order that older ListView versions require
		// for header views.
		details_commdoity_listView.addHeaderView(detalis_header);

		// 返回按钮和右上角按钮
		details_back_img = (LinearLayout) findViewById(R.id.details_back_img);
		more_popup_go = (LinearLayout) findViewById(R.id.more_popup_go);
		details_back_img.setOnClickListener(this);
		more_popup_go.setOnClickListener(this);

		specifications = (RelativeLayout) detalis_header
				.findViewById(R.id.specifications_rl);
		specifications.setOnClickListener(this);
		// 評價
		evaluation = (RelativeLayout) detalis_header
				.findViewById(R.id.evaluation_rl);
		evaluation.setOnClickListener(this);
		// 圖文詳細
		details_graphic = (RelativeLayout) detalis_header
				.findViewById(R.id.details_graphic_rl);
		details_graphic.setOnClickListener(this);
		// 立即订购
		center_tt = (TextView) findViewById(R.id.center_tt);
		center_tt.setOnClickListener(this);

		// 设置立即订购
		set_order_textview = (TextView) findViewById(R.id.set_order_textview);
		set_order_textview.setOnClickListener(this);

		// 购物车
		carts_rl = (RelativeLayout) findViewById(R.id.carts_rl);
		carts_textview_nu = (TextView) findViewById(R.id.carts_textview_nu);
		carts_rl.setOnClickListener(this);
		// 收藏
		shoucang_ll = (LinearLayout) findViewById(R.id.shoucang_ll);
		shoucang_ll.setOnClickListener(this);
		// 收藏
		shoucang_textview = (TextView) findViewById(R.id.shoucang_textview);

	}

	/**
	 * Dispatches on the clicked view id. The buy, set-order and goods-collect branches treat a
	 * null or empty UID as logged out, while the cart and shop-collect branches check only for
	 * null.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 立即订购
		case R.id.center_tt:
			if (CommonStatic.UID == null || CommonStatic.UID.equals("")) {
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(DetailsCommdoityActivity.this,
						LandReminderActivity.class);
				startActivity(feedbackintent);
			} else {
				if (gce != null) {
					// Members whose RANK is not "0" see the VIP price in the spec popup, and the
					// others see the shop price; the popup is anchored to the specification row
					// even when it is opened from the bottom button.
					if (CommonStatic.RANK.equals("0")) {
						SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
								this, handler, gce.getThumbfilename(), gce.getGoods_name(),
								gce.getShop_price(), "1");
						s.showPopupWindow(specifications);
					} else {
						SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
								this, handler, gce.getThumbfilename(), gce.getGoods_name(),
								gce.getVip_price(), "1");
						s.showPopupWindow(specifications);
					}
				}
			}
			break;
		// 规格查看
		case R.id.specifications_rl:
			// Opens the same popup as the buy button, but without a login check.
			if (gce != null) {
				if (CommonStatic.RANK.equals("0")) {
					SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
							this, handler, gce.getThumbfilename(), gce.getGoods_name(),
							gce.getShop_price(), "1");
					s.showPopupWindow(specifications);
				} else {
					SpecrigicationsPopWindowsView s = new SpecrigicationsPopWindowsView(
							this, handler, gce.getThumbfilename(), gce.getGoods_name(),
							gce.getVip_price(), "1");
					s.showPopupWindow(specifications);
				}
			}
			break;
		// 評價
		case R.id.evaluation_rl:
			// Only shows a toast; no screen is opened.
			ToastUtil.showToastAndCancel(this, "页面设计中");
			break;
		// 圖文詳細
		case R.id.details_graphic_rl:
			if (gce != null) {
				Intent DetailsGraphicIntent = new Intent();
				// Passes the description text from the reply under the "evaluation" extra key.
				DetailsGraphicIntent.putExtra("evaluation", gce.getGoods_desc());
				DetailsGraphicIntent.setClass(this, DetailsGraphicActivity.class);
				startActivity(DetailsGraphicIntent);
			}
			break;
		case R.id.carts_rl:
			// 购物车按钮
			Log.e(CommonStatic.TAG, "UID->:" + CommonStatic.UID);
			// Only a null UID leads to the login screen here.
			if (CommonStatic.UID != null) {
				pop.showPopupWindow(carts_rl);
			} else {
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(DetailsCommdoityActivity.this,
						LandReminderActivity.class);
				startActivity(feedbackintent);
			}
			break;
		case R.id.shoucang_ll:
			if (CommonStatic.UID != null && !CommonStatic.UID.equals("")) {
				if (gce != null) {
					// Collect request for this product, with type "1" and request code 3; the
					// handler's 20000 branch is the one that rewrites the collect label.
					NetworkRequests_ShouC.getInst(DetailsCommdoityActivity.this).updateDefaultCollect(gce.getGoods_id(), gce.getSqb_mark(), "1", 3,
							handler);
				}
			} else {
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(DetailsCommdoityActivity.this,
						LandReminderActivity.class);
				startActivity(feedbackintent);
			}
			break;
		case R.id.set_order_textview:
			if (CommonStatic.UID == null || CommonStatic.UID.equals("")) {
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(DetailsCommdoityActivity.this,
						LandReminderActivity.class);
				startActivity(feedbackintent);
			} else {
				if (gce != null) {
					// Sends quantity "1" as an "edit" of the cart line; the handler's 10000 branch
					// is the one that opens settlement.
					NetworkRequests_ShopCart.getInst(DetailsCommdoityActivity.this).UpdateShopCartInfo(
							Goods_id, "", "edit", "1", "", gce.getSqb_mark(),
							handler);
				}
			}
			break;
		// 返回按钮
		case R.id.details_back_img:
			// Clears the list's child views before finishing the screen.
			details_commdoity_listView.removeAllViewsInLayout();
			finish();
			break;
		// 右上角按钮
		case R.id.more_popup_go:
			// 更多按钮
			CommodiryPopWindowsView ss = new CommodiryPopWindowsView(this);
			// A new menu popup is built on each tap.
			ss.showPopupWindow(more_popup_go);
			break;
		// 收藏店铺
		case R.id.supoer_shoucangdianpu:
			if (CommonStatic.UID != null) {
				if (cie != null) {
					// Collect request for the shop itself, using the id and mark from cie, with
					// type "2" and request code 2.
					NetworkRequests_ShouC.getInst(DetailsCommdoityActivity.this).updateDefaultCollect(cie.getId(), cie.getSqb_mark(), "2", 2,
							handler);
				}
			} else {
				Intent feedbackintent = new Intent();
				feedbackintent.setClass(DetailsCommdoityActivity.this,
						LandReminderActivity.class);
				startActivity(feedbackintent);
			}
			break;
		case R.id.super_xiangqing:// 超市详情
			if (cie != null) {
				Intent ShopProfileintent = new Intent();
				// The shop name, the image path (sent as "Ewm") and the mark go to the profile
				// screen, along with an empty "_dis_" extra.
				ShopProfileintent.putExtra("Realname", cie.getRealname());
				ShopProfileintent.putExtra("_dis_", "");
				ShopProfileintent.putExtra("Ewm", cie.getThumbfilename());
				ShopProfileintent.putExtra("Sqb_mark", cie.getSqb_mark());
				ShopProfileintent.setClass(this, ShopProfileActivity.class);
				startActivity(ShopProfileintent);
			}
			break;
		default:
			break;
		}
	}

	/************************ 查询商品详细信息 ******************************/
	private void selectGoodsView() {
		// Sends the current UID, possibly null, with the Intent's goods id and mark; the reply is
		// moved onto the UI thread, so views can be touched whatever thread delivers it.
		SQBProvider.getInst().selectGoodsView(CommonStatic.UID, Goods_id,
				Sqb_mark, new SQBResponseListener() {

					@Override
					public void onResponse(SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								JSONArray jsonArray_company;
								JSONObject objsonArray;
								// A null response is only logged; the page stays empty and the
								// screen stays open.
								if (response == null) {
									Log.i("kexin", "商品列表信息获取出现错误，请检查！");
								} else {
									Log.i("kexin", response.getCode());
									Log.i("kexin", response.getMsg());
									Log.i("kexin", response.getData()
											.toString());
									JSONObject jsonArray_info;
									// Only code "1000" is parsed; any other code shows the server
									// message as a long toast and closes the screen.
									if (response.getCode().equals("1000")) {
										try {
											objsonArray = new JSONObject(
													response.getData()
															.toString());
											jsonArray_company = objsonArray
													.getJSONArray("company");

											// Emptied before rebuilding, so the list holds only
											// this reply's related goods.
											OrderMessageInfoList_xiangguanshangpin
													.clear();
											JSONObject jsonArray_company_data;
											// Each entry replaces cie, so the last company wins,
											// and an empty array leaves cie as it was. The
											// category and sale fields come from the top-level
											// object, and a missing "company_sale" object throws
											// into the catch below, which skips the rest of the
											// page.
											for (int i = 0; i < jsonArray_company
													.length(); i++) {
												jsonArray_company_data = jsonArray_company
														.getJSONObject(i);
												cie = new CompanyInfoEntity(
														jsonArray_company_data
																.optString(
																		"name",
																		""),
														jsonArray_company_data
																.optString(
																		"id",
																		""),
														jsonArray_company_data
																.optString(
																		"tel",
																		""),
														objsonArray.optString(
																"cat_name", ""),
														jsonArray_company_data
																.optString(
																		"address",
																		""),
														jsonArray_company_data
																.optString(
																		"cood",
																		""),
														jsonArray_company_data
																.optString(
																		"status",
																		""),
														jsonArray_company_data
																.optString(
																		"time",
																		""),
														jsonArray_company_data
																.optString(
																		"pic_arr",
																		""),
														objsonArray
																.getJSONObject(
																		"company_sale")
																.optString(
																		"end_time",
																		""),
														objsonArray
																.getJSONObject(
																		"company_sale")
																.optString(
																		"start_time",
																		""),
														objsonArray
																.getJSONObject(
																		"company_sale")
																.optString(
																		"sale_type",
																		""),
														jsonArray_company_data
																.optString(
																		"sqb_mark",
																		""));
											}
											Log.i("kexin", String.valueOf(cie));
											// The shop section is shown before the product is
											// parsed, so a later parse failure still leaves it
											// filled.
											ShangPuinitView();
											jsonArray_info = objsonArray
													.getJSONObject("info");
											// getString is used for the info fields,
											// goods_thumb_arr.filename and count_num, so any
											// missing one throws and leaves gce null on the first
											// load; goods_souchang and nums fall back to "" and
											// "0".
											gce = new GoodsViewsEntity(
													jsonArray_info
															.getString("goods_id"),
													jsonArray_info
															.getString("goods_desc"),
													jsonArray_info
															.getString("cat_id"),
													jsonArray_info
															.getString("goods_name"),
													jsonArray_info
															.getString("goods_num"),
													jsonArray_info
															.getString("goods_number"),
													jsonArray_info
															.getString("goods_specification"),
													"",
													jsonArray_info
															.getString("shop_price"),
													jsonArray_info
															.getString("vip_price"),
													jsonArray_info
															.getString("goods_brief"),
													jsonArray_info
															.getString("sale_nums"),
													jsonArray_info
															.getJSONObject(
																	"goods_thumb_arr")
															.getString(
																	"filename"),
													jsonArray_info
															.getString("sqb_mark"),
													objsonArray
															.getString("count_num"),
													objsonArray
															.optString(
																	"goods_souchang",
																	""),
													objsonArray.optString(
															"nums", "0"));
											Log.i("kexin", gce.toString());
											// Fills the header once gce exists; the related goods
											// are handled after it.
											ShangPininitView();
											JSONArray jsonArray_relate;
											if (jsonArray_info.getJSONArray(
													"goods_relate").equals("[]")) {
												Log.i("kexin", "当前商品没有相关信息");
												detailsView = new DetailsViewAdapter(
														DetailsCommdoityActivity.this,
														OrderMessageInfoList_xiangguanshangpin,
														handler, Stop_Str);
												details_commdoity_listView
														.setAdapter(detailsView);
											} else {
												jsonArray_relate = jsonArray_info
														.getJSONArray("goods_relate");
												OrderMessageInfo_Goods_Entity relate_omige;

												JSONObject jsonArray_relatedata;
												for (int i = 0; i < jsonArray_relate
														.length(); i++) {
													// Each related entry whose text form is empty is
													// skipped; the others must be JSON objects and are
													// read with optString, so missing keys become empty
													// strings.
													Log.e("kexin",
															jsonArray_relate
																	.getString(
																			i)
																	.toString());
													if (!jsonArray_relate
															.getString(i)
															.toString()
															.equals("")) {
														jsonArray_relatedata = jsonArray_relate
																.getJSONObject(i);
														// The first constructor argument is passed empty for
														// every related item.
														relate_omige = new OrderMessageInfo_Goods_Entity(
																"",
																jsonArray_relatedata
																		.optString(
																				"goods_id",
																				""),
																jsonArray_relatedata
																		.optString(
																				"goods_name",
																				""),
																jsonArray_relatedata
																		.optString(
																				"goods_number",
																				""),
																jsonArray_relatedata
																		.optString(
																				"shop_price",
																				""),
																jsonArray_relatedata
																		.optString(
																				"goods_thumb",
																				""),
																jsonArray_relatedata
																		.optString(
																				"sqb_mark",
																				""));
														Log.i("kexin",
																relate_omige
																		.toString());
														OrderMessageInfoList_xiangguanshangpin
																.add(relate_omige);
													}
												}
												// The adapter is created only after the list is
												// complete, and it also receives the shared handler.
												detailsView = new DetailsViewAdapter(
														DetailsCommdoityActivity.this,
														OrderMessageInfoList_xiangguanshangpin,
														handler, Stop_Str);
												details_commdoity_listView
														.setAdapter(detailsView);
											}
										} catch (JSONException e) {
											// A parse error is only logged; the sections already
											// shown stay, and the rest stays empty.
											e.printStackTrace();
											Log.i("kexin", "商品信息获取出现异常");
										}
									} else {
										ToastUtil
												.showLongTimeToastAndCancel(
														DetailsCommdoityActivity.this,
														response.getMsg()
																.toString());
										finish();
									}
								}
							}
						});
					}
				});
	}

	/***************************** 显示商品信息 ***************************/
	private void ShangPininitView() {
		// The member price is the headline price and the shop price is the struck-through one; for
		// example, nums "95" shows as "95%".
		if (gce != null) {
			title_t.setText(gce.getGoods_name());
			commodity_jiage_textview.setText("￥ " + gce.getVip_price());
			company_j_dds.setText(gce.getSale_nums());
			market_money.setText("普通价￥" + gce.getShop_price());
			imageHolder.displayImageForKSpace(gce.getThumbfilename(), banners);
			commodity_shouchang_number.setText(gce.getCount_num());
			pingjia_nums.setText(gce.getStarts());
			goods_pingjia.setText(gce.getNums() + "%");
			// The same getStarts value fills the star count and picks the collect label: "1" means
			// collected, "0" means not collected, and any other value leaves the label unchanged.
			if (gce.getStarts().equals("1")) {
				shoucang_textview.setText("已收藏");
			} else if (gce.getStarts().equals("0")) {
				shoucang_textview.setText("收藏");
			}
		}
	}

	/************************ 显示店铺信息 ********************************/
	private void ShangPuinitView() {
		if (cie != null) {
			imageHolder.displayImageForAvatar(cie.getThumbfilename(),
					commodity_chaoshi_image);
			commodity_chaoshi_name_textview.setText(cie.getRealname());
			// The sale text is the label from ConversionContent.Sale_type followed by the start
			// and end times; for example, start "08:00" and end "22:00" give that label plus
			// "08:00-22:00".
			commodity_chaoshi_data_textview.setText(ConversionContent
					.Sale_type(cie.getSale_type())
					+ cie.getStart_time()
					+ "-"
					+ cie.getEnd_time());
			commodity_chaoshi_fenlei_textview.setText(cie.getCatids());
		}
	}

	/************************ 查询购物车商品信息 ***************************/
	private void PopWinSendNum() {
		// Skipped when logged out, so the badge keeps whatever text it had; the handler's
		// POPWINDOWS_SEND branch is the one that writes a count.
		if (CommonStatic.UID != null && !CommonStatic.UID.equals("")) {
			NetworkRequests_ShopCart.getInst(DetailsCommdoityActivity.this).SelectShopCart(handler);
		}
	}
}
