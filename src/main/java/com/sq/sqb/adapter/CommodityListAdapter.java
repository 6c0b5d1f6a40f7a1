/*
 * Shows a column of category names in which the row at ListPosition is highlighted with a white
 * background, a distinct text colour and a marker image whose visibility is listVisibility. When a
 * row is chosen, changeImageVisable is called with that row's view. It hides the marker on the
 * previous row, toggles the marker on the new row, records the result in listVisibility and calls
 * notifyDataSetChanged so getView repaints the colours. UpdataView sets the selection and a
 * one-shot flag from outside, but does not redraw, so the change appears only at the next bind.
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
import com.sq.sqb.model.ClassIfyFEntity;

import java.util.ArrayList;
import java.util.List;

public class CommodityListAdapter extends BaseAdapter{
    
    private Context mContext; 
    /**
     * The row view last passed to changeImageVisable; its holder is used to hide the previous
     * marker.
     */
    private View mLastView;
    private Boolean CommodityLiUP = false;
    private List<ClassIfyFEntity> mlistView;
    /**
     * Starts at 0, which is View.VISIBLE, so the row selected by the constructor shows its marker
     * until changeImageVisable changes this value.
     */
    private int listVisibility;
    /**
     * Index of the highlighted row, first taken from the constructor's pos.
     */
    private int ListPosition;

    public CommodityListAdapter(Context context,ArrayList<ClassIfyFEntity> list,int pos) {
        mContext = context;
        if (null != list) {
            mlistView = (List<ClassIfyFEntity>) list.clone();
        }
        ListPosition = pos;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.commodity_item_layout, null);
            holder = new ItemHolder();
            holder.commoditylistTextView = (TextView) convertView.findViewById(R.id.commodity_item);
            holder.left_bb_shu = (ImageView) convertView.findViewById(R.id.left_bb_shu);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        holder.commoditylistTextView.setText(mlistView.get(position).getCat_name());
        // Only the selected row copies listVisibility; every other row forces its marker to GONE
        // and uses the plain colours.
        if (ListPosition == position) {
            holder.left_bb_shu.setVisibility(listVisibility);
            holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.write));
            holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
        }else{
            holder.left_bb_shu.setVisibility(View.GONE);
            holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.bj_nav_1));
            holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
        }
        
        // One-shot flag: the selected row, when next bound after UpdataView(true, ...), gets the
        // highlight, then the flag clears.
        if (CommodityLiUP && ListPosition == position) {
            holder.left_bb_shu.setVisibility(listVisibility);
            holder.commoditylistTextView.setBackgroundColor(mContext.getResources().getColor(R.color.write));
            holder.commoditylistTextView.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
            CommodityLiUP =false;
        }
        
        return convertView;
    }
    
    /**
     * Moves the selection to icon and arms the one-shot flag. The owner must trigger a redraw for
     * either change to show.
     */
    public void UpdataView(Boolean b,int icon){
        ListPosition = icon;
        CommodityLiUP = b;
    }
    
    /**
     * Trace: row 2 is selected with its marker visible, and the user taps row 5. Row 2's marker is
     * hidden and listVisibility becomes GONE. ListPosition then becomes 5, and row 5's marker goes
     * from GONE to VISIBLE. Tapping row 5 again skips the first block and turns its marker GONE,
     * so repeat taps toggle the marker.
     */
    public void changeImageVisable(View view,int position, String text) {
        ItemHolder holder ;
        // Hide the marker on the previously selected row when another row is chosen
        if (mLastView != null && ListPosition != position) {

            holder = (ItemHolder)mLastView.getTag();

            switch (holder.left_bb_shu.getVisibility()) {
            case View.VISIBLE:
                holder.left_bb_shu.setVisibility(View.GONE);

                listVisibility = View.GONE;
                break;
            default:
                break;
            }
            
        }
        
        ListPosition = position;
        mLastView = view;
        // The tag set in getView holds the ItemHolder, which gives direct access to this row's
        // marker.
        holder = (ItemHolder)view.getTag();
        
        
        switch (holder.left_bb_shu.getVisibility()) {
        case View.GONE:
            holder.left_bb_shu.setVisibility(View.VISIBLE);
            listVisibility = View.VISIBLE;
            break;
        case View.VISIBLE:
            holder.left_bb_shu.setVisibility(View.GONE);
            listVisibility = View.GONE;
            break;
        default:
            break;
        }
        
		// Redraws so that getView applies the new ListPosition colours and listVisibility, and
		// resets the other rows.
		notifyDataSetChanged();

    }
    
    
    public class ItemHolder {
        TextView commoditylistTextView;
        ImageView left_bb_shu;
    }
}
