/*
 * Lists circle names as a single-selection side menu. The row at ListPosition gets a white
 * background, highlighted text and the marker image at listVisibility, and every other row is
 * drawn plain with the marker hidden. changeImageVisable, called with the tapped row's view and
 * position, hides the marker on the previously tapped view, records the new position and view, and
 * toggles the marker. It then redraws so getView reapplies the styling.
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
import com.sq.sqb.model.CircleEntity;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends BaseAdapter {

	/**
	 * Visibility applied to the selected row's marker on each bind; its initial 0 equals
	 * View.VISIBLE.
	 */
	private int listVisibility ;
	private Context mContext;
	private List<CircleEntity> mlistView;
	/**
	 * Starts at 0, so the first row is drawn as selected before any tap.
	 */
	private int ListPosition;
	/**
	 * The last tapped row view, kept so its marker can be hidden when another row is tapped.
	 */
	private View mLastView;

	 public CircleListAdapter(Context context,ArrayList<CircleEntity> list){
		 this.mContext=context;
		 if (list!=null) {
			this.mlistView=(List<CircleEntity>) list.clone();
		}
	 }
	

	@Override
	public int getCount() {
		return mlistView==null ? 0 : mlistView.size();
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
		CircleEntity circle=mlistView.get(position);
		ItemHolder holder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.commodity_item_layout, null);
			holder=new ItemHolder();
			holder.commoditylistTextView=(TextView) convertView.findViewById(R.id.commodity_item);
			holder.left_bb_shu=(ImageView) convertView.findViewById(R.id.left_bb_shu);
			convertView.setTag(holder);
		}else{
			holder=(ItemHolder) convertView.getTag();
		}
		holder.commoditylistTextView.setText(circle.getCircle_Name());
		// setTextSize with one argument uses scaled pixels, so this is 12sp.
		holder.commoditylistTextView.setTextSize(12);
		// Only the selected row takes listVisibility; the marker is hidden on all others.
		if (ListPosition==position) {
			holder.left_bb_shu.setVisibility(listVisibility);
			holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.write));
			holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
		} else {
			holder.left_bb_shu.setVisibility(View.GONE);
			holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.bj_nav_1));
			holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
		}	
		return convertView;
	}

	public class ItemHolder{
		TextView commoditylistTextView;
		ImageView left_bb_shu;
	}
	
	public void changeImageVisable(View view,int position) {
		ItemHolder holder;

		//View之前不为空，且位置不相同，显示隐藏图标
		if(mLastView!=null && ListPosition != position) {
			holder = (ItemHolder) mLastView.getTag();
			switch(holder.left_bb_shu.getVisibility()){
			case View.VISIBLE:
				holder.left_bb_shu.setVisibility(View.GONE);
				listVisibility=View.GONE;
				break;
				
			default:
				break;
			}
		}
		
		
		//显示或隐藏
		ListPosition = position;
		mLastView = view;
		holder = (ItemHolder) view.getTag();
		
		// Tapping the same row twice toggles its marker: VISIBLE becomes GONE, and
		// listVisibility=GONE keeps it hidden on redraw while the row stays highlighted.
		switch(holder.left_bb_shu.getVisibility()){
		case View.VISIBLE:
			holder.left_bb_shu.setVisibility(View.GONE);
			listVisibility=View.GONE;
			break;
			
		case View.GONE:
			holder.left_bb_shu.setVisibility(View.VISIBLE);
			listVisibility=View.VISIBLE;
			break;
			
		default:
			break;
		}
		// Redraws so that every row picks up the new ListPosition styling.
		notifyDataSetChanged();
		
	}
	
	
}
