/*
 * Shows a list of flash-sale goods rows, each with a thumbnail, a name, a discounted price, the
 * original price and the remaining stock, all read from a private copy of the list passed to the
 * constructor. Rows are recycled through ItemHolder tags, so each call to getView rebinds every
 * field and reattaches the click listeners. Tapping the buy label, the image or the row layout
 * opens the goods detail screen for that row. There is no update method, so the rows stay as they
 * were at construction.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.IndexGoods;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaAdapter extends BaseAdapter{
	
	/**
	 * Shallow copy of the caller's list. It stays null when the constructor gets null, and
	 * getCount then reports zero rows.
	 */
	private List<IndexGoods> mlistView;
	private Context mContext;
	private ImageLoaderHolder imageHolder;
	
	public MiaoShaAdapter(Context context,ArrayList<IndexGoods> list) {
		this.mContext = context;
		if (list != null) {
			// Because of the clone, later additions to or removals from the caller's list do not
			// change this adapter's rows.
			this.mlistView = (List<IndexGoods>)list.clone();
		}
		imageHolder = ImageLoaderHolder.create();
	}
	

	@Override
	public int getCount() {
		return (mlistView == null) ? 0 : mlistView.size();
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
		ItemHolder holder = null;
		final IndexGoods ig = mlistView.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.miaosha_item_layout, null);
			holder = new ItemHolder();
			holder.miaosha_img  = (ImageView)convertView.findViewById(R.id.miaosha_img);
			holder.miaosha_title_text  = (TextView)convertView.findViewById(R.id.miaosha_title_text);
			holder.miaosha_money_vip   = (TextView)convertView.findViewById(R.id.miaosha_money_vip);
			holder.miaosha_money   = (TextView)convertView.findViewById(R.id.miaosha_money);
			holder.miaosha_shengyu   = (TextView)convertView.findViewById(R.id.miaosha_shengyu);
			holder.miaosha_goumai   = (TextView)convertView.findViewById(R.id.miaosha_goumai);
		    holder.miaosha_rl_cl   = (RelativeLayout)convertView.findViewById(R.id.miaosha_rl_cl);
			// Caches the looked-up child views on the row, so a recycled row skips the
			// findViewById calls.
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		imageHolder.displayImageForKFriend(ig.getGoods_thumb(), holder.miaosha_img);
		holder.miaosha_title_text.setText(ig.getGoods_name());
		// The activity price is treated as a percentage of the shop price: a shop price of "200"
		// and an activity price of "80" give 200 * 80 / 100 = 160.0, shown as "¥160.0". A
		// non-numeric string throws NumberFormatException.
		holder.miaosha_money_vip.setText("¥"+(Float.valueOf(ig.getShop_price()) * Float.valueOf(ig.getActivity_price()) / 100));
		holder.miaosha_money.setText("原价：¥"+ig.getShop_price());
	    holder.miaosha_shengyu.setText("还剩余 "+ig.getActivity_nums()+" 件");
	    
	    // Listeners are set again on every bind, so a recycled row opens the goods at its current
	    // position. All three listeners start the same detail screen with the goods id, the name
	    // and an empty sqb_mark.
	    holder.miaosha_goumai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent Detailsintent = new Intent();
				Detailsintent.putExtra("good_id",mlistView.get(position).getGoods_id());//商品ID
				Detailsintent.putExtra("titles",mlistView.get(position).getGoods_name());//标题名
				Detailsintent.putExtra("sqb_mark","");
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
			}
		});
	    holder.miaosha_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent Detailsintent = new Intent();
				Detailsintent.putExtra("good_id",mlistView.get(position).getGoods_id());//商品ID
				Detailsintent.putExtra("titles",mlistView.get(position).getGoods_name());//标题名
				Detailsintent.putExtra("sqb_mark","");
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
			}
		});
	    holder.miaosha_rl_cl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent Detailsintent = new Intent();
				Detailsintent.putExtra("good_id",mlistView.get(position).getGoods_id());//商品ID
				Detailsintent.putExtra("titles",mlistView.get(position).getGoods_name());//标题名
				Detailsintent.putExtra("sqb_mark","");
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
			}
		 });
		return convertView;
	}
	
	/**
	 * Holds the child views of one row and is stored as that row's tag.
	 */
	public class ItemHolder{
		TextView miaosha_title_text,miaosha_money_vip,miaosha_money,miaosha_goumai,miaosha_shengyu;
		ImageView miaosha_img;
		RelativeLayout miaosha_rl_cl;
	}
	

}
