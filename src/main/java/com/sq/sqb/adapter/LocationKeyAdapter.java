/*
 * Shows place suggestions from the Baidu map search SDK, one text line per SuggestionInfo. The
 * adapter holds a shallow copy of the suggestion list. UpatatListView swaps in a new copy and
 * redraws, so a new set of results can replace the old one without a new adapter.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.sq.sqb.R;

import java.util.ArrayList;
import java.util.List;

public class LocationKeyAdapter extends BaseAdapter {
    private Context mContext;
    private List<SuggestionInfo> SearchCity;
    public LocationKeyAdapter(Context context,ArrayList<SuggestionInfo> SearchCitys) {
        this.mContext = context;
        if (SearchCitys != null)
            SearchCity = (List<SuggestionInfo>) SearchCitys.clone();
    }

    /**
     * Null input is ignored, and the current suggestions stay shown.
     */
    public void UpatatListView(ArrayList<SuggestionInfo> SearchCitys){
        if (SearchCitys != null){
            SearchCity = (List<SuggestionInfo>) SearchCitys.clone();
            notifyDataSetChanged();
        }
    }
    public int getCount() {
        return SearchCity == null ? 0 : SearchCity.size();
    }

    public Object getItem(int poisition) {
        return SearchCity.get(poisition);
    }

    public long getItemId(int poisition) {
        return poisition;
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        SuggestionInfo si=SearchCity.get(position);
        ItemHolder holder=null;
        // Rows are inflated only when no recycled view is offered; otherwise the holder stored in
        // the tag supplies the text view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.search_city_item_layout, null);
            holder = new ItemHolder();
            holder.search_item_text=(TextView) convertView.findViewById(R.id.search_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Joins the keyword with its city and district in brackets, with no separator between city
        // and district, e.g. key "Park", city "CityA", district "East" gives "Park(CityAEast)".
        holder.search_item_text.setText(si.key+"("+si.city+si.district+")");
        return convertView;
    }

        public class ItemHolder {
            TextView search_item_text;
        }
}
