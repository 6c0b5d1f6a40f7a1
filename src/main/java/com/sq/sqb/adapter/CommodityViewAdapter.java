/*
 * Lists product entities with image, name, seller, time window, price and a struck-through second
 * price, plus a cart control per row. The control is an add button (commodity) which, for a
 * logged-in user, gives way to a quantity stepper (commodity_number). Which of the two shows comes
 * from each entity's position flag, and the flag is set or cleared for every entry sharing a goods
 * id. Quantities per goods id are kept as strings in Goods_indexs and shown in the stepper text.
 * Each change is sent through NetworkRequests_ShopCart with the caller's handler. Dropping to zero
 * first runs a cart lookup whose reply, in mhandler, issues the delete. UpdataGoodsNums lets the
 * owner push quantities back in from outside.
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
import android.widget.TextView;

import com.sq.sqb.DetailsCommdoityActivity;
import com.sq.sqb.LandReminderActivity;
import com.sq.sqb.R;
import com.sq.sqb.animation.ButtonAnimation;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.ProductNewlistEntity;
import com.sq.sqb.net_context.NetworkRequests_ShopCart;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommodityViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProductNewlistEntity> mlistView =new ArrayList<ProductNewlistEntity>();  
	private ButtonAnimation buanimation;
	/**
	 * Maps a goods id to its last quantity as a decimal string. "0" marks a removed item, and
	 * getView reads the map for the stepper text.
	 */
	private Map<String, String> Goods_indexs = new HashMap<String, String>();
	/**
	 * Scratch counter shared by showInfoj and showInfoa. Each call first reloads it from the
	 * stepper text, so no value carries over between rows.
	 */
	int icount = 1;
	/**
	 * The caller's handler, passed to every UpdateShopCart request so that the owner receives the
	 * replies.
	 */
	private Handler handler;
	private ImageLoaderHolder imageHolder;

	public CommodityViewAdapter(Context context, ArrayList<ProductNewlistEntity> list,Handler handler) {
		mContext = context;
		if (list != null) {
			mlistView = (List<ProductNewlistEntity>) list.clone();
		}
		buanimation = new ButtonAnimation(context);
		imageHolder = ImageLoaderHolder.create();
		this.handler = handler;
	} 
	
	public void UpdateAdapter(ArrayList<ProductNewlistEntity> list){ 
		if(list !=null){
        mlistView = (List<ProductNewlistEntity>)list.clone();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ProductNewlistEntity pne = mlistView.get(position);
	    
		ItemHolder holder = null; 
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.commodity_item_listview_layout, null);			
            holder = new ItemHolder();
            holder.commodity_top_ll = (LinearLayout)convertView.findViewById(R.id.commodity_top_ll);
            holder.commodity_img_View = (ImageView)convertView.findViewById(R.id.commodity_img);
            holder.commodity_title = (TextView)convertView.findViewById(R.id.commodity_title_text);
            holder.commodity_pelpor = (TextView)convertView.findViewById(R.id.commodity_pelpor_text);
            holder.commodity_24h = (TextView)convertView.findViewById(R.id.commodity_24h_text);
            holder.commodity_money_s = (TextView)convertView.findViewById(R.id.commodity_money_s);
            holder.commodity_money = (TextView)convertView.findViewById(R.id.commodity_money);
            holder.commodity = (LinearLayout)convertView.findViewById(R.id.commodity_add_ll);
            
            holder.commodity_jian =(ImageView)convertView.findViewById(R.id.commodity_money_jj_i); 
            holder.commodity_add = (ImageView)convertView.findViewById(R.id.commodity_money_aa_i);
            holder.commodity_number_text = (TextView)convertView.findViewById(R.id.commodity_money_nu_i);
            holder.commodity_number = (LinearLayout)convertView.findViewById(R.id.commdity_number);
            
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
	
		// Visibility is decided again below from getPosition(), so in effect this block only sets
		// the count text. A stored "0" shows "1", so the next add starts at 1. Ids with no entry
		// also show "1".
		if(Goods_indexs.get(mlistView.get(position).getGoods_id())!=null){
			if(Goods_indexs.get(mlistView.get(position).getGoods_id()).equals("0")){
				holder.commodity_number_text.setText("1");
				holder.commodity.setVisibility(View.VISIBLE);
				holder.commodity_number.setVisibility(View.GONE);
			}else{
				holder.commodity.setVisibility(View.GONE);
				holder.commodity_number.setVisibility(View.VISIBLE);
				holder.commodity_number_text.setText(Goods_indexs.get(mlistView.get(position).getGoods_id()));
			}
		}else{
			holder.commodity_number_text.setText("1");
		}
		
		// OR keeps the other paint flags. Repeating it on a recycled view changes nothing further.
		holder.commodity_money_s.getPaint().setFlags(holder.commodity_money_s.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		imageHolder.displayImageForKSpace(pne.getGoods_thumb(), holder.commodity_img_View); 
		holder.commodity_title.setText(pne.getGoods_name());
		holder.commodity_pelpor.setText(pne.getRealname());
		holder.commodity_24h.setText(pne.getStart_time()+"-"+pne.getEnd_time());
		holder.commodity_money.setText("¥"+pne.getShop_price());
		holder.commodity_money_s.setText(pne.getVip_price());
		
		holder.commodity_top_ll.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				Intent Detailsintent = new Intent();
				Detailsintent.putExtra("good_id", mlistView.get(position).getGoods_id());
				Detailsintent.putExtra("titles", mlistView.get(position).getGoods_name());
				Detailsintent.putExtra("sqb_mark", mlistView.get(position).getSqb_mark());
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
				
			}});
		// A final copy lets the anonymous listeners below capture this row's holder.
		final ItemHolder holder1 = holder;
	holder.commodity_jian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
               // Listeners are rebound on every bind, so a recycled view acts on its current
               // position and holder.
               showInfoj(position, holder1);
			}});
	
		holder.commodity_add.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				
                showInfoa(position, holder1);
			}});  
	
		// A true flag means the item is in the cart, so the stepper replaces the add button. This
		// overrides the visibility chosen from Goods_indexs above.
		if(pne.getPosition()){
			holder.commodity.setVisibility(View.GONE);
			holder.commodity_number.setVisibility(View.VISIBLE);
		}else{
			holder.commodity.setVisibility(View.VISIBLE);
			holder.commodity_number.setVisibility(View.GONE);
		}
		
		holder.commodity.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
		
				// Without a non-empty UID the row does not touch the cart and opens
				// LandReminderActivity instead.
				if(CommonStatic.UID !=null && !CommonStatic.UID.equals("")){
				    showInfo(position, holder1);
				}else{
					Intent feedbackintent = new Intent();
					feedbackintent.setClass(mContext, LandReminderActivity.class);
					mContext.startActivity(feedbackintent);
				}
			}});
  
		return convertView;
	} 
	  

	public class ItemHolder {
		ImageView commodity_img_View;
		TextView commodity_title;
		TextView commodity_pelpor;
		TextView commodity_24h;
		TextView commodity_money;
		TextView commodity_money_s;
		LinearLayout commodity;
		LinearLayout commodity_number;
		ImageView commodity_jian;
		ImageView commodity_add;
		TextView commodity_number_text;
		LinearLayout commodity_top_ll;
	}

	/**
	 * Takes the quantity from the stepper text, which getView sets to "1" for ids with no entry or
	 * a stored "0". A fresh add therefore stores "1" and sends an edit request for 1. Every entry
	 * with the same goods id is flagged, so duplicate rows switch to the stepper on the next
	 * redraw.
	 */
	public void showInfo(int position,ItemHolder holder) {
		
			holder.commodity.setVisibility(View.GONE);
			holder.commodity_number.setVisibility(View.VISIBLE);
			for(int i = 0;i<mlistView.size();i++){
				if(mlistView.get(i).getGoods_id().equals(mlistView.get(position).getGoods_id())){
					mlistView.get(i).setPosition(true);
				}
			}
			buanimation.ButtonViewInAnim(holder.commodity_number);
			buanimation.ButtonViewOutAnim(holder.commodity);
			
			final int s = Integer.parseInt(holder.commodity_number_text.getText().toString());
			
			Goods_indexs.put(mlistView.get(position).getGoods_id(),s+"");
			
			NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(mlistView.get(position).getGoods_id(), "", "edit", s+"", "",mlistView.get(position).getSqb_mark(), handler);
	} 

	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20151218: 
				NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(msg.arg1+"", msg.arg2+"", "delete", "", "","", handler);
				break;
			}
		}
	};
	 
	
	/**
	 * Example: text "3" gives icount 2, so the text becomes "2", an edit for 2 is sent and "2" is
	 * stored. Text "1" gives 0, so the flags for the id are cleared, the cart lookup starts the
	 * delete, icount is reset to 1 and the add button returns. The map then holds "1", which
	 * getView uses as the text for the next add while the cleared flag keeps the add button
	 * visible.
	 */
	public void showInfoj(int position,ItemHolder holder) {
		 String cc = holder.commodity_number_text.getText().toString();
	     icount = Integer.parseInt(cc);
			icount--;
			// Only reached from text "0". The count is clamped to 0 and the animated swap back to
			// the add button runs, then the zero branch below runs as well.
			if(icount<0){
				icount = 0;
				holder.commodity.setVisibility(View.VISIBLE);
				holder.commodity_number.setVisibility(View.GONE);
				
				buanimation.ButtonViewInAnim(holder.commodity);
				buanimation.ButtonViewOutAnim(holder.commodity_number);
			}
			
			if(icount == 0){
				for(int i = 0;i<mlistView.size();i++){
					if(mlistView.get(i).getGoods_id().equals(mlistView.get(position).getGoods_id())){
						mlistView.get(i).setPosition(false);
					}
				}
				//删除一条商品！
				NetworkRequests_ShopCart.getInst(mContext).SelectShopCart(mlistView.get(position).getGoods_id(), mhandler);
				icount =1;
				holder.commodity.setVisibility(View.VISIBLE);
				holder.commodity_number.setVisibility(View.GONE);
			}else{
			    holder.commodity_number_text.setText(""+icount);
			    // Parsed back from the text just set, so it always equals icount.
			    final int s = Integer.parseInt(holder.commodity_number_text.getText().toString());
			    //编辑商品数量！
			    NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(mlistView.get(position).getGoods_id(), "", "edit", s+"", "",mlistView.get(position).getSqb_mark(), handler);
			}
			// Always true here, since icount ends at 1 or above after the branches.
			if(icount>=0){
			  Goods_indexs.put(mlistView.get(position).getGoods_id(), icount+"");
			}
	}

	/**
	 * With G_bol true, every stored quantity is reset to "0" and every entity's flag is cleared.
	 * The clearing loop sits inside the key loop, so with an empty map no flag is cleared.
	 * Replacing the values of existing keys is not a structural change to the HashMap, so the
	 * keySet iteration carries on.
	 */
	public void UpdataGoodsNums(String G_id,String G_num,boolean G_bol){
		if(G_bol){
			for (Iterator iter = Goods_indexs.keySet().iterator(); iter.hasNext();){
				Goods_indexs.put(iter.next().toString(),"0");
				for(int i = 0;i<mlistView.size();i++){
					    mlistView.get(i).setPosition(false);
				}
 			}
		}else{
		    Goods_indexs.put(G_id, G_num); 
		}
		// A zero quantity also clears the flags for G_id, so those rows show the add button again
		// after the redraw.
		if(G_num.equals("0")){
			for(int i = 0;i<mlistView.size();i++){
				if(mlistView.get(i).getGoods_id().equals(G_id)){
					mlistView.get(i).setPosition(false);
				}
			}
		}
		notifyDataSetChanged();
	}  
	
	
	/**
	 * Example: text "2" becomes 3, which is stored, shown and sent as an edit for 3. There is no
	 * upper bound on the count.
	 */
	public void showInfoa(int position,ItemHolder holder) {
		String cc = holder.commodity_number_text.getText().toString();
		 icount = Integer.parseInt(cc);
		icount++;
		Goods_indexs.put(mlistView.get(position).getGoods_id(), icount+"");
		holder.commodity_number_text.setText(""+icount);
		 final int s = Integer.parseInt(holder.commodity_number_text.getText().toString());
		 //编辑商品数量！
		 NetworkRequests_ShopCart.getInst(mContext).UpdateShopCart(mlistView.get(position).getGoods_id(), "", "edit", s+"", "",mlistView.get(position).getSqb_mark(), handler);
	} 
	  
}
