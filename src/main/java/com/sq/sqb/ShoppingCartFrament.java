/*
 * Shows the user's shopping cart as an expandable list grouped by each item's sqbname, keeps a
 * running total of ticked items, and starts checkout or deletion of the ticked items.
 * SelectShopCart loads the cart from SQBProvider and fills three shared collections:
 * ShoppingCartList with one entity per group, ShoppingCartList_shangpin mapping a group name to
 * its items, and ShoppingCart as a flat list of every item. It then builds a ShoppingViewAdapter
 * that reports ticks back through the handler (message 4) and through ischekgroup. SendListView
 * turns the current ticks into the send collections and a dash-joined cart id string, which the
 * checkout and delete clicks use.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.ShoppingViewAdapter;
import com.sq.sqb.model.ShoppingCartEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.pullrefresh.SExpandableListView;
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
 * Implements the adapter's ischeck callback so a group tick in the list can propagate to that
 * group's child items.
 */
public class ShoppingCartFrament extends BaseFragment implements View.OnClickListener,ShoppingViewAdapter.ischeck 
{
	private View mView;
	private SExpandableListView list;
	private Context mContext;
	private ShoppingViewAdapter adapter;
	private Handler mHandler;
	private ImageView cart_delete_ShopGoods;
	private LinearLayout shopping_title_help;
	private RelativeLayout cart_foot_rll;
	private TextView shopping_title_tx;
	private TextView shopping_cart_textview_moneyall, center_tt;
	private ViewPager mainViewPager;
	private CheckBox cart_radiob;
	private LinearLayout cart_click_ll;
	/**
	 * Dash-joined cart ids of the ticked items, rebuilt on every SendListView call and sent as the
	 * delete request's id list.
	 */
	private String shangpincartid = "";
	
	/**
	 * One header entity per group (sqbname plus count_num) in the order the adapter shows groups;
	 * its isCheck flag is the group's tick.
	 */
	private ArrayList<ShoppingCartEntity> ShoppingCartList = new ArrayList<ShoppingCartEntity>();
	/**
	 * Group name to that group's items; these are the same entity objects held in ShoppingCart, so
	 * flag changes made through either are seen by both.
	 */
	private HashMap<String, List<ShoppingCartEntity>> ShoppingCartList_shangpin = new HashMap<String, List<ShoppingCartEntity>>();
	/**
	 * Flat list of every item across all groups; its isShopping_boolean flag drives the total and
	 * what SendListView collects.
	 */
	private ArrayList<ShoppingCartEntity> ShoppingCart = new ArrayList<ShoppingCartEntity>();

	/**
	 * Outputs of SendListView, handed to the settlement screen as intent extras; cleared at the
	 * start of each call so repeated clicks do not accumulate.
	 */
	private ArrayList<ShoppingCartEntity> SendShoppingCartList = new ArrayList<ShoppingCartEntity>();
	private HashMap<String, List<ShoppingCartEntity>> SendShoppingCartList_shangpin = new HashMap<String, List<ShoppingCartEntity>>();

	public ShoppingCartFrament() 
	{
	}

	/**
	 * Keeping the pager lets the empty-cart help view switch the host back to its first page.
	 */
	public ShoppingCartFrament(ViewPager mainViewPager) 
	{
		this.mainViewPager = mainViewPager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		mView = inflater.inflate(R.layout.shopping_cart_layout, null);
		mContext = getActivity();
		mHandler = new Handler();
		// initView must run first: NUll_ListView only acts once shopping_title_help is set, and
		// the screen starts in the empty state until a load succeeds.
		initView();
		NUll_ListView();
		return mView;
	}

	/**
	 * Matches by cart id, so only the ticked item changes state.
	 */
	private void ClickShopCartIndexGoods(String cart_id, boolean b) 
	{
		// The loop does not stop at the first match, so every item carrying that cart id is
		// updated.
		for (int i = 0; i < ShoppingCart.size(); i++) 
		{
			if (cart_id.equals(ShoppingCart.get(i).getCart_id()))
				ShoppingCart.get(i).setShopping_boolean(b);
		}
	}

	/**
	 * Used by select-all to set the item flag on every item in every group at once.
	 */
	private void AllClickShopCartIndexGoods(boolean b) 
	{
		for (int i = 0; i < ShoppingCart.size(); i++) 
		{
			ShoppingCart.get(i).setShopping_boolean(b);
		}
	}

