/*
 * Lists the goods of one order, each row with a name, a quantity, a shop price and a thumbnail,
 * taken from a copy of the given list. UpdataCircleChild replaces that copy and refreshes the
 * view. A null list is ignored there and in the constructor, where it leaves zero rows. Row views
 * are cached in ItemHolder tags.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;

import java.util.ArrayList;

public class OrderInfoLisIemCommodityAdapter extends BaseAdapter {
	
	/**
	 * Null until a non-null list is supplied; getCount turns that into zero rows.
	 */
	private ArrayList<OrderMessageInfo_Goods_Entity> OrderList_Goods;
	private Context mContext;
	private ImageLoaderHolder imgHolder;
	
	public OrderInfoLisIemCommodityAdapter(Context context,ArrayList<OrderMessageInfo_Goods_Entity> list) {
		this.mContext = context;
		if (list != null) {
			OrderList_Goods = (ArrayList<OrderMessageInfo_Goods_Entity>)list.clone();
		}
		imgHolder = ImageLoaderHolder.create();
	}
	
	public void UpdataCircleChild(ArrayList<OrderMessageInfo_Goods_Entity> list){
		if (list != null) {
			// Copying again keeps the displayed rows apart from later changes to the caller's
			// list.
			this.OrderList_Goods = (ArrayList<OrderMessageInfo_Goods_Entity>)list.clone();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return (OrderList_Goods == null) ? 0 : OrderList_Goods.size();
	}

	@Override
	public Object getItem(int poisition) {
		return OrderList_Goods.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		// The id is the position, so ids follow row order rather than the goods themselves.
		return poisition;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		OrderMessageInfo_Goods_Entity omi_g_e = OrderList_Goods.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.remin_order_list_item_commodity_layout, null);
			holder = new ItemHolder();
			holder.commodity_info_rl = (RelativeLayout)convertView.findViewById(R.id.commodity_info_rl);
			holder.commodity_info_image = (ImageView)convertView.findViewById(R.id.commodity_info_image);
			holder.commodity_info_titles = (TextView)convertView.findViewById(R.id.commodity_info_titles);
			holder.commodity_info_number_textview = (TextView)convertView.findViewById(R.id.commodity_info_number_textview);
			holder.commodity_info_money = (TextView)convertView.findViewById(R.id.commodity_info_money);
			// The holder is attached to the row, so a recycled row returns it through getTag
			// instead of new lookups.
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		// All text fields and the thumbnail are rebound on every call, because the row may be
		// recycled from another goods item.
		holder.commodity_info_titles.setText(omi_g_e.getGoods_name());
		holder.commodity_info_number_textview.setText(omi_g_e.getGoods_number());
		holder.commodity_info_money.setText(omi_g_e.getShop_price());
		imgHolder.displayImageForKFriend(omi_g_e.getThumbfilename(), holder.commodity_info_image);
		return convertView;
	}
	
	public class ItemHolder{
		RelativeLayout commodity_info_rl;
		ImageView commodity_info_image;
		TextView commodity_info_titles,commodity_info_number_textview,commodity_info_money;
	}

}
