/*
 * Lists ShiWuKaEntity items, each row showing a time and a description split from one string, plus
 * a status. A row whose status equals the "确定收卡" literal reacts to taps on its get_cards area by
 * calling updateReceiveCard with the item's id. That method sends the id through SQBProvider,
 * switches to the UI thread for the response, and shows the server message as a toast. On code
 * "1000" it also posts message what=4 to the Handler passed in by the owner.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.model.ShiWuKaEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;

import java.util.ArrayList;

public class ShiWuCardsAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount() is zero until data arrives; the constructor and UpdateAdapter
	 * replace it with a shallow copy of the caller's list.
	 */
	private ArrayList<ShiWuKaEntity> mlistView = new ArrayList<ShiWuKaEntity>();
	private Context mContext;
	private Handler mhandler;

	public ShiWuCardsAdapter(Context context,ArrayList<ShiWuKaEntity> mlistView,Handler handler){
		    this.mContext = context;
		    if(mlistView!=null){
		    	this.mlistView =(ArrayList<ShiWuKaEntity>) mlistView.clone();
		    }
		    this.mhandler = handler;
	}
	 public void UpdateAdapter(ArrayList<ShiWuKaEntity> mlistView){
			// A null list is ignored: the old data stays and no refresh is requested.
			if(mlistView!=null){
				this.mlistView =(ArrayList<ShiWuKaEntity>) mlistView.clone();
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

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShiWuKaEntity ske = mlistView.get(position);
		ItemHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shiwuscard_item_layout, null);
			holder = new ItemHolder();
			holder.shiwucard_times = (TextView) convertView.findViewById(R.id.shiwucard_times);
			holder.shiwucard_stats = (TextView) convertView.findViewById(R.id.shiwucard_stats);
			holder.shiwucard_disc = (TextView) convertView.findViewById(R.id.shiwucard_disc);
			holder.get_cards=(RelativeLayout) convertView.findViewById(R.id.get_cards);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}
		// dis must contain a "--" separator. For example, "A--B" gives "A" for the times view and
		// "B" for the description; without a separator, index 1 throws
		// ArrayIndexOutOfBoundsException.
		String[] data_disc = ske.getDis().split("--");
		holder.shiwucard_times.setText(data_disc[0]);
		holder.shiwucard_disc.setText(data_disc[1]);
		holder.shiwucard_stats.setText(ske.getStats());
		// The status literal picks the highlight colour and any other status uses the plain
		// colour; both branches set it, because rows are recycled.
		if(ske.getStats().equals("确定收卡")){
			holder.shiwucard_stats.setTextColor(mContext.getResources().getColor(R.color.textview_bg));
		}else{
			holder.shiwucard_stats.setTextColor(mContext.getResources().getColor(R.color.guess_like_text_color));
		}
		
		// The listener is replaced on each bind so a recycled row acts for its current item; the
		// id is read from mlistView by position when the click happens.
		holder.get_cards.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ske.getStats().equals("确定收卡")){
					updateReceiveCard(mlistView.get(position).getId());
				}
			}
		});
		return convertView;
	}
    
	public class ItemHolder{
		 private TextView shiwucard_times;
		 private TextView shiwucard_disc;
		 private TextView shiwucard_stats;
		 private RelativeLayout get_cards;
	}
	public void updateReceiveCard(String id){
		// mContext must be an Activity, because the callback casts it to run its work on the UI
		// thread.
		SQBProvider.getInst().updateReceiveCard(id, new SQBResponseListener() {

			@Override
			public void onResponse(final SQBResponse response) {

				((Activity) mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response only shows a fixed toast; the handler gets no message.
						if (response == null) {
							ToastUtil.showLongTimeToastAndCancel(mContext,
									"请求被阻止");
						} else {
							Log.i("lishan", response.getCode());
							Log.i("lishan", response.getMsg());
							Log.i("lishan", response.getData().toString());
							// Only code "1000" notifies the owner with message what=4; any other
							// code just shows the server message.
							if (response.getCode().equals("1000")) {
								ToastUtil.showLongTimeToastAndCancel(mContext,
										response.getMsg().toString());
								 Message msg = new Message();
								 msg.what = 4;
								 mhandler.sendMessage(msg);
							} else {
								ToastUtil.showLongTimeToastAndCancel(mContext,
										response.getMsg().toString());
							}
						}
					}
				});

			}
		});
	}
}
