/*
 * Lists notices with a title, a date and a type name, read from a copy of the supplied list.
 * UpdataCircleChild replaces the copy and triggers a redraw. A null argument leaves the current
 * data untouched.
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
import com.sq.sqb.model.NoticeColumEntity;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter{
	/**
	 * Null until a non-null list is given; until then getCount reports zero rows.
	 */
	private ArrayList<NoticeColumEntity> NoticeColumList;
	private Context mContext;
	
	public NoticeListAdapter(Context context,ArrayList<NoticeColumEntity> NoticeColumList) {
		mContext = context;
		if (NoticeColumList != null) {
			this.NoticeColumList = (ArrayList<NoticeColumEntity>)NoticeColumList.clone();
		}
	}
	
	public void UpdataCircleChild(ArrayList<NoticeColumEntity> NoticeColumList){
		if (NoticeColumList != null) {
			// A fresh copy each time, so the rows on screen change only through this call.
			this.NoticeColumList = (ArrayList<NoticeColumEntity>)NoticeColumList.clone();
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return (NoticeColumList == null) ? 0 : NoticeColumList.size();
	}

	@Override
	public Object getItem(int poisition) {
		return NoticeColumList.get(poisition);
	}

	@Override
	public long getItemId(int poisition) {
		return poisition;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		NoticeColumEntity noticecolum = NoticeColumList.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_items_layout, null);
			holder = new ItemHolder();
			holder.notices_item_titles = (TextView)convertView.findViewById(R.id.notices_item_titles);
			holder.data_texts = (TextView)convertView.findViewById(R.id.data_texts);
			holder.data_texts_right = (TextView)convertView.findViewById(R.id.data_texts_right);
			// Row views are kept as the tag, so recycled rows skip the lookups.
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		holder.notices_item_titles.setText(noticecolum.getTitle());
		// Prefers the send date and falls back to the add date only when the send date is null. An
		// empty send date is still used, which leaves the date field blank.
		if(noticecolum.getSenddate() != null){
			holder.data_texts.setText(noticecolum.getSenddate());
		}else{
			holder.data_texts.setText(noticecolum.getAdddate());
		}
		holder.data_texts_right.setText(noticecolum.getTypename());
		return convertView;
	}
	
	public class ItemHolder{
		TextView notices_item_titles,data_texts,data_texts_right;
	}
}
