/*
 * Turns a map from header text to entity lists into list rows, each showing its key as a coloured
 * header above a grid that ClassIfyGridViewAdapter fills from that key's list. The constructor
 * takes a shallow copy of the map and records its key set in keys, so row order follows the
 * HashMap's iteration order, which is unspecified. Each bind builds a fresh list for its row, and
 * that list is shared by the grid adapter and the cell click listener. Tapping a grid cell starts
 * CommodityFrament with the header, the tapped cell's cat_name and the row's whole list as extras.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sq.sqb.CommodityFrament;
import com.sq.sqb.R;
import com.sq.sqb.model.ClassIfyTEntity;
import com.sq.sqb.views.SodukuGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClassIfyCationViewAdapter extends BaseAdapter{
    
    private Context mContext;
    /**
     * Stays null when the constructor receives a null map; getCount then reports 0, so no row is
     * ever bound.
     */
    private Map<String,ArrayList<ClassIfyTEntity>> mlistView;
    /**
     * Maps a row position to its map key, for example position 0 to the first key the map
     * iterated. It is filled once, so later changes to the caller's map are not seen here.
     */
    private ArrayList<String> keys = new ArrayList<String>();

    public ClassIfyCationViewAdapter(Context context,HashMap<String,ArrayList<ClassIfyTEntity>> list) {
        mContext = context;
        if (null != list) {
            // HashMap.clone is shallow: the map is copied, but the entity lists inside it are the
            // caller's own objects.
            mlistView = (Map<String, ArrayList<ClassIfyTEntity>>) list.clone();
            keys.addAll(mlistView.keySet());
        }
    }

    @Override
    public int getCount() {
        return mlistView == null ? 0 : mlistView.size();
    }

    @Override
    public Object getItem(int poisition) {
        // Returns the whole entity list for the row's key, not a single entity.
        return mlistView.get(keys.get(poisition));
    }

    @Override
    public long getItemId(int poisition) {
        return poisition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.classification_right_item_layout, null);
            holder = new ItemHolder();
            holder.classif_headers = (TextView) convertView.findViewById(R.id.classif_headers);
            holder.classif_gridview = (SodukuGridView) convertView.findViewById(R.id.classif_gridview);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        // Alternates header colours by row parity: rows 0, 2 and 4 use red, and rows 1 and 3 use
        // textview_bg.
        if (0 == position % 2) {
            holder.classif_headers.setTextColor(mContext.getResources().getColor(R.color.red));
        }else{
            holder.classif_headers.setTextColor(mContext.getResources().getColor(R.color.textview_bg));
        }

        holder.classif_headers.setText(keys.get(position));
        // A new list is made on every bind so that the click listener below captures this row's
        // list even when the row view is recycled.
        final ArrayList<ClassIfyTEntity> GridViewList = new ArrayList<ClassIfyTEntity>();
        // The key is read back from the header that was just set, so it equals keys.get(position).
        initListGirdView(GridViewList, holder.classif_headers.getText().toString());
        ClassIfyGridViewAdapter GridViewAdapter = new ClassIfyGridViewAdapter(mContext,GridViewList);
        holder.classif_gridview.setAdapter(GridViewAdapter);
        holder.classif_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent commodityIntent = new Intent();
                commodityIntent.putExtra("cat_titles", holder.classif_headers.getText().toString());
                commodityIntent.putExtra("cat_name", GridViewList.get(position).getCat_name());
                // The whole row list goes through the Serializable overload of putExtra, so the
                // opened screen receives every entry and not only the tapped one.
                commodityIntent.putExtra("cat_list", GridViewList);
                commodityIntent.setClass(mContext, CommodityFrament.class);
                mContext.startActivity(commodityIntent);
            }
        });
        return convertView;
    }
    
    private void initListGirdView(ArrayList<ClassIfyTEntity> GridViewList,String key){
        GridViewList.clear();
        GridViewList.addAll(mlistView.get(key));
    }

    public class ItemHolder {
        SodukuGridView classif_gridview;
        TextView classif_headers;
    }
}
