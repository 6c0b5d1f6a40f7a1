/*
 * Shows SearchCircle search results as one-line rows that read "parent city>>name". It keeps a
 * shallow clone of the supplied list and replaces it through UpatatListView. Each row's single
 * TextView is cached in a holder stored in the view's tag.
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
import com.sq.sqb.model.SearchCircle;

import java.util.ArrayList;

public class SearchCityListAdapter extends BaseAdapter {
	private ArrayList<SearchCircle> SearchCity;
	private Context mContext;

	public SearchCityListAdapter(Context context,
			ArrayList<SearchCircle> searchCity) {
		this.mContext = context;
		if (searchCity != null) {
			// A null list leaves SearchCity null, and the list shows zero rows.
			this.SearchCity = (ArrayList<SearchCircle>) searchCity.clone();
		}
	}

	public void UpatatListView(ArrayList<SearchCircle> Listc) {
		if (Listc != null) {
			// Skipped entirely for null input, so the old rows stay and no refresh happens.
			this.SearchCity = (ArrayList<SearchCircle>) Listc.clone();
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
		SearchCircle sc = SearchCity.get(position);
		if (convertView == null) {
			// Same layout as SearchCircleChildListAdapter; only search_item_text is bound here.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.search_city_item_layout, null);
			holder = new ItemHolder();
			holder.search_item_text = (TextView) convertView
					.findViewById(R.id.search_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// A parent "X" and a name "Y" give "X>>Y".
		holder.search_item_text.setText(sc.getParent_city() + ">>"
				+sc.getName());
		return convertView;
	}

	public class ItemHolder {
		TextView search_item_text;
	}
}
