/*
 * Shows cart goods in a flat list with minus and plus buttons that change a good's quantity on the
 * server through NetworkRequests_ShopCart. The quantity is read from the row's count text, changed
 * by one and written back before the edit request, which passes on both handlers given to the
 * constructor. When minus would reach zero, the adapter calls SelectShopCart with its own Xhandler
 * instead, and that handler's reply triggers a delete request.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ShoppingCartEntity;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.List;

public class SlidingShoppingCartViewAdapter extends BaseAdapter{

	private Context mContext;
	private List<ShoppingCartEntity> mlistView;
	private Handler handler;//修改
	private Handler mhandler;//条目点击
	
	@SuppressLint("HandlerLeak")
	private Handler Xhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20151218:
				NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(msg.arg1+"", msg.arg2+"", "delete", "", "", "", handler, mhandler);
				break;

			default:
				break;
			}
		}
		
	};
	
	
	
	/**
	 * Keeps a shallow copy of the list: the entities are shared with the caller. With a null list,
	 * mlistView stays unset until UpdateAdapter gets a non-null one.
	 */
	public SlidingShoppingCartViewAdapter(Context context,ArrayList<ShoppingCartEntity> list,Handler handler,Handler mhandler){
		this.mContext=context;
		if(list!=null){
		   this.mlistView=(List<ShoppingCartEntity>) list.clone();
		}
		this.handler=handler;
		this.mhandler=mhandler;
	}
	/**
	 * 更新数据
	 */
	public void UpdateAdapter(ArrayList<ShoppingCartEntity> list){
		// A null list is ignored, keeping the old data and skipping the refresh.
		if(list!=null){
		   this.mlistView=(List<ShoppingCartEntity>) list.clone();
		   notifyDataSetChanged();
		}
	}

	
	
	@Override
	public int getCount() {
		
		return mlistView.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ShoppingCartEntity sce=mlistView.get(position);
		ItemHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.sliding_shopping_cart_items_layout, null);
			// Rows get a fixed height of 52 pixels, the unit AbsListView.LayoutParams takes.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 52);
			holder=new ItemHolder();
			holder.shopping_cart_textview_titles=(TextView) convertView.findViewById(R.id.shopping_cart_textview_titles);
			holder.shopping_cart_textview_price=(TextView) convertView.findViewById(R.id.shopping_cart_textview_price);
			holder.shopping_cart_textview_nu=(TextView) convertView.findViewById(R.id.shopping_cart_textview_nu);
			holder.shopping_cart_image_jj=(Button) convertView.findViewById(R.id.shopping_cart_image_jj);
			holder.shopping_cart_image_aa=(Button) convertView.findViewById(R.id.shopping_cart_image_aa);
			convertView.setLayoutParams(param);
			convertView.setTag(holder);
		}else{			 
			 holder=(ItemHolder) convertView.getTag();
		  }
		holder.shopping_cart_textview_titles.setText(sce.getGoods_name());
		//会员判断
		 if(CommonStatic.RANK.equals("0")){
		     holder.shopping_cart_textview_price.setText(sce.getShop_price());
		 }else{
			 holder.shopping_cart_textview_price.setText(sce.getVip_price());
		 }
		 
		holder.shopping_cart_textview_nu.setText(sce.getNumber());
		
		final ItemHolder holder1=holder;
		// The count comes from the row's text, not the entity. A count of "3" shows 2 and sends an
		// edit with "2". A count of "1" reaches 0, the text stays "1", and SelectShopCart is
		// called instead.
		holder.shopping_cart_image_jj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int s=Integer.parseInt(holder1.shopping_cart_textview_nu.getText().toString());
				--s;
				if(s==0){
				  NetworkRequests_ShopCart.getInst(mContext).SelectShopCart(mlistView.get(position).getGoods_id(), Xhandler);
				}else{
				holder1.shopping_cart_textview_nu.setText(s+"");
			  NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(mlistView.get(position).getGoods_id(), "", "edit", s+"", "", mlistView.get(position).getSqb_mark(), handler, mhandler);
				}
			}
		});
		
		// No upper bound: "3" becomes "4" on screen at once, before the server answers.
		holder.shopping_cart_image_aa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int s=Integer.parseInt(holder1.shopping_cart_textview_nu.getText().toString());
				++s;
				holder1.shopping_cart_textview_nu.setText(s+"");
				NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(mlistView.get(position).getGoods_id(), "", "edit", s+"", "", mlistView.get(position).getSqb_mark(), handler, mhandler);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Inner class caching a row's views in its tag.
	 */
	public class ItemHolder{
		 TextView shopping_cart_textview_titles;
		 TextView shopping_cart_textview_price;
		 TextView shopping_cart_textview_nu;
		 Button shopping_cart_image_jj;
		 Button shopping_cart_image_aa;
		
	}

}
