/*
 * Shows a read-only, two-level settlement list. Each group row is a ShoppingCartEntity whose
 * sqbname is both its label and the key into the map, and that group's children are the entities
 * stored under that key. Every child lookup repeats grouds.get(groupPosition).getSqbname() as the
 * map key, so the group list and the map must use the same names. Child rows show name, thumbnail,
 * unit price, quantity and a line total, and CommonStatic.RANK decides whether shop or VIP prices
 * are used.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.ShoppingCartEntity;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementViewAdapterTwo extends BaseExpandableListAdapter {
	/**
	 * Group rows in display order; only getSqbname() of each entry is read, as the row label and
	 * as the key into chiles.
	 */
	List<ShoppingCartEntity> grouds;
	/**
	 * Children keyed by group sqbname; a group whose name has no entry here reports zero children.
	 */
	Map<String, List<ShoppingCartEntity>> chiles;
	Context mContext;
	private ImageLoaderHolder imageholder;

	

	public SettlementViewAdapterTwo(Context context, ArrayList<ShoppingCartEntity> grouds,
			HashMap<String, List<ShoppingCartEntity>> chiles) {
		if(grouds!=null){
			// ArrayList.clone() is a shallow copy, so later adds or removes on the caller's list
			// do not reach this adapter, though the entity objects are shared. A null argument
			// leaves the field null, which getGroupCount() treats as zero groups.
			this.grouds = (List<ShoppingCartEntity>) grouds.clone();
		}
		if(chiles!=null){
			// Same shallow copy for the map; the child lists inside it are still the caller's own
			// list objects.
			this.chiles = (Map<String, List<ShoppingCartEntity>>) chiles.clone();
		}
		mContext = context;
		imageholder = ImageLoaderHolder.create();
	}

	@Override
	public int getGroupCount() {
		return grouds == null ? 0 : grouds.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The lookup is done twice with the same key. For example, a group whose sqbname has no
		// map entry yields 0 children instead of a size.
		return chiles.get(grouds.get(groupPosition).getSqbname()) == null ? 0
				: chiles.get(grouds.get(groupPosition).getSqbname()).size();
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
		// Every group and child reports id 0, and hasStableIds() returning false tells the list
		// not to rely on these ids.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.settlement_items_l_layout, null);
			holder = new ViewHolder();
			holder.order_cart_textView_supershopping = (TextView) convertView
					.findViewById(R.id.order_cart_textView_supershopping);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag on both paths, so freshly inflated and recycled
		// views are handled the same way.
		holder = (ViewHolder) convertView.getTag();

		holder.order_cart_textView_supershopping.setText(grouds.get(groupPosition)
				.getSqbname());
		return convertView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChile viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.settlement_items_ll_layout, null);
			viewholder = new ViewHolderChile();
			viewholder.cart_sh_title_l = (TextView) convertView
					.findViewById(R.id.cart_sh_title_l);
			viewholder.cart_images_i = (ImageView) convertView
					.findViewById(R.id.cart_images_i);
			viewholder.commodity_money_nu_i1 = (TextView) convertView
					.findViewById(R.id.commodity_money_nu_i1);
			viewholder.commodity_money_nu_i = (TextView) convertView
					.findViewById(R.id.commodity_money_nu_i);
			viewholder.cart_shopping_number3 = (TextView) convertView
					.findViewById(R.id.commodity_money_nu_i3);
			convertView.setTag(viewholder);

		}
		// Rows are recycled, so every field below is rewritten on each bind; skipping one would
		// leave the previous item's value showing.
		viewholder = (ViewHolderChile) convertView.getTag();
		viewholder.cart_sh_title_l.setText(chiles
				.get(grouds.get(groupPosition).getSqbname()).get(childPosition)
				.getGoods_name());

		imageholder.displayImageForAvatar(chiles
				.get(grouds.get(groupPosition).getSqbname()).get(childPosition)
				.getGoods_thumb(), viewholder.cart_images_i);

		// RANK "0" selects shop_price and any other value selects vip_price, for both the unit
		// price and the line total. For example, shop_price "12.5" and number "3" give 12.5 × 3 =
		// 37.5, which "##0.00" formats as "¥37.50".
		if (CommonStatic.RANK.equals("0")) {
			viewholder.commodity_money_nu_i1.setText("¥"
					+ chiles.get(grouds.get(groupPosition)
							.getSqbname()).get(childPosition)
							.getShop_price());
			viewholder.cart_shopping_number3.setText("¥"
					+ new DecimalFormat("##0.00").format(Float.valueOf(chiles
							.get(grouds.get(groupPosition).getSqbname()).get(childPosition)
							.getShop_price()) * Float.valueOf(chiles
									.get(grouds.get(groupPosition)
											.getSqbname()).get(childPosition)
											.getNumber())));
		} else {
			viewholder.commodity_money_nu_i1.setText("¥"
					+ chiles.get(grouds.get(groupPosition)
							.getSqbname()).get(childPosition)
							.getVip_price());
			viewholder.cart_shopping_number3.setText("¥"
					+ new DecimalFormat("##0.00").format(Float.valueOf(chiles
							.get(grouds.get(groupPosition).getSqbname()).get(childPosition)
							.getVip_price()) * Float.valueOf(chiles
									.get(grouds.get(groupPosition)
											.getSqbname()).get(childPosition)
											.getNumber())));
		}
		viewholder.commodity_money_nu_i.setText(chiles
				.get(grouds.get(groupPosition).getSqbname()).get(childPosition)
				.getNumber());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Child rows are display-only and never selectable.
		return false;
	}

	public static class ViewHolder {
		private TextView order_cart_textView_supershopping; // 里面的超市购物
	}

	/**
	 * Caches the child row's views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolderChile {
		TextView cart_sh_title_l;
		ImageView cart_images_i;
		TextView commodity_money_nu_i1; // 金额显示
		TextView commodity_money_nu_i; // 总件数
		// 计算出的总金额
		TextView cart_shopping_number3;
	}
}
