/*
 * Displays cities grouped by the first letter of getFirstword() for a pinned-header list, and can
 * expand one row into a grid of its areas. A position's section is that letter upper-cased and
 * used as an int, and a row shows the group title only when it is the first position with that
 * letter. changeImageVisable or updataGirview fills the shared arealist and arealistid with areas
 * whose city id matches a city of the given name, and sets ListPosition. The next bind of that
 * position attaches a new CityAreaGradViewAdapter over arealist, and tapping a cell opens
 * DistrictCityActivity with that area's name and id.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sq.sqb.DistrictCityActivity;
import com.sq.sqb.R;
import com.sq.sqb.model.CityEntity;
import com.sq.sqb.model.TwoCityEntity;
import com.sq.sqb.views.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市适配器
 * */
public class CityListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
		SectionIndexer {
	private Context mContext;
	private List<CityEntity> mList;
	private List<TwoCityEntity> mLists;
	/**
	 * Area names and ids of the expanded city are kept in the same order, so one index gives a
	 * matching name and id.
	 */
	private ArrayList<String> arealist = new ArrayList<String>();
	private ArrayList<String> arealistid = new ArrayList<String>();
	private CityAreaGradViewAdapter adapter;
	/**
	 * -1 means no row is expanded until one is chosen.
	 */
	private int ListPosition;
	private View mLastView;
	/**
	 * Visibility given to the expanded row's grid on bind; its initial 0 equals View.VISIBLE.
	 */
	private int listVisibility;

	public CityListAdapter(Context context, ArrayList<CityEntity> list, ArrayList<TwoCityEntity> area) {
		this.mContext = context;
		if (list != null) {
			this.mList = (List<CityEntity>) list.clone();
		}
		ListPosition = -1;
		if (area != null) {
			this.mLists = (List<TwoCityEntity>) area.clone();
		}

	}

	/**
	 * Either list may be null to keep the current one; the view redraws in every case.
	 */
	public void UpdateView(ArrayList<CityEntity> list, ArrayList<TwoCityEntity> area) {
		if (list != null) {
			this.mList = (List<CityEntity>) list.clone();
		}

		if (area != null) {
			this.mLists = (List<TwoCityEntity>) area.clone();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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

	@SuppressLint({ "InflateParams", "DefaultLocale" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_city_item, null);
			holder = new ItemHolder();
			holder.groupTextView = (TextView) convertView.findViewById(R.id.group_title);
			holder.cityTextView = (TextView) convertView.findViewById(R.id.column_title);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridView);
			// A transparent selector stops the grid from drawing a highlight on pressed cells.
			holder.gridView.setSelector(new ColorDrawable(0));
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		CityEntity city = mList.get(position);
		// E.g. firstword "beijing" gives section 'B' (66), and the title "B" shows only on the
		// first position whose word starts with B. Rows with the same letter must be next to each
		// other, or a later run of that letter gets no title.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.groupTextView.setVisibility(View.VISIBLE);
			holder.groupTextView.setText(String.valueOf(city.getFirstword().toUpperCase().charAt(0)));
		} else {
			holder.groupTextView.setVisibility(View.GONE);
		}
		holder.cityTextView.setText(city.getName());

		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent DistrictCityintent = new Intent();
				DistrictCityintent.putExtra("City_Name", arealist.get(position));
				DistrictCityintent.putExtra("City_ID", arealistid.get(position));
				DistrictCityintent.setClass(mContext, DistrictCityActivity.class);
				mContext.startActivity(DistrictCityintent);
			}
		});

		if (ListPosition == position) {
			holder.gridView.setVisibility(listVisibility);
			// The new grid adapter copies arealist when bound, so it keeps these areas until the
			// row is bound again.
			adapter=new CityAreaGradViewAdapter(mContext, arealist);
			holder.gridView.setAdapter(adapter);
		} else {
			holder.gridView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class ItemHolder {
		TextView groupTextView;
		TextView cityTextView;
		GridView gridView;
	}

	// 0: header hidden, 1: header visible, 2: header pushed up
	@Override
	public int getPinnedHeaderState(int position) {
		int realPosition = position;
		if (realPosition < 0 || (position >= getCount())) {
			return 0;
		}
		int section = getSectionForPosition(realPosition);
		int nextSectionPosition = getPositionForSection(section + 1);
		// E.g. 'A' at 0-2 and 'B' starting at 3: position 2 finds 'B' at 3 and returns 2. If the
		// next letter is 'C', the lookup for 'B' gives -1 and position 2 returns 1.
		if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
	}

	@Override
	public Object[] getSections() {
		// Sections are plain character codes, so no section array is needed.
		return null;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		// Linear scan that returns the first match, or -1 when no city starts with that letter;
		// every firstword must be non-empty.
		for (int i = 0; i < getCount(); i++) {
			String py = mList.get(i).getFirstword();
			char firstChar = py.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public int getSectionForPosition(int position) {
		return mList.get(position).getFirstword().toUpperCase().charAt(0);
	}

	/**
	 * Collects the areas whose city id matches any city named cityName. The row at position shows
	 * its grid when it is next bound.
	 */
	public void updataGirview(int position, String cityName,Boolean expanded) {
		// Clearing first keeps the previous city's areas out of the grid.
		arealist.clear();
		arealistid.clear();
		Log.e("lishan", "position->:"+position);
		ListPosition = position;
		for (int j = 0; j < mList.size(); j++) {

			CityEntity city = mList.get(j);

			// Matching is by name, so every city with this name adds its areas.
			if (city.getName().equals(cityName)) {

				for (int i = 0; i < mLists.size(); i++) {
					
					TwoCityEntity area = mLists.get(i);

					if (area.getCity_id().equals(city.getId())) {
						arealist.add(area.getName());
						arealistid.add(area.getId());
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Collects areas the same way as updataGirview, then toggles the grid of the tapped row; pass
	 * the row's view together with its position.
	 */
	public void changeImageVisable(View view, int position,String cityName) {

		// 根据城市ID查询 地区
		arealist.clear();
		arealistid.clear();
		for (int j = 0; j < mList.size(); j++) {

			CityEntity city = mList.get(j);

			if (city.getName().equals(cityName)) {

				for (int i = 0; i < mLists.size(); i++) {

					TwoCityEntity area = mLists.get(i);

					if (area.getCity_id().equals(city.getId())) {
						arealist.add(area.getName());
						arealistid.add(area.getId());
					}
				}
			}
		}
		
		// View之前不为空，且位置不相同，显示隐藏图标
		ItemHolder holder;
		if (mLastView != null && ListPosition != position) {
			holder = (ItemHolder) mLastView.getTag();
			switch (holder.gridView.getVisibility()) {
			case View.VISIBLE:
				holder.gridView.setVisibility(View.GONE);
				listVisibility = View.GONE;
				break;

			default:
				break;
			}
		}

		// 显示或隐藏
		ListPosition = position;
		mLastView = view;
		holder = (ItemHolder) view.getTag();

		switch (holder.gridView.getVisibility()) {
		case View.VISIBLE:
			holder.gridView.setVisibility(View.GONE);
			listVisibility = View.GONE;
			// Collapsing also removes the grid's laid-out cells.
			if (holder.gridView.getCount() > 0) {
				holder.gridView.removeAllViewsInLayout();
			}
			break;

		case View.GONE:
			holder.gridView.setVisibility(View.VISIBLE);
			listVisibility = View.VISIBLE;
			break;

		default:
			break;
		}

		// The redraw lets getView attach an adapter over the new areas to the row at ListPosition.
		notifyDataSetChanged();

	}
	
	
	

}
