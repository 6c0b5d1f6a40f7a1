/*
 * Shows the name of each hot-area entry in a grid cell, reading from a shallow copy of the list
 * given at construction. That list cannot be replaced afterwards, and cells are reused through a
 * holder kept in each cell's tag.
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
import com.sq.sqb.model.HotEntity;

import java.util.ArrayList;
import java.util.List;

public class HotCityAreaGradViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotEntity> mlistView;

    public HotCityAreaGradViewAdapter(Context context,ArrayList<HotEntity>  mlistview) {
        this.mContext = context;
        if (mlistview!=null)
            mlistView= (List<HotEntity>) mlistview.clone();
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
        HotEntity hotEnt=mlistView.get(position);
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.gradview_item, null);
            holder = new ItemHolder();
            holder.CityAreaTextView = (TextView) convertView
                    .findViewById(R.id.cityArea_item);
            convertView.setTag(holder);
        } else {
            // A recycled cell keeps its holder in the tag, so only the text needs resetting below.
            holder = (ItemHolder) convertView.getTag();
        }
        holder.CityAreaTextView.setText(hotEnt.getName());
        return convertView;
    }

    public class ItemHolder {
        TextView CityAreaTextView;
    }

}
