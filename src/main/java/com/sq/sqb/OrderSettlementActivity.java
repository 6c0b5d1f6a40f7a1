/*
 * Builds the order-confirmation screen from cart lines, loads the address, delivery ways and fee
 * through SQBProvider, and submits the order. onCreate fills ShoppingCartList and
 * ShoppingCartList_shangpin, either from the intent or through SelectShopCart, and starts
 * SelectPeiSong; onResume loads the address. Each server answer is handled on the UI thread and
 * updates shared state: Logistics_id, CommonStatic.Address and CommonStatic.PeiSongPay.
 * SelectPeiSongPrice is called whenever the goods or the delivery way change, but it sends a
 * request only once both are known. UpdataTotal then redraws the fee and the total.
 */
package com.sq.sqb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.SettlementPeiSongViewAdapter;
import com.sq.sqb.adapter.SettlementViewAdapterTwo;
import com.sq.sqb.model.PeisongEntity;
import com.sq.sqb.model.ShoppingCartEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单. The extra "shopCart" names the caller: "ShoppingCartFrament" passes the chosen groups
 * (shopCartList) and their items by sqbname (shopCartMap); "DetailsCommdoityActivity" passes
 * Goods_id, just put in the cart, which is settled alone; "SleFragment" settles the whole cart.
 * The screen shows the default address, the pay ways, the delivery ways with their fee and the
 * total, and submits the order.
 */
