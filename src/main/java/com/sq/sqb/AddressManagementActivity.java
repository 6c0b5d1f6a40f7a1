/*
 * Shows the address list for CommonStatic.UID. onStart asks SQBProvider for the list, and the
 * reply is parsed on the UI thread into AddressMenEntity objects that back a new
 * AddressManagementViewAdapter. The adapter gets this activity's handler, on which message 1
 * reloads the list and message 2 closes the activity. The order id from the launching intent goes
 * to the adapter when present. The footer text opens ReceivingAddressActivity to add an address.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sq.sqb.adapter.AddressManagementViewAdapter;
import com.sq.sqb.model.AddressMenEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.CommodiryPopWindowsView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagementActivity extends BaseActivity implements View.OnClickListener {
	//容器
	private ArrayList<AddressMenEntity> AddressMenList=new ArrayList<AddressMenEntity>();
	private LinearLayout address_back;
	private TextView address_titles;
	private LinearLayout address_mores;
	private TextView address_management_foots_text;
	private ListView address_management_listview;
	private AddressManagementViewAdapter adapter;
	/**
	 * Becomes null when the launching intent has no "orderid" extra, because getStringExtra
	 * overwrites the "" default. That null picks the adapter constructor without an order id.
	 */
	private String Order_id="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_management_layout);
		Order_id=this.getIntent().getStringExtra("orderid");
		initView();
	}

	@Override
	protected void onStart() {
		// Loading here rather than in onCreate means the list is fetched again each time the
		// activity returns to the foreground, for example after ReceivingAddressActivity finishes.
		SelectControlAddress(Order_id);
		super.onStart();
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		address_back=(LinearLayout)findViewById(R.id.details_back_img);
		address_titles=(TextView)findViewById(R.id.commodity_title_tx);
		address_titles.setText(R.string.address_management_titles_text);
		address_mores=(LinearLayout)findViewById(R.id.more_popup_go);
		address_management_foots_text=(TextView)findViewById(R.id.address_management_foots_text);
		address_management_listview=(ListView)findViewById(R.id.address_management_listview);
		onClickView();
	}

	/**
	 * 事件触发
	 */
	private void onClickView(){
		address_back.setOnClickListener(this);
		address_mores.setOnClickListener(this);
		address_management_foots_text.setOnClickListener(this);
	}
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			   case 1:
				   SelectControlAddress(Order_id);
				   break;
				case 2:
					finish();
					break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		case R.id.more_popup_go:
			 // A new popup menu is built on every tap and anchored to the "more" button.
			 CommodiryPopWindowsView ss=new CommodiryPopWindowsView(this);
			 ss.showPopupWindow(address_mores);
			break;
		case R.id.address_management_foots_text:
			//添加地址
			Intent ReceivingAddressAddintent=new Intent();
			ReceivingAddressAddintent.setClass(this, ReceivingAddressActivity.class);
			startActivity(ReceivingAddressAddintent);
			break;
		}
	}
     
     /**
      * 获取当前用户的地址列表
      */
     private void SelectControlAddress(final String OrderId){
    	 SQBProvider.getInst().SelectControlAddress(CommonStatic.UID, new SQBResponseListener() {
			
			@Override
			public void onResponse(final SQBResponse response) {
				// List and adapter changes must happen on the main thread, so all handling of the
				// reply is posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							// A null response only shows this toast and leaves the current list as
							// it is.
							ToastUtil.showToastAndCancel(AddressManagementActivity.this, "请求被阻止");
						} else {
							Log.i("sqbdebug", response.getCode());
							Log.i("sqbdebug", response.getMsg());
							Log.i("sqbdebug", response.getData().toString());
							// Any code other than "1000" is only logged, and the previous list
							// stays on screen.
							if (response.getCode().equals("1000")) {
								try {
									// Cleared first so that entries from an earlier load are not
									// duplicated by this one.
									AddressMenList.clear();
									JSONObject objsonArray=new JSONObject(response.getData().toString());
									// Read as a string first so the "0" marker can be tested
									// before the value is treated as an array.
									String cid=objsonArray.getString("address");
									// An "address" value of "0" is taken as no addresses; the list
									// is then empty and so is the new adapter.
									if(!cid.equals("0")){
									JSONArray jsonArray=objsonArray.getJSONArray("address");
									 for (int CircleChild_i = 0; CircleChild_i < jsonArray.length(); CircleChild_i++) {
										JSONObject CircleChild = jsonArray.getJSONObject(CircleChild_i);
										// Only "address" and "address_name" are optional and default
										// to ""; any other missing field throws and ends the loop.
										AddressMenEntity ame=new AddressMenEntity(CircleChild.getString("consignee"), CircleChild.getString("province"), CircleChild.getString("city"),
												CircleChild.optString("address",""),
												CircleChild.getString("address_id"),
												CircleChild.getString("mobile"),
												CircleChild.getString("type"),
												CircleChild.getString("lng"),
												CircleChild.getString("lat"),
												CircleChild.getString("district"),
												CircleChild.getString("idcard"),
												CircleChild.getString("status"),
												CircleChild.optString("address_name",""));
										Log.i("sqbdebug", ame.toString());
										AddressMenList.add(ame);
									  }
									}
									 // With no order id the three-argument constructor is used.
									 // Otherwise the id is passed on as a fourth argument.
									 if(OrderId==null){
									 adapter=new AddressManagementViewAdapter(AddressManagementActivity.this, AddressMenList, handler);
									 address_management_listview.setAdapter(adapter);
									 }else{
										 adapter=new AddressManagementViewAdapter(AddressManagementActivity.this, AddressMenList, handler,OrderId);
										 address_management_listview.setAdapter(adapter);
									 }
								} catch (JSONException e) {
									// A parse error is only logged, and no new adapter is set.
									Log.i("sqbdebug", "用户地址信息请求出现异常，请检查！");
								}
							}else{
								 Log.i("sqbdebug", "用户地址信息获取失败");
							 }
						}
					}
				});
			}
		}); 
     }
}
