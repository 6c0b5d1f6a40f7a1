/*
 * Binds a copied list of delivery address entities to list rows and turns row actions into server
 * calls. Each row shows the consignee, the phone number and the joined province, city and address.
 * The row's check box sets the default address when no order id was given, or picks this address
 * for a gift order when one was. On success, delete and set-default send message what=1 to the
 * supplied Handler and order selection sends what=2, so the owner can reload data and call
 * UpdateAdapter. Results are handled through runOnUiThread after casting the context, so the
 * context must be an Activity.
 */
package com.sq.sqb.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sqb.R;
import com.sq.sqb.ReceivingAddressActivity;
import com.sq.sqb.model.AddressMenEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收映地址管理 适配器
 * */
public class AddressManagementViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<AddressMenEntity> mlistView;
	/**
	 * Null puts the adapter in manage mode, where the check box sets the default. Any other value
	 * switches it to choose-this-address mode, and this id is sent together with the chosen
	 * address id.
	 */
	private String OrderId=null;
	/**
	 * Receives what=1 after a delete or default change and what=2 after an address is chosen for
	 * the order.
	 */
	private Handler mhandler;

	public AddressManagementViewAdapter(Context context,ArrayList<AddressMenEntity> list,Handler handler) {
		this.mContext = context;
		if (list != null) {
			// The clone is a separate list, so later adds or removes on the caller's ArrayList do
			// not change the rows until UpdateAdapter is called.
			this.mlistView = (List<AddressMenEntity>) list.clone();
		}
		this.mhandler=handler;
	}
	
	/**
	 * Use this form to show the rows in selection mode for the given order.
	 */
	public AddressManagementViewAdapter(Context context,ArrayList<AddressMenEntity> list,Handler handler,String OrderId) {
		this.mContext = context;
		if (list != null) {
			this.mlistView = (List<AddressMenEntity>) list.clone();
		}
		this.mhandler=handler;
		this.OrderId=OrderId;
	}
	
	
	
	/**
	 * A null list is ignored and the current rows stay; otherwise the rows are replaced by a copy
	 * and redrawn.
	 */
	public void UpdateAdapter(ArrayList<AddressMenEntity> list) {
		if (list != null) {
			this.mlistView = (List<AddressMenEntity>) list.clone();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Stays 0 when the adapter was built with a null list.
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
		final AddressMenEntity ame = mlistView.get(position);
		ItemHolder holder=null;
		// Inflates only when there is no recycled row; the holder stored in the tag saves repeated
		// findViewById calls on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.address_management_items_layout, null);
			holder = new ItemHolder();
			holder.address_edit=(ImageView) convertView.findViewById(R.id.address_edit);
			holder.gatbage_img=(ImageView) convertView.findViewById(R.id.gatbage_img);
			holder.address_name_=(TextView) convertView.findViewById(R.id.address_name_);
			holder.address_name_tel_number=(TextView) convertView.findViewById(R.id.address_name_tel_number);
			holder.address_t=(TextView) convertView.findViewById(R.id.address_t);
			holder.default_img_press=(CheckBox) convertView.findViewById(R.id.default_img_press);
			holder.address_remarks=(TextView) convertView.findViewById(R.id.address_remarks);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		holder.address_name_.setText(ame.getConsignee());
		holder.address_name_tel_number.setText(ame.getMobile());
		// The parts are joined with no separator, e.g. province "A", city "B" and address "C" show
		// as "ABC".
		holder.address_t.setText(new StringBuilder()
		.append(ame.getProvince()).append(ame.getCity()).append(ame.getAdress()).toString());
		
		holder.address_remarks.setText("备注:");
		
		Log.e("lishan", "OrderId->"+OrderId);
		
		// The old listener is removed before setChecked so that restoring the state of a recycled
		// row does not fire a request for another row.
		holder.default_img_press.setOnCheckedChangeListener(null);
		if (OrderId==null) {
			holder.default_img_press.setText("设为默认");
			// Type "1" marks the default address; getType() must not return null here.
			if (ame.getType().equals("1")) {
				holder.default_img_press.setChecked(true);
			}else {
				holder.default_img_press.setChecked(false);
				}
			}else {
				// In selection mode no row starts checked.
				holder.default_img_press.setText("选择此地址");
				holder.default_img_press.setChecked(false);
				}
		
		// Checking and unchecking both send a request; position is captured per bind, so the
		// listener acts on this row's entity.
		holder.default_img_press.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if (OrderId==null) {
					updateSetDefaultAddress(mlistView.get(position).getAddress_id());
				}else {
					comPletegiftOrder(mlistView.get(position).getAddress_id(),OrderId);
				}
				
			}
		});
		
		holder.gatbage_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete request is sent on the tap with no confirmation step.
				updateUpdateAddressStatus(mlistView.get(position).getAddress_id());
			}
		});
		
		holder.address_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ReceivingAddressIntent=new Intent();
				Bundle bundle=new Bundle();
				// The whole entity goes to the edit screen as the Serializable extra
				// "ReceivingAddress".
				bundle.putSerializable("ReceivingAddress", (Serializable)mlistView.get(position));
				ReceivingAddressIntent.putExtras(bundle);
				ReceivingAddressIntent.setClass(mContext, ReceivingAddressActivity.class);
				mContext.startActivity(ReceivingAddressIntent);
			}
		});
		
		
		
		return convertView;
	}
	
	public class ItemHolder{
		ImageView address_edit;
		ImageView gatbage_img;
		TextView address_name_;
		TextView address_name_tel_number;
		TextView address_t;
		CheckBox default_img_press;
		TextView address_remarks;
	}
	
	
	//删除该地址
		private void updateUpdateAddressStatus(String address_id) {
			// Deletes the address on the server; the success path toasts and sends what=1 so the
			// owner can refresh the list.
			SQBProvider.getInst().updateUpdateAddressStatus(address_id, new SQBResponseListener() {
				
				@Override
				public void onResponse(final SQBResponse response) {
					((Activity)mContext).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (response == null) {
								ToastUtil.showToastAndCancel(mContext, "请求被阻止");
							} else {
								Log.i("lishan", response.getCode());
								Log.i("lishan", response.getMsg());
								// For a non-null response, the logging expects code, msg and data
								// to be non-null before the result code is checked.
								Log.i("lishan", response.getData().toString());
								// "1000" is the only code treated as success; any other code shows
								// the server's message.
								if (response.getCode().equals("1000")) {
									ToastUtil.showToastAndCancel(mContext, "删除收货地址成功!");
									Message msg =new Message();
									msg.what=1;
									mhandler.sendMessage(msg);
								} else {
									ToastUtil.showToastAndCancel(mContext, response.getMsg().toString());
								}
							}
						}
					});
				}
			});
		}
		
		//设置默认地址
		private void updateSetDefaultAddress(String address_id) {
			// The default is set for the user held in CommonStatic.UID.
			SQBProvider.getInst().updateSetDefaultAddress(address_id, CommonStatic.UID, new SQBResponseListener() {
				
				@Override
				public void onResponse(final SQBResponse response) {
					((Activity)mContext).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (response == null) {
								ToastUtil.showToastAndCancel(mContext, "请求被阻止");
							} else {
								Log.i("lishan", response.getCode());
								Log.i("lishan", response.getMsg());
								Log.i("lishan", response.getData().toString());
								if (response.getCode().equals("1000")) {
									ToastUtil.showToastAndCancel(mContext, "设置默认地址成功!");
									Message msg=new Message();
									msg.what=1;
									mhandler.sendMessage(msg);
								} else {
									ToastUtil.showToastAndCancel(mContext, response.getMsg().toString());
								}
							}
						}
					});
				}
			});
		}
		
		//选择收货地点
		private void comPletegiftOrder(String mAddress_Vip_id,String mVip_gift_order) {
			// Links the chosen address to the gift order and shows the server's message as a long
			// toast whether or not it succeeded.
			SQBProvider.getInst().comPletegiftOrder(mAddress_Vip_id,mVip_gift_order, new SQBResponseListener() {
				
				@Override
				public void onResponse(final SQBResponse response) {
					((Activity)mContext).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (response == null) {
								ToastUtil.showLongTimeToastAndCancel(mContext, "请求被阻止！");
							} else {
								Log.i("lishan", response.getCode());
								Log.i("lishan", response.getMsg());
								Log.i("lishan", response.getData().toString());
								if (response.getCode().equals("1000")) {
									Message msg=new Message();
									// what=2 lets the handler tell order selection apart from the
									// what=1 list changes.
									msg.what=2;
									mhandler.sendMessage(msg);
									ToastUtil.showLongTimeToastAndCancel(mContext, response.getMsg().toString());
								} else {
									ToastUtil.showLongTimeToastAndCancel(mContext,response.getMsg().toString());
								}
							}
						}
					});
				}
			});
		}
	
	

}
