/*
 * Lists the goods of an order, each row with thumbnail, name and shop price, and opens a goods
 * details screen when a row's details area is tapped. getView inflates the layout once per new
 * row, caches its children in ItemHolder, then binds the entity at the position. The string passed
 * to the constructor chooses the target activity, and the Handler passed in receives a message
 * with what 11 after every tap. Data comes from a shallow copy of the caller's list, replaced only
 * through UpdateAdapter.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.DetailsCommdoitySendActivity;
import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;

import java.util.ArrayList;
import java.util.List;

public class DetailsViewAdapter extends BaseAdapter {
	private Context mContext ;
	private List<OrderMessageInfo_Goods_Entity> mlistView  ;
	/**
	 * Selects the tap target: "0" opens DetailsCommdoitySendActivity, "1" opens
	 * DetailsCommdoityActivity, and any other value opens nothing but still notifies the handler.
	 */
	private String m_str = "0";
	private ImageLoaderHolder imageHolder;//图片加载
	private Handler mHandler; 
	public DetailsViewAdapter(Context context,ArrayList<OrderMessageInfo_Goods_Entity> listview,Handler handler,String str){
		this.mContext  = context;
		if(listview!=null)
		{
			mlistView = (List<OrderMessageInfo_Goods_Entity>) listview.clone();
		}
		// The loader obtained here is used for every row's thumbnail.
		imageHolder = ImageLoaderHolder.create();
	    this.mHandler =handler;
	    this.m_str = str;
	}
	
	public void UpdateAdapter(ArrayList<OrderMessageInfo_Goods_Entity > listview){
		if(listview!=null)
		{
			// Replacing the copy and calling notifyDataSetChanged makes the list redraw from the
			// new data; a null argument is ignored and triggers no redraw.
			mlistView = (List<OrderMessageInfo_Goods_Entity>) listview.clone();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if(mlistView!=null)
		{
			return mlistView.size();
		}else{
			return 0;
		}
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
		final  OrderMessageInfo_Goods_Entity omige = mlistView.get(position);
        if(convertView==null){
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.details_items_layout, null);
        	holder = new ItemHolder();
        	holder.guess_img_View = (ImageView) convertView.findViewById(R.id.guess_like_img);
        	holder.guess_title = (TextView) convertView.findViewById(R.id.guess_list_mo_title_1);
        	holder.guess_money_s = (TextView) convertView.findViewById(R.id.guess_list_1);
        	holder.guess_money = (TextView) convertView.findViewById(R.id.guess_list_mo_money_1);
        	holder. cart=(LinearLayout) convertView.findViewById(R.id.cart_ll);
        	// The cart and quantity controls are hidden only when a row is first inflated; nothing
        	// here shows them again, so recycled rows keep them hidden.
        	holder.cart.setVisibility(View.GONE);
        	holder.cart_number = (LinearLayout) convertView.findViewById(R.id.cart_ll_nu);
			holder.cart_jian = (ImageView) convertView.findViewById(R.id.cart_jian);
			holder.cart_add = (ImageView) convertView.findViewById(R.id.cart_add);
			holder.cart_number_text = (TextView) convertView.findViewById(R.id.cart_num_text);
			holder.guess_like_ll = (RelativeLayout) convertView.findViewById(R.id.guess_like_ll);
			holder.cart_number.setVisibility(View.GONE);
			holder.to_goods_details = (LinearLayout) convertView.findViewById(R.id.to_goods_details);
        	convertView.setTag(holder);
       }else{
        	holder= (ItemHolder) convertView.getTag();
       }
       // Adds the strike-through flag and keeps the other paint flags.
       holder.guess_money_s.getPaint().setFlags(holder.guess_money_s.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
       // Only the first row shows the guess_like_ll section; the else branch resets it on recycled
       // rows that were once at position 0.
       if(position==0)
       {
    	   holder.guess_like_ll.setVisibility(View.VISIBLE);
       }else{
    	   holder.guess_like_ll.setVisibility(View.GONE);
       }
     //加载商品图片
	   imageHolder
				.displayImageForAvatar(omige.getThumbfilename(), holder.guess_img_View);
	    holder.guess_title.setText(omige.getGoods_name());
	    holder.guess_money.setText(omige.getShop_price());
	    // A fresh listener is set on every bind so a recycled row opens the goods at its current
	    // position rather than the one it was first built for.
	    holder.to_goods_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(m_str.equals("0"))
				{
					Intent Detailsintent= new Intent();
					// Goods id, name and sqb_mark are read from mlistView when tapped, not when
					// bound, and passed under the keys good_id, titles and sqb_mark.
					Detailsintent.putExtra("good_id", mlistView.get(position).getGoods_id());
					Detailsintent.putExtra("titles", mlistView.get(position).getGoods_name());
					Detailsintent.putExtra("sqb_mark", mlistView.get(position).getSqb_mark());
					Detailsintent.setClass(mContext, DetailsCommdoitySendActivity.class);
					mContext.startActivity(Detailsintent);
				}else if(m_str.equals("1"))
				{
					 Intent Detailsintent= new Intent();
					 Detailsintent.putExtra("good_id", mlistView.get(position).getGoods_id());
					 Detailsintent.putExtra("titles", mlistView.get(position).getGoods_name());
					 Detailsintent.putExtra("sqb_mark", mlistView.get(position).getSqb_mark());
					 Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
					 mContext.startActivity(Detailsintent);
				}
				// The handler is sent what 11 whether or not an activity was started, so the host
				// can react to every tap.
				Message msg = new Message();
				msg.what =11;
				mHandler.sendMessage(msg);
				
			}
	    });
		return convertView;
	}

	public class ItemHolder{
		LinearLayout to_goods_details;
		LinearLayout cart_number,cart;
		ImageView guess_img_View,cart_jian,cart_add;
		TextView guess_title,guess_money,guess_money_s,cart_number_text;
		RelativeLayout guess_like_ll;
	}
}
