/*
 * Shows goods images from a cloned OrderMessageInfo_Goods_Entity list, marking one entry as
 * selected. L_Position holds the selected index: that item's image is dimmed and its check box
 * checked, and every other item is shown at full opacity and unchecked. setClickBox moves the
 * selection and redraws. Images are loaded by URL-free calls to an ImageLoaderHolder created once
 * in the constructor.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.OrderMessageInfo_Goods_Entity;

import java.util.ArrayList;

public class VipGoodsImagesAdapter extends BaseAdapter {

	private ArrayList<OrderMessageInfo_Goods_Entity> mlistView;
	private Context mContext;
	/**
	 * Defaults to 0, so the first item starts as selected.
	 */
	private int L_Position=0;
	private ImageLoaderHolder imageHolder;
	public VipGoodsImagesAdapter(Context context,ArrayList<OrderMessageInfo_Goods_Entity> listview){
		mContext=context;
		if (listview!=null) {
			mlistView=(ArrayList<OrderMessageInfo_Goods_Entity>) listview.clone();
		}
		imageHolder=ImageLoaderHolder.create();
	}
	/**
	 * A null list is ignored and the current items stay.
	 */
	public void UpdateAdapter(ArrayList<OrderMessageInfo_Goods_Entity> list){
		if (list!=null) {
			mlistView=(ArrayList<OrderMessageInfo_Goods_Entity>) list.clone();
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
		ItemHolder holder;
		OrderMessageInfo_Goods_Entity omige = mlistView.get(position);
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.vip_more_goods_item, null);
			holder=new ItemHolder();
			holder.vip_goods_image=(ImageView) convertView.findViewById(R.id.vip_goods_image);
			holder.vip_radiob=(CheckBox) convertView.findViewById(R.id.vip_radiob);
			//讲单选按钮提到前端
			holder.vip_radiob.bringToFront();
			convertView.setTag(holder);
		}else{
			holder=(ItemHolder) convertView.getTag();
		}
		
		// Both branches reset alpha and checked state because a recycled view may come from the
		// previously selected row.
		if (L_Position==position) {
			holder.vip_goods_image.setAlpha(0.7f);
			holder.vip_radiob.setChecked(true);
		}else{
			holder.vip_goods_image.setAlpha(1.0f);
			holder.vip_radiob.setChecked(false);
		}
		
		// 网络图片显示
		imageHolder.displayImageForKFriend(omige.getThumbfilename(),
				holder.vip_goods_image);
		return convertView;
		
	}
	public class ItemHolder{
		ImageView vip_goods_image;
		CheckBox vip_radiob;
	}
	/**
	 * Any int is accepted. A value outside 0 to getCount() - 1 leaves no item marked after the
	 * redraw.
	 */
	public void setClickBox(int position){
		L_Position = position;
		notifyDataSetChanged();
	}
}
