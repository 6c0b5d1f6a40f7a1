/*
 * Lists client records, each row showing an avatar loaded through ImageLoaderHolder, a name, a
 * degree, a card id and a registration time. The adapter keeps the very list it is given, in the
 * constructor or in UpdateAdapter, rather than a copy. Changes the caller makes to that list
 * therefore appear the next time rows are bound. UpdateAdapter swaps in the new list and asks the
 * attached view to redraw.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.MyClientEntity;
import com.sq.sqb.views.CircleImageView;

import java.util.ArrayList;

public class MyClientViewAdapter extends BaseAdapter{
	private Context mContext;
	private ImageLoaderHolder imageholder;
	/**
	 * Starts as an empty list, so a null constructor argument still gives zero rows and the field
	 * is not left null.
	 */
	private ArrayList<MyClientEntity> CollectionList = new ArrayList<MyClientEntity>();
	
	public MyClientViewAdapter(Context context,ArrayList<MyClientEntity> NearbyList) {
		this.mContext = context;
		if (NearbyList != null) {
			this.CollectionList = NearbyList;
		}
		imageholder = ImageLoaderHolder.create();
	}
	
	/**
	 * A null argument is ignored: the old list stays and no refresh is sent.
	 */
	public void UpdateAdapter(ArrayList<MyClientEntity> NearbyList){
		if (NearbyList != null) {
			CollectionList = NearbyList;
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return (CollectionList == null) ? 0 : CollectionList.size();
	}

	@Override
	public Object getItem(int poisition) {
		return CollectionList.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		MyClientEntity mce = CollectionList.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myclient_item, null);
			holder = new ItemHolder();
			holder.myclient_user_photos = (CircleImageView)convertView.findViewById(R.id.myclient_user_photos);
			holder.myclient_user_name = (TextView)convertView.findViewById(R.id.myclient_user_name);
			holder.myclient_user_sf = (TextView)convertView.findViewById(R.id.myclient_user_sf);
			holder.myclient_user_card_textview = (TextView)convertView.findViewById(R.id.myclient_user_card_textview);
			holder.myclient_user_card_regedist_textview = (TextView)convertView.findViewById(R.id.myclient_user_card_regedist_textview);
			// Stores the looked-up views on the row, so recycled rows reuse them instead of
			// searching again.
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		// Every field is rebound on each call, because a recycled row still shows the values of
		// the item it last displayed.
		imageholder.displayImageForAvatar(mce.getHeadimgurl(), holder.myclient_user_photos);
		holder.myclient_user_name.setText(mce.getName());
		holder.myclient_user_sf.setText(mce.getDegree());
		holder.myclient_user_card_textview.setText(mce.getCardid());
		holder.myclient_user_card_regedist_textview.setText(mce.getReg_time());
		return convertView;
	}
	
	 public class ItemHolder{
		  CircleImageView myclient_user_photos;
		  TextView myclient_user_name;
		  TextView myclient_user_sf;
		  TextView myclient_user_card_textview;
		  TextView myclient_user_card_regedist_textview;
	  }

}
