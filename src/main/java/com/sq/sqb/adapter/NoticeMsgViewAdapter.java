/*
 * Lists notice messages, each row an image loaded by ImageLoaderHolder plus a description text,
 * taken from a copy of the given list. UpdateAdapter swaps in a new copy and refreshes the view,
 * ignoring null.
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
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.NoticeMsgEntity;

import java.util.ArrayList;
import java.util.List;

public class NoticeMsgViewAdapter extends BaseAdapter{
	
	private List<NoticeMsgEntity> mlistView;
	private Context mContext;
	private ImageLoaderHolder imageholder;
	
	public NoticeMsgViewAdapter(Context context,ArrayList<NoticeMsgEntity> list){
		this.mContext = context;
		if(list != null){
			// A shallow copy: the list object is separate, but the entities are the same ones the
			// caller holds.
			this.mlistView = (List<NoticeMsgEntity>)list.clone();
		}
		imageholder = ImageLoaderHolder.create();
	}
	
	public void UpdateAdapter(ArrayList<NoticeMsgEntity> list){
		if(list != null){
			this.mlistView = (List<NoticeMsgEntity>)list.clone();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// A null list, left when the constructor got null and no update followed, counts as zero
		// rows.
		return (mlistView == null) ? 0 : mlistView.size();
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
		NoticeMsgEntity nme = mlistView.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_item_msg_layout, null);
			holder = new ItemHolder();
			holder.notice_item_msg_images = (ImageView)convertView.findViewById(R.id.notice_item_msg_images);
			holder.notice_item_msg_text = (TextView)convertView.findViewById(R.id.notice_item_msg_text);
			// Cached on the row, so a recycled row can be rebound without new lookups.
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		// Image and text are set on every bind, so reused rows do not keep the previous message.
		imageholder.displayImageForKFriend(nme.getPic(), holder.notice_item_msg_images);
		holder.notice_item_msg_text.setText(nme.getDescription());
		return convertView;
	}
	
	public class ItemHolder{
		ImageView notice_item_msg_images;
		TextView notice_item_msg_text;
	}

}