	/**
	 * Sums number × unit price over ticked items, using shop_price when CommonStatic.RANK is "0"
	 * and vip_price otherwise; for example, ticked items of 2 × "3.50" and 1 × "4.00" give 11.0.
	 * Float.valueOf throws NumberFormatException if a field is not numeric.
	 */
	private float minitUpdataListView() 
	{
		float Pay_price = 0.00f;
		for (int j = 0; j < ShoppingCart.size(); j++) 
		{
			if (ShoppingCart.get(j).isShopping_boolean())
			{
				if (CommonStatic.RANK.equals("0")) 
				{
					float shopPrice = Float.valueOf(ShoppingCart.get(j).getShop_price());
					Pay_price = Pay_price
							+ (Float.valueOf(ShoppingCart.get(j).getNumber()) * shopPrice);
				} 
				else 
				{
					float vipPrice = Float.valueOf(ShoppingCart.get(j).getVip_price());
					Pay_price = Pay_price
							+ (Float.valueOf(ShoppingCart.get(j).getNumber()) * vipPrice);
				}
			}
			else
			{
				Log.i("cartdebug", "没有选中的商品"+ShoppingCart.get(j).getGoods_name());
			}
		}
		return Pay_price;
	}

	/**
	 * Returns false only when no group is ticked and no item is ticked. Otherwise it collects the
	 * groups to send and, for each one, only its ticked items, building shangpincartid along the
	 * way. When some group is ticked it returns true even if none of the items are ticked.
	 */
	private boolean SendListView() 
	{
		SendShoppingCartList.clear();
		SendShoppingCartList_shangpin.clear();
		this.shangpincartid="";
		/********************************** 首先获取当前总的商品币 ******************************************/
		for (int i = 0; i < ShoppingCartList.size(); i++) 
		{
			if (ShoppingCartList.get(i).isCheck()) 
			{
				SendShoppingCartList.add(ShoppingCartList.get(i));
			}
		}
		/******************** 根据商品币筛选属于这些商品币的商品数据 **********************************/
		if (SendShoppingCartList.size() == 0) 
		{
			// Counts ticked items; zero means nothing is selected.
			int pos=0;
			for (int i = 0; i < ShoppingCart.size(); i++) 
			{
				if (ShoppingCart.get(i).isShopping_boolean()) 
				{
					pos++;	
					for (int j = 0; j < ShoppingCartList.size(); j++) 
					{
		
						if (ShoppingCartList.get(j).getSqbname().equals(ShoppingCart.get(i).getSqbname())) 
						{
							if (SendShoppingCartList.size()==0)
							{
								SendShoppingCartList.add(ShoppingCartList.get(j));
							}
							else
							{
								// Skip groups already collected so that two ticked items from one
								// group add its header only once.
								boolean added = false;
								for (int k = 0; k < SendShoppingCartList.size(); k++) 
								{
									if(SendShoppingCartList.get(k).getSqbname().equals(ShoppingCartList.get(j).getSqbname()))
										added = true;
								}
								if(!added)
									SendShoppingCartList.add(ShoppingCartList.get(j));
							}
						}
					}
				}
			}
			if(pos==0)
				return false;
		
			// Second pass: for each chosen group, list its ticked items in ShoppingCart order and
			// append their cart ids.
			for (int i = 0; i < SendShoppingCartList.size(); i++) 
			{
				List<ShoppingCartEntity> shop = new ArrayList<ShoppingCartEntity>();
				for (int j = 0; j < ShoppingCart.size(); j++) 
				{
					if (ShoppingCart.get(j).isShopping_boolean()) 
					{
						if (!SendShoppingCartList.get(i).getSqbname()
								.equals(ShoppingCart.get(j).getSqbname()))
							continue;
						shop.add(ShoppingCart.get(j));
						
						// The first id is written without a separator; ids 12 then 15 give
						// "12-15".
						if(this.shangpincartid.equals(""))
						{
							this.shangpincartid = ShoppingCart.get(j).getCart_id();
						}
						else
						{
							this.shangpincartid = this.shangpincartid+"-"+ShoppingCart.get(j).getCart_id();
						}
					
					}
				}
				SendShoppingCartList_shangpin.put(SendShoppingCartList.get(i)
						.getSqbname(), shop);
			}
			return true;
		}
		else
		{
			// Some groups are ticked: start from those and add the group of any ticked item whose
			// group is not yet in the list.
			for (int i = 0; i < ShoppingCart.size(); i++) 
			{
				boolean cart_b = false;
				if (ShoppingCart.get(i).isShopping_boolean()) 
				{
					for (int j = 0; j < SendShoppingCartList.size(); j++) 
					{
						if(ShoppingCart.get(i).getSqbname().equals(SendShoppingCartList.get(j).getSqbname()))
							cart_b = true;
					}
					
					if(!cart_b)
					{
						for (int k = 0; k < ShoppingCartList.size(); k++) 
						{
							if(ShoppingCart.get(i).getSqbname().equals(ShoppingCartList.get(k).getSqbname()))
							{
								SendShoppingCartList.add(ShoppingCartList.get(k));
							}
						}
					}
				}
			}
			
			// Same per-group pass as the other branch, so the map holds only items whose flag is
			// set; a ticked group with no ticked items maps to an empty list.
			for (int i = 0; i < SendShoppingCartList.size(); i++) 
			{
				List<ShoppingCartEntity> shop = new ArrayList<ShoppingCartEntity>();
				for (int j = 0; j < ShoppingCart.size(); j++) 
				{
					if (ShoppingCart.get(j).isShopping_boolean()) 
					{
						if (!SendShoppingCartList.get(i).getSqbname()
								.equals(ShoppingCart.get(j).getSqbname()))
							continue;
						shop.add(ShoppingCart.get(j));
						
						if(this.shangpincartid.equals(""))
						{
							this.shangpincartid = ShoppingCart.get(j).getCart_id();
						}
						else
						{
							this.shangpincartid = this.shangpincartid+"-"+ShoppingCart.get(j).getCart_id();
						}
					
					}
				}
				SendShoppingCartList_shangpin.put(SendShoppingCartList.get(i)
						.getSqbname(), shop);
			}
			return true;
		}
	}

