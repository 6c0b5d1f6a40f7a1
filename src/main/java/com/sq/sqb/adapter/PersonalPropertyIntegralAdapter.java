/*
 * Supplies rows for an Android list from a list of JE_Entity records, each row showing a goods
 * name, a log time and a balance. The adapter keeps its own shallow copy of the list and replaces
 * it wholesale through UpdateListView. getView binds one record per call, and a holder cached on
 * the view lets recycled rows skip their view lookups.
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
import com.sq.sqb.model.JE_Entity;

import java.util.ArrayList;
import java.util.List;

public class PersonalPropertyIntegralAdapter extends BaseAdapter {
	/**
	 * Used only to get the LayoutInflater when a row is first built.
	 */
	private Context mContext;
	private List<JE_Entity> mListView;

	public PersonalPropertyIntegralAdapter(Context context,
			ArrayList<JE_Entity> listView) {
		this.mContext = context;
		// A null list leaves mListView null, and getCount then reports 0 rows.
		if (listView != null) {
			// clone copies the list but not the entities, so later adds or removes on the caller's
			// list do not show here until UpdateListView is called.
			this.mListView = (List<JE_Entity>) listView.clone();
		}
	}

	public void UpdateListView(ArrayList<JE_Entity> JeEntity) {
		// A null argument is ignored, and the current rows stay on screen without a refresh.
		if (JeEntity != null) {
			mListView = (List<JE_Entity>) JeEntity.clone();
			notifyDataSetChanged();
		}
	}

	public int getCount() {

		return mListView == null ? 0 : mListView.size();
	}

	public Object getItem(int position) {

		return mListView.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// Read before the null check so that new and recycled rows bind the same record.
		JE_Entity je = mListView.get(position);
		if (convertView == null) {
			holder = new ItemHolder();
			// Inflated without a parent, which drops the root's layout params; the lint warning
			// for this is suppressed above.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.personal_property_item_layout, null);
			holder.comm_shop_names = (TextView) convertView
					.findViewById(R.id.comm_shop_names);
			holder.comm_shop_data = (TextView) convertView
					.findViewById(R.id.comm_shop_data);
			holder.comm_shop_prices = (TextView) convertView
					.findViewById(R.id.comm_shop_prices);
			// The holder rides on the view so that a recycled row can reach its three TextViews
			// through getTag.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.comm_shop_names.setText(je.getGoods_name());
		holder.comm_shop_data.setText(je.getLog_time());
		holder.comm_shop_prices.setText(je.getMembership_balance());
		return convertView;
	}

	private class ItemHolder {
		TextView comm_shop_names;
		TextView comm_shop_data;
		TextView comm_shop_prices;

	}
}
