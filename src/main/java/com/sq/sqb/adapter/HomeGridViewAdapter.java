/*
 * Fills a grid of navigation cells, one per string in a shallow copy of the caller's list, showing
 * only the text. When the list has more than five entries, each cell is sized to half the parent's
 * width and a third of its height, giving two columns with three rows visible. With five or fewer
 * entries, no size is set here.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;

import java.util.ArrayList;
import java.util.List;

/** 首頁圖標 */
public class HomeGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mlistView;

    public HomeGridViewAdapter(Context context,ArrayList<String> mlistview) {
        this.mContext = context;
        if (mlistview!=null)
            mlistView=(List<String>) mlistview.clone();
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
        ItemHolder holder=null;
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_nav_gridview_item_layout, null);
            // Example: a 720 x 900 pixel parent gives cells of 360 x 300.
            if (mlistView.size()> 5)
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    parent.getWidth()/2, parent.getHeight()/3));// 重新设置layout的寬高（两列三行）
            holder = new ItemHolder();
            holder.homenavTextView = (TextView) convertView
                    .findViewById(R.id.home_gridview_item_text);//文本
            holder.homenavImageView=(ImageView) convertView.findViewById(R.id.home_gridview_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
            // The size is set again on reuse so cells track the parent's size at bind time.
            if (mlistView.size()> 5)
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                   parent.getWidth()/2, parent.getHeight()/3));// 重新设置layout的寬高（两列三行）
        }
        // Only the text is bound; the image view found on inflation is left as the layout defines
        // it.
        holder.homenavTextView.setText(mlistView.get(position));
        return convertView;
    }

    public class ItemHolder {
        TextView homenavTextView;//文本顯示
        ImageView homenavImageView;
    }

}