	/**
	 * Empty state: shows the help view and hides the list and footer. shopping_title_help is null
	 * until initView has run, so an earlier call does nothing.
	 */
	public void NUll_ListView() 
	{
		if (shopping_title_help != null) 
		{
			shopping_title_help.setVisibility(View.VISIBLE);
			cart_foot_rll.setVisibility(View.GONE);
			list.setVisibility(View.GONE);
		}
	}

	public void Show_ListView() 
	{
		if (shopping_title_help != null) 
		{
			shopping_title_help.setVisibility(View.GONE);
			cart_foot_rll.setVisibility(View.VISIBLE);
			list.setVisibility(View.VISIBLE);
		}
	}

	private void initView() 
	{
		if (mView != null) 
		{
			cart_foot_rll = (RelativeLayout) mView.findViewById(R.id.cart_foot_rll);

			shopping_cart_textview_moneyall = (TextView) mView.findViewById(R.id.shopping_cart_textview_moneyall);
			shopping_cart_textview_moneyall.setText("￥0.00");
			shopping_title_help = (LinearLayout) mView.findViewById(R.id.shopping_title_help);
			shopping_title_help.setOnClickListener(this);
			shopping_title_tx = (TextView) mView.findViewById(R.id.shopping_title_tx);
			shopping_title_tx.setText("购物车");

			cart_delete_ShopGoods = (ImageView) mView.findViewById(R.id.cart_delete_ShopGoods);
			cart_delete_ShopGoods.setOnClickListener(this);

			center_tt = (TextView) mView.findViewById(R.id.center_tt);
			Drawable home_search_ed_imgright = mContext.getResources().getDrawable(R.drawable.ll_cart);
			// setCompoundDrawables draws the drawable at its own bounds, so the size must be set
			// first, here 27×22 pixels.
			home_search_ed_imgright.setBounds(0, 0, 27, 22);
			center_tt.setCompoundDrawables(home_search_ed_imgright, null, null, null);
			center_tt.setOnClickListener(this);

			list = (SExpandableListView) mView.findViewById(R.id.shoppingxListView);
			// Both pull gestures are turned off; the list is only refreshed by reloading through
			// SelectShopCart.
			list.setPullLoadEnable(false);
			list.setPullRefreshEnable(false);
			cart_click_ll = (LinearLayout) mView.findViewById(R.id.cart_click_ll);
			cart_radiob = (CheckBox) mView.findViewById(R.id.cart_radiob);

			// Select-all row: flips the checkbox by hand and then pushes the new state to the
			// adapter, every item's flag, and each group's header and child check flags.
			cart_click_ll.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{
					int size = ShoppingCartList.size();
					if (cart_radiob.isChecked()) 
					{
						cart_radiob.setChecked(false);
						adapter.GroupListView(false);
						AllClickShopCartIndexGoods(false);
						for (int i = 0; i < size; i++) 
						{
							// Reads the checkbox after it has been flipped, so the headers receive
							// the new state.
							ShoppingCartList.get(i).setCheck(cart_radiob.isChecked());
							ischekgroup(i,false);
						}
					} 
					else 
					{
						cart_radiob.setChecked(true);
						adapter.GroupListView(true);
						AllClickShopCartIndexGoods(true);
						for (int i = 0; i < size; i++) 
						{
							ShoppingCartList.get(i).setCheck(cart_radiob.isChecked());
							ischekgroup(i,true);
						}
					}
				}

			});

		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.center_tt:// 结算
		