public class OrderSettlementActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout bcak, payment_ll_1, payment_ll_2, payment_ll_3;
	private TextView titles, address_no_textview, recipients_text, address_text;
	private TextView shangpinfeiyong_textview, yunfei_textview, total_textview, settlement_foots_text;
	private RelativeLayout address_rl, address_yes_rl;
	private ExpandableListView settlement_listview;
	private ListView peisong_listview;
	/**
	 * Created in SelectPeiSong's answer. The delivery list has no adapter before then, so no item
	 * tap can reach the listener while this is still unset.
	 */
	private SettlementPeiSongViewAdapter peisongAdapter;

	/**
	 * Group headers, one per community. Their index must match the groups SettlementViewAdapterTwo
	 * builds, because UpdataGoods calls expandGroup by that index.
	 */
	private ArrayList<ShoppingCartEntity> ShoppingCartList = new ArrayList<ShoppingCartEntity>();
	/**
	 * Lines per community, keyed by sqbname. Goods_price, CartIds and MoneyAndMark all walk this
	 * map, not ShoppingCartList.
	 */
	private HashMap<String, List<ShoppingCartEntity>> ShoppingCartList_shangpin = new HashMap<String, List<ShoppingCartEntity>>();
	/**
	 * Delivery ways in server order; positions in the delivery list index it directly.
	 */
	private ArrayList<PeisongEntity> PeisongList = new ArrayList<PeisongEntity>();
	private String Payment_id = "2";// 2 支付宝, 3 微信支付, 1 货到付款
	/**
	 * Empty until a way is known. While it is empty, no fee is requested and submitting is
	 * refused.
	 */
	private String Logistics_id = "";
	/**
	 * The goods sum in yuan; UpdataGoods recomputes it from zero on each call.
	 */
	private float Goods_price = 0.00f;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_layout);
		HeaderView();
		// These statics outlive the screen, so they are reset here. Address stays empty until
		// SelectControlAddress finds one, and a PeiSongPay of "0" makes the total equal the goods
		// sum until a fee arrives.
		CommonStatic.Address = "";
		CommonStatic.PeiSongPay = "0";
		if ("ShoppingCartFrament".equals(getIntent().getStringExtra("shopCart"))) {
			ShoppingCartList = (ArrayList<ShoppingCartEntity>) getIntent().getSerializableExtra("shopCartList");
			ShoppingCartList_shangpin = (HashMap<String, List<ShoppingCartEntity>>) getIntent().getSerializableExtra("shopCartMap");
			UpdataGoods();
		} else {
			// A null Goods_id settles every line of the cart.
			SelectShopCart(getIntent().getStringExtra("Goods_id"));
		}
		// Runs alongside the cart load. Whichever of the two answers comes second triggers the fee
		// request.
		SelectPeiSong();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each return, so an address added in AddressManagementActivity shows here.
		SelectControlAddress();
	}

	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("确认订单");
		initView();
	}

	private void initView() {
		address_rl = (RelativeLayout) findViewById(R.id.address_rl);
		address_rl.setOnClickListener(this);
		address_no_textview = (TextView) findViewById(R.id.address_no_textview);
		address_yes_rl = (RelativeLayout) findViewById(R.id.address_yes_rl);
		recipients_text = (TextView) findViewById(R.id.recipients_text);
		address_text = (TextView) findViewById(R.id.address_text);
		payment_ll_1 = (LinearLayout) findViewById(R.id.payment_ll_1);
		payment_ll_2 = (LinearLayout) findViewById(R.id.payment_ll_2);
		payment_ll_3 = (LinearLayout) findViewById(R.id.payment_ll_3);
		payment_ll_1.setOnClickListener(this);
		payment_ll_2.setOnClickListener(this);
		payment_ll_3.setOnClickListener(this);
		// Starts with the first pay block selected, which matches Payment_id's initial "2".
		payment_ll_1.setSelected(true);
		peisong_listview = (ListView) findViewById(R.id.peisong_listview);
		peisong_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped way becomes Logistics_id and the fee is requested again for it. The
				// list has no header views, so position indexes PeisongList directly.
				peisongAdapter.changeImageVisable(position);
				Logistics_id = PeisongList.get(position).getId();
				SelectPeiSongPrice();
			}
		});
		shangpinfeiyong_textview = (TextView) findViewById(R.id.shangpinfeiyong_textview);
		yunfei_textview = (TextView) findViewById(R.id.yunfei_textview);
		total_textview = (TextView) findViewById(R.id.total_textview);
		settlement_foots_text = (TextView) findViewById(R.id.settlement_foots_text);
		settlement_foots_text.setOnClickListener(this);
		settlement_listview = (ExpandableListView) findViewById(R.id.settlement_listview);
		// The address, pay, delivery and amount blocks scroll with the goods as the list's header.
		View head = (View) address_rl.getParent();
		((ViewGroup) head.getParent()).removeView(head);
		// addHeaderView needs a view without a parent, hence the removeView just before. This runs
		// before UpdataGoods sets the adapter.
		settlement_listview.addHeaderView(head);
	}

	/** Shows the goods, their price and the total; the fee follows the goods. */
	private void UpdataGoods() {
		// Reset first, so a repeated call, such as a cart reload, does not add to an old sum.
		Goods_price = 0.00f;
		for (List<ShoppingCartEntity> shop : ShoppingCartList_shangpin.values()) {
			for (ShoppingCartEntity sce : shop) {
				// Rank "0" pays shop_price and any other rank pays vip_price. Number and price
				// must parse as floats. Example: lines of 2 × 10.50 and 1 × 3.00 give 24.00.
				Goods_price += Float.valueOf(sce.getNumber())
						* Float.valueOf(CommonStatic.RANK.equals("0") ? sce.getShop_price() : sce.getVip_price());
			}
		}
		// A fresh adapter is set on every call, so the list shows the current maps.
		settlement_listview.setAdapter(new SettlementViewAdapterTwo(this, ShoppingCartList, ShoppingCartList_shangpin));
		// Every group is expanded, so all lines show without tapping.
		for (int i = 0; i < ShoppingCartList.size(); i++) {
			settlement_listview.expandGroup(i);
		}
		// The pattern ##0.00 always prints two decimals and at least one integer digit, so 0.5
		// becomes 0.50.
		shangpinfeiyong_textview.setText("￥" + new DecimalFormat("##0.00").format(Goods_price));
		UpdataTotal();
		// The goods changed, and the fee depends on each community's sum, so the fee is requested
		// again.
		SelectPeiSongPrice();
	}

	private void UpdataTotal() {
		DecimalFormat fnum = new DecimalFormat("##0.00");
		yunfei_textview.setText("￥" + CommonStatic.PeiSongPay);
		// The fee is shown as the server sent it and added to the goods sum. With Goods_price
		// 24.00 and a fee of "5", the total reads ￥29.00.
		total_textview.setText("￥" + fnum.format(Goods_price + Float.valueOf(CommonStatic.PeiSongPay)));
	}

	/** The chosen lines' cart ids joined with "-". */
	private String CartIds() {
		// Takes lines from every community in map order. Cart ids 12, 15 and 20 give "12-15-20";
		// no lines give "", which blocks submitting.
		String cart_ids = "";
		for (List<ShoppingCartEntity> shop : ShoppingCartList_shangpin.values()) {
			for (ShoppingCartEntity sce : shop) {
				cart_ids = cart_ids.equals("") ? sce.getCart_id() : cart_ids + "-" + sce.getCart_id();
			}
		}
		return cart_ids;
	}

	/** "money,sqb_mark" of each community, joined with "|", for the delivery fee. */
	private String MoneyAndMark() {
		String moeny_and_mark = "";
		for (List<ShoppingCartEntity> shop : ShoppingCartList_shangpin.values()) {
			// Each community's money is summed separately from the others.
			float money = 0.00f;
			for (ShoppingCartEntity sce : shop) {
				money += Float.valueOf(sce.getNumber())
						* Float.valueOf(CommonStatic.RANK.equals("0") ? sce.getShop_price() : sce.getVip_price());
			}
			// An empty community adds nothing, and a community's mark is taken from its first
			// line. Two communities worth 24.00 and 5.00 give "24.00,markA|5.00,markB", with their
			// own marks in place of markA and markB.
			if (shop.size() > 0) {
				String part = new DecimalFormat("##0.00").format(money) + "," + shop.get(0).getSqb_mark();
				moeny_and_mark = moeny_and_mark.equals("") ? part : moeny_and_mark + "|" + part;
			}
		}
		return moeny_and_mark;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.address_rl:
			Intent AddressIntent = new Intent();
			AddressIntent.setClass(this, AddressManagementActivity.class);
			startActivity(AddressIntent);
			break;
		case R.id.payment_ll_1:
		case R.id.payment_ll_2:
		case R.id.payment_ll_3:
			payment_ll_1.setSelected(v == payment_ll_1);
			payment_ll_2.setSelected(v == payment_ll_2);
			payment_ll_3.setSelected(v == payment_ll_3);
			// The first block maps to "2", the second to "3" and the third to "1"; exactly one
			// block stays selected.
			Payment_id = v == payment_ll_1 ? "2" : v == payment_ll_2 ? "3" : "1";
			break;
		case R.id.settlement_foots_text:
			// The checks run in this order, so the first missing piece is the one reported:
			// address, then delivery way, then chosen lines.
			if (CommonStatic.Address.equals("")) {
				ToastUtil.showToastAndCancel(this, "请先添加收货地址！");
			} else if (Logistics_id.equals("")) {
				ToastUtil.showToastAndCancel(this, "请选择配送方式！");
			} else if (CartIds().equals("")) {
				ToastUtil.showToastAndCancel(this, "当前没有选中任何商品！");
			} else {
				SelectOrderSettlement();
			}
			break;
		default:
			break;
		}
	}

	/** The user's cart; with Goods_id only that goods' line, else every line. */
	private void SelectShopCart(final String Goods_id) {
		// Fetches the whole cart and filters it here. The answer is an object keyed by community;
		// each community has sqbname, count_num and a child array of lines, and each line's
		// goods_id is itself an object.
		SQBProvider.getInst().SelectShopCart(CommonStatic.UID, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							ToastUtil.showToastAndCancel(OrderSettlementActivity.this, "请求被阻止");
						} else if (!response.getCode().equals("1000")) {
							ToastUtil.showToastAndCancel(OrderSettlementActivity.this, response.getMsg());
						} else {
							try {
								// Both collections are emptied first, so the parsed result
								// replaces what was shown instead of adding to it.
								ShoppingCartList.clear();
								ShoppingCartList_shangpin.clear();
								// An empty cart comes back as "[]".
								if (!response.getData().toString().equals("[]")) {
									JSONObject jresult = new JSONObject(response.getData().toString());
									for (Iterator<?> it = jresult.keys(); it.hasNext();) {
										String key = it.next().toString();
										JSONObject Shopping_t = jresult.getJSONObject(key);
										JSONArray child = Shopping_t.getJSONArray("child");
										ArrayList<ShoppingCartEntity> shop = new ArrayList<ShoppingCartEntity>();
										for (int j = 0; j < child.length(); j++) {
											JSONObject info = child.getJSONObject(j);
											JSONObject goods = info.getJSONObject("goods_id");
											// A null Goods_id keeps every line; otherwise only
											// lines with a matching goods id are kept.
											if (Goods_id == null || Goods_id.equals(goods.getString("goods_id"))) {
												shop.add(new ShoppingCartEntity(Shopping_t.getString("sqbname"),
														Shopping_t.getString("count_num"), info.getString("cart_id"),
														goods.getString("goods_id"), goods.getString("goods_name"),
														goods.getString("shop_price"), goods.getString("goods_thumb"),
														goods.getString("is_on_sale"), goods.getString("is_delete"),
														goods.getString("vip_price"), info.getString("number"),
														info.getString("extension"), key));
											}
										}
										// A community whose lines were all filtered out gets no
										// group, which keeps ShoppingCartList and the map in step.
										if (shop.size() > 0) {
											ShoppingCartList.add(new ShoppingCartEntity(Shopping_t.getString("sqbname"),
													Shopping_t.getString("count_num")));
											ShoppingCartList_shangpin.put(Shopping_t.getString("sqbname"), shop);
										}
									}
								}
								if (ShoppingCartList.size() == 0) {
									ToastUtil.showToastAndCancel(OrderSettlementActivity.this, "当前购物车没有任何商品！");
								}
								// Also runs for an empty cart: the amounts then show 0.00, and no
								// fee is requested because MoneyAndMark is empty.
								UpdataGoods();
							} catch (JSONException e) {
								Log.i("settlement", "购物车信息解析出现异常");
							}
						}
					}
				});
			}
		});
	}

	/** The user's default address (type "1"), else the first one; none shows the add prompt. */
	private void SelectControlAddress() {
		SQBProvider.getInst().SelectControlAddress(CommonStatic.UID, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A failed request leaves the address on screen and CommonStatic.Address
						// unchanged.
						if (response == null || !response.getCode().equals("1000")) {
							Log.i("settlement", "收货地址获取失败");
							return;
						}
						JSONObject chosen = null;
						try {
							JSONObject objsonArray = new JSONObject(response.getData().toString());
							// "address" is "0" when the user has none.
							JSONArray address = objsonArray.optJSONArray("address");
							// optJSONArray returns null for the "0" case, so the loop is skipped
							// and the add prompt shows.
							for (int i = 0; address != null && i < address.length(); i++) {
								// The first address is taken, and it is replaced only by a type
								// "1" address while the current pick is not type "1". For types 0,
								// 1, 1 the second address wins.
								if (chosen == null || address.getJSONObject(i).optString("type").equals("1")
										&& !chosen.optString("type").equals("1")) {
									chosen = address.getJSONObject(i);
								}
							}
						} catch (JSONException e) {
							Log.i("settlement", "收货地址解析出现异常");
						}
						if (chosen == null) {
							CommonStatic.Address = "";
							address_no_textview.setVisibility(View.VISIBLE);
							address_yes_rl.setVisibility(View.GONE);
						} else {
							// This id is what SelectOrderSettlement sends, and a non-empty value
							// lets submitting pass the address check.
							CommonStatic.Address = chosen.optString("address_id");
							recipients_text.setText(chosen.optString("consignee") + "  " + chosen.optString("mobile"));
							address_text.setText(chosen.optString("province") + chosen.optString("city")
									+ chosen.optString("district") + chosen.optString("address"));
							address_no_textview.setVisibility(View.GONE);
							address_yes_rl.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
	}

	/** The delivery ways; the first is chosen until another is tapped. */
	private void SelectPeiSong() {
		SQBProvider.getInst().GetDistribution(new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Without ways, Logistics_id stays empty and submitting is refused.
						if (response == null || !response.getCode().equals("1000")) {
							ToastUtil.showToastAndCancel(OrderSettlementActivity.this, "配送方式获取失败");
							return;
						}
						try {
							// Each answer replaces the list. A parse error keeps the ways read so
							// far, and the adapter is still set.
							PeisongList.clear();
							JSONArray ways = new JSONArray(response.getData().toString());
							for (int i = 0; i < ways.length(); i++) {
								PeisongList.add(new PeisongEntity(ways.getJSONObject(i).getString("id"),
										ways.getJSONObject(i).getString("dis_name")));
							}
						} catch (JSONException e) {
							Log.i("settlement", "配送方式解析出现异常");
						}
						peisongAdapter = new SettlementPeiSongViewAdapter(OrderSettlementActivity.this, PeisongList);
						peisong_listview.setAdapter(peisongAdapter);
						if (PeisongList.size() > 0) {
							// The first way becomes the default; this only happens when at least
							// one way arrived.
							Logistics_id = PeisongList.get(0).getId();
							SelectPeiSongPrice();
						}
					}
				});
			}
		});
	}

	/** The delivery fee of the chosen way for the goods; asked once both are known. */
	private void SelectPeiSongPrice() {
		// Both inputs are needed. The early return covers a cart or way list that has not arrived
		// yet, or a cart with no lines.
		if (Logistics_id.equals("") || MoneyAndMark().equals("")) {
			return;
		}
		SQBProvider.getInst().SelectPeiSongPrice(MoneyAndMark(), Logistics_id, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null || !response.getCode().equals("1000")) {
							// A failed answer keeps the previous fee and total.
							ToastUtil.showToastAndCancel(OrderSettlementActivity.this, response == null ? "请求被阻止" : response.getMsg());
							return;
						}
						try {
							// The fee string replaces CommonStatic.PeiSongPay without being parsed
							// here; UpdataTotal then adds it to the goods sum.
							CommonStatic.PeiSongPay = new JSONObject(response.getData().toString()).getString("shipping_fee");
						} catch (JSONException e) {
							Log.i("settlement", "配送费解析出现异常");
						}
						UpdataTotal();
					}
				});
			}
		});
	}

	/** Submits the order; on success the order list opens in place of this screen. */
	private void SelectOrderSettlement() {
		// Sends the address id, user, pay way, delivery way and the dash-joined cart ids; the
		// remaining four arguments are fixed values.
		SQBProvider.getInst().SelectOrderSettlement(CommonStatic.Address, CommonStatic.UID, Payment_id, Logistics_id,
				CartIds(), "0", "", "0", "", new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									ToastUtil.showToastAndCancel(OrderSettlementActivity.this, "请求被阻止");
								} else if (response.getCode().equals("1000")) {
									ToastUtil.showToastAndCancel(OrderSettlementActivity.this, response.getMsg());
									Intent OrderManagementintent = new Intent();
									OrderManagementintent.setClass(OrderSettlementActivity.this, OrderManagementActivity.class);
									startActivity(OrderManagementintent);
									// This screen finishes so that back from the order list does
									// not return to an order already submitted.
									finish();
								} else {
									ToastUtil.showToastAndCancel(OrderSettlementActivity.this, response.getMsg());
								}
							}
						});
					}
				});
	}
}
