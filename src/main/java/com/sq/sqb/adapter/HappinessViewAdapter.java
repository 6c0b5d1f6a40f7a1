/*
 * Shows category entries as one-line text cells laid out four to a row, with one cell drawn in a
 * highlight color. The adapter keeps its own shallow copy of the caller's list, so later changes
 * to that list are not shown. The highlighted index lives in ListPosition and is changed through
 * UpdataView, which makes every visible cell rebind.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ClassIfyTEntity;

import java.util.ArrayList;
import java.util.List;

public class HappinessViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClassIfyTEntity> mlistView;
    /**
     * Index of the highlighted cell; it starts at 0, so the first entry is highlighted until
     * UpdataView picks another.
     */
    private int ListPosition=0;
    public HappinessViewAdapter(Context context,ArrayList<ClassIfyTEntity> mlistview) {
        this.mContext = context;
        // A null list leaves mlistView null, and getCount then reports 0, so getView is never
        // asked for a row.
        if (mlistview!=null)
            mlistView=(List<ClassIfyTEntity>) mlistview.clone();
    }

    public int getCount() {
        return mlistView == null ? 0 : mlistView.size();
    }

    public Object getItem(int poisition) {
        return mlistView.get(poisition);
    }

    public long getItemId(int poisition) {
        return poisition;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ClassIfyTEntity cte=mlistView.get(position);
        ItemHolder holder=null;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.happiness_headergridview_item_layout, null);
            // Width is a quarter of the parent's current width in pixels, e.g. 1080 / 4 = 270; the
            // height of 42 is also raw pixels, since these params take pixel sizes.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                     parent.getWidth()/4, 42));// 重新设置layout的寬高（等分成四列）
            holder = new ItemHolder();
            holder.homenavTextView = (TextView) convertView
                    .findViewById(R.id.home_gridview_item_text);//文本
            holder.happiness_item_bg=(RelativeLayout) convertView.findViewById(R.id.happiness_item_bg);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
            // Reused cells get the params again so they follow the parent's width at bind time.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    parent.getWidth()/4, 42));// 重新设置layout的寬高（等分成四列）
        }
        holder.homenavTextView.setText(cte.getCat_name());
        // Both branches are needed because a recycled cell may still carry the highlight color
        // from the row it showed before.
        if (ListPosition==position){
            holder.homenavTextView.setTextColor(mContext.getResources().getColor(R.color.home_nav_color_text_ti));
        }else{
            holder.homenavTextView
                    .setTextColor(mContext.getResources().getColor(
                            R.color.list_text_color));
        }
        return convertView;
    }

    public void UpdataView(Boolean falg,int icon){
        // Only the index is stored; notifyDataSetChanged makes the list rebind the visible cells,
        // so the old highlight is cleared and the new one is drawn.
        this.ListPosition=icon;
        notifyDataSetChanged();
    }


    public class ItemHolder {
        TextView homenavTextView;//文本顯示
        RelativeLayout happiness_item_bg;//背景
    }

}
