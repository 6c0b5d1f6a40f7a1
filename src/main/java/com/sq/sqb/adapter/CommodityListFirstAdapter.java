/*
 * Shows a copied list of category entities as rows in which exactly one index, ListPosition, gets
 * the selected styling: a marker image, a white background and an accent text color, while every
 * other row gets the plain styling. changeImageVisable is the click path. It hides the marker on
 * the previously clicked row view, toggles the marker on the newly clicked view, and records the
 * new index and marker state in ListPosition and listVisibility. It then calls
 * notifyDataSetChanged so that getView repaints every row from that shared state. UpdataView sets
 * the index and a one-shot flag but does not trigger a redraw itself.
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
import com.sq.sqb.model.ClassIfyTEntity;

import java.util.ArrayList;
import java.util.List;

public class CommodityListFirstAdapter extends BaseAdapter {
	/**
	 * Visibility given to the selected row's marker. Its default 0 equals View.VISIBLE, so before
	 * any click the default ListPosition 0 shows the marker.
	 */
	private int listVisibility;
	private Context mContext;
	private List<ClassIfyTEntity> mlistView;
	/**
	 * Row view from the previous changeImageVisable call. Its tag holder lets that row's marker be
	 * hidden when a different position is clicked.
	 */
	private View mLastView;
	private int ListPosition;
	private Boolean CommodityLiUP = false;
	public CommodityListFirstAdapter(Context context,ArrayList<ClassIfyTEntity> list){
		mContext = context;
		if(list !=null){
			// ArrayList.clone is shallow: the adapter keeps its own list structure, but the
			// entities are shared with the caller.
			mlistView = (List<ClassIfyTEntity>)list.clone();
		}
	}
	
	@Override
	public int getCount() {
		// The list stays null when the constructor gets null, which gives zero rows.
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
		ItemHolder holder = null;
		// A recycled row already carries a holder in its tag, so the child views are looked up
		// only once per inflated view.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_item_layout, null);
			holder = new ItemHolder();
			holder.commoditylistTextView = (TextView)convertView.findViewById(R.id.commodity_item);
			holder.left_bb_shu = (ImageView)convertView.findViewById(R.id.left_bb_shu);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		holder.commoditylistTextView.setText(mlistView.get(position).getCat_name());	
 		
		// Both branches set all three properties because a recycled view still holds the styling
		// of whatever row it showed last.
		if(ListPosition == position){
		    holder.left_bb_shu.setVisibility(listVisibility);
		    holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.write));
		    holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
		}else{
			holder.left_bb_shu.setVisibility(View.GONE);
			holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.bj_nav_1));
			holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
		}
		
		// This forces selected styling onto the selected row when it is next drawn, then clears
		// itself. It affects only one getView call.
		if(CommodityLiUP && ListPosition == position){
		    holder.left_bb_shu.setVisibility(listVisibility);
		    holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.write));
		    holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
		    
		    CommodityLiUP = false;
		}
		return convertView;
	}
	
	 /**
	  * Callers must follow this with a redraw, such as notifyDataSetChanged, for the change to
	  * show.
	  */
	 public void UpdataView(Boolean up,int position){
		 ListPosition = position;
		 CommodityLiUP = up;
	 }
	public class ItemHolder{
		TextView commoditylistTextView;
		ImageView left_bb_shu;
	}
	
/**
 * Example: the marker is visible on row 2 and row 5 is clicked. Row 2's view is hidden,
 * ListPosition becomes 5, and row 5's GONE marker turns VISIBLE. Clicking row 5 again skips the
 * first block and toggles the marker off.
 */
public void changeImageVisable(View view,int position,String tag){
 		
		if(mLastView!=null)
		{	
			if(this.ListPosition!=position)
			{
				ItemHolder holders = (ItemHolder) mLastView.getTag();
				switch(holders.left_bb_shu.getVisibility())
				{
				    // 0 is View.VISIBLE. A marker that is GONE or INVISIBLE on the old view is
				    // left as it is.
				    case 0:
					    holders.left_bb_shu.setVisibility(View.GONE);
					    listVisibility = View.GONE;
					    break;
				    default:
					    break;
				}
			}
		}
		
		// Must be stored before notifyDataSetChanged, since getView compares each position against
		// it.
		ListPosition=position;
		mLastView = view;
    
	   ItemHolder holder = null;
		holder = (ItemHolder)view.getTag();
		
	// 0 is View.VISIBLE and 8 is View.GONE. An INVISIBLE marker matches neither case, so
	// listVisibility keeps its previous value.
	switch(holder.left_bb_shu.getVisibility())
	{
		case 0:
			holder.left_bb_shu.setVisibility(View.GONE);
			listVisibility = View.GONE;
			break;
		case 8:
			holder.left_bb_shu.setVisibility(View.VISIBLE);
			listVisibility = View.VISIBLE;
			break;
   
	}
	notifyDataSetChanged();
	}


}
