/*
 * Binds a list of orders to rows that show the order number, merchant, total, a nested list of
 * that order's goods, an optional distribution code, a shop-rating bar or details link, and one or
 * two progress labels built from the order's icon string. getView filters the goods of all orders
 * down to the row's order, fills the cached views, and attaches click and rating listeners chosen
 * by the label text. Those listeners call SQBProvider, and each response is handled on the UI
 * thread of the Activity that mContext must be, where code "1000" means success. Status, delete
 * and rating successes send a message whose what is UpPostition to the caller's handler. The
 * refund, details and comment queries instead parse JSON into lists and start an activity with
 * them.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.OrderMyCmomentActivity;
import com.sq.sqb.OrderRefundActivity;
import com.sq.sqb.R;
import com.sq.sqb.SearchOrderDetailsActivity;
import com.sq.sqb.model.DateUtils;
import com.sq.sqb.model.MyCmomentEntity;
import com.sq.sqb.model.OrderMessageInfoEntity;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.model.SearchOrderDetailsEntity;
import com.sq.sqb.model.ToApplyRefundEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.SodukuListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows and listeners read OrderList by position, so a click reads whatever list is held at click
 * time, not at bind time.
 */
public class OrderInfoListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Used as the what of every success message sent to mhandler; set by the constructor and by
	 * UpdataCircleChild.
	 */
	private int UpPostition;
	private Handler mhandler;

	private ArrayList<OrderMessageInfoEntity> OrderList;
	/**
	 * Scratch list refilled by updateList_Goods for the row being bound, holding only goods whose
	 * order id matches that row's order.
	 */
	private ArrayList<OrderMessageInfo_Goods_Entity> OrderList_Goods_Set = new ArrayList<OrderMessageInfo_Goods_Entity>();
	/**
	 * This and the next five lists are cleared and refilled by the refund, details and comment
	 * responses, then passed as extras to the activity each response starts.
	 */
	private ArrayList<ToApplyRefundEntity> ToApplyRefundList = new ArrayList<ToApplyRefundEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> ToApplyRefundList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();
	private ArrayList<SearchOrderDetailsEntity> SearchOrderDetailsList = new ArrayList<SearchOrderDetailsEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> SearchOrderDetailsList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();

	private ArrayList<MyCmomentEntity> MyCmomentList = new ArrayList<MyCmomentEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> MyCmomentList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();

	/**
	 * Goods of every order in OrderList, each tagged with its order id; rows show them only
	 * through the filtered OrderList_Goods_Set.
	 */
	private ArrayList<OrderMessageInfo_Goods_Entity> OrderList_Goods;
	private OrderInfoLisIemCommodityAdapter adapter;

	/**
	 * Message what handled by the private handler below to open the comment screen.
	 */
	private static final int ORDER_CMOMENT = 5;
	/**
	 * Set by the progress-button listener just before updateStatus, so the request carries
	 * "remove" or "makesure".
	 */
	String act = null;

	/**
	 * Caches the views of one inflated row; stored as the row view's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	public class ItemHolder {
		LinearLayout merchant_ll;
		TextView merchant_textview; // 商家名字
		RelativeLayout order_number_rl; // 订单
		TextView order_number_textview; // 订单号
		TextView order_total_money;
		SodukuListView commodity_info_list; // 二级联动列表
		LinearLayout distribution_code_ll; // 配送码显示
		TextView distribution_code_textview; // 显示具体配送码
		RelativeLayout order_info_ll; // 二级列表
		TextView look_order_info_t; // 查看订单详情
		TextView order_info_tv;	//  待支付
		LinearLayout reputation_ll; // 商家信誉
		RatingBar reputation_ratingbar; // 信誉评星
		TextView order_info_textview; // 进度按钮
	}

	public OrderInfoListAdapter(Context context,
			ArrayList<OrderMessageInfoEntity> list,
			ArrayList<OrderMessageInfo_Goods_Entity> Goods_list, Handler handler,
			int position) {
		super( );
		// ArrayList.clone makes a shallow copy, so later adds or removes on the caller's list do
		// not change the rows, though the entity objects are shared. A null argument leaves the
		// field null, which getCount reports as zero rows.
		if (list != null) {
			this.OrderList = (ArrayList<OrderMessageInfoEntity>) list.clone();
		}
		if (Goods_list != null) {
			this.OrderList_Goods = (ArrayList<OrderMessageInfo_Goods_Entity>) Goods_list
					.clone();
		}
		this.mContext = context;
		mhandler = handler;
		this.UpPostition = position;

	}

	/**
	 * Swaps in new copies of the lists and position, then calls notifyDataSetChanged so visible
	 * rows are rebound. A null argument keeps the list held before, so passing null for the goods
	 * refreshes only the orders.
	 */
	public void UpdataCircleChild(ArrayList<OrderMessageInfoEntity> list,
			ArrayList<OrderMessageInfo_Goods_Entity> Goods_list, int position) {

		if (list != null) {
			this.OrderList = (ArrayList<OrderMessageInfoEntity>) list.clone();
		}
		if (Goods_list != null) {
			this.OrderList_Goods = (ArrayList<OrderMessageInfo_Goods_Entity>) Goods_list
					.clone();
		}
		this.UpPostition = position;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero rows while no order list has been given.
		return OrderList == null ? 0 : OrderList.size();
	}

	@Override
	public Object getItem(int poisition) {
		return OrderList.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		// The position doubles as the id, so ids follow list order and change when the list is
		// replaced.
		return poisition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderMessageInfoEntity omie = OrderList.get(position);
		// Splits the progress string on "~": one part fills only the progress button, two parts
		// put the first in order_info_tv and the second on the button. An empty string splits into
		// one empty part, for example "" gives [""], which the length-1 branch takes and the empty
		// check below hides.
		final String[] Icon = omie.getIcon().split("~");
		// Must run before the sub-adapter is built below, because that adapter is given
		// OrderList_Goods_Set, which this call refills for the current order.
		updateList_Goods(omie); // 刷新小订单
		ItemHolder holder;
		View view = convertView;
		// A new row is inflated and its holder built only when no recycled view is offered;
		// otherwise the fields set below overwrite values left from the row that used the view
		// before.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.remin_order_list_item_layout, null);
			holder = new ItemHolder();
			holder.merchant_ll = (LinearLayout) view
					.findViewById(R.id.merchant_ll);
			holder.merchant_textview = (TextView) view
					.findViewById(R.id.merchant_textview);
			holder.order_number_rl = (RelativeLayout) view
					.findViewById(R.id.order_number_rl);
			holder.order_number_textview = (TextView) view
					.findViewById(R.id.order_number_textview);
			holder.order_total_money = (TextView) view
					.findViewById(R.id.order_total_money);
			holder.commodity_info_list = (SodukuListView) view
					.findViewById(R.id.commodity_info_list);
			holder.distribution_code_ll = (LinearLayout) view
					.findViewById(R.id.distribution_code_ll);
			holder.distribution_code_textview = (TextView) view
					.findViewById(R.id.distribution_code_textview);

			holder.order_info_ll = (RelativeLayout) view
					.findViewById(R.id.order_info_ll);
			holder.look_order_info_t = (TextView) view
					.findViewById(R.id.look_order_info_t);
			holder.reputation_ll = (LinearLayout) view
					.findViewById(R.id.reputation_ll);
			holder.reputation_ratingbar = (RatingBar) view
					.findViewById(R.id.reputation_ratingbar);
			holder.order_info_textview = (TextView) view
					.findViewById(R.id.order_info_textview);
			holder.order_info_tv = (TextView) view.findViewById(R.id.order_info_tv);
			view.setTag(holder);
		} else {

			// Recycled views already carry their holder as the tag.
			holder = (ItemHolder) view.getTag();
		}

		// A fresh sub-adapter is attached on each bind so the nested list shows the goods just
		// filtered for this order.
		adapter = new OrderInfoLisIemCommodityAdapter(mContext, OrderList_Goods_Set);

		holder.commodity_info_list.setAdapter(adapter);

		holder.order_number_textview.setText(omie.getOrder_sn());
		holder.merchant_textview.setText(omie.getCompany_name());
		holder.order_total_money.setText(omie.getOrder_amount());
		Log.e("lsiah", "评价-》"+omie.getShop_comment());
		// Shop comment "0" shows the rating bar in place of the details link; any other value
		// shows the link.
		if (omie.getShop_comment().equals("0")) {
			holder.look_order_info_t.setVisibility(View.GONE);
			holder.reputation_ll.setVisibility(View.VISIBLE);

		} else {
			
			Log.e("时间XXXXXXXXXXXXXXXXX显示",	""+DateUtils.getTString(omie.getAdd_time())+"status状态->:"+omie.getPay_status()		);
						// The details link shows when isDateBefore accepts the add time or the
						// order is paid ("1"). Otherwise the link shows the expiry notice instead.
						if(DateUtils.isDateBefore(omie.getAdd_time())||omie.getPay_status().equals("1")){
							holder.look_order_info_t.setVisibility(View.VISIBLE);
							holder.reputation_ll.setVisibility(View.GONE);
							holder.look_order_info_t.setText("查看订单详情>");
						
						}else{
							holder.look_order_info_t.setVisibility(View.VISIBLE);
							holder.reputation_ll.setVisibility(View.GONE);
							holder.look_order_info_t.setText("订单已经过期！");
						}
			
		}
		// The distribution code shows only when logistics id is "9" and pay status is "1"; the
		// else branch hides it so a recycled row does not keep another order's code.
		if (omie.getLogistics_id().equals("9")
				&& omie.getPay_status().equals("1")) {

			holder.distribution_code_ll.setVisibility(View.VISIBLE);
			holder.distribution_code_textview.setText(omie.getD_code());
		} else {
			holder.distribution_code_ll.setVisibility(View.GONE);
		}

		// 添加订单进度
		if (Icon.length == 1) {
			// With one part the button shows it. order_info_tv loses its background when pay
			// status is "0" and pay id is anything but "1"; otherwise it reads "已支付" on the header
			// shape, so pay status "0" with pay id "1" still takes the else branch.
			holder.order_info_textview.setText(Icon[0]);
			if((omie.getPay_status().equals("0"))&&(!omie.getPay_id().equals("1"))){
				holder.order_info_tv.setBackgroundDrawable(null);
			}else{
				holder.order_info_tv.setText("已支付");
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.shape_textview_header);
				holder.order_info_tv.setBackgroundDrawable(drawable);
			}
		} else if (Icon.length == 2) {
			// Example: "评价~删除订单" puts "删除订单" on the button and "评价" in order_info_tv, which gets
			// the header background because it equals "评价".
			holder.order_info_textview.setText(Icon[1]);
			holder.order_info_tv.setText(Icon[0]);
			if( Icon[0].equals("评价")){
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.shape_textview_header);
				holder.order_info_tv.setBackgroundDrawable(drawable);
			}else{
				holder.order_info_tv.setBackgroundDrawable(null);
			}
		}
		// Hides both labels for an empty progress string, covering the empty part set by the
		// length-1 branch; a non-empty string makes them visible again on recycled rows.
		if(omie.getIcon().equals("")){
			holder.order_info_textview.setVisibility(View.GONE);
			holder.order_info_tv.setVisibility(View.GONE);
		}else{
			holder.order_info_textview.setVisibility(View.VISIBLE);
			holder.order_info_tv.setVisibility(View.VISIBLE);
		}
		// 评价星单击之后
		final ItemHolder finalholder = holder;
		// Replaced on each bind so the listener posts for this row's order. Any rating change
		// sends the rating and swaps the bar for the details link at once, without waiting for the
		// response.
		holder.reputation_ratingbar
		.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar,
					float rating, boolean fromUser) {
				finalholder.reputation_ratingbar.setIsIndicator(false);
				// The float rating becomes text by string concatenation, so four stars is sent as
				// "4.0".
				updateShopAjax(finalholder.reputation_ratingbar
						.getRating()
						+ "", OrderList
						.get(position) .getOrder_id());
					
				finalholder.look_order_info_t
						.setVisibility(View.VISIBLE);
				finalholder.reputation_ll
				.setVisibility(View.GONE);
			}
		});

		// 点击进度按钮
		final ItemHolder holder1 = holder;
		// Clears any listener left from a recycled row; the button gets a new one below only for
		// the labels that act on click, so other labels do nothing.
		holder.order_info_textview.setOnClickListener(null);
		
		if(holder.order_info_textview.getText().toString().equals("取消订单")||holder.order_info_textview.getText().toString().equals("确认收货")){
			// Cancel and confirm share one listener, which rereads the label at click time to pick
			// the act value.
			holder.order_info_textview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消订单
					if (holder1.order_info_textview.getText().toString()
							.equals("取消订单")) {
						act = "remove";
					}
					// 确认收货
					if (holder1.order_info_textview.getText().toString()
							.equals("确认收货")) {
						act = "makesure";
					}
					// Sends the order number with the act just chosen; the order is read from
					// OrderList at click time through the captured position.
					updateStatus(act, OrderList.get(position).getOrder_sn());
				}
			});
		}
		
		if(holder.order_info_textview.getText().toString().equals("删除订单")){
			holder.order_info_textview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					updateDelorder(OrderList.get(position).getOrder_sn());
					
				}
			});
		}
		
		
		// 退货申请
		if(holder.order_info_textview.getText().toString().equals("退货申请")){
			// The refund-application label hides order_info_tv; the else branch makes it visible
			// again for any other non-empty progress string.
			holder.order_info_tv.setVisibility(View.GONE);
			holder.order_info_textview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectOrderRejectApply(OrderList.get(position).getOrder_id());
				}
			});
		}else if(!omie.getIcon().equals("")){
			holder.order_info_tv.setVisibility(View.VISIBLE);
		}
		
		// The refund-review label also hides order_info_tv and gets a listener that does nothing
		// when tapped.
		if(holder.order_info_textview.getText().toString().equals("退货审核")){
			holder.order_info_tv.setVisibility(View.GONE);
			holder.order_info_textview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}else if(!omie.getIcon().equals("")
				&& !holder.order_info_textview.getText().toString().equals("退货申请")){
			// The extra label check keeps the "退货申请" case hidden, since otherwise this branch
			// would undo the hiding done above.
			holder.order_info_tv.setVisibility(View.VISIBLE);
		}
		
		
		
		// 查看订单详情
		holder.look_order_info_t.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查看订单详情
				if (holder1.look_order_info_t.getText().toString()
						.equals("查看订单详情>")) {
					// Only the "查看订单详情>" text opens details, so tapping the expiry notice has no
					// effect.
					selectSettlementCenter(OrderList.get(position)
							.getOrder_id());
				}
			}
		});
		// order_info_tv opens the comment list when it reads "评价", passing "0" as the is_service
		// value.
		if(holder.order_info_tv.getText().toString().equals("评价")){
			holder.order_info_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectSetcMoment(OrderList.get(position).getOrder_id(), "0");
				}
			});
		}
		return view;
	}

	// 填充二级商品列表
	private void updateList_Goods(OrderMessageInfoEntity omie) {
		// Empties the scratch list, then copies each goods entry whose order id equals this
		// order's id, keeping their order from OrderList_Goods. An order with no goods leaves it
		// empty, so the nested list shows no rows.
		OrderList_Goods_Set.clear();
		for (int i = 0; i < OrderList_Goods.size(); i++) {
			if (OrderList_Goods.get(i).getOrder_id().equals(omie.getOrder_id())) {
				OrderList_Goods_Set.add(OrderList_Goods.get(i));
			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Opens the comment screen for ORDER_CMOMENT when CommonStatic.COOD is "1000", else toasts
		// CommonStatic.MSG; other what values fall through the switch with no action.
		public void handleMessage(Message msg) {
			Message smsg;
			smsg = new Message();
			smsg.what = UpPostition;
			super.handleMessage(msg);
			switch (msg.what) {
			case ORDER_CMOMENT:
				
				if(CommonStatic.COOD.equals("1000")){
					final Intent OrderMyCmomentintent = new Intent();
					OrderMyCmomentintent.setClass(mContext, OrderMyCmomentActivity.class);
					mContext.startActivity(OrderMyCmomentintent);
				}else{
					ToastUtil.showToastAndCancel(mContext, CommonStatic.MSG);
				}
				break;
			}

		}
	};

	/*
	 * 商家信誉
	 */
	private void updateShopAjax(final String Rating, final String Order_id) {
		// Posts the rating for the order with the current user's UID. The cast to Activity for
		// runOnUiThread needs mContext to be an Activity, and the same holds for every request
		// method below.
		SQBProvider.getInst().updateShopAjax(CommonStatic.UID, Rating, Order_id,
				"4", "0",
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// A null response is reported as a blocked request with a long
								// toast; a non-null one is logged, then split on its code.
								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											mContext, "请求被阻止");
								} else {
									Log.i("order_log", response.getCode());
									Log.i("order_log", response.getMsg());
									Log.i("order_log", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
										// Success toasts the server message and notifies mhandler
										// with what set to UpPostition; the adapter does not
										// change its own rows here.
										Message smsg;
										smsg = new Message();
										smsg.what = UpPostition;
										mhandler.sendMessage(smsg);

									} else {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
									}
								}
							}

						});
					}
				});
	}

	/*
	 * 确认按钮
	 */
	private void updateStatus(String act, String Order_sn) {
		// Sends the act and order number and handles the response the same way as updateShopAjax:
		// blocked toast on null, message toast plus mhandler notice on "1000", message toast
		// otherwise.
		SQBProvider.getInst().updateStatus(act, Order_sn,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											mContext, "请求被阻止");
								} else {
									Log.i("order_log", response.getCode());
									Log.i("order_log", response.getMsg());
									Log.i("order_log", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
										Message smsg;
										smsg = new Message();
										smsg.what = UpPostition;
										mhandler.sendMessage(smsg);

									} else {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
									}
								}
							}

						});
					}
				});
	}

	/*
	 * 删除订单
	 */
	private void updateDelorder(String Order_sn) {
		// Deletes by order number and handles the response exactly like updateStatus.
		SQBProvider.getInst().updateDelorder(Order_sn,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											mContext, "请求被阻止");
								} else {
									Log.i("order_log", response.getCode());
									Log.i("order_log", response.getMsg());
									Log.i("order_log", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
										Message smsg;
										smsg = new Message();
										smsg.what = UpPostition;
										mhandler.sendMessage(smsg);

									} else {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
									}
								}
							}

						});
					}
				});
	}

	/*
	 * 退货申请的列表
	 */
	private void selectOrderRejectApply(final String Order_ids) {
		// Fetches refund data for one order id and, on success, opens the refund screen with the
		// parsed orders and goods.
		SQBProvider.getInst().selectOrderRejectApply(Order_ids,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											mContext, "请求被阻止");
								} else {
									Log.i("order_log", response.getCode());
									Log.i("order_log", response.getMsg());
									Log.i("order_log", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {
										try {
											// Both lists are cleared first so a second tap does
											// not append to the first tap's entries.
											ToApplyRefundList.clear();
											ToApplyRefundList_Goods.clear();
											JSONObject objsonArray = new JSONObject(response.getData().toString());
											// Each element of "order" needs the listed string
											// fields, else getString throws JSONException and the
											// catch shows the parse-failure toast; only sqb_mark
											// falls back to an empty string.
											JSONArray jsonArray = objsonArray.getJSONArray("order");
											for(int i = 0; i<jsonArray.length(); i++){
												JSONObject CircleChild = jsonArray
														.getJSONObject(i);
												ToApplyRefundEntity tre = new ToApplyRefundEntity(
														CircleChild.getString("order_id"),
														CircleChild.getString("company"),
														CircleChild.getString("goods_amount"),
														CircleChild.getString("order_amount"),
														CircleChild.getString("shipping_fee"),
														CircleChild.getString("integration_fee"),
														CircleChild.getString("coupon_fee"),
														CircleChild.getString("balance_pay"),
														CircleChild.optString("sqb_mark", "")
														);
												ToApplyRefundList.add(tre);

												JSONArray  orderGoods = CircleChild
														.getJSONArray("shop_order_goods");
												for (int order_j =0; order_j < orderGoods.length(); order_j++) {
													JSONObject  orderGoods_info = orderGoods
															.getJSONObject(order_j);
													// Each goods entry is tagged with its parent order's
													// id, which ties it back to the matching
													// ToApplyRefundEntity.
													OrderMessageInfo_Goods_Entity omi_g_e = new OrderMessageInfo_Goods_Entity(
															CircleChild.getString("order_id"),
															orderGoods_info.getString("goods_id"),
															orderGoods_info.getString("goods_name"),
															orderGoods_info.getString("goods_number"),
															orderGoods_info.getString("shop_price"),
															orderGoods_info.getJSONObject("goods_thumb").getString("thumbfilename"),
															orderGoods_info.optString("sqb_mark", "")
															);
													ToApplyRefundList_Goods
															.add(omi_g_e);
												}
											}
											// An empty "order" array opens nothing and shows the
											// server message instead.
											if (ToApplyRefundList.size() != 0) {
												final Intent OrderRefundintent = new Intent();
												OrderRefundintent.setClass(
														mContext,
														OrderRefundActivity.class);
												OrderRefundintent.putExtra("toApply", ToApplyRefundList);
												OrderRefundintent
														.putExtra("toApply_goods",
																ToApplyRefundList_Goods);
												mContext.startActivity(OrderRefundintent);
											} else {
												ToastUtil.showToastAndCancel(
														mContext, response
																.getMsg()
																.toString());
											}
										} catch (JSONException e) {
											e.printStackTrace();
											ToastUtil.showToastAndCancel(mContext, "数据解析失败");
										}

									} else {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
									}
								}
							}

						});
					}
				});
	}

	/*
	 * 查看订单详情列表
	 */
	private void selectSettlementCenter(final String Order_ids) {
		// Fetches one order's details for the current UID and opens the details screen whenever
		// the JSON parses, even if "order" is empty.
		SQBProvider.getInst().selectSettlementCenter(CommonStatic.UID, Order_ids,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											mContext, "请求被阻止");
								} else {
									Log.i("order_log", response.getCode());
									Log.i("order_log", response.getMsg());
									Log.i("order_log", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {
										try {
											SearchOrderDetailsList.clear();
											SearchOrderDetailsList_Goods.clear();
											JSONObject objsonArray = new JSONObject(response.getData().toString());
											JSONArray jsonArray = objsonArray.getJSONArray("order");
											for(int i = 0; i<jsonArray.length(); i++){
												JSONArray ces;
												JSONArray rename;
												String st1 = "";
												String st2 = "";
												JSONObject CircleChild = jsonArray
														.getJSONObject(i);
												// Only the last element's dis_name and realname
												// survive these loops; an empty array leaves the
												// value as an empty string.
												ces = CircleChild.getJSONArray("logistics_id");
												for (int j = 0; j < ces.length(); j++) {
													JSONObject ces2 = ces.getJSONObject(j);
													st1 = ces2.getString("dis_name");
												}
												rename = CircleChild.getJSONArray("company");
												for (int j = 0; j < rename.length(); j++) {
													JSONObject rename2 = rename.getJSONObject(j);
													st2 = rename2.getString("realname");
												}

												// The totals, fees, reject info and have_comment
												// come from the top-level object, so every order in
												// the array gets the same values; add_time is
												// converted by DateUtils.getTime.
												SearchOrderDetailsEntity sode = new SearchOrderDetailsEntity(
														CircleChild.getString("uid"),
														CircleChild.getString("consignee"),
														CircleChild.getString("address"),
														CircleChild.getString("mobile"),
														CircleChild.getString("pay_name"),
														CircleChild.getString("goods_amount"),
														DateUtils.getTime(CircleChild.getString("add_time")),
														CircleChild.getString("shipping_fee"),
														CircleChild.getString("d_code"),
														CircleChild.getString("order_sn"),
														st1,
														st2,
														objsonArray.getString("total"),
														objsonArray.getString("reject_info"),
														objsonArray.getString("_coupon_fee"),
														objsonArray.getString("_balance_fee"),
														objsonArray.getString("_integration_fee"),
														objsonArray.getString("_pay"),
														objsonArray.getString("have_comment"),
														CircleChild.getString("pay_status")
														);
												
												SearchOrderDetailsList.add(sode);

												JSONArray  orderGoods = CircleChild
														.getJSONArray("shop_order_goods");
												for (int order_j =0; order_j < orderGoods.length(); order_j++) {
													JSONObject  orderGoods_info = orderGoods
															.getJSONObject(order_j);
													// These goods use the six-argument constructor,
													// without the sqb_mark value the refund and comment
													// paths pass.
													OrderMessageInfo_Goods_Entity omi_g_e = new OrderMessageInfo_Goods_Entity(
															CircleChild.getString("order_id"),
															orderGoods_info.getString("goods_id"),
															orderGoods_info.getString("goods_name"),
															orderGoods_info.getString("goods_number"),
															orderGoods_info.getString("shop_price"),
															orderGoods_info.getJSONObject("goods_thumb").getString("thumbfilename")
															);
													SearchOrderDetailsList_Goods
															.add(omi_g_e);
												}
											}

											final Intent SearchOrderDetailsintent = new Intent();
											SearchOrderDetailsintent.setClass(mContext, SearchOrderDetailsActivity.class);
											SearchOrderDetailsintent.putExtra("SeasrchOrder", SearchOrderDetailsList);
											SearchOrderDetailsintent
													.putExtra("SeasrchOrder_goods",
															SearchOrderDetailsList_Goods);
											mContext.startActivity(SearchOrderDetailsintent);

										} catch (JSONException e) {
											e.printStackTrace();
											ToastUtil.showToastAndCancel(mContext, "数据解析失败");
										}

									} else {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
									}
								}
							}

						});
					}
				});
	}
	
	/*
	 * 我要评价列表
	 */
	private void selectSetcMoment(final String Order_ids, final String is_service) {
		// Fetches comment data for an order and opens the comment screen with one MyCmomentEntity
		// per order and all their goods.
		SQBProvider.getInst().selectSetcMoment(Order_ids, is_service,
				new SQBResponseListener() {

					@Override
					public void onResponse(final SQBResponse response) {
						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								if (response == null) {
									ToastUtil.showLongTimeToastAndCancel(
											mContext, "请求被阻止");
								} else {
									Log.i("order_log", response.getCode());
									Log.i("order_log", response.getMsg());
									Log.i("order_log", response.getData()
											.toString());
									if (response.getCode().equals("1000")) {
										try {
											MyCmomentList.clear();
											MyCmomentList_Goods.clear();
											JSONObject objsonArray = new JSONObject(response.getData().toString());
											JSONArray orderRealname = objsonArray.getJSONArray("order");
											for(int i = 0; i<orderRealname.length(); i++){
												JSONObject orderRealname_info = orderRealname
														.getJSONObject(i);
												JSONArray  orderGoods = orderRealname_info
														.getJSONArray("shop_order_goods");
												for (int order_j =0; order_j < orderGoods.length(); order_j++) {
													JSONObject  orderGoods_info = orderGoods
															.getJSONObject(order_j);
													// Unlike the refund and details parsers, order_id,
													// add_or_append and is_service are read from the
													// top-level object, and sqb_mark is required, so a
													// missing field aborts the whole parse.
													OrderMessageInfo_Goods_Entity omi_g_e = new OrderMessageInfo_Goods_Entity(
															objsonArray.getString("order_id"),
															orderGoods_info.getString("goods_id"),
															orderGoods_info.getString("goods_name"),
															orderGoods_info.getString("goods_number"),
															orderGoods_info.getString("shop_price"),
															orderGoods_info.getJSONObject("goods_thumb").getString("thumbfilename"),
															orderGoods_info.getString("sqb_mark")
															);
													MyCmomentList_Goods
															.add(omi_g_e);
												}
												
												// company is read as an object here, while the
												// details parser reads it as an array.
												MyCmomentEntity mce = new MyCmomentEntity(
														objsonArray.getString("add_or_append"),
														objsonArray.getString("is_service"),
														orderRealname_info.getJSONObject("company").getString("realname")
														);
												MyCmomentList.add(mce);
											}

											final Intent OrderMyCmomentintent = new Intent();
											OrderMyCmomentintent.setClass(mContext, OrderMyCmomentActivity.class);
											OrderMyCmomentintent.putExtra("myCmoment", MyCmomentList);
											OrderMyCmomentintent
													.putExtra("myCmoment_goods",
															MyCmomentList_Goods);
											mContext.startActivity(OrderMyCmomentintent);

										} catch (JSONException e) {
											// A parse failure here is only logged; no toast is
											// shown and no screen opens.
											e.printStackTrace();
										}

									} else {

										ToastUtil.showToastAndCancel(mContext,
												response.getMsg().toString());
									}
								}
							}

						});
					}
				});
	}


}
