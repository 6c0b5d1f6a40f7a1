/*
 * Shows a copied list of shop entities as rows with an avatar, a name, a sale description and an
 * address. Tapping a row's top layout starts ShopProfileActivity with the shop's name, thumbnail
 * file name and mark as extras. UpdateAdapter replaces the list with a fresh copy and redraws. A
 * null list is ignored in both the constructor and UpdateAdapter, so the previous list stays,
 * starting as an empty one.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.ShopProfileActivity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.ShopsEntity;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

public class CommodityShopsViewAdapter extends BaseAdapter {
	private Context mContext; 
	/**
	 * Starts empty so that a null constructor argument gives zero rows instead of a null list.
	 */
	private List<ShopsEntity> mlistView = new ArrayList<ShopsEntity>();
	private ImageLoaderHolder imageHolder;
	
	public CommodityShopsViewAdapter(Context context,ArrayList<ShopsEntity> list){
		mContext = context;
		if(list != null){
			mlistView = (List<ShopsEntity>)list.clone();
		}
		// A single image loader holder is created per adapter and reused for every row's avatar.
		imageHolder = ImageLoaderHolder.create();
	}
	public void UpdateAdapter(ArrayList<ShopsEntity> list){
		if(list != null){
        // Shallow copy: later adds or removes on the caller's list do not change the rows, but the
        // entities are shared.
        mlistView = (List<ShopsEntity>)list.clone();
        notifyDataSetChanged();
        }
	} 
	
	@Override
	public int getCount() {
		return mlistView == null ? 0 : mlistView.size();
	}

	@Override
	public Object getItem(int poisition) {
		return mlistView.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopsEntity se = mlistView.get(position);
		ItemHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_item_shangpu_layout, null);
			holder = new ItemHolder();
	    	holder.shangpu_commodity_img = (ImageView)convertView.findViewById(R.id.shangpu_commodity_img);
	    	holder.shangpu_commodity_title_text = (TextView)convertView.findViewById(R.id.shangpu_commodity_title_text);
	    	holder.shangpu_commodity_pelpor_text = (TextView)convertView.findViewById(R.id.shangpu_commodity_pelpor_text);
	    	holder.shangpu_commodity_24h_text = (TextView)convertView.findViewById(R.id.shangpu_commodity_24h_text);
	    	holder.commodity_top_ll =(LinearLayout)convertView.findViewById(R.id.commodity_top_ll);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		// The image is requested on every bind because a recycled row may still show another
		// shop's avatar.
		imageHolder.displayImageForAvatar(se.getThumbfilename(), holder.shangpu_commodity_img);
		holder.shangpu_commodity_title_text.setText(se.getRealname());
		holder.shangpu_commodity_pelpor_text.setText(se.get_sale_desc());
		holder.shangpu_commodity_24h_text.setText(se.getAddr());
    // The listener is set again on every bind so that a recycled view opens the shop at its
    // current position. It reads mlistView when clicked, so after an UpdateAdapter call it uses
    // the new list at that index.
    holder.commodity_top_ll.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.e(CommonStatic.TAG, "listView->onItemClick");
				
				Intent ShopProfileintent = new Intent();
				ShopProfileintent.putExtra("Realname", mlistView.get(position).getRealname());
				// Always sent as an empty string from this adapter.
				ShopProfileintent.putExtra("_dis_", "");
				ShopProfileintent.putExtra("Ewm", mlistView.get(position).getThumbfilename());
				ShopProfileintent.putExtra("Sqb_mark", mlistView.get(position).getSqb_mark());
				ShopProfileintent.setClass(mContext, ShopProfileActivity.class);
				mContext.startActivity(ShopProfileintent);

			}});
		return convertView;
	}
	  
	
	public class ItemHolder{
		private ImageView shangpu_commodity_img;
		private TextView shangpu_commodity_title_text;
		private TextView shangpu_commodity_pelpor_text;
		private TextView shangpu_commodity_24h_text;
		private LinearLayout commodity_top_ll;
	}

}
