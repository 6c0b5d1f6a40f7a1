/*
 * Lists payment options from two parallel string lists: mList holds the amount and sList the price
 * at the same index, so sList must be at least as long as mList. The unit string Str, which must
 * not be null, chooses the formatting in getView.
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

import java.util.ArrayList;
import java.util.List;

public class PayMentListAdapter extends BaseAdapter {
	
	private List<String> mList,sList;
	private String Str;
	private Context mContext;
	
	public PayMentListAdapter(Context context,ArrayList<String> list,ArrayList<String> s_list,String st) {
		this.mContext = context;
		if (list != null) {
			this.mList = (List<String>)list.clone();
		}
		if (s_list != null) {
			this.sList = (List<String>)s_list.clone();
		}
		this.Str = st;
	}

	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if(convertView == null){
			holder = new ItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.payment_tel_money_items, null);
			holder.univalent_text = (TextView)convertView.findViewById(R.id.univalent_text);
			holder.univalent_text_d = (TextView)convertView.findViewById(R.id.univalent_text_d);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		// With unit "M", amounts above 999 are shown in G: "1024" shows "1.024G", while "500"
		// shows "500M". The price is divided by 100, so "1500" shows "15.0元". Any other unit is
		// appended as is, with the raw price. Integer.valueOf throws on a non-integer amount.
		if(Str.equals("M")){
			if(Integer.valueOf(mList.get(position).toString()) > 999){
				holder.univalent_text.setText((Float.valueOf(mList.get(position).toString()) / 1000)+"G");
			}else{
				holder.univalent_text.setText(mList.get(position).toString()+Str);
			}
			holder.univalent_text_d.setText((Float.valueOf(sList.get(position).toString()) / 100) +"元");
		}else{
			holder.univalent_text.setText(mList.get(position).toString()+Str);
			holder.univalent_text_d.setText(sList.get(position).toString()+"元");
		}
		return convertView;
	}
	
	private class ItemHolder {
		TextView univalent_text,univalent_text_d;
	}

}