			// Fills the send list, send map and id string that the intent below carries; false
			// means nothing is ticked.
			boolean SendBoolean = SendListView();
			if (SendBoolean) 
			{
				Log.i("cartdebug", "SendShoppingCartList_shangpin->"+ SendShoppingCartList_shangpin.size());
				Log.i("cartdebug", "SendShoppingCartList->"+ SendShoppingCartList.size());
				Log.i("cartdebug", "SendShoppingCartList_shangpin->"+ SendShoppingCartList_shangpin.toString());
				Intent SettlementIntent = new Intent();
				SettlementIntent.setClass(mContext,OrderSettlementActivity.class);
				// The map and list go through the Serializable overload of putExtra; the string
				// extra names this fragment as the caller.
				SettlementIntent.putExtra("shopCartMap", SendShoppingCartList_shangpin);
				SettlementIntent.putExtra("shopCartList", SendShoppingCartList);
				SettlementIntent.putExtra("shopCart", "ShoppingCartFrament");
				startActivity(SettlementIntent);
			}
			else
				ToastUtil.showToastAndCancel(mContext, "当前没有选中任何商品！");
			break;
		case R.id.cart_delete_ShopGoods:// 删除勾选商品
			boolean DeleteBoolean = SendListView();
			// Sends the dash-joined ids from SendListView with action "delete"; replies arrive on
			// this fragment's handler, whose message 1 reloads the cart.
			if(DeleteBoolean)	
				NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart("", shangpincartid, "delete", "", "", "",mHandler,handler);
			else
				ToastUtil.showToastAndCancel(mContext, "当前没有选中任何商品！");
			break;
		// The empty-cart help view leads back to the pager's first page when a pager was supplied.
		case R.id.shopping_title_help:
			if (mainViewPager != null)
				mainViewPager.setCurrentItem(0);
			break;
		default:
			break;
		}

	}

	/**
	 * Created with the fragment, so it runs on the main thread and can touch views; the adapter
	 * sends it message 4 and message 1 triggers a reload.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) 
			{
			// msg.obj is JSON holding cart_id and goods_boolean. The total below is recomputed
			// even if parsing fails.
			case 4:// 一个勾选框，单个商品选中时商品回调函数
				JSONObject shopcart;
				try {
					shopcart = new JSONObject(msg.obj.toString());
					String cart_id = shopcart.optString("cart_id", "");
					boolean goods_boolean = shopcart.optBoolean("goods_boolean",false);
					ClickShopCartIndexGoods(cart_id, goods_boolean);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// "##0.00" always prints two decimals with at least one integer digit, so 11.0
				// becomes "11.00" and 0.5 becomes "0.50".
				DecimalFormat fnum = new DecimalFormat("##0.00");
				shopping_cart_textview_moneyall.setText("￥" + fnum.format(minitUpdataListView()));
				break;
			case 1:// 刷新购物车列表
				SelectShopCart();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reached from the adapter and from select-all: finds the group's items by the header's
	 * sqbname, sets their check flag, and redraws the list.
	 */
	@Override
	public void ischekgroup(int groupposition, boolean ischeck) 
	{
		List<ShoppingCartEntity> chiless=ShoppingCartList_shangpin.get(ShoppingCartList.get(groupposition).getSqbname());
		for (ShoppingCartEntity bean : chiless) 
		{
			bean.setCheck(ischeck);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Asynchronous load; the result is moved to the UI thread through the Activity that mContext
	 * is cast to before any view or collection is touched.
	 */
	public void SelectShopCart() 
	{
		SQBProvider.getInst().SelectShopCart(CommonStatic.UID,new SQBResponseListener() 
		{

					@Override
					public void onResponse(final SQBResponse response) 
					{
						((Activity) mContext).runOnUiThread(new Runnable() 
						{
							@Override
							public void run()
							{
								if (response == null) 
								{
									Log.i("cartdebug","查询当前用户购物车所有商品出现错误，请检查！");
								} 
								else 
								{
									Log.i("cartdebug", response.getCode());
									Log.i("cartdebug", response.getMsg());
									Log.i("cartdebug", response.getData().toString());
									// Only code "1000" replaces the cart; other codes and a null
									// response just log and leave the current screen alone.
									if (response.getCode().equals("1000")) 
									{
										try {
											// All three collections are cleared before parsing so
											// that a reload replaces the cart. If a JSONException
											// follows, they may be left partly filled while the
											// old adapter is still shown.
											ShoppingCartList_shangpin.clear();
											ShoppingCart.clear();
											ShoppingCartList.clear();
											// A "[]" payload means an empty cart and switches to
											// the empty state; otherwise data is an object keyed
											// per group.
											if (!response.getData().toString().equals("[]")) 
											{
												JSONObject jresult = new JSONObject(response.getData().toString());
												for (Iterator<?> it = jresult.keys(); it.hasNext();) 
												{
													// The group key is stored in each item as its last
													// constructor argument.
													String bb2 = it.next().toString();
													JSONObject Shopping_t = new JSONObject(jresult.getString(bb2));
													ShoppingCartEntity ssce = new ShoppingCartEntity(Shopping_t.getString("sqbname"),Shopping_t.getString("count_num"));
													ShoppingCartList.add(ssce);

													// Each group's "child" array holds cart rows whose
													// nested goods_id object carries the product fields.
													JSONArray giftArray = Shopping_t.getJSONArray("child");
													ArrayList<ShoppingCartEntity> shopcart = new ArrayList<ShoppingCartEntity>();
													for (int j = 0; j < giftArray.length(); j++) 
													{
														JSONObject Shopping_info = giftArray.getJSONObject(j);
														ShoppingCartEntity sce = new ShoppingCartEntity(
																Shopping_t.getString("sqbname"),
																Shopping_t.getString("count_num"),
																Shopping_info.getString("cart_id"),
																Shopping_info.getJSONObject("goods_id")
																		.getString("goods_id"),
																Shopping_info.getJSONObject("goods_id")
																		.getString("goods_name"),
																Shopping_info.getJSONObject("goods_id")
																		.getString("shop_price"),
																Shopping_info.getJSONObject("goods_id")
																		.getString("goods_thumb"),
																Shopping_info.getJSONObject("goods_id")
																		.getString("is_on_sale"),
																Shopping_info.getJSONObject("goods_id")
																		.getString("is_delete"),
																Shopping_info.getJSONObject("goods_id")
																		.getString("vip_price"),
																Shopping_info.getString("number"),
																Shopping_info.getString("extension"),
																bb2);
														Log.i("cartdebug",sce.toString());
														shopcart.add(sce);
														ShoppingCart.add(sce);
													}
													ShoppingCartList_shangpin.put(Shopping_t.getString("sqbname"),shopcart);
												}
												
												Show_ListView();
												// A new adapter is built on each load and gets the
												// handler and this fragment as its tick callbacks.
												adapter = new ShoppingViewAdapter(getActivity(),ShoppingCartList, ShoppingCartList_shangpin,handler);
												adapter.setischek(ShoppingCartFrament.this);
												list.setAdapter(adapter);
												// The total is reset and select-all cleared so the
												// footer matches the freshly loaded list.
												shopping_cart_textview_moneyall.setText("￥ 0.00");
												
												// Every group is expanded so all items show without
												// tapping headers.
												int size = adapter.getGroupCount();
												for (int i = 0; i < size; i++) 
												{
													list.expandGroup(i);
												}
												cart_radiob.setChecked(false);
											}
											else
											{
												NUll_ListView();
											}
										} catch (JSONException e) {
											Log.i("cartdebug","查询当前用户购物车所有商品出现异常，请检查！");
										}
									} 
									else 
									{
										Log.i("cartdebug","查询当前用户购物车所有商品获取失败");
									}
								}
							}
						});
					}
				});
	}
	
}
