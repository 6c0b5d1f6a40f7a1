/*
 * Feeds an Android list of PresentRecordEntity rows, each showing a state, an amount, a request
 * time, a poundage and a balance. This adapter does not clone: it keeps the caller's own
 * ArrayList, so edits to that list change the adapter's data directly. The list view only redraws
 * after UpdateAdapter or another notifyDataSetChanged call. Each row is built once per recycled
 * view and rebound through an ItemHolder kept in the view's tag.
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
import com.sq.sqb.model.PresentRecordEntity;

import java.util.ArrayList;

public class PresentRecordViewAdapter extends BaseAdapter {
	/**
	 * Starts empty, so a null constructor argument still gives a working adapter with zero rows.
	 */
	private ArrayList<PresentRecordEntity> CollectionList = new ArrayList<PresentRecordEntity>();
	private Context mContext;

	public PresentRecordViewAdapter(Context context,
			ArrayList<PresentRecordEntity> NearbyList) {
		this.mContext = context;
		if (NearbyList != null) {
			// Stores the reference itself, not a copy.
			CollectionList = NearbyList;
		}

	}

	public void UpdateAdapter(ArrayList<PresentRecordEntity> UpdateListView) {
		// A null list keeps the old rows and skips the refresh.
		if (UpdateListView != null) {
			CollectionList = UpdateListView;
			notifyDataSetChanged();
		}
	}

	public int getCount() {

		return CollectionList == null ? 0 : CollectionList.size();
	}

	public Object getItem(int position) {

		return CollectionList.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		PresentRecordEntity mce = CollectionList.get(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.present_record_item, null);
			holder = new ItemHolder();
			holder.stauts_textview = (TextView) convertView
					.findViewById(R.id.stauts_textview);
			holder.stauts_money = (TextView) convertView
					.findViewById(R.id.stauts_money);
			holder.stauts_date = (TextView) convertView.findViewById(R.id.stauts_date);
			holder.shouxu_help = (TextView) convertView
					.findViewById(R.id.shouxu_help);
			holder.yue_help = (TextView) convertView.findViewById(R.id.yue_help);
			// Saving the holder lets a recycled row skip its five findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// All five fields are set on every bind, so no text from a row's previous record survives
		// recycling.
		holder.stauts_textview.setText(mce.getState());
		holder.stauts_money.setText(mce.getMembership_balance());
		holder.stauts_date.setText(mce.getRequest_time());
		holder.shouxu_help.setText(mce.getPoundage());
		holder.yue_help.setText(mce.getBalance());

		return convertView;
	}

	public class ItemHolder {
		TextView stauts_textview;
		TextView stauts_money;
		TextView stauts_date;
		TextView shouxu_help;
		TextView yue_help;
	}
}
