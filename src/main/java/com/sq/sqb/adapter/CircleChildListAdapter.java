/*
 * Shows a copied list of circle child entities as rows of two text views: the name and the value
 * from getCircleChild_cood. UpdataCircleChild swaps in a new copy and redraws, while a null list
 * leaves the rows unchanged.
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
import com.sq.sqb.model.CircleChildEntity;

import java.util.ArrayList;
import java.util.List;

public class CircleChildListAdapter extends BaseAdapter {
	private Context mContext;
	private List<CircleChildEntity> mlistView;
	
	public CircleChildListAdapter(Context context,ArrayList<CircleChildEntity> list){
		this.mContext=context;
		if (list!=null) {
			// Copying keeps the rows apart from later changes to the caller's list.
			this.mlistView=(List<CircleChildEntity>) list.clone();
		}
	}
	
	
	public void UpdataCircleChild(ArrayList<CircleChildEntity> list){
		if (list!=null) {
			this.mlistView=(List<CircleChildEntity>) list.clone();
			notifyDataSetChanged();
		}
	}
	

	@Override
	public int getCount() {
		// An adapter built with a null list reports no rows.
		return mlistView==null ? 0 : mlistView.size();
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
		CircleChildEntity circlechild=mlistView.get(position);
		ItemHolder holder=null;
		// Recycled rows reuse the holder from the tag instead of inflating again.
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.circle_item_layout, null);
			holder=new ItemHolder();
			holder.circle_item_text=(TextView) convertView.findViewById(R.id.circle_item_text);
			holder.circle_item_km_text=(TextView) convertView.findViewById(R.id.circle_item_km_text);
			convertView.setTag(holder);
		}else{
			holder=(ItemHolder) convertView.getTag();
		}
		holder.circle_item_text.setText(circlechild.getCircleChild_Name());
		// The value is shown as given, with no formatting or unit added.
		holder.circle_item_km_text.setText(circlechild.getCircleChild_cood());
		return convertView;
	}
	public class ItemHolder{
		TextView circle_item_text;
		TextView circle_item_km_text;
	}
	
	
}
