/*
 * Lists nearby shops, each with a name, an address, an optional distance and an image, read from a
 * copy of the supplied list. UpdateAdapter replaces that copy with a fresh one and notifies the
 * view. A null list is ignored both in the constructor and in the update. Row views are reused
 * through ItemHolder tags, so every bind must set each field.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.NearbyEntity;

import java.util.ArrayList;

public class NearbyViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private ArrayList<NearbyEntity> NearbyList;
	private ImageLoaderHolder imageholder;
	
	public NearbyViewAdapter(Context context,ArrayList<NearbyEntity> NearbyList) {
		this.mContext = context;
		if (NearbyList != null) {
			// Shallow copy, so later changes to the caller's list are not shown until
			// UpdateAdapter is called with it.
			this.NearbyList = (ArrayList<NearbyEntity>)NearbyList.clone();
		}
		imageholder = ImageLoaderHolder.create();
	}
	
	public void UpdateAdapter(ArrayList<NearbyEntity> NearbyList){
		if (NearbyList != null) {
			// Copies again, so the caller can keep changing its own list without affecting the
			// rows on screen.
			this.NearbyList = (ArrayList<NearbyEntity>)NearbyList.clone();
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return (NearbyList == null) ? 0 : NearbyList.size();
	}

	@Override
	public Object getItem(int poisition) {
		return NearbyList.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		NearbyEntity ne = NearbyList.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nearby_item_layout, null);
			holder = new ItemHolder();
			holder.neardy_items_imgs = (ImageView)convertView.findViewById(R.id.neardy_items_imgs);
			holder.nearby_items_supermarket = (TextView)convertView.findViewById(R.id.nearby_items_supermarket);
			holder.cart_str = (TextView)convertView.findViewById(R.id.cart_str);
			holder.nearby_distance = (TextView)convertView.findViewById(R.id.nearby_distance);
			holder.localh_img = (ImageView)convertView.findViewById(R.id.localh_img);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		holder.nearby_items_supermarket.setText(ne.getRealname());
		holder.cart_str.setText(ne.getAddr());
		// An empty distance hides the location icon and clears the text. Both branches set the
		// text and the visibility, because a recycled row may still carry the other state. A
		// distance of "1.2" is shown as "1.2km". The value must not be null here, since equals is
		// called on it.
		if(ne.get_dis_().equals("")){
			holder.localh_img.setVisibility(View.GONE);
			holder.nearby_distance.setText("");
		}else{
			holder.nearby_distance.setText(ne.get_dis_()+"km");
			holder.localh_img.setVisibility(View.VISIBLE);
		}
		imageholder.displayImageForKFriend(ne.getEwm(), holder.neardy_items_imgs);
		return convertView;
	}
	
	  public class ItemHolder{
		  ImageView neardy_items_imgs;
		  TextView nearby_items_supermarket;
		  TextView cart_str;
		  TextView nearby_distance;
		  ImageView localh_img;
	  }
}
