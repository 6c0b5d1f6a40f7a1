/*
 * Shows delivery options (PeisongEntity) as a single-choice list: the selected row's image uses
 * the selectpaystyle drawable and every other row uses noselectpaystyle. The chosen index lives in
 * ListPosition, set through changeImageVisable. getView compares each row's position with it on
 * every bind. The option list is a shallow clone, replaced by UpdateAdapter.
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
import com.sq.sqb.model.PeisongEntity;

import java.util.ArrayList;
import java.util.List;

public class SettlementPeiSongViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<PeisongEntity> mlistView;
	/**
	 * Index of the selected row. It starts at the int default of 0, so the first option shows as
	 * selected before changeImageVisable is ever called.
	 */
	private int ListPosition;

	public SettlementPeiSongViewAdapter(Context context,
			ArrayList<PeisongEntity> ity) {
		this.mContext = context;
		if (ity != null) {
			mlistView = (List<PeisongEntity>) ity.clone();
		}
	}

	public void UpdateAdapter(ArrayList<PeisongEntity> list) {
		// The refresh below runs even for a null list, which just redraws the current rows.
		if (list != null) {
			mlistView = (List<PeisongEntity>) list.clone();
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {

		return mlistView == null ? 0 : mlistView.size();
	}

	public Object getItem(int position) {
		return mlistView.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		PeisongEntity pe = mlistView.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.settlement_addpeisong, null);
			holder = new ItemHolder();
			holder.peisong_sel_image = (ImageView) convertView
					.findViewById(R.id.peisong_sel_image);
			holder.peisong_sel_textview = (TextView) convertView
					.findViewById(R.id.peisong_sel_textview);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.peisong_sel_textview.setText(pe.getDis_name());

		// Both branches set a drawable, so a recycled row cannot keep the selected look from its
		// previous position; for example, after changeImageVisable(2) only row 2 gets
		// selectpaystyle.
		if (ListPosition == position) {
			holder.peisong_sel_image.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.selectpaystyle));
		} else {
			holder.peisong_sel_image.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.noselectpaystyle));
		}

		return convertView;
	}

	public class ItemHolder {
		ImageView peisong_sel_image;
		TextView peisong_sel_textview;
	}

	/**
	 * Stores the new selection without a range check; an index outside the list leaves every row
	 * unselected.
	 */
	public void changeImageVisable(int Position) {
		ListPosition = Position;
		// The refresh makes visible rows rebind, which moves the selected drawable to the new row.
		notifyDataSetChanged();
	}

}
