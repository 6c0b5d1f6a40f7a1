/*
 * Shows the cart items belonging to one sqbname, taken from a list held by reference, with a check
 * box and plus and minus quantity buttons on each row. getCount() refilters the full list into
 * xListView on each call, and getItem and getView index into that filtered list. Check states live
 * in a static map keyed by goods name. Every instance shares that map, and each constructor resets
 * it. A quantity change updates the row text and the entity, then sends an edit request through
 * NetworkRequests_ShopCart.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.ShoppingCartEntity;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingCartViewAdapter extends BaseAdapter {

	private ArrayList<ShoppingCartEntity> mListView = new ArrayList<ShoppingCartEntity>();
	private ArrayList<ShoppingCartEntity> xListView = new ArrayList<ShoppingCartEntity>();
	/**
	 * Static, so all instances see one map, and each new adapter replaces it with a fresh one.
	 * Keys are goods names, so items with the same name share one flag.
	 */
	private static HashMap<String, Boolean> isSelected;
	private Context context;
	private ImageLoaderHolder imageHolder;
	private Handler handler;
	private String name;

	@SuppressLint("UseSparseArrays")
	public ShoppingCartViewAdapter(Context context,
			ArrayList<ShoppingCartEntity> listView, String name) {
		this.context = context;
		isSelected = new HashMap<String, Boolean>();
		imageHolder = ImageLoaderHolder.create();
		handler = new Handler();
		this.name = name;
		// Kept by reference, not copied. getCount() rebuilds xListView from it on every call.
		mListView = listView;
		// Must run after mListView is assigned. initDate then marks every item in the full list
		// unchecked, not only this name's items.
		this.UpdataListview(name);
		this.initDate();
	}

	private void UpdataListview(String name) {
		xListView.clear();
		for (int i = 0; i < this.mListView.size(); i++) {
			// Exact match on sqbname. For example, items named X, Y, X with name X leave two
			// entries in xListView.
			if (mListView.get(i).getSqbname().equals(name)) {
				xListView.add(mListView.get(i));
			}
		}
	}

	public void UpdateAdapter(ArrayList<ShoppingCartEntity> mListView) {
	}

	private void initDate() {
		for (int i = 0; i < mListView.size(); i++) {
			getIsSelected().put(mListView.get(i).getGoods_name(), false);
		}
	}

	@Override
	public int getCount() {
		UpdataListview(name);
		return xListView.size();
	}

	@Override
	public Object getItem(int position) {
		return xListView.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// position indexes the filtered list built by the most recent UpdataListview call.
		final ShoppingCartEntity sce = xListView.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.shoping_cart_items_ll_layout, null);
			holder = new ViewHolder();
			holder.cart_view_radiob_i = (CheckBox) convertView
					.findViewById(R.id.cart_view_radiob_i);
			holder.cart_sh_title_l = (TextView) convertView
					.findViewById(R.id.cart_sh_title_l);
			holder.cart_images_i = (ImageView) convertView
					.findViewById(R.id.cart_images_i);
			holder.extension_textview = (TextView) convertView
					.findViewById(R.id.commodity_money_nu_i);
			holder.cart_shopping_buttom = (TextView) convertView
					.findViewById(R.id.cart_shopping_buttom);
			holder.commodity_money_aa_i = (ImageView) convertView
					.findViewById(R.id.commodity_money_aa_i);
			holder.commodity_money_jj_i = (ImageView) convertView
					.findViewById(R.id.commodity_money_jj_i);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cart_sh_title_l.setText(sce.getGoods_name());

		imageHolder.displayImageForAvatar(sce.getGoods_thumb(),
				holder.cart_images_i);
		holder.extension_textview.setText(sce.getNumber());
		holder.cart_shopping_buttom.setText(sce.getShop_price());

		// Listeners are set again on every bind so a recycled row acts on its current sce; this
		// one flips the stored flag for that goods name.
		holder.cart_view_radiob_i.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isSelected.get(sce.getGoods_name())) {
					isSelected.put(sce.getGoods_name(),
							false);
					setIsSelected(isSelected);
				} else {
					isSelected.put(sce.getGoods_name(),
							true);
					setIsSelected(isSelected);
				}
			}
		});

		holder.commodity_money_aa_i
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The displayed text is the source of the count. For example, "2" becomes
						// "3", which is written to the view, to the entity, and to the server as
						// an edit with quantity "3" and an empty fifth argument.
						int s = Integer.parseInt(holder.extension_textview
								.getText().toString());
						s++;
						holder.extension_textview.setText(String.valueOf(s));
						sce.setNumber(String.valueOf(s));
						NetworkRequests_ShopCart.getInst(context)
								.UpdateShopCart(
										sce.getGoods_id(),
										sce.getCart_id(),
										"edit", String.valueOf(s), "",
										sce.getSqb_mark(),
										handler);

					}
				});
		holder.commodity_money_jj_i
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The quantity does not go below one. For example, "1" stays "1" and
						// nothing is sent.
						int s = Integer.parseInt(holder.extension_textview
								.getText().toString());
						if (s <= 1) {
							return;
						}
						s--;
						holder.extension_textview.setText(String.valueOf(s));
						sce.setNumber(String.valueOf(s));
						NetworkRequests_ShopCart.getInst(context)
								.UpdateShopCart(
										sce.getGoods_id(),
										sce.getCart_id(),
										"edit", String.valueOf(s), "",
										sce.getSqb_mark(),
										handler);
					}
				});

		// The check state comes from the map, not from the recycled view, so each row shows its
		// own item's flag.
		holder.cart_view_radiob_i.setChecked(getIsSelected().get(
				sce.getGoods_name()));
		// Logs the stored flag for every item in the full list on each bind, including items
		// outside this name.
		for (int i = 0; i < mListView.size(); i++) {
			Log.e("XXXXXXXXX",
					"设计选中情况-》："
							+ String.valueOf(getIsSelected().get(
									mListView.get(i).getGoods_name()))
							+ "  当前的商品-》:"
							+ mListView.get(i).getGoods_name());
		}

		return convertView;
	}

	class ViewHolder {
		CheckBox cart_view_radiob_i;
		TextView cart_sh_title_l;
		ImageView cart_images_i;
		TextView extension_textview;
		TextView cart_shopping_buttom;
		ImageView commodity_money_aa_i;
		ImageView commodity_money_jj_i;
	}

	public static HashMap<String, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Only entries of listView whose sqbname equals name are set to b; other flags keep their
	 * values, and one refresh is requested after the loop.
	 */
	public void setAllSelected(boolean b, ArrayList<ShoppingCartEntity> listView,String name) {

		for (int i = 0; i < listView.size(); i++) {
			if(listView.get(i).getSqbname().equals(name)){
				Log.e("XXXXXXXXX",b+"name->:"+name+"  mListView->"+mListView.get(i).getGoods_name());
				isSelected.put(listView.get(i).getGoods_name(), b);
				setIsSelected(isSelected);
			}
		}
		notifyDataSetChanged();
	}

	public static void setIsSelected(HashMap<String, Boolean> isSelected) {
		ShoppingCartViewAdapter.isSelected = isSelected;
	}
}
