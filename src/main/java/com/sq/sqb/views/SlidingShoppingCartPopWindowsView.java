/*
 * Shows the current user's shopping cart as a popup that is full screen width and half the screen
 * height, with a button that deletes every listed entry. showPopupWindow works as a toggle: when
 * opening, it starts an asynchronous cart query, dims the activity window and places the popup so
 * its bottom meets the anchor view's top. SelectShopCart fetches the cart for CommonStatic.UID,
 * flattens each group's "child" items into the shared ShoppingCart list on the UI thread, and
 * installs a fresh adapter. Delete-all joins the listed ids and sends a delete request, and
 * xhandler reloads the list when it receives message 1.
 */
package com.sq.sqb.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.adapter.SlidingShoppingCartViewAdapter;
import com.sq.sqb.model.ShoppingCartEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SlidingShoppingCartPopWindowsView extends PopupWindow{
	private Activity mContext;
	private View conentView;
	private TextView delete_all_carts;
	
	/**
	 * Owned by this popup and handed by reference to each new adapter; it is cleared and refilled
	 * on every successful query.
	 */
	private ArrayList<ShoppingCartEntity> ShoppingCart = new ArrayList<ShoppingCartEntity>();
	
	private ListView listview;
	/**
	 * Both id strings are rebuilt by getString just before each delete request and are not read
	 * anywhere else here.
	 */
	private String all_good_id;
	private String all_cart_ids;

	/**
	 * Outer handler supplied by the caller; it is passed to the delete request and to each adapter
	 * alongside xhandler.
	 */
	private Handler mHandler;

	private SlidingShoppingCartViewAdapter adapter;
	@SuppressLint("InflateParams")
	public SlidingShoppingCartPopWindowsView(final Activity context, final Handler handler) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.sliding_shopping_cart_layout, null);
		mContext = context;
		mHandler = handler;
		listview = (ListView) conentView.findViewById(R.id.sliding_shopping_cart_header_listview);
		
		delete_all_carts = (TextView) conentView.findViewById(R.id.delete_all_carts);
		delete_all_carts.setOnClickListener(new View.OnClickListener() {
			
 			@Override
 			public void onClick(View v) {
 				// Must run first so that the joined ids match what the list currently shows.
 				getString();
 				NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(all_good_id,all_cart_ids,"delete","","","",handler,xhandler);
			}
		});

		// Full width and half height; for example, a 1080x1920 display gives a 1080x960 popup.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();  
		int w = context.getWindowManager().getDefaultDisplay().getWidth();  
		
		setContentView(conentView);
		setWidth(w);
		setHeight(h/2);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Fully transparent, so the dimming comes only from the activity window alpha that
		// showPopupWindow sets.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.AnimationPopWindowsY);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.78 alpha applied in showPopupWindow, however the popup was closed.
				WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
				params.alpha = 1.0f;
				mContext.getWindow().setAttributes(params);
			}
		});
	}
	/**拼接所有 cart_id  和  good_id*/
	private void getString(){
		// Every id is followed by "-", so goods 5 and 8 give "5-8-"; an empty cart leaves both
		// strings empty.
		all_good_id = "";
		all_cart_ids = "";
		for(int i=0;i<ShoppingCart.size();i++){
			all_good_id += ShoppingCart.get(i).getGoods_id()+"-";
			all_cart_ids += ShoppingCart.get(i).getCart_id()+"-";
		}
	}
	
	public void showPopupWindow(View parent) {
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		
		if (!this.isShowing()) {	
			// The query is asynchronous, so the popup appears first and its list is filled when
			// the response arrives.
			SelectShopCart();
 			parent.setAlpha(1.0f);
			WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
			params.alpha = 0.78f;
			mContext.getWindow().setAttributes(params);
			// y = anchor top - popup height + 1; with an anchor at y=1500 and a height of 960,
			// this gives 541, overlapping the anchor by one pixel.
			this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0],location[1] - this.getHeight() + 1);//弹窗底部对齐 parent 顶部
		} else {
			// Calling this while the popup is showing closes it.
			this.dismiss();
		}
	}
	
	private Handler xhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 1 is acted on, by reloading the cart; other codes are ignored.
			switch (msg.what) {
			case 1:
				SelectShopCart();
				break;
			default:
				break;
			}
		}
	};
	
	/** 给出当前登录用户所有购物商品 */
	private void SelectShopCart() {
		SQBProvider.getInst().SelectShopCart(CommonStatic.UID,
				new SQBResponseListener() {
					@Override
					public void onResponse(final SQBResponse response) {
						// List and adapter changes must happen on the UI thread, so all handling
						// of the response is posted there.
						mContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (response == null) {
									Log.i("cart_debug","查询当前用户购物车所有商品出现错误，请检查！");
								} else {
 									Log.i("cart_debug", response.getCode());
									Log.i("cart_debug", response.getMsg());
									Log.i("cart_debug", response.getData().toString());
									// "1000" is the only code treated as success; any other code
									// just logs.
									if (response.getCode().equals("1000")) {
										try {
 						 					// Clearing first keeps a reload from duplicating
 						 					// entries.
 						 					ShoppingCart.clear();
									 // An empty array still installs an empty adapter, so deleted
									 // items disappear from view.
									 if(response.getData().toString().equals("[]")){
 										ShoppingCart.clear();
										adapter = new SlidingShoppingCartViewAdapter(mContext, ShoppingCart, mHandler,xhandler);
 										listview.setAdapter(adapter);
									 }else{
											//不为空
											JSONObject jresult = new JSONObject(response.getData().toString());
											@SuppressWarnings("unchecked")
											Iterator<String> it = jresult.keys();// 注：jsonobject.keys()返回的是Iterator类型
											while (it.hasNext()) {
												String key = it.next().toString();
												JSONObject Shopping_t = new JSONObject(jresult.getString(key));
												JSONArray giftArray = Shopping_t.getJSONArray("child");
 												for (int j = 0; j < giftArray.length(); j++) {
													JSONObject Shopping_info = giftArray.getJSONObject(j);
 	// Group-level fields are read again for each child, so every item carries its group's name and
 	// count.
 	String sqbname = Shopping_t.getString("sqbname");
 String count_num = Shopping_t.getString("count_num");
 String cart_id = Shopping_info.getString("cart_id");
 // goods_id is a nested object that holds the product fields, including its own goods_id.
 String goods_id = Shopping_info.getJSONObject("goods_id").getString("goods_id");
 String goods_name = Shopping_info.getJSONObject("goods_id").getString("goods_name");
 String shop_price = Shopping_info.getJSONObject("goods_id").getString("shop_price");
 String goods_thumb = Shopping_info.getJSONObject("goods_id").getString("goods_thumb");
 String is_on_sale = Shopping_info.getJSONObject("goods_id").getString("is_on_sale");
 String is_delete = Shopping_info.getJSONObject("goods_id").getString("is_delete");
 String vip_price = Shopping_info.getJSONObject("goods_id").getString("vip_price");
 String goods_num = Shopping_info.getString("number");
 String extension = Shopping_info.getString("extension");
 												ShoppingCartEntity sce = new ShoppingCartEntity(sqbname,count_num,cart_id,goods_id,goods_name,shop_price,goods_thumb,is_on_sale,is_delete,vip_price,goods_num,extension,key);
												ShoppingCart.add(sce);
 												}
											}
										 	adapter =new SlidingShoppingCartViewAdapter(mContext, ShoppingCart, mHandler,xhandler);
 											listview.setAdapter(adapter);
									 }
 										} catch (JSONException e) {
 											Log.i("cart_debug","查询当前用户购物车所有商品出现异常，请检查！");
										}
									} else {
										Log.i("cart_debug", "查询当前用户购物车所有商品获取失败");
									}
								}
							}
						});
					}
				});
	}

 
}
