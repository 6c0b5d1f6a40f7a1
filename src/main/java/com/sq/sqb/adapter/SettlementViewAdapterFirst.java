/*
 * Lists plain strings in an Android list, one TextView per row from the settlement_items_ll_layout
 * layout. It keeps a shallow clone of the string list, replaced through UpdateAdapter. Each row's
 * TextView is cached in a holder on the view's tag.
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

public class SettlementViewAdapterFirst extends BaseAdapter {
	private Context mContext;
	private List<String> mlistView;

	public SettlementViewAdapterFirst(Context context, ArrayList<String> list) {
		this.mContext = context;
		if (list != null) {
			// A null list leaves mlistView null, and getCount reports 0.
			mlistView = (List<String>) list.clone();
		}
	}

	public void UpdateAdapter(ArrayList<String> list) {
		// Null input is ignored, and the old rows stay without a refresh.
		if (list != null) {
			mlistView = (List<String>) list.clone();
			notifyDataSetChanged();
		}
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.settlement_items_ll_layout, null);
			holder = new ItemHolder();
			holder.cart_sh_title_l = (TextView) convertView
					.findViewById(R.id.cart_sh_title_l);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// Each string is shown as is; a null entry shows as empty text.
		holder.cart_sh_title_l.setText(mlistView.get(position));
		return convertView;
	}

	public class ItemHolder {
		TextView cart_sh_title_l;
	}
}
