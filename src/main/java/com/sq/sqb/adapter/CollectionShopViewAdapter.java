/*
 * Lists collected goods, each row showing a thumbnail, the goods name, a price line and a
 * supermarket line. Tapping the collect area sends updateDefaultCollect through
 * NetworkRequests_ShouC with the adapter's own handler. When that handler receives what 20000, it
 * sends a fresh message with what 2 to the handler the owner supplied, and the owner can then pass
 * a new list to UpdateAdapter. Tapping the details area or the whole row opens
 * DetailsCommdoityActivity with the goods id, name and sqb_mark of that position.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.sq.sqb.R;
import com.sq.sqb.model.CollectionShopEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.net_context.NetworkRequests_ShouC;

import java.util.ArrayList;

public class CollectionShopViewAdapter extends BaseAdapter{
    
    private Context mContext;
    /**
     * Owner's handler, supplied in the constructor; it receives what 2 after a collect request
     * answers 20000.
     */
    private Handler shandler;
    private ArrayList<CollectionShopEntity> CollectionList;
    private ImageLoaderHolder imageholder;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only what 20000 is forwarded to the owner; every other code is dropped silently.
			case 20000:
				// A new Message is built instead of re-sending msg, because the Looper recycles
				// msg once handleMessage returns.
				Message xmsg = new Message();
				xmsg.what = 2;
				shandler.sendMessage(xmsg);
				break;

			default:
				break;
			}
		}
    };

    public CollectionShopViewAdapter(Context context,ArrayList<CollectionShopEntity> NearbyList, Handler handler) {
        mContext = context;
        if (NearbyList != null) {
            // The clone is shallow: the adapter gets its own ArrayList, but the entities are
            // shared with the caller.
            CollectionList = (ArrayList<CollectionShopEntity>) NearbyList.clone();
        }
        imageholder = ImageLoaderHolder.create();
        shandler = handler;
    }
    
    /**
     * Replaces the rows with a shallow copy and redraws. A null argument leaves the current rows
     * and skips the redraw.
     */
    public void UpdateAdapter(ArrayList<CollectionShopEntity> NearbyList){
        if (null != NearbyList ) {
            CollectionList = (ArrayList<CollectionShopEntity>) NearbyList.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return CollectionList == null ? 0 : CollectionList.size();
    }

    @Override
    public Object getItem(int poisition) {
        return CollectionList.get(poisition);
    }

    @Override
    public long getItemId(int poisition) {
        return poisition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The entity read here is only used for display. The click listeners instead look up
        // CollectionList.get(position) when they fire, so after UpdateAdapter they act on whatever
        // entry then holds that index.
        CollectionShopEntity ce = CollectionList.get(position);
        ItemHolder holder ;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collection_shop_item_layout, null);
            holder = new ItemHolder();
            holder.collection_shop_ll_click = (LinearLayout) convertView.findViewById(R.id.collection_shop__ll);
            holder.collection_shop_chaoshi_image = (ImageView) convertView.findViewById(R.id.collection_shop_chaoshi_image);
            holder.collection_shop_titles = (TextView) convertView.findViewById(R.id.collection_shop_titles);
            holder.collection_shop_zhuying = (TextView) convertView.findViewById(R.id.collection_shop_zhuying);
            holder.collection_shop_add = (TextView) convertView.findViewById(R.id.collection_shop_add);
            holder.collection_shop_shoucang_textview = (TextView) convertView.findViewById(R.id.collection_shop_shoucang_textview);
            holder.collection_shop_shoucangdianpu = (LinearLayout) convertView.findViewById(R.id.collection_shop_shoucangdianpu);
            holder.collection_shop_chakan_textview = (TextView) convertView.findViewById(R.id.collection_shop_chakan_textview);
            holder.collection_shop_xiangqing = (LinearLayout) convertView.findViewById(R.id.collection_shop_xiangqing);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        
        imageholder.displayImageForAvatar(ce.getThumbfilename(), holder.collection_shop_chaoshi_image);
        holder.collection_shop_titles.setText(ce.getGoods_name());
        // The text prefixes mean "Price:" here and "Supermarket:" on the next line.
        holder.collection_shop_zhuying.setText("价格："+ce.getShop_price());
        holder.collection_shop_add.setText("超市："+ce.getName());
        // Listeners are replaced on every bind, so a recycled row view always acts on its current
        // position.
        holder.collection_shop_shoucangdianpu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the goods id, sqb_mark, "1" and 3, with this adapter's handler, so the
				// request's reply arrives in handleMessage above.
				NetworkRequests_ShouC.getInst(mContext).updateDefaultCollect(
						CollectionList.get(position).getGoods_id(), 
						CollectionList.get(position).getSqb_mark(),
						"1", 3, handler);
			}
		});
        holder.collection_shop_xiangqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent Detailsintent = new Intent();
				Detailsintent.putExtra("good_id", CollectionList.get(position).getGoods_id());
				Detailsintent.putExtra("titles", CollectionList.get(position).getGoods_name());
				Detailsintent.putExtra("sqb_mark", CollectionList.get(position).getSqb_mark());
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
			}
		});
        
        // The whole row opens the same detail screen, with the same extras as the details area.
        holder.collection_shop_ll_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent Detailsintent = new Intent();
				Detailsintent.putExtra("good_id", CollectionList.get(position).getGoods_id());
				Detailsintent.putExtra("titles", CollectionList.get(position).getGoods_name());
				Detailsintent.putExtra("sqb_mark", CollectionList.get(position).getSqb_mark());
				Detailsintent.setClass(mContext, DetailsCommdoityActivity.class);
				mContext.startActivity(Detailsintent);
			}
		});
        
        return convertView;
    }
    public class ItemHolder {
        
        LinearLayout collection_shop_ll_click;
        ImageView collection_shop_chaoshi_image;
        TextView collection_shop_titles;
        TextView collection_shop_zhuying;
        TextView collection_shop_add;
        TextView collection_shop_shoucang_textview;
        LinearLayout collection_shop_shoucangdianpu;
        TextView collection_shop_chakan_textview;
        LinearLayout collection_shop_xiangqing;
    }
}
