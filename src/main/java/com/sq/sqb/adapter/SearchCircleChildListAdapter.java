/*
 * Lists CircleChildEntity search results in an Android list. Each row shows parent and child names
 * joined by ">>", a value from getCircleChild_cood, and a fixed "km" label. The adapter keeps a
 * shallow clone of the given list, swapped out by UpatatListView, and uses a holder so each
 * recycled row reuses its three TextViews.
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

public class SearchCircleChildListAdapter extends BaseAdapter {
	private ArrayList<CircleChildEntity> SearchCity;
	private Context mContext;

	public SearchCircleChildListAdapter(Context context,
			ArrayList<CircleChildEntity> searchCity) {
		this.mContext = context;
		if (searchCity != null) {
			// Because of the clone, the caller can reuse or clear its list without changing what
			// this adapter shows.
			this.SearchCity = (ArrayList<CircleChildEntity>) searchCity.clone();
		}
	}

	public void UpatatListView(ArrayList<CircleChildEntity> Listc) {
		// Null input is ignored, and no refresh happens.
		if (Listc != null) {
			this.SearchCity = (ArrayList<CircleChildEntity>) Listc.clone();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return SearchCity == null ? 0 : SearchCity.size();
	}

	@Override
	public Object getItem(int position) {

		return SearchCity.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		CircleChildEntity sc = SearchCity.get(position);
		if (convertView == null) {
			// Shares its row layout with SearchCityListAdapter, which looks up only the first of
			// these text views.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_city_item_layout, null);
			holder = new ItemHolder();
			holder.search_item_text = (TextView) convertView
					.findViewById(R.id.search_item_text);
			holder.search_item_text_tt = (TextView) convertView
					.findViewById(R.id.search_item_text_tt);
			holder.search_item_text_km = (TextView) convertView
					.findViewById(R.id.search_item_text_km);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// With a parent name "A" and a child name "B" the row reads "A>>B"; string concatenation
		// prints a null name as "null".
		holder.search_item_text.setText(sc.getCircleChild_parent_name() + ">>"
				+ sc.getCircleChild_Name());
		holder.search_item_text_tt.setText(sc.getCircleChild_cood());
		// The unit text is constant; no distance is computed here.
		holder.search_item_text_km.setText("km");
		return convertView;
	}

	public class ItemHolder {
		TextView search_item_text;
		TextView search_item_text_tt;
		TextView search_item_text_km;
	}
}
