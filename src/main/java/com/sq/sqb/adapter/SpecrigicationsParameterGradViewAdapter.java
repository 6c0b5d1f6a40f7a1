/*
 * Shows one TextView cell per option string, read from a clone of the list passed to the
 * constructor and bound through a cached ItemHolder.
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

public class SpecrigicationsParameterGradViewAdapter extends BaseAdapter {

	private List<String> mlistView;
	private Context mContext;

	public SpecrigicationsParameterGradViewAdapter(Context context,
			ArrayList<String> listview) {
		mContext = context;
		if (listview != null) {
			// A null list leaves mlistView null, and getCount then reports 0 cells.
			mlistView = (List<String>) listview.clone();
		}
	}

	@Override
	public int getCount() {
		return mlistView == null ? 0 : mlistView.size();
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
		ItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.specrigications_gradview_item, null);
			holder = new ItemHolder();
			holder.specrigicationsTextView = (TextView) convertView
					.findViewById(R.id.specrigications_item);
			// The holder is stored in the tag so a recycled cell reuses its TextView instead of
			// looking it up again.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The position must be below getCount(), as the list is read without a check.
		holder.specrigicationsTextView.setText(mlistView.get(position));
		return convertView;
	}

	public class ItemHolder {
		TextView specrigicationsTextView;
	}
}
