/*
 * Turns a list of strings into rows, each a single TextView from location_first_items. The row's
 * TextView is stored in the view's tag, so recycled rows skip findViewById.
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

/**
 * The names of the circles that hold the user's position (LoactionFirstActivity's popup), one
 * row each (layout location_first_items).
 */
public class LocationListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list itself is kept, not copied, so getCount and getView read whatever it holds
	 * at that moment.
	 */
	private ArrayList<String> mList;

	public LocationListAdapter(Context context, ArrayList<String> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and the other methods are then never asked for a row.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView univalent_text;
		if (convertView == null) {
			// Inflating with a null parent ignores the root's layout params from the XML, and the
			// annotation silences that lint warning.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.location_first_items, null);
			univalent_text = (TextView) convertView.findViewById(R.id.univalent_text);
			convertView.setTag(univalent_text);
		} else {
			univalent_text = (TextView) convertView.getTag();
		}
		univalent_text.setText(mList.get(position));
		return convertView;
	}
}
