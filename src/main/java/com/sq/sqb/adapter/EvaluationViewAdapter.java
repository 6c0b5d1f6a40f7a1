/*
 * Adapts a list of strings to evaluation rows. The constructor and UpdateAdapter each keep a
 * shallow copy of the passed list, and getCount reports its size, or 0 when no list was ever
 * given. getView inflates evaluation_item_layout for new rows, collects its user image, button,
 * name, date and text views into an ItemHolder kept as the view tag, and reuses that holder for
 * recycled rows.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluationViewAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<String> mlistView ;
	
	public EvaluationViewAdapter(Context context,ArrayList<String> listview){
		this.mContext  = context;
		if(listview!=null){
			mlistView = (List<String>) listview.clone();
		}
	}
	
	/**
	 * Ignores null, keeping the previous rows and skipping the redraw.
	 */
	public void UpdateAdapter(ArrayList<String> listview){
		if(listview!=null){
			mlistView = (List<String>) listview.clone();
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
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.evaluation_item_layout, null);
        	holder = new ItemHolder();
        	
        	holder.User_Images = (ImageView) convertView.findViewById(R.id.user_images);
        	holder. evalution_but=(RelativeLayout) convertView.findViewById(R.id.evalution_but);
        	holder.evalution_data = (TextView) convertView.findViewById(R.id.evalution_data);
        	holder.evalution_name = (TextView) convertView.findViewById(R.id.evalution_name);
        	holder.evalution_tex = (TextView) convertView.findViewById(R.id.evalution_tex);
  
        	convertView.setTag(holder);
        }else{
        	// Recycled rows already carry their ItemHolder in the tag, so the view lookups are not
        	// repeated.
        	holder= (ItemHolder) convertView.getTag();
        }

		return convertView;
	}

	public class ItemHolder{
		ImageView User_Images;
		RelativeLayout evalution_but;
		TextView evalution_name,evalution_data,evalution_tex;
	}
}
