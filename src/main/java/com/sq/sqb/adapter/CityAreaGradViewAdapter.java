/*
 * Feeds a copied list of strings into grid cells, one text view per cell. CityListAdapter builds
 * one over the area names of its expanded city.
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

import java.util.ArrayList;
import java.util.List;

public class CityAreaGradViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mlistView;

	
	public CityAreaGradViewAdapter(Context context,ArrayList<String>list) {
		this.mContext = context;
		if (list!=null) {
			// No update method exists, so showing new data needs a new adapter.
			this.mlistView=(List<String>) list.clone();
		}
	}

	
	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return mlistView==null? 0 : mlistView.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.gradview_item, null);
			holder=new ItemHolder();
			holder.CityAreaTextView=(TextView) convertView.findViewById(R.id.cityArea_item);
			convertView.setTag(holder);
		} else {
			holder=(ItemHolder) convertView.getTag();
		}
		// The cell at position shows the string at the same index.
		holder.CityAreaTextView.setText(mlistView.get(position));
		
		return convertView;
	}
	
	
	public class ItemHolder{
		TextView CityAreaTextView;
	}

}
