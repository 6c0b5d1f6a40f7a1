/*
 * Shows one member's profile header and a paged list of their balance records. The header is
 * filled once from the VipExclusiveMembershipEntity extra. Rows come from selectExtensionDetail,
 * and Page tracks which page was requested. onRefresh resets Page to 1, onLoadMore advances it,
 * and rollbackPage undoes that advance when a load fails, so Page keeps naming the last page
 * actually shown. Page 1 replaces the rows and later pages append to them.
 */
package com.sq.sqb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sqb.adapter.CustomerDetailViewAdapter;
import com.sq.sqb.main.ConversionContent;
import com.sq.sqb.model.CustomeDetailsEntity;
import com.sq.sqb.model.ImageLoaderHolder;
import com.sq.sqb.model.VipExclusiveMembershipEntity;
import com.sq.sqb.net.SQBProvider;
import com.sq.sqb.net_model.SQBResponse;
import com.sq.sqb.net_model.SQBResponseListener;
import com.sq.sqb.util.ToastUtil;
import com.sq.sqb.utilinterfaces.CommonStatic;
import com.sq.sqb.views.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetailsActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	private LinearLayout bcak;
	private TextView titles;
	private ImageView mores;
	
	private XListView customer_listview;
	private ImageLoaderHolder imageHolder;
	private View list_header;
	private ImageView customer_user_photos;
	private TextView customer_user_textview,customer_user_textview_ok,customer_cid_number,customer_membersip_money_textview;
	private CustomerDetailViewAdapter adapter;
	private Handler mHandler;
	private TextView  customer_membersip_jf_textview,customer_yaoqingma;

	/**
	 * Page number of the latest request, starting at 1 and sent as a string.
	 */
	private int Page = 1;
	private VipExclusiveMembershipEntity Veme;
	private ArrayList<CustomeDetailsEntity> detail_CustomeDetailsList = new ArrayList<CustomeDetailsEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_details_layout);
		imageHolder = ImageLoaderHolder.create();
		// The extra must be present, because ListViewHeader reads it straight away.
		Veme = (VipExclusiveMembershipEntity) getIntent().getSerializableExtra("VipExclusiveMembershipEntity");
		HeaderView();
		// ListViewHeader must run before initView, because initView adds list_header to the list
		// before setAdapter, the order older ListView versions require for header views.
		ListViewHeader();
		initView();
		selectExtensionDetail(Page+"");
		
		
	}

	private void HeaderView() {
		bcak = (LinearLayout) findViewById(R.id.details_back_img);
		bcak.setOnClickListener(this);
		titles = (TextView) findViewById(R.id.commodity_title_tx);
		titles.setText("收支明细");
		mores = (ImageView) findViewById(R.id.more_img);
		mores.setVisibility(View.GONE);
	}
	@SuppressLint("InflateParams")
	private void ListViewHeader() {
		list_header = getLayoutInflater().inflate(
				R.layout.customer_details_header,
				null);
		customer_user_photos = (ImageView)list_header.findViewById(R.id.customer_user_photos);
		customer_user_textview = (TextView)list_header.findViewById(R.id.customer_user_textview);
		customer_user_textview_ok = (TextView)list_header.findViewById(R.id.customer_user_textview_ok);
		customer_cid_number = (TextView)list_header.findViewById(R.id.customer_cid_number);
		customer_membersip_money_textview = (TextView)list_header.findViewById(R.id.customer_membersip_money_textview);
	    customer_membersip_jf_textview = (TextView)list_header.findViewById(R.id.customer_membersip_jf_textview);
		customer_yaoqingma = (TextView)list_header.findViewById(R.id.customer_yaoqingma);
		imageHolder.displayImageForAvatar(Veme.getHeadimgurl(), customer_user_photos);
		customer_user_textview.setText(Veme.getNickname());
		customer_user_textview_ok.setText(ConversionContent.Rank_OK_OF(Veme.getRank()));
		customer_cid_number.setText(Veme.getCardid());
		customer_membersip_money_textview.setText(Veme.getMembership_balance());
		customer_membersip_jf_textview.setText(Veme.getPlaces());
		// Starts at "0" and is replaced by total_num on every successful response.
		customer_yaoqingma.setText("0");
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		customer_listview = (XListView)findViewById(R.id.customer_listview);
		customer_listview.addHeaderView(list_header);
		customer_listview.setPullLoadEnable(false);
		customer_listview.setPullRefreshEnable(false);
		customer_listview.setXListViewListener(this);
		adapter = new CustomerDetailViewAdapter(CustomerDetailsActivity.this,detail_CustomeDetailsList);
		customer_listview.setAdapter(adapter);
		// Created on the main thread, so posted runnables run there.
		mHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_back_img:
			finish();
			break;
		default:
			break;
		}
	}
	private void onLoad() {
		customer_listview.stopRefresh();
		customer_listview.stopLoadMore();
		customer_listview.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		Page = 1;
		 // postDelayed with 0 defers the request to the next main-loop pass; onLoad then stops the
		 // indicators as soon as the request is sent, not when it returns.
		 mHandler.postDelayed(new Runnable() {  
	  
	                @Override  
	                public void run() {  
	                	selectExtensionDetail(Page+"");
	                	
	                    onLoad();  
	                }  
	            }, 0); 
	}

	@Override
	public void onLoadMore() {
		// Page advances before the request and is rolled back if that load fails.
		Page++;
		 mHandler.postDelayed(new Runnable() {  
	  
	                @Override  
	                public void run() {  
	                	selectExtensionDetail(Page+"");
	                	
	                    onLoad();  
	                }  
	            }, 0); 		
	}
	private void rollbackPage(String mPage) {
		// Decrements only when mPage is not "1" and still equals Page. For example, a failed load
		// of "3" with Page at 3 sets Page to 2, but if Page has since moved to 4 it stays there.
		if (!mPage.equals("1") && mPage.equals(Page + "")) {
			Page--;
		}
	}
	public  void selectExtensionDetail(final String mPage){
		SQBProvider.getInst().selectExtensionDetail(CommonStatic.UID,mPage, new SQBResponseListener() {
			@Override
			public void onResponse(final SQBResponse response) {
				CustomerDetailsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response == null) {
							// A null response also rolls the page back, after the toast.
							ToastUtil.showLongTimeToastAndCancel(CustomerDetailsActivity.this, "请求被阻止");
							rollbackPage(mPage);
							Log.i("SQBDebug", "收支明细列表获取出现错误，请检查！");
						} else {
						     Log.i("SQBDebug", response.getCode());
						     Log.i("SQBDebug", response.getMsg());
							 Log.i("SQBDebug", response.getData().toString());
							 if(response.getCode().equals("1000")){
								 // Row count to restore on failure, 0 for page 1 since that list
								 // is cleared. For example, with 20 rows, page 3 adds 5 and then
								 // throws: rows 20 to 24 are removed, leaving 20.
								 int before = mPage.equals("1") ? 0 : detail_CustomeDetailsList.size();
								 try {
										if(mPage.equals("1")){
											detail_CustomeDetailsList.clear();
										}
										JSONObject sobjsonArray = new JSONObject(response.getData().toString());
										customer_yaoqingma.setText(sobjsonArray.optString("total_num", "0"));
										JSONArray objsonArray = sobjsonArray.getJSONArray("data");
											// 10 or more rows enable load-more; 9 or fewer disable
											// it and show a toast, even on page 1.
											if(objsonArray.length()>9){
												customer_listview.setPullLoadEnable(true);
											}else{
												customer_listview.setPullLoadEnable(false);
												ToastUtil.showLongTimeToastAndCancel(CustomerDetailsActivity.this, "没有更多了");
											}
										for (int i = 0; i < objsonArray.length(); i++) {
											JSONObject extension_info = objsonArray.getJSONObject(i);
											// datetime, membership_balance, description and
											// balance are required; a missing one throws and
											// triggers the rollback in the catch.
											CustomeDetailsEntity cde = new CustomeDetailsEntity(
													extension_info.getString("datetime"),
													extension_info.getString("membership_balance"),
													extension_info.getString("description"),		
													extension_info.getString("balance"),"");
											Log.i("SQBDebug",cde.toString());
											detail_CustomeDetailsList.add(cde);
										}
										adapter.UpdateAdapter(detail_CustomeDetailsList);
									} catch (JSONException e) {
										Log.i("SQBDebug", "收支明细列表请求出现异常，请检查！");
										detail_CustomeDetailsList.subList(before, detail_CustomeDetailsList.size()).clear();
										adapter.UpdateAdapter(detail_CustomeDetailsList);
										rollbackPage(mPage);
										ToastUtil.showLongTimeToastAndCancel(CustomerDetailsActivity.this, "收支明细数据异常");
									}
										
							 }else{
								 // Any code other than "1000" shows the server's message and rolls
								 // the page back.
								 ToastUtil.showLongTimeToastAndCancel(CustomerDetailsActivity.this, response.getMsg().toString());
								 rollbackPage(mPage);
							 }
						}
					}
				});
			}
		});
	}
}
