/*
 * Lists collected shops, each row showing a thumbnail, the shop's real name and an address line.
 * Tapping the collect area sends updateDefaultCollect through NetworkRequests_ShouC with the
 * adapter's own handler. When that handler receives what 20000, it passes what 1 on to the owner's
 * handler, and the owner can then supply a new list through UpdateAdapter. Tapping the details
 * area or the whole row opens ShopProfileActivity for that shop. It keeps the same structure as
 * CollectionShopViewAdapter, but with a different layout, request arguments and forwarded code.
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

import com.sq.sqb.R;
import com.sq.sqb.ShopProfileActivity;
import com.sq.sqb.model.CollectionEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.net_context.NetworkRequests_ShouC;

import java.util.ArrayList;

public class CollectionViewAdapter extends BaseAdapter{
    
    private Context mContext;
    /**
     * Owner's handler; it receives what 1 after a collect request returns 20000.
     */
    private Handler shandler;
    private ArrayList<CollectionEntity> CollectionList;
    private ImageLoaderHolder imageholder;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only code 20000 is relayed to the owner; any other code is ignored.
			case 20000:
				// A new Message is required because the incoming one is recycled by the Looper
				// after dispatch and cannot be sent again.
				Message xmsg = new Message();
				xmsg.what = 1;
				shandler.sendMessage(xmsg);
				break;

			default:
				break;
			}
		}
    };

    public CollectionViewAdapter(Context context,ArrayList<CollectionEntity> NearbyList, Handler shandler) {
        mContext = context;
        if (NearbyList != null) {
            // A shallow copy: the list object is the adapter's own, but its entities are shared
            // with the caller.
            CollectionList = (ArrayList<CollectionEntity>) NearbyList.clone();
        }
        imageholder = ImageLoaderHolder.create();
        this.shandler = shandler;
    }
    
    /**
     * A null list changes nothing and does not redraw; otherwise the rows are replaced with a copy
     * and notifyDataSetChanged repaints them.
     */
    public void UpdateAdapter(ArrayList<CollectionEntity> NearbyList){
        if (null != NearbyList ) {
            CollectionList = (ArrayList<CollectionEntity>) NearbyList.clone();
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
        // Display uses this entity, while the listeners re-read CollectionList at the given
        // position when clicked, so they follow any list swapped in later.
        CollectionEntity ce = CollectionList.get(position);
        ItemHolder holder ;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collection_item_layout, null);
            holder = new ItemHolder();
            holder.collection_ll_click = (LinearLayout) convertView.findViewById(R.id.collection__ll);
            holder.collection_chaoshi_image = (ImageView) convertView.findViewById(R.id.collection_chaoshi_image);
            holder.collection_titles = (TextView) convertView.findViewById(R.id.collection_titles);
            holder.collection_zhuying = (TextView) convertView.findViewById(R.id.collection_zhuying);
            holder.collection_add = (TextView) convertView.findViewById(R.id.collection_add);
            holder.collection_shoucang_textview = (TextView) convertView.findViewById(R.id.collection_shoucang_textview);
            holder.collection_shoucangdianpu = (LinearLayout) convertView.findViewById(R.id.collection_shoucangdianpu);
            holder.collection_chakan_textview = (TextView) convertView.findViewById(R.id.collection_chakan_textview);
            holder.collection_xiangqing = (LinearLayout) convertView.findViewById(R.id.collection_xiangqing);
            convertView.setTag(holder);
        }else{
            holder = (ItemHolder) convertView.getTag();
        }
        
        imageholder.displayImageForAvatar(ce.getThumbfilename(), holder.collection_chaoshi_image);
        holder.collection_titles.setText(ce.getRealname());
        // The prefix means "Address:".
        holder.collection_add.setText("地址："+ce.getAddr());
        holder.collection_shoucangdianpu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the shop id rather than a goods id, with "2" and 2, and routes the reply to
				// this adapter's handler.
				NetworkRequests_ShouC.getInst(mContext).updateDefaultCollect(
						CollectionList.get(position).getId(),
						CollectionList.get(position).getSqb_mark(),
						"2", 2, handler);
			}
		});
        holder.collection_xiangqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The extras are the real name, an empty "_dis_", the thumbnail filename under
				// "Ewm" and sqb_mark.
				Intent ShopProfileintent = new Intent();
				ShopProfileintent.putExtra("Realname", CollectionList.get(position).getRealname());
				ShopProfileintent.putExtra("_dis_", "");
				ShopProfileintent.putExtra("Ewm", CollectionList.get(position).getThumbfilename());
				ShopProfileintent.putExtra("Sqb_mark", CollectionList.get(position).getSqb_mark());
				ShopProfileintent.setClass(mContext, ShopProfileActivity.class);
				mContext.startActivity(ShopProfileintent);
			}
		});
        
        // The whole row starts the same profile screen with identical extras.
        holder.collection_ll_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ShopProfileintent = new Intent();
				ShopProfileintent.putExtra("Realname", CollectionList.get(position).getRealname());
				ShopProfileintent.putExtra("_dis_", "");
				ShopProfileintent.putExtra("Ewm", CollectionList.get(position).getThumbfilename());
				ShopProfileintent.putExtra("Sqb_mark", CollectionList.get(position).getSqb_mark());
				ShopProfileintent.setClass(mContext, ShopProfileActivity.class);
				mContext.startActivity(ShopProfileintent);
			}
		});
        
        return convertView;
    }
    public class ItemHolder {
        
        LinearLayout collection_ll_click;
        ImageView collection_chaoshi_image;
        TextView collection_titles;
        TextView collection_zhuying;
        TextView collection_add;
        TextView collection_shoucang_textview;
        LinearLayout collection_shoucangdianpu;
        TextView collection_chakan_textview;
        LinearLayout collection_xiangqing;
    }
}
