/*
 * Turns a list of strings into rows, each a single TextView from search_select_item_layout. The
 * TextView is kept in the row's tag so recycled rows reuse it.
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
 * The two search choices under the search box (goods or shops with the typed word) of
 * CloudTagsActivity and HappinessSearchActivity, one row each (layout search_select_item_layout).
 */
public class SearchSelectAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The list is kept by reference, so later changes made by its owner show on the next redraw.
	 */
	private ArrayList<String> mList;

	public SearchSelectAdapter(Context context, ArrayList<String> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are then never asked for a row.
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
		TextView select_search_textview;
		if (convertView == null) {
			// A null parent means the root's XML layout params are not applied; the annotation
			// silences that lint warning.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_select_item_layout, null);
			select_search_textview = (TextView) convertView.findViewById(R.id.select_search_textview);
			convertView.setTag(select_search_textview);
		} else {
			select_search_textview = (TextView) convertView.getTag();
		}
		select_search_textview.setText(mList.get(position));
		return convertView;
	}
}
