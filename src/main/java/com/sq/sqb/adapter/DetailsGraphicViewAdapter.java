/*
 * Supplies an AdapterView with one row per Drawable, showing the image and revealing a bottom
 * layout only under the last row. The constructor and UpdateAdapter keep a shallow copy of the
 * caller's ArrayList, so later changes to that list reach the rows only after UpdateAdapter is
 * called again. getView reuses recycled rows through an ItemHolder stored as the view tag.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sq.sqb.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsGraphicViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<Drawable> mlistView ;
	
	public DetailsGraphicViewAdapter(Context context,ArrayList<Drawable> listview){
		this.mContext  = context;
		// A null list leaves mlistView null, and getCount then reports 0 rows.
		if(listview!=null){
			mlistView = (List<Drawable>) listview.clone();}
	}
	
	public void UpdateAdapter(ArrayList<Drawable> listview){
		// A null argument is ignored: the old rows stay and no redraw is triggered.
		if(listview!=null){
			mlistView = (List<Drawable>) listview.clone();
			notifyDataSetChanged();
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
		ItemHolder holder = null;
        if(convertView==null){
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.detailsgraphic_item_layout, null);
        	holder = new ItemHolder();
        	holder.details_graphic_items_img = (ImageView) convertView.findViewById(R.id.details_graphic_items_img);
        	holder. details_graphic_items_buttom=(LinearLayout) convertView.findViewById(R.id.details_graphic_items_buttom);
        	convertView.setTag(holder);
        }else{
        	holder= (ItemHolder) convertView.getTag();
        }
        /**img**/
        holder.details_graphic_items_img.setImageDrawable(mlistView.get(position));
        /**底部样式显示与隐藏**/
        if(position==mlistView.size()-1){
        	// Only the final row shows the bottom section; with 3 images, position 2 shows it and
        	// positions 0 and 1 hide it. Both branches set visibility because a recycled row may
        	// still carry the other state.
        	holder.details_graphic_items_buttom.setVisibility(View.VISIBLE);
        }else{
        	holder.details_graphic_items_buttom.setVisibility(View.GONE);
        }
        
		return convertView;
	}

	public class ItemHolder{
		ImageView details_graphic_items_img;
		LinearLayout details_graphic_items_buttom;
	}
}
