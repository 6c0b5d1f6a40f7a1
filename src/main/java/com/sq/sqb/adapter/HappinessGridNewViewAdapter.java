/*
 * Shows a grid of new goods with image, name, shop price and member price, plus a quantity stepper
 * that edits the signed-in user's shopping cart. Per-goods quantities live in Goods_indexs, keyed
 * by goods id, rather than in the row views, so getView can restore them when rows are recycled.
 * showInfoa and showInfoj change that map, the visible count and the server cart together, and
 * UpdataGoodsNums lets the host overwrite the map. Cart replies go to the Handler passed in, while
 * mhandler is given to SelectShopCart and turns its message into a delete request. Signed-out
 * users tapping purchase or the stepper are sent to LandReminderActivity.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.LandReminderActivity;
import com.sq.sqb.PurchaseImmediatelyActivity;
import com.sq.sqb.R;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.ProductNewlistEntity;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HappinessGridNewViewAdapter extends BaseAdapter {
	private Context mContext ;
	private List<ProductNewlistEntity> mlistView ;
	private ImageLoaderHolder imageHolder;
	private Handler handler;
	/**
	 * When "0", the default left by the three-argument constructor, rows show the quantity
	 * stepper; any other value hides it.
	 */
	private String mStr= "0";
	/**
	 * Maps goods id to the cart count as a decimal string; "0" and a missing key both show as an
	 * empty count.
	 */
	private Map<String,String> Goods_indexs = new HashMap<String, String>();
	public HappinessGridNewViewAdapter(Context context,ArrayList<ProductNewlistEntity> listview,Handler handler){
		this.mContext  = context;
		if(listview!=null)
		{
			mlistView = (List<ProductNewlistEntity>) listview.clone();
		}
		imageHolder = ImageLoaderHolder.create();
		this.handler = handler;
	}
	
	public HappinessGridNewViewAdapter(Context context,ArrayList<ProductNewlistEntity> listview,Handler handler,String str){
		this.mContext  = context;
		if(listview!=null)
		{
			mlistView = (List<ProductNewlistEntity>) listview.clone();
		}
		imageHolder = ImageLoaderHolder.create();
		this.handler = handler;
		this.mStr = str;
	}
	
	public void UpdateDate(ArrayList<ProductNewlistEntity > listview){
		if(listview!=null)
		{
			// Ignores null; a new list keeps Goods_indexs, so counts stay tied to goods ids across
			// updates.
			mlistView = (List<ProductNewlistEntity >) listview.clone();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mlistView == null ? 0: mlistView.size();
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
		final ProductNewlistEntity pne = mlistView.get(position);
		ItemHolder holder = null;
        if(convertView==null){
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.happiness_new_goods_item_layout, null);
        	holder = new ItemHolder();
        	holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goods_titles = (TextView) convertView.findViewById(R.id.goods_titles);
			holder.goods_money = (TextView) convertView.findViewById(R.id.goods_money);
			holder.goods_number = (RelativeLayout) convertView.findViewById(R.id.goods_number);
			holder.goods_money_jj_i = (ImageView) convertView.findViewById(R.id.goods_money_jj_i);
	        holder. goods_money_aa_i = (ImageView) convertView.findViewById(R.id.goods_money_aa_i);
	        holder.goods_money_nu_i = (TextView) convertView.findViewById(R.id.goods_money_nu_i);
	        holder.news_goods_moneys =(TextView) convertView.findViewById(R.id.news_goods_moneys);
	        holder.create_vip_go=(TextView) convertView.findViewById(R.id.create_vip_go);
	        holder.create_vip_img=(ImageView) convertView.findViewById(R.id.create_vip_img);
	        holder. goods_more=(LinearLayout) convertView.findViewById(R.id.goods_more);
	        holder. goods_rl_=(RelativeLayout) convertView.findViewById(R.id.goods_rl_);
	        holder. goods_rl__=(RelativeLayout) convertView.findViewById(R.id.goods_rl__);
	        convertView.setTag(holder);
        }else{
        	holder= (ItemHolder) convertView.getTag();
        }
        // A final copy is needed because the listeners below capture it; each bind sets new
        // listeners so they act on this row's current position and views.
        final  ItemHolder itemHolder = holder;
        if(mStr.equals("0"))
        {
        	holder.goods_number.setVisibility(View.VISIBLE);
        }else{
        	holder.goods_number.setVisibility(View.GONE);
        }
        // The count comes from Goods_indexs, not from the recycled view, so a reused cell never
        // shows another goods' quantity; an entry of "2" shows 2, while "0" or no entry shows
        // blank.
        if(Goods_indexs.get(mlistView.get(position).getGoods_id())!=null)
        {
        	if(Goods_indexs.get(mlistView.get(position).getGoods_id()).equals("0"))
        	{
        		holder.goods_money_nu_i.setText("");
        	}else{
        		holder.goods_money_nu_i.setText(Goods_indexs.get(mlistView.get(position).getGoods_id()));
        	}
        }else{
        	holder.goods_money_nu_i.setText("");
        }
        holder. goods_rl__.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A non-empty CommonStatic.UID counts as signed in; otherwise the login reminder
				// screen opens instead of the purchase screen.
				if(CommonStatic.UID!= null&&!CommonStatic.UID.equals(""))
				{
					 Intent  intent = new Intent();
					 intent.setClass(mContext, PurchaseImmediatelyActivity.class);
					 mContext.startActivity(intent);
				}else{
					Intent feedbackintent = new Intent();
					feedbackintent.setClass(mContext, LandReminderActivity.class);
					mContext.startActivity(feedbackintent);
				}
			}
		});
        // create_vip_img and goods_more swap goods_rl_ and goods_rl__. INVISIBLE keeps the hidden
        // one's space in the layout. A recycled cell starts again with goods_rl_ shown.
        holder.goods_rl_.setVisibility(View.VISIBLE);
        holder.goods_rl__.setVisibility(View.INVISIBLE);
        holder.create_vip_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemHolder.goods_rl_.setVisibility(View.VISIBLE);
				itemHolder.goods_rl__.setVisibility(View.INVISIBLE);
			}
		});
        
        holder. goods_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemHolder.goods_rl_.setVisibility(View.INVISIBLE);
				itemHolder.goods_rl__.setVisibility(View.VISIBLE);
			}
		});

        holder.goods_image.setAdjustViewBounds(true);
        imageHolder.displayImageForKFriend(pne.getGoods_thumb(), holder.goods_image);
        holder.news_goods_moneys.setText("¥ "+pne.getShop_price());
        // The label prefix is stripped so only the member price text remains.
        holder.goods_money.setText(pne.getVip_price().replace("会员价:", ""));
        holder.goods_titles.setText(pne.getGoods_name());
		holder.goods_money_jj_i.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CommonStatic.UID != null && !CommonStatic.UID.equals(""))
				{
					// An empty count means nothing is in the cart, so minus does nothing; this
					// also keeps showInfoj from parsing an empty string.
					if(!itemHolder.goods_money_nu_i.getText().toString().equals(""))
					{
						showInfoj(position ,itemHolder);
					}
				}else{
					Intent feedbackintent = new Intent();
					feedbackintent.setClass(mContext, LandReminderActivity.class);
					mContext.startActivity(feedbackintent);
				}
				
			}
		});
		holder.goods_money_aa_i.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(CommonStatic.UID != null && !CommonStatic.UID.equals(""))
				{
					showInfoa(position,itemHolder);
				}else{
					Intent feedbackintent = new Intent();
					feedbackintent.setClass(mContext, LandReminderActivity.class);
					mContext.startActivity(feedbackintent);
				}
			}
		});
	     holder.goods_image.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				Intent Detailsintent= new Intent();
				Detailsintent.putExtra("good_id", mlistView.get(position).getGoods_id());
				Detailsintent.putExtra("titles", mlistView.get(position).getGoods_name());
				Detailsintent.putExtra("sqb_mark", mlistView.get(position).getSqb_mark());
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
			}
		});
	     // setFlags replaces all paint flags with underline alone, so anti-aliasing is switched
	     // back on in the next line.
	     holder.create_vip_go.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
	     holder.create_vip_go.getPaint().setAntiAlias(true);
		return convertView;
	}
	/**
	 * Adds one to the shown count, treating blank as 0, stores it in Goods_indexs and sends an
	 * edit to the cart with the new total; blank becomes 1, and 4 becomes 5. The view is updated
	 * before the request, so the count changes at once whatever the reply.
	 */
	private void showInfoa(int position , ItemHolder holder) {
		String cc =  holder.goods_money_nu_i.getText().toString();
		if(cc.equals(""))
		{
			cc="0";
		}
		int icount = Integer.parseInt(cc);
		icount= icount+1;
		Goods_indexs.put(mlistView.get(position).getGoods_id(), icount+"");
		holder.goods_money_nu_i.setText(icount+"");
		NetworkRequests_ShopCart
		.getInst(mContext)
		.UpdateShopCart(mlistView.get(position).getGoods_id(), "", "edit",icount+"", "", mlistView.get(position).getSqb_mark(),handler);
	}
	
	/**
	 * Subtracts one from the shown count, which must be a non-empty number. At 3 it shows 2 and
	 * sends an edit with 2; at 1 it blanks the count and calls SelectShopCart with mhandler
	 * instead of editing; a result below 0 changes nothing. Any result of 0 or more is stored, so
	 * a removed goods stays in the map as "0".
	 */
	public void showInfoj(int position , ItemHolder holder) {
		String cc =  holder.goods_money_nu_i.getText().toString();
		 int icount = Integer.parseInt(cc);
		 icount=icount-1;
		 if(icount==0)
		 {
			 holder.goods_money_nu_i.setText("");
			 NetworkRequests_ShopCart.getInst(mContext).SelectShopCart(mlistView.get(position).getGoods_id(), mhandler);
		 }else if(icount>0)
		 {
			 holder.goods_money_nu_i.setText(icount+"");
			 NetworkRequests_ShopCart
			.getInst(mContext)
			.UpdateShopCart(mlistView.get(position).getGoods_id(), "", "edit", icount+"", "", mlistView.get(position).getSqb_mark(),handler);
		 }
		 if(icount>=0)
		 {
			 Goods_indexs.put(mlistView.get(position).getGoods_id(), icount+"");
		 }
	}


	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler()   {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 20151218:
				NetworkRequests_ShopCart
				.getInst(mContext)
				.UpdateShopCart(msg.arg1+"", msg.arg2+"", "delete", "", "", "",handler);
				break;
			}
		}
		
	};

	/***
	 * Resets every stored goods count to "0" when G_bol is set, otherwise stores G_num for G_id.
	 */
	public void UpdataGoodsNums(String G_id,String G_num,boolean G_bol)
	{
		if(G_bol)
		{
			for(String  id :Goods_indexs.keySet())
			{
				Goods_indexs.put(id.toString(), "0");
			}
		}else{
			
			Goods_indexs.put(G_id, G_num);
		}
		// notifyDataSetChanged redraws the rows so getView rereads Goods_indexs; after a reset
		// every stored count is "0" and shows blank, as do goods never stored.
		notifyDataSetChanged();
	}
	
	public class ItemHolder{
		ImageView goods_image;
		ImageView goods_money_jj_i,goods_money_aa_i;
		TextView goods_titles,goods_money,goods_money_nu_i,news_goods_moneys,create_vip_go;
		RelativeLayout goods_number,goods_rl_,goods_rl__;
		ImageView create_vip_img;
		LinearLayout goods_more;
	}
}
