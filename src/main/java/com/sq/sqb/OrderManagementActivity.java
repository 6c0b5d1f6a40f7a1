/*
 * Shows a user's orders in five tabs (all, awaiting payment, awaiting shipping, awaiting receipt,
 * awaiting review) in an XListView. Every tab change calls selectOrder. It fetches the whole order
 * set for CommonStatic.UID, parses the JSON "list" and "lists" arrays into four master lists, and
 * posts the tab index to handler. The handler refills the display lists SOrderList and
 * SOrderList_Goods with the matching orders and their goods, then gives them to the adapter
 * through showTab. The adapter can ask for a tab to be reloaded by posting its index to mhandler,
 * which starts the same fetch again. List state is read and written inside runOnUiThread and the
 * two handlers.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.OrderInfoListAdapter;
import com.sq.sqb.model.OrderMessageInfoEntity;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagementActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout bcak;
	private TextView titles,order_all,wait_Payment,wait_Shipping,
	wait_Delivery,wait_Evaluation;
	private ImageView mores;
	private XListView order_listview;
	
	private OrderInfoListAdapter adapter;
	/**
	 * Display lists: the filter methods clear and refill these same objects for the chosen tab,
	 * and showTab passes them on. Goods rows are linked to their orders by order_id, not by
	 * position.
	 */
	private ArrayList<OrderMessageInfoEntity> SOrderList = new ArrayList<OrderMessageInfoEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> SOrderList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();
	
	/**
	 * Tab indexes. selectOrder's argument, the message's what value, and handler's switch cases
	 * all use these numbers, so a new tab needs a value here, a case in handler and a branch in
	 * onClick.
	 */
	private final int ORDER_ALL_I = 0;//全部
	private final int WAIT_PAYMENT_I = 1;//待付款
	private final int WAIT_SHIPPING_I = 2;//待发货
	private final int WAIT_DELIVERY_I = 3; //待收货
	private final int WAIT_EVALUATION_I = 4; //待评价
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_management_layout);
		HeaderView();
		// Loads the "all" tab first. The first handled response creates the adapter.
		selectOrder(0);
	}
	/**
	 * Sets up the title bar (back button, title text, hidden more icon) and then the tab row. It
	 * must run before any response is handled, because the handlers use order_listview.
	 */
	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("订单管理");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
		initView();
	}
	private void initView() {
		order_all = (TextView) findViewById(R.id.order_all);
		wait_Payment = (TextView) findViewById(R.id.wait_Payment);
		wait_Shipping = (TextView) findViewById(R.id.wait_Shipping);
		wait_Delivery = (TextView) findViewById(R.id.wait_Delivery);
		wait_Evaluation = (TextView) findViewById(R.id.wait_Evaluation);
		order_listview = (XListView) findViewById(R.id.order_listview);
		// Pull-to-refresh and load-more are both switched off. Reloads come from tab taps and
		// mhandler instead.
		order_listview.setPullLoadEnable(false);
		order_listview.setPullRefreshEnable(false);
		setClickView();
	}
	private void setClickView(){
		order_all.setOnClickListener(this);
		wait_Payment.setOnClickListener(this);
		wait_Shipping.setOnClickListener(this);
		wait_Delivery.setOnClickListener(this);
		wait_Evaluation.setOnClickListener(this);
	}
	/**
	 * Builds the "all" tab: every OrderList order followed by every OrderLists order, with the two
	 * goods lists joined in the same order. Nothing is filtered or merged, so an order present in
	 * both server arrays appears twice.
	 */
	private void addAllListView(){
		SOrderList.clear();
		SOrderList_Goods.clear();
		int i=0;
		if(OrderList.size()!=0){
			for(i=0;i<OrderList.size();i++){
				SOrderList.add(OrderList.get(i));
			}
		}
		if(OrderList_Goods.size()!=0){
			for(i=0;i<OrderList_Goods.size();i++){
				SOrderList_Goods.add(OrderList_Goods.get(i));
			}
		}
		if(OrderLists.size()!=0){
			for(i=0;i<OrderLists.size();i++){
				SOrderList.add(OrderLists.get(i));
			}
		}
		if(OrderLists_Goods.size()!=0){
			for(i=0;i<OrderLists_Goods.size();i++){
				SOrderList_Goods.add(OrderLists_Goods.get(i));
			}
		}
	}
	/**
	 * Awaiting-payment tab, drawn from OrderList only: pay_status "0" and pay_id anything but "1".
	 * An unpaid order with pay_id "1" goes to the shipping tab instead, so these two tabs never
	 * share an order.
	 */
	private void List_of_pending_payment_Listview(){
		SOrderList.clear();
		SOrderList_Goods.clear();
		for(int i=0;i<OrderList.size();i++){
			if(OrderList.get(i).getPay_status().equals("0")&&
					!OrderList.get(i).getPay_id().equals("1")){	
				SOrderList.add(OrderList.get(i));
				// Scans every goods row for each kept order and copies the rows whose order_id
				// matches. The cost is orders times goods, and an order with no goods rows is
				// still listed.
				for(int j=0;j<OrderList_Goods.size();j++){
					if(OrderList_Goods.get(j).getOrder_id().equals(OrderList.get(i).getOrder_id())){
						SOrderList_Goods.add(OrderList_Goods.get(j));
					}
				}
			}
		}
		
	}
	private void To_be_shipped(){
		SOrderList.clear();
		SOrderList_Goods.clear();
		for(int i=0;i<OrderList.size();i++){
			// && binds tighter than ||, so this reads (pay_status "1" and shipping_status "0") or
			// (pay_status "0", shipping_status "0" and pay_id "1"). Example: pay_id "1",
			// pay_status "0", shipping_status "0" lands here and not in the payment tab.
			if(OrderList.get(i).getPay_status().equals("1")&&
					OrderList.get(i).getShipping_status().equals("0")
					||
					OrderList.get(i).getPay_status().equals("0")&&
					OrderList.get(i).getShipping_status().equals("0")&&
					OrderList.get(i).getPay_id().equals("1")){	
				SOrderList.add(OrderList.get(i));
				for(int j=0;j<OrderList_Goods.size();j++){
					if(OrderList_Goods.get(j).getOrder_id().equals(OrderList.get(i).getOrder_id())){
						SOrderList_Goods.add(OrderList_Goods.get(j));
					}
				}
			}
		}
		
	}
	private void Goods_to_be_received(){
		SOrderList.clear();
		SOrderList_Goods.clear();
		for(int i=0;i<OrderList.size();i++){
			// The second alternative alone is shipping_status "1", so the pay_id clause adds
			// nothing. Every OrderList order with shipping_status "1" is shown, whatever its pay
			// state.
			if(OrderList.get(i).getPay_id().equals("1")&&
					OrderList.get(i).getShipping_status().equals("1")
					||
					OrderList.get(i).getShipping_status().equals("1")
					){	
				SOrderList.add(OrderList.get(i));
				for(int j=0;j<OrderList_Goods.size();j++){
					if(OrderList_Goods.get(j).getOrder_id().equals(OrderList.get(i).getOrder_id())){
						SOrderList_Goods.add(OrderList_Goods.get(j));
					}
				}
			}
		}
		
	}
	/**
	 * Reads OrderLists, the "lists" array, because only those entries carry a parsed
	 * comment_action. Keeps orders with shipping_status "2" whose comment_action is not "finish".
	 */
	private void To_be_evaluated(){
		SOrderList.clear();
		SOrderList_Goods.clear();
		for(int i=0;i<OrderLists.size();i++){
			if(!OrderLists.get(i).getComment_action().equals("finish")&&
					OrderLists.get(i).getShipping_status().equals("2")){	
				SOrderList.add(OrderLists.get(i));
				for(int j=0;j<OrderLists_Goods.size();j++){
					if(OrderLists_Goods.get(j).getOrder_id().equals(OrderLists.get(i).getOrder_id())){
						SOrderList_Goods.add(OrderLists_Goods.get(j));
					}
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each tab case starts the fetch, then highlights its own label with
		// home_nav_color_text_ti and resets the other four to guess_like_text_color. The colors
		// change at once, but the list changes only after a successful response is handled.
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.order_all:
			selectOrder(0);
			order_all.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			wait_Payment.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Shipping.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Delivery.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Evaluation.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			break;
		case R.id.wait_Payment:
			selectOrder(1);
			order_all.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Payment.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			wait_Shipping.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Delivery.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Evaluation.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			break;
		case R.id.wait_Shipping:
			selectOrder(2);
			order_all.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Payment.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Shipping.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			wait_Delivery.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Evaluation.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			break;
		case R.id.wait_Delivery:
			selectOrder(3);
			order_all.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Payment.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Shipping.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Delivery.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			wait_Evaluation.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			break;
		case R.id.wait_Evaluation:
			selectOrder(4);
			order_all.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Payment.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Shipping.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Delivery.setTextColor(getResources().getColor(R.color.guess_like_text_color));
			wait_Evaluation.setTextColor(getResources().getColor(R.color.home_nav_color_text_ti));
			break;
		}
	}
	// Reloads the orders for the tab index the adapter sends back
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops the list's current child views before fetching again for the tab index that
			// the adapter sent.
			order_listview.removeAllViewsInLayout();
			selectOrder(msg.what);
		};
	};
	private ArrayList<OrderMessageInfoEntity> OrderList = new ArrayList<OrderMessageInfoEntity>();
	private ArrayList<OrderMessageInfoEntity> OrderLists = new ArrayList<OrderMessageInfoEntity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> OrderList_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();
	private ArrayList<OrderMessageInfo_Goods_Entity> OrderLists_Goods = new ArrayList<OrderMessageInfo_Goods_Entity>();
	private int currentPosition;
	/**
	 * Records the requested tab, then asks SQBProvider for all of the user's orders. The tab only
	 * decides which filter runs after parsing, so each tap costs a full fetch.
	 */
	public void selectOrder(final int position){
		currentPosition = position;
		SQBProvider.getInst().selectOrder(CommonStatic.UID, new SQBResponseListener() {
			
			@Override
			public void onResponse(final SQBResponse response) {
				// Parsing, list changes and view work all run inside runOnUiThread, where the
				// handlers and the adapter also use these lists.
				runOnUiThread(new Runnable() {
					public void run() {
						// Drops stale replies. If the user taps tab 1 and then tab 3 before the
						// first reply comes, currentPosition is 3, so the reply for tab 1 is
						// ignored and only the tab chosen last is drawn.
						if(position!=currentPosition){
							return;
						}
						// A null response shows a toast and leaves the lists and the screen as
						// they were.
						if(response==null){
							ToastUtil.showLongTimeToastAndCancel(OrderManagementActivity.this,
									"请求被阻止");
						}else{
							Log.i("jdoe", response.getCode());
							Log.i("jdoe", response.getMsg());
							Log.i("jdoe",response.getData().toString());
							// Only code "1000" counts as success. Any other code shows the
							// server's msg in a toast and posts no message, so the previous tab's
							// rows stay on screen.
							if(response.getCode().equals("1000")){
								try {
									// All four master lists are emptied before parsing, so rows
									// from the last fetch never mix with this one.
									OrderLists.clear();
									OrderList.clear();
									OrderLists_Goods.clear();
									OrderList_Goods.clear();
									JSONObject objsonArray = new JSONObject(response.getData().toString());
									String cid = objsonArray.getString("lists");
									// The raw string is compared with "[]" to catch an empty array
									// before getJSONArray is called. A missing "lists" key throws
									// JSONException here, and the rest of the parsing is skipped.
									if(cid.equals("[]")){
										OrderLists.clear();
										OrderLists_Goods.clear();
										Log.i("jdoe", "当前lists没有数据");
									}else{
										JSONArray jsonArray = objsonArray.getJSONArray("lists");
										Log.i("jdoe", "jsonArray.length()->:"+jsonArray.length());
										for(int CircleChild_i=0;CircleChild_i<jsonArray.length();CircleChild_i++){
											JSONObject CircleChild = jsonArray.getJSONObject(CircleChild_i);
											// Entries from "lists" keep shop_comment,
											// comment_action and logistics_id. These are the
											// orders that the review tab reads.
											OrderMessageInfoEntity omie = new OrderMessageInfoEntity(
													CircleChild.getString("order_id"),
													CircleChild.getString("order_sn"),
													CircleChild.getString("order_amount"),
													CircleChild.getString("company_name"),
													CircleChild.getString("shop_comment"),
													CircleChild.getString("pay_id"),
													CircleChild.getString("pay_status"),
													CircleChild.getString("icon"),
													CircleChild.getString("shipping_status"),
													CircleChild.getString("comment_action"),
													CircleChild.getString("d_code"),
													CircleChild.getString("logistics_id"),
													CircleChild.getString("add_time")
													);
											// Each goods row is tagged with its parent order_id so
											// the filter methods can join goods to orders. In this
											// branch, sqb_mark is read from the goods object
											// itself.
											JSONArray orderGoods = CircleChild.getJSONArray("goods");
											Log.i("jdoe", "OrderMessageInfoEntity->:"+omie.toString());
											OrderLists.add(omie);
											for(int order_j = 0;order_j<orderGoods.length();order_j++){
												JSONObject orderGoods_info = orderGoods.getJSONObject(order_j);
												OrderMessageInfo_Goods_Entity omi_g_e = new OrderMessageInfo_Goods_Entity(
														CircleChild.getString("order_id"),
														orderGoods_info.getString("goods_id"), 
														orderGoods_info.getString("goods_name"),
														orderGoods_info.getString("goods_number"),
														orderGoods_info.getString("shop_price"),
														orderGoods_info.getJSONObject("extend").getString("thumbfilename"),
														orderGoods_info.getString("sqb_mark")
														);
												Log.i("jdoe", "OrderMessageInfo_Goods_Entity->:"+omi_g_e.toString());
												OrderLists_Goods.add(omi_g_e);
											}
										}
										Log.i("jdoe", "jsonArray.length()->:"+jsonArray.length());
									}
									// The "list" array is parsed the same way into OrderList and
									// OrderList_Goods. These feed the all, payment, shipping and
									// receipt tabs.
									String scid = objsonArray.getString("list");
									if(scid.equals("[]")){
										OrderList.clear();
										OrderList_Goods.clear();
										Log.i("jdoe", "当前list没有数据");
									}else{
										JSONArray jsonArray_list = objsonArray.getJSONArray("list");
										for(int CircleChild_i=0;CircleChild_i<jsonArray_list.length();CircleChild_i++){
											JSONObject CircleChild = jsonArray_list.getJSONObject(CircleChild_i);
											// Here shop_comment, comment_action and logistics_id
											// are set to empty strings instead of being read from
											// the JSON.
											OrderMessageInfoEntity omie = new OrderMessageInfoEntity(
													CircleChild.getString("order_id"),
													CircleChild.getString("order_sn"),
													CircleChild.getString("order_amount"),
													CircleChild.getString("company_name"),
													"",
													CircleChild.getString("pay_id"),
													CircleChild.getString("pay_status"),
													CircleChild.getString("icon"),
													CircleChild.getString("shipping_status"),
													"",
													CircleChild.getString("d_code"),
													"",
													CircleChild.getString("add_time")
													);
											JSONArray orderGoods = CircleChild.getJSONArray("goods");
											Log.i("jdoe", "OrderMessageInfoEntity->:"+omie.toString());
											OrderList.add(omie);
											for(int order_j = 0;order_j<orderGoods.length();order_j++){
												JSONObject orderGoods_info = orderGoods.getJSONObject(order_j);
												// Unlike the "lists" branch, sqb_mark is read from
												// the nested extend object here, alongside
												// thumbfilename.
												OrderMessageInfo_Goods_Entity omi_g_e = new OrderMessageInfo_Goods_Entity(
														CircleChild.getString("order_id"),
														orderGoods_info.getString("goods_id"), 
														orderGoods_info.getString("goods_name"),
														orderGoods_info.getString("goods_number"),
														orderGoods_info.getString("shop_price"),
														orderGoods_info.getJSONObject("extend").getString("thumbfilename"),
														orderGoods_info.getJSONObject("extend").getString("sqb_mark")
														);
												Log.i("jdoe", "OrderMessageInfo_Goods_Entity->:"+omi_g_e.toString());
												OrderList_Goods.add(omi_g_e);
											}
									}
									}
								} catch (JSONException e) {
									 Log.i("jdoe","首页秒杀和主题信息请求出现异常，请检查！");
								}
								// what carries the tab index captured by this request, which
								// handler maps to a filter.
								Message msg = new Message();
								msg.what = position;
								handler.sendMessage(msg);
							}else{
								ToastUtil.showLongTimeToastAndCancel(OrderManagementActivity.this,
										response.getMsg().toString());
							}
						}
					}
				});
			}
		});
	}
	// The first message creates the adapter; later ones pass the same list objects along with
	// the tab index.
	private void showTab(int tab){
		// The first call builds the adapter with mhandler so it can ask for reloads. Later calls
		// pass the refilled lists and the new tab without replacing the adapter.
		if(adapter==null){
			adapter = new OrderInfoListAdapter(OrderManagementActivity.this,
					SOrderList, SOrderList_Goods,mhandler,tab);
			order_listview.setAdapter(adapter);
		}else{
			adapter.UpdataCircleChild(SOrderList, SOrderList_Goods, tab);
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Each case refills SOrderList and SOrderList_Goods with its filter and then shows
			// them. An index outside 0 to 4 matches no case, and nothing changes.
			switch (msg.what) {
			case ORDER_ALL_I:
				addAllListView();
				showTab(ORDER_ALL_I);
				break;
			case WAIT_PAYMENT_I:
				List_of_pending_payment_Listview();
				showTab(WAIT_PAYMENT_I);
				break;
			case WAIT_SHIPPING_I:
				To_be_shipped();
				showTab(WAIT_SHIPPING_I);
				break;
			case WAIT_DELIVERY_I:
				Goods_to_be_received();
				showTab(WAIT_DELIVERY_I);
				break;
			case WAIT_EVALUATION_I:
				To_be_evaluated();
				showTab(WAIT_EVALUATION_I);
				break;
			}
		};
	};
}
