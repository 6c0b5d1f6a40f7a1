/*
 * Binds a shopping cart to a two-level expandable list. Each group entity is a shop, and its
 * getSqbname() value is the key into a map holding that shop's goods. Group rows toggle the shop's
 * check mark together with those of all its goods. Child rows show name, image, count, unit price
 * and line total, and checking a good posts a JSON message to the handler passed to the
 * constructor. The edit button opens a SpecrigicationsPopWindowsView whose reply comes back to the
 * internal handler, which sends an edit request using the goods id and mark stored when the button
 * was pressed. Check state is kept on the entities, not on the views, so recycled rows restore it
 * on each bind.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.ShoppingCartEntity;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.SpecrigicationsPopWindowsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingViewAdapter extends BaseExpandableListAdapter{
	
	
	/**
	 * Shops in display order; each one's getSqbname() is the key into chiles. It starts empty, so
	 * counts are 0 until data arrives.
	 */
	List<ShoppingCartEntity> grouds = new ArrayList<ShoppingCartEntity>();
	/**
	 * Goods per shop, keyed by shop name; a shop whose name has no entry shows no children.
	 */
	Map<String, List<ShoppingCartEntity>> chiles= new HashMap<String, List<ShoppingCartEntity>>();
	Context mContext;
	/**
	 * Edit button of the child row bound most recently; the edit popup is anchored to it.
	 */
	private View view;
	/**
	 * Caller's handler: it receives the what 4 check messages and is passed on to every
	 * UpdateShopCart call.
	 */
	private Handler mhandler;
	ischeck ischeck;
	private ImageLoaderHolder imageholder;
	/**
	 * Goods id and mark of the item whose edit button was last pressed. The internal handler reads
	 * them when the popup replies, so they are set before showPopupWindow.
	 */
	private String Good_id;
	private String Sqb_mark;
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 22://编辑
				NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(Good_id, "", "edit", msg.arg2+"", "", Sqb_mark, handler, mhandler);
				break;

			default:
				break;
			}
		}
		
	};

	/**
	 * Both collections are shallow copies (ArrayList.clone and HashMap.clone). The outer list and
	 * map belong to the adapter, but the entities and the per-shop lists are shared with the
	 * caller, so setCheck calls here change the caller's objects too. A null argument keeps the
	 * empty default.
	 */
	public ShoppingViewAdapter(Activity context, ArrayList<ShoppingCartEntity> grouds,
			HashMap<String, List<ShoppingCartEntity>> chiles,Handler handler) {
		if(grouds!=null){
			this.grouds=(List<ShoppingCartEntity>) grouds.clone();
		}
		if(chiles!=null){
		 this.chiles=(Map<String, List<ShoppingCartEntity>>) chiles.clone();
		}
		this.mContext=context;
		imageholder=ImageLoaderHolder.create();
		this.mhandler=handler;
	}
	/**
	 * 点击
	 */
	public void setischek(ischeck ischeck){
		this.ischeck=ischeck;
	}

	/**
	 * 购物车变化后刷新数据
	 */
	public void UpdataListView(ArrayList<ShoppingCartEntity> grouds,
			HashMap<String, List<ShoppingCartEntity>> chiles){
		
		if(grouds!=null){
			this.grouds=(List<ShoppingCartEntity>) grouds.clone();
		}
		if(chiles!=null){
		 this.chiles=(Map<String, List<ShoppingCartEntity>>) chiles.clone();
		}
		
	     notifyDataSetChanged();	
		
	}
	
	
	@Override
	public int getGroupCount() {
		return grouds==null ? 0:grouds.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Looks the shop name up in chiles; a missing key gives 0 children.
		return chiles.get(grouds.get(groupPosition).getSqbname())== null ? 0:chiles.get(grouds.get(groupPosition).getSqbname()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
	
		return grouds.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shoping_cart_items_l_layout, null);
			holder = new ViewHolder();
			holder.cart_radiob_i = (CheckBox) convertView
					.findViewById(R.id.cart_radiob_i);

			holder.cart_textView_supershopping = (TextView) convertView
					.findViewById(R.id.cart_textView_supershopping);
			holder.super_market_rl=(RelativeLayout) convertView.findViewById(R.id.super_market_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.cart_textView_supershopping.setText(grouds.get(groupPosition).getSqbname());
		if(grouds.get(groupPosition).isCheck()){
			holder.cart_radiob_i.setChecked(true);
		}else{
			holder.cart_radiob_i.setChecked(false);
		}
		
		final ViewHolder holder1=holder;
		holder.super_market_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For example, with the box shown unchecked a click sets true on the shop, reports
				// (groupPosition, true) and checks all its goods.
				if(!holder1.cart_radiob_i.isChecked()){
					grouds.get(groupPosition).setCheck(true);
					ischeck.ischekgroup(groupPosition, true);
					ChildListView(grouds.get(groupPosition).getSqbname(),true);
					
				}else {
					ischeck.ischekgroup(groupPosition, false);
					grouds.get(groupPosition).setCheck(false);
					ChildListView(grouds.get(groupPosition).getSqbname(),false);
					
				}
			 
				
			}
		});
		
		return convertView;
	}
	
	

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shoping_cart_items_ll_layout, null);
			ViewHolderChile viewholder = new ViewHolderChile();
			viewholder.cart_view_radiob_i = (CheckBox) convertView
					.findViewById(R.id.cart_view_radiob_i);
			viewholder.cart_sh_title_l = (TextView) convertView
					.findViewById(R.id.cart_sh_title_l);
			viewholder.cart_images_i = (ImageView) convertView
					.findViewById(R.id.cart_images_i);
			viewholder.commodity_money_nu_i = (TextView) convertView
					.findViewById(R.id.commodity_money_nu_i);
			viewholder.cart_shopping_buttom = (TextView) convertView
					.findViewById(R.id.cart_shopping_buttom);
			viewholder.cart_shopping_edit_b = (ImageView) convertView
					.findViewById(R.id.cart_shopping_edit_b);
			viewholder.super_market_rl=(RelativeLayout) convertView.findViewById(R.id.super_market_rl);
			viewholder.cart_FirstAllMoney=(TextView)convertView.findViewById(R.id.cart_FirstAllMoney);
			convertView.setTag(viewholder);
		}

		// After inflation or reuse, the tag is always this row's ViewHolderChile.
		final ViewHolderChile viewholder = (ViewHolderChile) convertView.getTag();
		
		view=viewholder.cart_shopping_edit_b;
		
		viewholder.cart_sh_title_l
				.setText(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_name());
		imageholder.displayImageForAvatar(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_thumb(), viewholder.cart_images_i);
		
		viewholder.commodity_money_nu_i.setText(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getNumber());
		// A RANK of "0" shows the shop price, any other value the VIP price. The total is that
		// price parsed as float times the count parsed as int: "12.5" and "3" show ￥37.5. A
		// non-numeric string throws NumberFormatException during the bind.
		if(CommonStatic.RANK.equals("0")){
			viewholder.cart_shopping_buttom.setText("￥"+chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getShop_price());
			viewholder.cart_FirstAllMoney.setText("￥"+ Float.valueOf(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getShop_price())*Integer.valueOf(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getNumber()));
		}else{
			viewholder.cart_shopping_buttom.setText("￥"+chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getVip_price());
			viewholder.cart_FirstAllMoney.setText("￥"+ Float.valueOf(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getVip_price())*Integer.valueOf(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getNumber()));
		}
		
		// Rows are recycled, so the listener is replaced on every bind to capture this row's
		// positions, before the check state is set: a change it makes reports this row's item.
		viewholder.cart_view_radiob_i.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					initListView(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getCart_id(), true);
					chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).setCheck(true);
				}else{
					initListView(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getCart_id(), false);
					chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).setCheck(false);
				}
				
			}
		});
		
		if(chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).isCheck()){
			viewholder.cart_view_radiob_i.setChecked(true);
		}else{
			viewholder.cart_view_radiob_i.setChecked(false);
		}
		
		// Stores the good's id and mark first, because the internal handler uses them when the
		// popup replies. The popup gets the same RANK-chosen price as the row.
		viewholder.cart_shopping_edit_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Good_id=chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_id();
				Sqb_mark=chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getSqb_mark();
				if(CommonStatic.RANK.equals("0")){
				SpecrigicationsPopWindowsView	specrigicationsPopWindowsView=new SpecrigicationsPopWindowsView((Activity) mContext, handler,
						chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_thumb(),
						chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_name(),
						chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getShop_price(),
						chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getNumber());
				 specrigicationsPopWindowsView.showPopupWindow(view);}else{
					 SpecrigicationsPopWindowsView	specrigicationsPopWindowsView=new SpecrigicationsPopWindowsView((Activity) mContext, handler,
								chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_thumb(),
								chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_name(),
								chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getVip_price(),
								chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getNumber());
						 specrigicationsPopWindowsView.showPopupWindow(view); 
				 }
			}
		});
		
		// Opens the details screen for this good with its id and name, and sqb_mark is always sent
		// as an empty string.
		viewholder.super_market_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent Detailsintent=new Intent();
				Detailsintent.putExtra("good_id", chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_id());
				
				Detailsintent.putExtra("titles", chiles.get(grouds.get(groupPosition).getSqbname()).get(childPosition).getGoods_name());
				Detailsintent.putExtra("sqb_mark", "");
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
				
			}
		});
		
		
		return convertView;
	}

	
	

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable by the list itself; taps are handled by their own views'
		// listeners.
		return false;
	}
	
	
	/**
	 * Cached views of a group row, stored in the row's tag.
	 */
	public static class ViewHolder{
		private CheckBox cart_radiob_i;
		private TextView cart_textView_supershopping;
		private RelativeLayout super_market_rl;
		
	}
	
	/**
	 * Cached views of a child row, stored in the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolderChile{
		private CheckBox cart_view_radiob_i;
		private TextView cart_sh_title_l;
		private ImageView cart_images_i;
		private TextView commodity_money_nu_i;
		private TextView cart_shopping_buttom;
		private RelativeLayout super_market_rl;
		private ImageView cart_shopping_edit_b;
		private TextView cart_FirstAllMoney;
		
	}
	
	/**
	 * 商品对号
	 */
	private void initListView(String cart_id, boolean boo) {
		
		 JSONObject ClickIndexGoods=new JSONObject();
		 try {
			 ClickIndexGoods.put("cart_id", cart_id);
			 ClickIndexGoods.put("goods_boolean", boo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg= new Message();
		 msg.what=4;
		 msg.obj=ClickIndexGoods;
		 mhandler.sendMessage(msg);
		
	}
	
	/**
	 * 点击标题栏对号子栏选中
	 */
	private void ChildListView(String sqbName, boolean bolean) {
		List<ShoppingCartEntity>chilelist=chiles.get(sqbName);
		for (int i = 0; chilelist != null && i < chilelist.size(); i++) {
			chiles.get(sqbName).get(i).setCheck(bolean);
			}
		notifyDataSetChanged();
	}
	/**
	 * Callback for a group toggle, given the group position and its new state.
	 */
	public interface ischeck{
		 void ischekgroup(int group,boolean isck);
	}
	
	/**
	 * Sets every shop's check mark but neither rebinds the list nor touches the goods, so the
	 * caller must refresh for the boxes to change.
	 */
	public void GroupListView(boolean bolean) {
		
		for (int i = 0; i < grouds.size(); i++) {
		    grouds.get(i).setCheck(bolean);
		}
		
		
	}

	

}
